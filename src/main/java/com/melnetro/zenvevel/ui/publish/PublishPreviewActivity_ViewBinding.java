/*
 * Connects PublishPreviewActivity's annotated fields and click handlers to views in its layout,
 * looking each up by id under a source view, which defaults to the window's decor view. The title
 * and pager views are assigned straight into the activity's fields, while the toolbar back and
 * right buttons get listeners that call onBack and onDelete. unbind undoes all of this exactly
 * once.
 */
package com.melnetro.zenvevel.ui.publish;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;

public class PublishPreviewActivity_ViewBinding implements Unbinder {
  private PublishPreviewActivity target;

  /**
   * Held so unbind can detach the listener from the back button.
   */
  private View view7f090414;

  /**
   * Held so unbind can detach the listener from the delete button.
   */
  private View view7f090415;

  @UiThread
  public PublishPreviewActivity_ViewBinding(PublishPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishPreviewActivity_ViewBinding(final PublishPreviewActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups: a missing view or a view of another type fails here rather than leaving
    // the field null.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_publish_preview, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_toolbar_back, "method 'onBack'");
    view7f090414 = view;
    // ButterKnife's debouncing listener keeps rapid repeat taps from each calling the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_toolbar_btn_right, "method 'onDelete'");
    view7f090415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDelete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishPreviewActivity target = this.target;
    // target is cleared below, so a second call to unbind lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.mViewPager = null;

    // Removing the listeners drops their references to the activity.
    view7f090414.setOnClickListener(null);
    view7f090414 = null;
    view7f090415.setOnClickListener(null);
    view7f090415 = null;
  }
}

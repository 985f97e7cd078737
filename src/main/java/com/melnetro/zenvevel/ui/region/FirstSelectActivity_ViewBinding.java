/*
 * Looks up the four views FirstSelectActivity declares with @BindView by id under a source view,
 * which defaults to the window's decor view, and writes them straight into the activity's fields.
 * Each lookup is required and fails on a missing view or one of another type. No click listeners
 * are bound here; the activity sets its own in init. unbind nulls the fields and may run only
 * once.
 */
package com.melnetro.zenvevel.ui.region;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;

public class FirstSelectActivity_ViewBinding implements Unbinder {
  private FirstSelectActivity target;

  @UiThread
  public FirstSelectActivity_ViewBinding(FirstSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FirstSelectActivity_ViewBinding(FirstSelectActivity target, View source) {
    this.target = target;

    target.ivFlag = Utils.findRequiredViewAsType(source, R.id.iv_first_select_region, "field 'ivFlag'", ImageView.class);
    target.tvRegion = Utils.findRequiredViewAsType(source, R.id.tv_first_select_region, "field 'tvRegion'", TextView.class);
    target.tvLanguage = Utils.findRequiredViewAsType(source, R.id.tv_first_select_language, "field 'tvLanguage'", TextView.class);
    target.llNext = Utils.findRequiredViewAsType(source, R.id.layout_first_step_next, "field 'llNext'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstSelectActivity target = this.target;
    // target is cleared right after this check, so a second unbind throws here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFlag = null;
    target.tvRegion = null;
    target.tvLanguage = null;
    target.llNext = null;
  }
}

/*
 * Connects `BecomeChatterActivity` fields to the views in its layout and sends clicks on the three
 * tab views to the activity's `onClick`. The lookups fail at once if a view id is missing or has
 * the wrong type. `unbind` undoes all of it: it clears the fields, detaches the click listeners
 * and refuses a second call.
 */
package com.melnetro.zenvevel.ui.chatter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.widget.ToolbarView;
import com.melnetro.zenvevel.widget.floatlayout.QMUIFloatLayout;

public class BecomeChatterActivity_ViewBinding implements Unbinder {
  private BecomeChatterActivity target;

  /**
   * Kept only so that `unbind` can remove the click listeners after the activity's own fields are
   * cleared.
   */
  private View view1Ref;

  private View view2Ref;

  private View view3Ref;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set.
   */
  public BecomeChatterActivity_ViewBinding(BecomeChatterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BecomeChatterActivity_ViewBinding(final BecomeChatterActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws with the quoted field description; the typed variant also checks the
    // view's class.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar1, "field 'mToolbar'", ToolbarView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.ivBecomeChatterCircle1 = Utils.findRequiredView(source, R.id.iv_become_chatter_circle1, "field 'ivBecomeChatterCircle1'");
    target.ivBecomeChatterCircle2 = Utils.findRequiredView(source, R.id.iv_become_chatter_circle2, "field 'ivBecomeChatterCircle2'");
    target.ivBecomeChatterCircle3 = Utils.findRequiredView(source, R.id.iv_become_chatter_circle3, "field 'ivBecomeChatterCircle3'");
    target.tvBecomeChatterProgress1 = Utils.findRequiredView(source, R.id.tv_become_chatter_progress1, "field 'tvBecomeChatterProgress1'");
    target.tvBecomeChatterProgress2 = Utils.findRequiredView(source, R.id.tv_become_chatter_progress2, "field 'tvBecomeChatterProgress2'");
    target.tvBecomeChatterProgress3 = Utils.findRequiredView(source, R.id.tv_become_chatter_progress3, "field 'tvBecomeChatterProgress3'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.floatLayout = Utils.findRequiredViewAsType(source, R.id.floatLayout, "field 'floatLayout'", QMUIFloatLayout.class);
    // Each tab view is looked up once, cast to `TextView` for the field, and kept untyped for
    // listener removal.
    view = Utils.findRequiredView(source, R.id.view1, "field 'view1' and method 'onClick'");
    target.view1 = Utils.castView(view, R.id.view1, "field 'view1'", TextView.class);
    view1Ref = view;
    // The debouncing listener drops a second click that arrives before the first one's handling is
    // reset, so rapid taps do not run `onClick` twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view2, "field 'view2' and method 'onClick'");
    target.view2 = Utils.castView(view, R.id.view2, "field 'view2'", TextView.class);
    view2Ref = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view3, "field 'view3' and method 'onClick'");
    target.view3 = Utils.castView(view, R.id.view3, "field 'view3'", TextView.class);
    view3Ref = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvBecomChatterTopTips = Utils.findRequiredViewAsType(source, R.id.tv_becom_chatter_top_tips, "field 'tvBecomChatterTopTips'", TextView.class);
  }

  @Override
  public void unbind() {
    BecomeChatterActivity target = this.target;
    // A second `unbind` throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.progressbar = null;
    target.ivBecomeChatterCircle1 = null;
    target.ivBecomeChatterCircle2 = null;
    target.ivBecomeChatterCircle3 = null;
    target.tvBecomeChatterProgress1 = null;
    target.tvBecomeChatterProgress2 = null;
    target.tvBecomeChatterProgress3 = null;
    target.recyclerView = null;
    target.appBarLayout = null;
    target.floatLayout = null;
    target.view1 = null;
    target.view2 = null;
    target.view3 = null;
    target.tvBecomChatterTopTips = null;

    // Removing the listeners stops the views from holding the activity through their click
    // callbacks.
    view1Ref.setOnClickListener(null);
    view1Ref = null;
    view2Ref.setOnClickListener(null);
    view2Ref = null;
    view3Ref.setOnClickListener(null);
    view3Ref = null;
  }
}

/*
 * Looks up FansListActivity's views by id and assigns them to its annotated fields. Clicks on both
 * tabs and the back button go to onClick through debouncing listeners. unbind reverses every
 * assignment and listener and can run only once.
 */
package com.melnetro.zenvevel.ui.fans;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.widget.refresh.SwipeLoadLayout;

public class FansListActivity_ViewBinding implements Unbinder {
  private FansListActivity target;

  /**
   * Kept only so unbind can remove the click listeners from these views.
   */
  private View tvFollowView;
  private View tvFansView;
  private View toolbarBackView;

  public FansListActivity_ViewBinding(FansListActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public FansListActivity_ViewBinding(final FansListActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an error naming the field when the id is absent or has the
    // wrong type.
    target.mSwipeLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipe_load_fans_list, "field 'mSwipeLoadLayout'", SwipeLoadLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_fans_list, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'onClick'");
    target.tvFollow = Utils.castView(view, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    tvFollowView = view;
    // A debouncing listener drops a second click that comes in quick succession, so one tap cannot
    // start two reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fans, "field 'tvFans' and method 'onClick'");
    target.tvFans = Utils.castView(view, R.id.tv_fans, "field 'tvFans'", TextView.class);
    tvFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.fytContainer = Utils.findRequiredViewAsType(source, R.id.fyt_container, "field 'fytContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_toolbar_back, "method 'onClick'");
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FansListActivity target = this.target;
    // Clearing target first makes any second unbind throw instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeLoadLayout = null;
    target.mRecyclerView = null;
    target.tvFollow = null;
    target.tvFans = null;
    target.fytContainer = null;

    tvFollowView.setOnClickListener(null);
    tvFollowView = null;
    tvFansView.setOnClickListener(null);
    tvFansView = null;
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}

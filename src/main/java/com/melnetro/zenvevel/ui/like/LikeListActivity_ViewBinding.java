/*
 * Binds the tab layout and the back button from the activity's decor view onto its fields, failing
 * if either view is missing. unbind nulls those fields and throws if called a second time.
 */
package com.melnetro.zenvevel.ui.like;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.melnetro.zenvevel.R;

public class LikeListActivity_ViewBinding implements Unbinder {
  private LikeListActivity target;

  public LikeListActivity_ViewBinding(LikeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LikeListActivity_ViewBinding(LikeListActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_like_list, "field 'mTabLayout'", TabLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_back, "field 'ivBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    LikeListActivity target = this.target;
    // The target is cleared first, so any later unbind fails here instead of touching the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.ivBack = null;
  }
}

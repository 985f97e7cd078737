/*
 * Binds the four views RegionActivity uses to its fields by resource id and nulls them on unbind.
 * findRequiredViewAsType throws when a view is missing or of another type, naming the field in its
 * message.
 */
package com.melnetro.zenvevel.ui.region;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.widget.SearchBar;
import com.melnetro.zenvevel.widget.SlideBar;
import com.melnetro.zenvevel.widget.ToolbarView;

public class RegionActivity_ViewBinding implements Unbinder {
  private RegionActivity target;

  public RegionActivity_ViewBinding(RegionActivity target) {
    // Uses the window's decor view as the root in which the ids are searched.
    this(target, target.getWindow().getDecorView());
  }

  public RegionActivity_ViewBinding(RegionActivity target, View source) {
    this.target = target;

    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.tb_region, "field 'mToolbarView'", ToolbarView.class);
    target.mSearchBar = Utils.findRequiredViewAsType(source, R.id.sb_region, "field 'mSearchBar'", SearchBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_region, "field 'mRecyclerView'", RecyclerView.class);
    target.mSlideBar = Utils.findRequiredViewAsType(source, R.id.slide_bar_region, "field 'mSlideBar'", SlideBar.class);
  }

  @Override
  public void unbind() {
    RegionActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarView = null;
    target.mSearchBar = null;
    target.mRecyclerView = null;
    target.mSlideBar = null;
  }
}

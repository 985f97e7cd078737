/*
 * Connects the activity's toolbar, swipe layout and recycler fields to views found by id, throwing
 * if an id is missing or has the wrong type. There are no click bindings, so unbind only clears
 * the three fields and the stored target.
 */
package com.melnetro.zenvevel.ui.online;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.widget.ToolbarView;
import com.melnetro.zenvevel.widget.refresh.SwipeLoadLayout;

public class OnlineActivity_ViewBinding implements Unbinder {
  private OnlineActivity target;

  public OnlineActivity_ViewBinding(OnlineActivity target) {
    // Views are searched under the window's decor view, so the content view must be set before
    // this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  public OnlineActivity_ViewBinding(OnlineActivity target, View source) {
    this.target = target;

    target.toolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbarView'", ToolbarView.class);
    target.swipeLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipe_load_fragment_home, "field 'swipeLoadLayout'", SwipeLoadLayout.class);
    target.onlineRecycler = Utils.findRequiredViewAsType(source, R.id.online_recycler, "field 'onlineRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OnlineActivity target = this.target;
    // Calling unbind twice throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarView = null;
    target.swipeLoadLayout = null;
    target.onlineRecycler = null;
  }
}

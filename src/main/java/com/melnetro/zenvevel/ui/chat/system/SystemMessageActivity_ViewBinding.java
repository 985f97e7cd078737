/*
 * ButterKnife-style binding that fills SystemMessageActivity's toolbar, list and swipe-refresh
 * fields from the views in its layout. The one-argument constructor binds against the window's
 * decor view, so the content view must already be set when it is called. findRequiredViewAsType
 * fails when a view is missing or has the wrong type. unbind clears the fields and may run only
 * once; a second call throws.
 */
package com.melnetro.zenvevel.ui.chat.system;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.melnetro.zenvevel.widget.ToolbarView;
import com.melnetro.zenvevel.widget.refresh.SwipeLoadLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;

/**
 * Binds the SystemMessageActivity fields to views in the layout.
 */
public class SystemMessageActivity_ViewBinding implements Unbinder {
  private SystemMessageActivity target;

  public SystemMessageActivity_ViewBinding(SystemMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SystemMessageActivity_ViewBinding(final SystemMessageActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipe_load_layout, "field 'mSwipeLoadLayout'", SwipeLoadLayout.class);
  }

  @Override
  public void unbind() {
    SystemMessageActivity target = this.target;
    // This guard turns a second unbind into an IllegalStateException instead of a silent repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mSwipeLoadLayout = null;
  }
}

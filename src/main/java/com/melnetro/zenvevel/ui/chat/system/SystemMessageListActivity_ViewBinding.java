/*
 * ButterKnife-style binding for SystemMessageListActivity's toolbar and list fields. Binding
 * through the activity uses its decor view, so the content view must be set first. Each lookup
 * fails when the view is missing or has the wrong type. unbind nulls both fields and throws if it
 * is called a second time.
 */
package com.melnetro.zenvevel.ui.chat.system;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.melnetro.zenvevel.widget.ToolbarView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;

/**
 * Binds the SystemMessageListActivity fields to views in the layout.
 */
public class SystemMessageListActivity_ViewBinding implements Unbinder {
  private SystemMessageListActivity target;

  public SystemMessageListActivity_ViewBinding(SystemMessageListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SystemMessageListActivity_ViewBinding(final SystemMessageListActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarView.class);
    target.mRcvMyFriendsSearch = Utils.findRequiredViewAsType(source, R.id.rcv_my_friends_search, "field 'mRcvMyFriendsSearch'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SystemMessageListActivity target = this.target;
    // The target is cleared below, so a repeated unbind is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRcvMyFriendsSearch = null;
  }
}

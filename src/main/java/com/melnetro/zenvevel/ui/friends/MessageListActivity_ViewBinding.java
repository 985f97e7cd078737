/*
 * Binds three fields of MessageListActivity to views found in a source view, by default the
 * window's decor view. unbind nulls them again.
 */
package com.melnetro.zenvevel.ui.friends;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.melnetro.zenvevel.widget.ToolbarView;
import com.melnetro.zenvevel.widget.refresh.SwipeLoadLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;

/**
 * Binds the MessageListActivity fields to views in the layout.
 */
public class MessageListActivity_ViewBinding implements Unbinder {
  private MessageListActivity target;

  public MessageListActivity_ViewBinding(MessageListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageListActivity_ViewBinding(final MessageListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name goes into that message.
    target.mRcvMyFriendsSearch = Utils.findRequiredViewAsType(source, R.id.rcv_my_friends_search, "field 'mRcvMyFriendsSearch'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarView.class);
    target.mSwipeLoadLayoutMyFriends = Utils.findRequiredViewAsType(source, R.id.swipe_load_layout_my_friends_search, "field 'mSwipeLoadLayoutMyFriends'", SwipeLoadLayout.class);
  }

  @Override
  public void unbind() {
    MessageListActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcvMyFriendsSearch = null;
    target.mToolbar = null;
    target.mSwipeLoadLayoutMyFriends = null;
  }
}

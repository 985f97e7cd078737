/*
 * ButterKnife binder that fills AddFriendActivity's annotated view fields from a layout and clears
 * them again on unbind.
 */
package com.melnetro.zenvevel.ui.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.widget.ChatSearchBar;
import com.melnetro.zenvevel.widget.ToolbarView;
import com.melnetro.zenvevel.widget.UserFlagLinearLayout;

public class AddFriendActivity_ViewBinding implements Unbinder {
  private AddFriendActivity target;

  public AddFriendActivity_ViewBinding(AddFriendActivity target) {
    // With no source view given, lookups run against the window's decor view, so setContentView
    // must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public AddFriendActivity_ViewBinding(AddFriendActivity target, View source) {
    this.target = target;

    // Each lookup throws when the ID is missing or the view has the wrong type, and the quoted
    // field name appears in the error message.
    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.tb_add_friend, "field 'mToolbarView'", ToolbarView.class);
    target.mSearchBar = Utils.findRequiredViewAsType(source, R.id.add_friend_search_bar, "field 'mSearchBar'", ChatSearchBar.class);
    target.mViewWidget = Utils.findRequiredView(source, R.id.ll_add_friend_widget, "field 'mViewWidget'");
    target.mViewUser = Utils.findRequiredView(source, R.id.ll_add_friend_user, "field 'mViewUser'");
    target.mViewScan = Utils.findRequiredView(source, R.id.ll_add_friend_scan, "field 'mViewScan'");
    target.mViewInvite = Utils.findRequiredView(source, R.id.ll_add_friend_invite, "field 'mViewInvite'");
    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_add_friend_user_head, "field 'ivUserHead'", ImageView.class);
    target.tvUserTalkId = Utils.findRequiredViewAsType(source, R.id.tv_add_friend_user_talk_id, "field 'tvUserTalkId'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_add_friend_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserInfo = Utils.findRequiredViewAsType(source, R.id.tv_add_friend_user_info, "field 'tvUserInfo'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_add_friend_user_status, "field 'tvStatus'", TextView.class);
    target.mUserFlagLinearLayout = Utils.findRequiredViewAsType(source, R.id.user_flag_layout, "field 'mUserFlagLinearLayout'", UserFlagLinearLayout.class);
  }

  @Override
  public void unbind() {
    AddFriendActivity target = this.target;
    // unbind works once; a second call throws because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's view references, so later code that reads them gets
    // null.
    target.mToolbarView = null;
    target.mSearchBar = null;
    target.mViewWidget = null;
    target.mViewUser = null;
    target.mViewScan = null;
    target.mViewInvite = null;
    target.ivUserHead = null;
    target.tvUserTalkId = null;
    target.tvUserName = null;
    target.tvUserInfo = null;
    target.tvStatus = null;
    target.mUserFlagLinearLayout = null;
  }
}

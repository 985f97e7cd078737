/*
 * ButterKnife binder for ChatActivity that assigns its annotated view fields and routes clicks on
 * six views to target.onViewClick. Click-only views are kept in this binder's own fields so unbind
 * can detach their listeners. unbind clears the target's fields first and then removes those
 * listeners, and after that the binder can't be used again.
 */
package com.melnetro.zenvevel.ui.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;

public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  /**
   * Held only so unbind can remove the click listener; the other view* fields below have the same
   * role.
   */
  private View viewWordChatCountDownContainer;

  private View viewBtnAddFriend;

  private View viewBtnAddToBlackList;

  private View viewIvRequestAddFriendContainerClose;

  private View viewBtnAgreeRequstAddFriend;

  private View viewChatDaysLayout;

  public ChatActivity_ViewBinding(ChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous listeners can capture it and forward clicks.
   */
  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    View view;
    target.llAddFriendRequest = Utils.findRequiredView(source, R.id.ll_add_friend_request, "field 'llAddFriendRequest'");
    target.tvRequstAddFriendTitle = Utils.findRequiredViewAsType(source, R.id.tv_requst_add_friend_title, "field 'tvRequstAddFriendTitle'", TextView.class);
    // This view is both stored on the activity and given a click handler, so it is kept in two
    // places.
    view = Utils.findRequiredView(source, R.id.word_chat_count_down_container, "field 'wordChatCountDownContainer' and method 'onViewClick'");
    target.wordChatCountDownContainer = view;
    viewWordChatCountDownContainer = view;
    // DebouncingOnClickListener drops extra clicks that arrive before the next frame, so a fast
    // double tap triggers onViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvWordChatCountDown = Utils.findRequiredViewAsType(source, R.id.tv_word_chat_count_down, "field 'tvWordChatCountDown'", TextView.class);
    target.textOppositeTimeImg = Utils.findRequiredViewAsType(source, R.id.text_opposite_time_img, "field 'textOppositeTimeImg'", ImageView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
    target.titleview = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'titleview'", TextView.class);
    target.hintView = Utils.findRequiredViewAsType(source, R.id.hint_view, "field 'hintView'", TextView.class);
    target.hintView1 = Utils.findRequiredViewAsType(source, R.id.hint_view1, "field 'hintView1'", TextView.class);
    target.hintView2 = Utils.findRequiredViewAsType(source, R.id.hint_view2, "field 'hintView2'", TextView.class);
    target.errorLayout = Utils.findRequiredView(source, R.id.errorLayout, "field 'errorLayout'");
    target.closeImage = Utils.findRequiredView(source, R.id.closeImage, "field 'closeImage'");
    target.chatDaysImage = Utils.findRequiredViewAsType(source, R.id.chat_days_image, "field 'chatDaysImage'", ImageView.class);
    target.chatDaysView = Utils.findRequiredViewAsType(source, R.id.chat_days_view, "field 'chatDaysView'", TextView.class);
    // Click-only view: the activity gets no field for it, so onViewClick must tell views apart by
    // the View passed in, such as by its ID.
    view = Utils.findRequiredView(source, R.id.btn_add_friend, "method 'onViewClick'");
    viewBtnAddFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_to_black_list, "method 'onViewClick'");
    viewBtnAddToBlackList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_request_add_friend_container_close, "method 'onViewClick'");
    viewIvRequestAddFriendContainerClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_agree_requst_add_friend, "method 'onViewClick'");
    viewBtnAgreeRequstAddFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_days_layout, "method 'onViewClick'");
    viewChatDaysLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChatActivity target = this.target;
    // Guard against a second unbind; target is nulled at once so later calls fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llAddFriendRequest = null;
    target.tvRequstAddFriendTitle = null;
    target.wordChatCountDownContainer = null;
    target.tvWordChatCountDown = null;
    target.textOppositeTimeImg = null;
    target.emptyView = null;
    target.titleview = null;
    target.hintView = null;
    target.hintView1 = null;
    target.hintView2 = null;
    target.errorLayout = null;
    target.closeImage = null;
    target.chatDaysImage = null;
    target.chatDaysView = null;

    // Removing the listeners drops the anonymous handlers, which hold the activity, so the views
    // stop keeping it alive.
    viewWordChatCountDownContainer.setOnClickListener(null);
    viewWordChatCountDownContainer = null;
    viewBtnAddFriend.setOnClickListener(null);
    viewBtnAddFriend = null;
    viewBtnAddToBlackList.setOnClickListener(null);
    viewBtnAddToBlackList = null;
    viewIvRequestAddFriendContainerClose.setOnClickListener(null);
    viewIvRequestAddFriendContainerClose = null;
    viewBtnAgreeRequstAddFriend.setOnClickListener(null);
    viewBtnAgreeRequstAddFriend = null;
    viewChatDaysLayout.setOnClickListener(null);
    viewChatDaysLayout = null;
  }
}

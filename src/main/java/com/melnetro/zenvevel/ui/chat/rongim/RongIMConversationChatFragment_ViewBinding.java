/*
 * Connects a chat fragment to its layout: the constructor looks up each view by resource ID in the
 * given root view, casts it to the type of the matching fragment field and stores it there, and
 * attaches click listeners that call the fragment's `toggleItem` or `clickExposure`. Views that
 * carry a listener are also kept in this object's own fields so that `unbind` can detach them
 * later. `unbind` reverses both steps and may be called only once per binding; it assumes the
 * constructor finished, since it dereferences every kept view.
 */
package com.melnetro.zenvevel.ui.chat.rongim;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.widget.ExposureHeartOpenAnimView;
import com.melnetro.zenvevel.widget.ExposureProgressView;
import com.melnetro.zenvevel.widget.UnreadCountView;
import com.melnetro.zenvevel.widget.button.DragFloatActionButton;
import com.melnetro.zenvevel.widget.refresh.SwipeLoadLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class RongIMConversationChatFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the bound views; set to null by `unbind`, which is how a second `unbind`
   * call is detected.
   */
  private RongIMConversationChatFragment target;

  /**
   * Each of these fields holds a view that got a click listener, kept so `unbind` can remove it;
   * for `lyt_like`, `lyt_visitor`, `lyt_sayhi`, `lyt_interactive_msg`, `cancel_button` and
   * `lyt_comment_msg` this is the only reference, since the fragment has no field for them.
   */
  private View chatRongSearchView;

  private View lytFriendView;

  private View imgExposureView;

  private View lytLikeView;

  private View lytVisitorView;

  private View lytSayhiView;

  private View lytInteractiveMsgView;

  private View cancelButtonView;

  private View lytCommentMsgView;

  /**
   * Every lookup here is required: a missing ID or a view of the wrong class makes ButterKnife
   * throw, and the quoted description string is put into that exception's message to name the
   * failing field or method.
   */
  public RongIMConversationChatFragment_ViewBinding(final RongIMConversationChatFragment target,
      View source) {
    this.target = target;

    target.mRoot = Utils.findRequiredViewAsType(source, R.id.view_container, "field 'mRoot'", ConstraintLayout.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_fragment_chat_add, "field 'ivAdd'", ImageView.class);
    target.mRcvMessage = Utils.findRequiredViewAsType(source, R.id.rcv_msg, "field 'mRcvMessage'", RecyclerView.class);
    target.mSwipeLoadLayoutMsg = Utils.findRequiredViewAsType(source, R.id.swipe_load_msg, "field 'mSwipeLoadLayoutMsg'", SwipeLoadLayout.class);
    // One local reused for every view that needs both a field and a listener, so the raw View can
    // get the listener after the typed copy is stored.
    View view;
    // Looked up as a plain View first and cast separately, because the listener is set on the View
    // while the fragment field needs the ImageView type.
    view = Utils.findRequiredView(source, R.id.chat_rong_search, "field 'chatRongSearch' and method 'toggleItem'");
    target.chatRongSearch = Utils.castView(view, R.id.chat_rong_search, "field 'chatRongSearch'", ImageView.class);
    chatRongSearchView = view;
    // ButterKnife's debouncing listener ignores a click that arrives while an earlier one is still
    // pending, so double taps do not run the handler twice; the anonymous class captures the final
    // `target` parameter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so one `toggleItem` method can serve the search icon,
        // the row layouts and the cancel button and tell them apart.
        target.toggleItem(p0);
      }
    });
    target.searchRecycler = Utils.findRequiredViewAsType(source, R.id.search_recycler, "field 'searchRecycler'", RecyclerView.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditText.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", LinearLayout.class);
    target.weightFragmentChatExposure = Utils.findRequiredViewAsType(source, R.id.weight_fragment_chat_exposure, "field 'weightFragmentChatExposure'", ConstraintLayout.class);
    target.friedMessage = Utils.findRequiredViewAsType(source, R.id.fried_message, "field 'friedMessage'", TextView.class);
    target.visitorMessage = Utils.findRequiredViewAsType(source, R.id.visitor_message, "field 'visitorMessage'", TextView.class);
    target.likeMessage = Utils.findRequiredViewAsType(source, R.id.like_message, "field 'likeMessage'", TextView.class);
    target.interactiveMessage = Utils.findRequiredViewAsType(source, R.id.interactive_message, "field 'interactiveMessage'", TextView.class);
    target.commentMessage = Utils.findRequiredViewAsType(source, R.id.comment_message, "field 'commentMessage'", TextView.class);
    target.sayhiMessage = Utils.findRequiredViewAsType(source, R.id.sayhi_message, "field 'sayhiMessage'", TextView.class);
    target.mBadgeLike = Utils.findRequiredViewAsType(source, R.id.badge_like, "field 'mBadgeLike'", UnreadCountView.class);
    target.badgeComment = Utils.findRequiredViewAsType(source, R.id.badge_comment, "field 'badgeComment'", UnreadCountView.class);
    target.interactiveLayout = Utils.findRequiredViewAsType(source, R.id.interactive_layout, "field 'interactiveLayout'", LinearLayout.class);
    target.mBadgeSayhi = Utils.findRequiredViewAsType(source, R.id.badge_sayhi, "field 'mBadgeSayhi'", UnreadCountView.class);
    target.mBadgeFriend = Utils.findRequiredViewAsType(source, R.id.badge_friend, "field 'mBadgeFriend'", UnreadCountView.class);
    target.mBadgeInteractive = Utils.findRequiredViewAsType(source, R.id.badge_interactive, "field 'mBadgeInteractive'", UnreadCountView.class);
    view = Utils.findRequiredView(source, R.id.lyt_friend, "field 'mLytFriend' and method 'toggleItem'");
    // Stored without a cast because the fragment field is a plain View, so any view class in the
    // layout is accepted here.
    target.mLytFriend = view;
    lytFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleItem(p0);
      }
    });
    target.mBadgeMsg = Utils.findRequiredViewAsType(source, R.id.badge_msg, "field 'mBadgeMsg'", UnreadCountView.class);
    target.mBadgeVisitor = Utils.findRequiredViewAsType(source, R.id.badge_visitor, "field 'mBadgeVisitor'", UnreadCountView.class);
    target.mRcvExposure = Utils.findRequiredViewAsType(source, R.id.rcv_exposure, "field 'mRcvExposure'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_exposure, "field 'mImgExposure' and method 'clickExposure'");
    target.mImgExposure = Utils.castView(view, R.id.img_exposure, "field 'mImgExposure'", CircleImageView.class);
    imgExposureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike `toggleItem`, `clickExposure` takes no argument, so the clicked view `p0` is
        // dropped.
        target.clickExposure();
      }
    });
    target.mImgExposureNormal = Utils.findRequiredViewAsType(source, R.id.img_exposure_normal, "field 'mImgExposureNormal'", ImageView.class);
    target.mExposureProgressView = Utils.findRequiredViewAsType(source, R.id.exposure_progress_view, "field 'mExposureProgressView'", ExposureProgressView.class);
    target.mExposureHeartOpenAnimView = Utils.findRequiredViewAsType(source, R.id.anim_view_chat_exposure_heart, "field 'mExposureHeartOpenAnimView'", ExposureHeartOpenAnimView.class);
    target.svgFloatButton = Utils.findRequiredViewAsType(source, R.id.svg_float_button, "field 'svgFloatButton'", DragFloatActionButton.class);
    target.rongStatusView = Utils.findRequiredViewAsType(source, R.id.rongStatusView, "field 'rongStatusView'", TextView.class);
    // Bound only for its click: the description names just the method, and the view is kept solely
    // in `lytLikeView`.
    view = Utils.findRequiredView(source, R.id.lyt_like, "method 'toggleItem'");
    lytLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_visitor, "method 'toggleItem'");
    lytVisitorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_sayhi, "method 'toggleItem'");
    lytSayhiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_interactive_msg, "method 'toggleItem'");
    lytInteractiveMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleItem(p0);
      }
    });
    // The cancel button shares the `toggleItem` handler with the rows above, so that method must
    // handle this view's ID as well.
    view = Utils.findRequiredView(source, R.id.cancel_button, "method 'toggleItem'");
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_comment_msg, "method 'toggleItem'");
    lytCommentMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleItem(p0);
      }
    });
  }

  /**
   * Undoes the constructor's work: it clears the fragment's view fields and removes every listener
   * set in the constructor.
   */
  @Override
  public void unbind() {
    // Read into a local before the field is cleared, so the rest of the method still reaches the
    // fragment.
    RongIMConversationChatFragment target = this.target;
    // A second call, or a call after the target is gone, fails fast instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the work below, so even if a later step throws, this binding already counts
    // as unbound.
    this.target = null;

    // Nulling the fields stops the fragment from holding the old view tree once unbound; any
    // fragment code that reads these fields afterwards will see null.
    target.mRoot = null;
    target.ivAdd = null;
    target.mRcvMessage = null;
    target.mSwipeLoadLayoutMsg = null;
    target.chatRongSearch = null;
    target.searchRecycler = null;
    target.searchEdit = null;
    target.searchLayout = null;
    target.weightFragmentChatExposure = null;
    target.friedMessage = null;
    target.visitorMessage = null;
    target.likeMessage = null;
    target.interactiveMessage = null;
    target.commentMessage = null;
    target.sayhiMessage = null;
    target.mBadgeLike = null;
    target.badgeComment = null;
    target.interactiveLayout = null;
    target.mBadgeSayhi = null;
    target.mBadgeFriend = null;
    target.mBadgeInteractive = null;
    target.mLytFriend = null;
    target.mBadgeMsg = null;
    target.mBadgeVisitor = null;
    target.mRcvExposure = null;
    target.mImgExposure = null;
    target.mImgExposureNormal = null;
    target.mExposureProgressView = null;
    target.mExposureHeartOpenAnimView = null;
    target.svgFloatButton = null;
    target.rongStatusView = null;

    // Each listener holds the fragment through the captured `target`, so clearing them drops the
    // reference from the views back to the fragment; the kept views are nulled right after for the
    // same reason.
    chatRongSearchView.setOnClickListener(null);
    chatRongSearchView = null;
    lytFriendView.setOnClickListener(null);
    lytFriendView = null;
    imgExposureView.setOnClickListener(null);
    imgExposureView = null;
    lytLikeView.setOnClickListener(null);
    lytLikeView = null;
    lytVisitorView.setOnClickListener(null);
    lytVisitorView = null;
    lytSayhiView.setOnClickListener(null);
    lytSayhiView = null;
    lytInteractiveMsgView.setOnClickListener(null);
    lytInteractiveMsgView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    // Last of the nine listener views; all nine must be non-null here, which holds only if the
    // constructor ran to the end.
    lytCommentMsgView.setOnClickListener(null);
    lytCommentMsgView = null;
  }
}

package com.melnetro.zenvevel.ui.circleMsg;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.widget.ToolbarView;
import com.melnetro.zenvevel.widget.refresh.SwipeLoadLayout;

/**
 * Binding for CircleMsgNewActivity. It fills the activity's view fields from the layout and routes
 * clicks on the four tab layouts to toggleItem(View).
 */
public class CircleMsgNewActivity_ViewBinding implements Unbinder {
  private CircleMsgNewActivity target;

  private View viewNotice;

  private View viewReward;

  private View viewComment;

  private View viewLike;

  public CircleMsgNewActivity_ViewBinding(CircleMsgNewActivity target) {
    // Binds against the activity's decor view, so every id must exist in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public CircleMsgNewActivity_ViewBinding(final CircleMsgNewActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type.
    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.tb_circle_msg, "field 'mToolbarView'", ToolbarView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_circle_msg, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipe_load_circle_msg, "field 'mSwipeLoadLayout'", SwipeLoadLayout.class);
    view = Utils.findRequiredView(source, R.id.lyt_notice, "field 'mLytNotice' and method 'toggleItem'");
    target.mLytNotice = Utils.castView(view, R.id.lyt_notice, "field 'mLytNotice'", LinearLayout.class);
    // Kept so that unbind can remove this listener.
    viewNotice = view;
    // The debouncing listener drops further clicks until the current click has been handled, so a
    // quick double tap does not toggle the tab twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_reward, "field 'mLytReward' and method 'toggleItem'");
    target.mLytReward = Utils.castView(view, R.id.lyt_reward, "field 'mLytReward'", LinearLayout.class);
    viewReward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleItem(p0);
      }
    });
    target.mBadgeComment = Utils.findRequiredViewAsType(source, R.id.badge_comment, "field 'mBadgeComment'", TextView.class);
    target.mIvCloseComment = Utils.findRequiredViewAsType(source, R.id.iv_close_comment, "field 'mIvCloseComment'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lyt_comment, "field 'mLytComment' and method 'toggleItem'");
    target.mLytComment = Utils.castView(view, R.id.lyt_comment, "field 'mLytComment'", LinearLayout.class);
    viewComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleItem(p0);
      }
    });
    target.mBadgeLike = Utils.findRequiredViewAsType(source, R.id.badge_notice_like, "field 'mBadgeLike'", TextView.class);
    target.mIvCloseLike = Utils.findRequiredViewAsType(source, R.id.iv_close_like, "field 'mIvCloseLike'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lyt_like, "field 'mLytLike' and method 'toggleItem'");
    target.mLytLike = Utils.castView(view, R.id.lyt_like, "field 'mLytLike'", LinearLayout.class);
    viewLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleItem(p0);
      }
    });
    target.mBadgeNotice = Utils.findRequiredViewAsType(source, R.id.badge_notice, "field 'mBadgeNotice'", TextView.class);
    target.mIvCloseNotice = Utils.findRequiredViewAsType(source, R.id.iv_close_notice, "field 'mIvCloseNotice'", ImageView.class);
    target.mBadgeReward = Utils.findRequiredViewAsType(source, R.id.badge_reward, "field 'mBadgeReward'", TextView.class);
    target.mIvCloseReward = Utils.findRequiredViewAsType(source, R.id.iv_close_reward, "field 'mIvCloseReward'", ImageView.class);
    target.mRoot = Utils.findRequiredView(source, R.id.coordinator, "field 'mRoot'");
  }

  @Override
  public void unbind() {
    CircleMsgNewActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so they no longer hold the views after unbind.
    target.mToolbarView = null;
    target.mRecyclerView = null;
    target.mSwipeLoadLayout = null;
    target.mLytNotice = null;
    target.mLytReward = null;
    target.mBadgeComment = null;
    target.mIvCloseComment = null;
    target.mLytComment = null;
    target.mBadgeLike = null;
    target.mIvCloseLike = null;
    target.mLytLike = null;
    target.mBadgeNotice = null;
    target.mIvCloseNotice = null;
    target.mBadgeReward = null;
    target.mIvCloseReward = null;
    target.mRoot = null;

    // Removes the click listeners so the views no longer call into the activity.
    viewNotice.setOnClickListener(null);
    viewNotice = null;
    viewReward.setOnClickListener(null);
    viewReward = null;
    viewComment.setOnClickListener(null);
    viewComment = null;
    viewLike.setOnClickListener(null);
    viewLike = null;
  }
}

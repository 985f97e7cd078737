/*
 * Connects MyPresentRecordFragment to its inflated layout. The constructor looks up each bound
 * view by id and type and assigns it to the fragment's field. It also attaches click listeners to
 * the three section toggles, which call toggleChat, toggleCircle or toggleVideo. unbind reverses
 * this, clearing the fields and detaching the listeners, and it may run only once.
 */
package com.melnetro.zenvevel.ui.mine.present.record;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.widget.refresh.SwipeLoadLayout;

public class MyPresentRecordFragment_ViewBinding implements Unbinder {
  private MyPresentRecordFragment target;

  /**
   * The three toggle views are kept here so unbind can remove their listeners after the fragment's
   * fields are already null.
   */
  private View lytChatView;

  private View lytCircleView;

  private View lytVideoView;

  public MyPresentRecordFragment_ViewBinding(final MyPresentRecordFragment target,
      View source) {
    this.target = target;

    View view;
    target.mTxtChatTip = Utils.findRequiredViewAsType(source, R.id.txt_chat_tip, "field 'mTxtChatTip'", TextView.class);
    target.mTxtChatCount = Utils.findRequiredViewAsType(source, R.id.txt_chat_count, "field 'mTxtChatCount'", TextView.class);
    // Found first as a plain View so one reference serves both the field cast and the listener.
    // The message names both the field and the click method for the error raised when the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.lyt_chat, "field 'mLytChat' and method 'toggleChat'");
    // Fails if lyt_chat is not a LinearLayout.
    target.mLytChat = Utils.castView(view, R.id.lyt_chat, "field 'mLytChat'", LinearLayout.class);
    lytChatView = view;
    // DebouncingOnClickListener blocks a click arriving immediately after one it has just
    // delivered, so a fast double tap is less likely to toggle the section twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleChat();
      }
    });
    target.mRcvChat = Utils.findRequiredViewAsType(source, R.id.rcv_chat, "field 'mRcvChat'", RecyclerView.class);
    target.mSwipeLoadLayoutChat = Utils.findRequiredViewAsType(source, R.id.swipe_load_layout_chat, "field 'mSwipeLoadLayoutChat'", SwipeLoadLayout.class);
    target.mTxtCircleTip = Utils.findRequiredViewAsType(source, R.id.txt_circle_tip, "field 'mTxtCircleTip'", TextView.class);
    target.mTxtCircleCount = Utils.findRequiredViewAsType(source, R.id.txt_circle_count, "field 'mTxtCircleCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lyt_circle, "field 'mLytCircle' and method 'toggleCircle'");
    target.mLytCircle = Utils.castView(view, R.id.lyt_circle, "field 'mLytCircle'", LinearLayout.class);
    lytCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleCircle();
      }
    });
    target.mRcvCircle = Utils.findRequiredViewAsType(source, R.id.rcv_circle, "field 'mRcvCircle'", RecyclerView.class);
    target.mSwipeLoadLayoutCircle = Utils.findRequiredViewAsType(source, R.id.swipe_load_layout_circle, "field 'mSwipeLoadLayoutCircle'", SwipeLoadLayout.class);
    target.mTxtVideoTip = Utils.findRequiredViewAsType(source, R.id.txt_video_tip, "field 'mTxtVideoTip'", TextView.class);
    target.mTxtVideoCount = Utils.findRequiredViewAsType(source, R.id.txt_video_count, "field 'mTxtVideoCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lyt_video, "field 'mLytVideo' and method 'toggleVideo'");
    target.mLytVideo = Utils.castView(view, R.id.lyt_video, "field 'mLytVideo'", LinearLayout.class);
    lytVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleVideo();
      }
    });
    target.mRcvVideo = Utils.findRequiredViewAsType(source, R.id.rcv_video, "field 'mRcvVideo'", RecyclerView.class);
    target.mSwipeLoadLayoutVideo = Utils.findRequiredViewAsType(source, R.id.swipe_load_layout_video, "field 'mSwipeLoadLayoutVideo'", SwipeLoadLayout.class);
  }

  @Override
  public void unbind() {
    MyPresentRecordFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtChatTip = null;
    target.mTxtChatCount = null;
    target.mLytChat = null;
    target.mRcvChat = null;
    target.mSwipeLoadLayoutChat = null;
    target.mTxtCircleTip = null;
    target.mTxtCircleCount = null;
    target.mLytCircle = null;
    target.mRcvCircle = null;
    target.mSwipeLoadLayoutCircle = null;
    target.mTxtVideoTip = null;
    target.mTxtVideoCount = null;
    target.mLytVideo = null;
    target.mRcvVideo = null;
    target.mSwipeLoadLayoutVideo = null;

    // Removed so the toggle views no longer hold the anonymous listeners, which reference the
    // fragment.
    lytChatView.setOnClickListener(null);
    lytChatView = null;
    lytCircleView.setOnClickListener(null);
    lytCircleView = null;
    lytVideoView.setOnClickListener(null);
    lytVideoView = null;
  }
}

/*
 * Connects a ChatRewardActivity to its views. The constructor looks up the required RecyclerView
 * into mRcv and makes the container view call dismiss() when tapped, and unbind() undoes both.
 */
package com.melnetro.zenvevel.ui.chat.reward;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;

public class ChatRewardActivity_ViewBinding implements Unbinder {
  private ChatRewardActivity target;

  private View viewContainer;

  public ChatRewardActivity_ViewBinding(ChatRewardActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public ChatRewardActivity_ViewBinding(final ChatRewardActivity target, View source) {
    this.target = target;

    target.mRcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'mRcv'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.view_container, "method 'dismiss'");
    viewContainer = view;
    // The debouncing listener suppresses repeated taps in quick succession, so a burst of taps
    // reaches dismiss() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismiss();
      }
    });
  }

  @Override
  public void unbind() {
    ChatRewardActivity target = this.target;
    // A binding can be cleared only once; a second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcv = null;

    // Removing the listener drops its reference to the activity.
    viewContainer.setOnClickListener(null);
    viewContainer = null;
  }
}

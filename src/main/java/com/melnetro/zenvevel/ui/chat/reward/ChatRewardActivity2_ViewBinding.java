/*
 * Connects ChatRewardActivity2 to its layout. The two-argument constructor puts the R.id.rcv
 * RecyclerView into mRcv and makes a tap on R.id.view_container call dismiss through a
 * DebouncingOnClickListener, while the one-argument form searches the window's decor view. unbind
 * clears the field, the listener and the target.
 */
package com.melnetro.zenvevel.ui.chat.reward;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;

public class ChatRewardActivity2_ViewBinding implements Unbinder {
  private ChatRewardActivity2 target;

  private View viewContainer;

  public ChatRewardActivity2_ViewBinding(ChatRewardActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChatRewardActivity2_ViewBinding(final ChatRewardActivity2 target, View source) {
    this.target = target;

    target.mRcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'mRcv'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.view_container, "method 'dismiss'");
    viewContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismiss();
      }
    });
  }

  @Override
  public void unbind() {
    ChatRewardActivity2 target = this.target;
    // Because target is nulled on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcv = null;

    viewContainer.setOnClickListener(null);
    viewContainer = null;
  }
}

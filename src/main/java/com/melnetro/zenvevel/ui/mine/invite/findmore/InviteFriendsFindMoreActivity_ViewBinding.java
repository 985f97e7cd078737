/*
 * Assigns the activity's toolbar, list and swipe-load fields from the view tree when constructed,
 * and sets them back to null in unbind. No click handlers are attached, so unbind only clears
 * fields.
 */
package com.melnetro.zenvevel.ui.mine.invite.findmore;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.melnetro.zenvevel.widget.ToolbarView;
import com.melnetro.zenvevel.widget.refresh.SwipeLoadLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;

/**
 * Binds the InviteFriendsFindMoreActivity fields to views in the layout.
 */
public class InviteFriendsFindMoreActivity_ViewBinding implements Unbinder {
  private InviteFriendsFindMoreActivity target;

  public InviteFriendsFindMoreActivity_ViewBinding(InviteFriendsFindMoreActivity target) {
    // Searches the whole window decor view, so the activity's content must already be set;
    // otherwise the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public InviteFriendsFindMoreActivity_ViewBinding(final InviteFriendsFindMoreActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarView.class);
    target.mRcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'mRcv'", RecyclerView.class);
    target.mSwipeLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipe_load_layout, "field 'mSwipeLoadLayout'", SwipeLoadLayout.class);
  }

  @Override
  public void unbind() {
    InviteFriendsFindMoreActivity target = this.target;
    // Unbinding is one-shot: the target is cleared before the fields, so a second call throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRcv = null;
    target.mSwipeLoadLayout = null;
  }
}

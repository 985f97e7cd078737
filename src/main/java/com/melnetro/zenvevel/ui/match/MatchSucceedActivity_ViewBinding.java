package com.melnetro.zenvevel.ui.match;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;

/**
 * Binds the four views of MatchSucceedActivity. A missing view id throws at bind time.
 */
public class MatchSucceedActivity_ViewBinding implements Unbinder {
  private MatchSucceedActivity target;

  public MatchSucceedActivity_ViewBinding(MatchSucceedActivity target) {
    // With no root given, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MatchSucceedActivity_ViewBinding(MatchSucceedActivity target, View source) {
    this.target = target;

    target.ivHeadMe = Utils.findRequiredViewAsType(source, R.id.iv_match_succeed_head_me, "field 'ivHeadMe'", ImageView.class);
    target.ivHeadYou = Utils.findRequiredViewAsType(source, R.id.iv_match_succeed_head_you, "field 'ivHeadYou'", ImageView.class);
    target.btnChat = Utils.findRequiredViewAsType(source, R.id.btn_match_succeed_chat, "field 'btnChat'", Button.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_match_succeed_back, "field 'btnBack'", Button.class);
  }

  @Override
  public void unbind() {
    MatchSucceedActivity target = this.target;
    // Unbinding twice throws. The first call clears the target and all four fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeadMe = null;
    target.ivHeadYou = null;
    target.btnChat = null;
    target.btnBack = null;
  }
}

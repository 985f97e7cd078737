package com.melnetro.zenvevel.ui.chat.reward;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;

/**
 * Fills a ChatRewardAdapter3 row holder's present image, price text and currency icon from the row
 * view when constructed. unbind() nulls those fields and throws if called a second time.
 */
public class ChatRewardAdapter3$ViewHolder_ViewBinding implements Unbinder {
  private ChatRewardAdapter3.ViewHolder target;

  public ChatRewardAdapter3$ViewHolder_ViewBinding(ChatRewardAdapter3.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the item_chat_reward3 layout or the view has a
    // different type.
    target.mImgPresent = Utils.findRequiredViewAsType(source, R.id.img_present, "field 'mImgPresent'", ImageView.class);
    target.mTxtDrillCount = Utils.findRequiredViewAsType(source, R.id.txt_drill_count, "field 'mTxtDrillCount'", TextView.class);
    target.mImgDrill = Utils.findRequiredViewAsType(source, R.id.img_drill, "field 'mImgDrill'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChatRewardAdapter3.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgPresent = null;
    target.mTxtDrillCount = null;
    target.mImgDrill = null;
  }
}

/*
 * Binds the five image views of a chat exposure row holder to their layout ids and clears them on
 * unbind. The constructor fetches each view as a required view of the given type. Unbind nulls the
 * holder's fields and the stored holder, so a second unbind throws.
 */
package com.melnetro.zenvevel.ui.chat.rongim.exposure;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.melnetro.zenvevel.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChatExposureAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChatExposureAdapter.ViewHolder target;

  public ChatExposureAdapter$ViewHolder_ViewBinding(ChatExposureAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mImg = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImg'", CircleImageView.class);
    target.mImg1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'mImg1'", QMUIRadiusImageView.class);
    target.mImgVIP = Utils.findRequiredViewAsType(source, R.id.img_vip, "field 'mImgVIP'", ImageView.class);
    target.mOnlineImg = Utils.findRequiredViewAsType(source, R.id.img_online, "field 'mOnlineImg'", ImageView.class);
    target.mImgAuth = Utils.findRequiredViewAsType(source, R.id.img_auth, "field 'mImgAuth'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChatExposureAdapter.ViewHolder target = this.target;
    // The stored holder is nulled just below, so a repeated unbind fails loudly here instead of
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImg = null;
    target.mImg1 = null;
    target.mImgVIP = null;
    target.mOnlineImg = null;
    target.mImgAuth = null;
  }
}

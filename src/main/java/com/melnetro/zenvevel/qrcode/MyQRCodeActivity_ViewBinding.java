/*
 * Fills the QR code activity's view fields from a view tree and clears them again. The
 * one-argument constructor searches the window's decor view. The two-argument constructor looks up
 * each id in the given view, and a missing id or a view of the wrong type makes the lookup throw.
 * unbind is allowed once.
 */
package com.melnetro.zenvevel.qrcode;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;

/**
 * 二维码(我的)
 */
public class MyQRCodeActivity_ViewBinding implements Unbinder {
  private MyQRCodeActivity target;

  public MyQRCodeActivity_ViewBinding(MyQRCodeActivity target) {
    // The decor view is the window root, so every id from the layout set by setContentView can be
    // reached from it.
    this(target, target.getWindow().getDecorView());
  }

  public MyQRCodeActivity_ViewBinding(MyQRCodeActivity target, View source) {
    this.target = target;

    target.mIvToolbarBack = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_back, "field 'mIvToolbarBack'", ImageView.class);
    target.mFytTooolBar = Utils.findRequiredViewAsType(source, R.id.fyt_toool_bar, "field 'mFytTooolBar'", FrameLayout.class);
    // This field is a plain View, so it is looked up without a type check.
    target.mViewBg = Utils.findRequiredView(source, R.id.view_bg, "field 'mViewBg'");
    target.mImgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'mImgIcon'", ImageView.class);
    target.mTxtId = Utils.findRequiredViewAsType(source, R.id.txt_id, "field 'mTxtId'", TextView.class);
    target.mTxtNickname = Utils.findRequiredViewAsType(source, R.id.txt_nickname, "field 'mTxtNickname'", TextView.class);
    target.mImgQrCode = Utils.findRequiredViewAsType(source, R.id.img_qr_code, "field 'mImgQrCode'", ImageView.class);
    target.mImgIconQrCode = Utils.findRequiredViewAsType(source, R.id.img_icon_qr_code, "field 'mImgIconQrCode'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyQRCodeActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference to the activity is dropped before its fields are nulled, so the binding no
    // longer holds the activity.
    this.target = null;

    target.mIvToolbarBack = null;
    target.mFytTooolBar = null;
    target.mViewBg = null;
    target.mImgIcon = null;
    target.mTxtId = null;
    target.mTxtNickname = null;
    target.mImgQrCode = null;
    target.mImgIconQrCode = null;
  }
}

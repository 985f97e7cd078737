/*
 * Links MineTranslateActivity's annotated view fields to the views found under a root view, and
 * connects the toolbar back button to back(). The one-argument constructor uses the window's decor
 * view as the root. unbind nulls every bound field and clears the click listener; a second call
 * throws IllegalStateException.
 */
package com.melnetro.zenvevel.ui.mine.wallet.recharge.translate;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.imageview.ShapeableImageView;
import com.melnetro.zenvevel.R;

public class MineTranslateActivity_ViewBinding implements Unbinder {
  private MineTranslateActivity target;

  /**
   * Keeps a reference to the back button so unbind can clear its listener.
   */
  private View view7f090414;

  @UiThread
  public MineTranslateActivity_ViewBinding(MineTranslateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineTranslateActivity_ViewBinding(final MineTranslateActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mRechargeSortRcv = Utils.findRequiredViewAsType(source, R.id.rcv_translate_recharge_sort, "field 'mRechargeSortRcv'", RecyclerView.class);
    target.mNotVIPText = Utils.findRequiredViewAsType(source, R.id.text_notVIP, "field 'mNotVIPText'", TextView.class);
    target.mGoBuyText = Utils.findRequiredViewAsType(source, R.id.text_go, "field 'mGoBuyText'", TextView.class);
    target.mTextAskHelp = Utils.findRequiredViewAsType(source, R.id.text_ask_help, "field 'mTextAskHelp'", TextView.class);
    target.mLayoutAgreementBtn = Utils.findRequiredViewAsType(source, R.id.ll_agreement_btn, "field 'mLayoutAgreementBtn'", LinearLayout.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'textView'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.instructions1 = Utils.findRequiredViewAsType(source, R.id.instructions_1, "field 'instructions1'", TextView.class);
    target.llcontract = Utils.findRequiredViewAsType(source, R.id.ll_contract, "field 'llcontract'", LinearLayout.class);
    target.mImageContractIsSelected = Utils.findRequiredViewAsType(source, R.id.image_contract_is_selected, "field 'mImageContractIsSelected'", ImageView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_item_circle_comment_head, "field 'imageView'", ShapeableImageView.class);
    target.mTxtContract = Utils.findRequiredViewAsType(source, R.id.txt_contract, "field 'mTxtContract'", TextView.class);
    target.huaweiTxtContract = Utils.findRequiredViewAsType(source, R.id.huawei_txt_contract, "field 'huaweiTxtContract'", TextView.class);
    view7f090414 = Utils.findRequiredView(source, R.id.iv_toolbar_back, "method 'back'");
    // DebouncingOnClickListener ignores quick repeat taps, so back() runs once for a burst of
    // clicks.
    view7f090414.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineTranslateActivity target = this.target;
    // A null target means unbind already ran, so a repeat call fails here instead of changing
    // fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRechargeSortRcv = null;
    target.mNotVIPText = null;
    target.mGoBuyText = null;
    target.mTextAskHelp = null;
    target.mLayoutAgreementBtn = null;
    target.textView = null;
    target.userName = null;
    target.instructions1 = null;
    target.llcontract = null;
    target.mImageContractIsSelected = null;
    target.imageView = null;
    target.mTxtContract = null;
    target.huaweiTxtContract = null;

    // The listener is removed before the reference is dropped, so the button no longer holds the
    // old target.
    view7f090414.setOnClickListener(null);
    view7f090414 = null;
  }
}

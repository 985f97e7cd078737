/*
 * Binds the price, old-price, duration and offer TextViews of a MineTranslateAdapter.ViewHolder
 * from its row view, and sets them back to null on unbind.
 */
package com.melnetro.zenvevel.ui.mine.wallet.recharge.translate;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;

public class MineTranslateAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MineTranslateAdapter.ViewHolder target;

  public MineTranslateAdapter$ViewHolder_ViewBinding(MineTranslateAdapter.ViewHolder target,
      View source) {
    // The holder is kept so unbind can clear the same four fields later; a null target marks the
    // bindings as already released.
    this.target = target;

    target.mTextPrice = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'mTextPrice'", TextView.class);
    target.mTextPricePre = Utils.findRequiredViewAsType(source, R.id.text_price_pre, "field 'mTextPricePre'", TextView.class);
    target.mTextDuration = Utils.findRequiredViewAsType(source, R.id.text_duration, "field 'mTextDuration'", TextView.class);
    target.mTextOffer = Utils.findRequiredViewAsType(source, R.id.text_offer, "field 'mTextOffer'", TextView.class);
  }

  @Override
  public void unbind() {
    MineTranslateAdapter.ViewHolder target = this.target;
    // A second unbind call throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextPrice = null;
    target.mTextPricePre = null;
    target.mTextDuration = null;
    target.mTextOffer = null;
  }
}

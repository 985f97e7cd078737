/*
 * Binds the three text fields of an ExposureAdapter row holder to the views with matching ids in
 * the row, and nulls them on unbind; a second unbind throws.
 */
package com.melnetro.zenvevel.ui.mine.wallet.recharge.exposure;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;

public class ExposureAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ExposureAdapter.ViewHolder target;

  public ExposureAdapter$ViewHolder_ViewBinding(ExposureAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row lacks the id or the view there is not a TextView.
    target.mTxtCount = Utils.findRequiredViewAsType(source, R.id.txt_count, "field 'mTxtCount'", TextView.class);
    target.mTxtPrice = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'mTxtPrice'", TextView.class);
    target.mTxtDicounts = Utils.findRequiredViewAsType(source, R.id.txt_dicounts, "field 'mTxtDicounts'", TextView.class);
  }

  @Override
  public void unbind() {
    ExposureAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtCount = null;
    target.mTxtPrice = null;
    target.mTxtDicounts = null;
  }
}

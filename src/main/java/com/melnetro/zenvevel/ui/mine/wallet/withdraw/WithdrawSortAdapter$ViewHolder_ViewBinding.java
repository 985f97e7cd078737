/*
 * Binds the count and convert text views of one withdraw-option row to a ViewHolder's fields, and
 * clears them on unbind. Both lookups are required, so a row layout missing either id throws.
 * unbind works only once; a second call throws IllegalStateException.
 */
package com.melnetro.zenvevel.ui.mine.wallet.withdraw;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;

public class WithdrawSortAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WithdrawSortAdapter.ViewHolder target;

  public WithdrawSortAdapter$ViewHolder_ViewBinding(WithdrawSortAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTxtCount = Utils.findRequiredViewAsType(source, R.id.txt_count, "field 'mTxtCount'", TextView.class);
    target.mTxtConvert = Utils.findRequiredViewAsType(source, R.id.txt_convert, "field 'mTxtConvert'", TextView.class);
  }

  @Override
  public void unbind() {
    WithdrawSortAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtCount = null;
    target.mTxtConvert = null;
  }
}

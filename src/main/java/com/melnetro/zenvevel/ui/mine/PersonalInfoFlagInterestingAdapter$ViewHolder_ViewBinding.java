/*
 * Binds the flag text view of one row to the holder's field, throwing at construction if the id is
 * missing or not a TextView.
 */
package com.melnetro.zenvevel.ui.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;

public class PersonalInfoFlagInterestingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PersonalInfoFlagInterestingAdapter.ViewHolder target;

  public PersonalInfoFlagInterestingAdapter$ViewHolder_ViewBinding(PersonalInfoFlagInterestingAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Cleared again by unbind, which throws if called twice.
    target.mTxtFlag = Utils.findRequiredViewAsType(source, R.id.txt_flag, "field 'mTxtFlag'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonalInfoFlagInterestingAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtFlag = null;
  }
}

/*
 * Binds the detail row holder's title, content and drill icon fields by id from the row view.
 * unbind clears them and refuses a second call.
 */
package com.melnetro.zenvevel.ui.mine.wallet.withdraw.record.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;

public class WithdrawRecordDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WithdrawRecordDetailAdapter.ViewHolder target;

  @UiThread
  public WithdrawRecordDetailAdapter$ViewHolder_ViewBinding(WithdrawRecordDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws if item_withdraw_record_detail lacks the id or the view has
    // another type.
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.mTxtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'mTxtContent'", TextView.class);
    target.mImgDrill = Utils.findRequiredViewAsType(source, R.id.img_drill, "field 'mImgDrill'", ImageView.class);
  }

  @Override
  public void unbind() {
    WithdrawRecordDetailAdapter.ViewHolder target = this.target;
    // The target is nulled on the first unbind, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.mTxtContent = null;
    target.mImgDrill = null;
  }
}

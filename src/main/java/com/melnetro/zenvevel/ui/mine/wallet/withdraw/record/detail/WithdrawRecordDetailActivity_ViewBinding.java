/*
 * Connects WithdrawRecordDetailActivity's annotated view fields to views found by id, and clears
 * them again. The one-argument constructor searches the activity's decor view. The two-argument
 * form searches the given root and assigns each field. unbind nulls every field and can run only
 * once per binding.
 */
package com.melnetro.zenvevel.ui.mine.wallet.withdraw.record.detail;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.widget.ToolbarView;

public class WithdrawRecordDetailActivity_ViewBinding implements Unbinder {
  private WithdrawRecordDetailActivity target;

  @UiThread
  public WithdrawRecordDetailActivity_ViewBinding(WithdrawRecordDetailActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run for the
    // ids to be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawRecordDetailActivity_ViewBinding(WithdrawRecordDetailActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type. The quoted field name
    // goes into the error message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarView.class);
    target.mRcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'mRcv'", RecyclerView.class);
    target.mTxtTipIngSuccess = Utils.findRequiredViewAsType(source, R.id.txt_tip_ing_success, "field 'mTxtTipIngSuccess'", TextView.class);
    target.mTxtTipFail = Utils.findRequiredViewAsType(source, R.id.txt_tip_fail, "field 'mTxtTipFail'", TextView.class);
    target.mTxtTitlteState = Utils.findRequiredViewAsType(source, R.id.txt_title_state, "field 'mTxtTitlteState'", TextView.class);
  }

  @Override
  public void unbind() {
    WithdrawRecordDetailActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first is what makes the second-call check above work.
    this.target = null;

    target.mToolbar = null;
    target.mRcv = null;
    target.mTxtTipIngSuccess = null;
    target.mTxtTipFail = null;
    target.mTxtTitlteState = null;
  }
}

/*
 * Wires ForgetWithdrawPasswordActivity to its layout by looking up each view id under a root view
 * and storing it in the activity's fields. It sets debounced click listeners that call
 * sendVerifyCode and confirm. unbind clears those fields and listeners and must run at most once.
 */
package com.melnetro.zenvevel.ui.mine.wallet.withdraw.forgetpassword;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.widget.ToolbarView;

public class ForgetWithdrawPasswordActivity_ViewBinding implements Unbinder {
  private ForgetWithdrawPasswordActivity target;

  private View view2131298684;

  private View view2131298613;

  public ForgetWithdrawPasswordActivity_ViewBinding(ForgetWithdrawPasswordActivity target) {
    // Uses the window's decor view as the search root, so the content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetWithdrawPasswordActivity_ViewBinding(final ForgetWithdrawPasswordActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given type. The text names
    // the field to help trace the mismatch.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarView.class);
    target.mTxtTip = Utils.findRequiredViewAsType(source, R.id.txt_tip, "field 'mTxtTip'", TextView.class);
    target.mEdtCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'mEdtCode'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.txt_send_code, "field 'mTxtSendCode' and method 'sendVerifyCode'");
    target.mTxtSendCode = Utils.castView(view, R.id.txt_send_code, "field 'mTxtSendCode'", TextView.class);
    // Stored so unbind can detach this view's listener even after the activity field is nulled.
    view2131298684 = view;
    // Rapid repeat taps are ignored. The performClick in initData is also routed through here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendVerifyCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_confirm, "field 'mTxtConfirm' and method 'confirm'");
    target.mTxtConfirm = Utils.castView(view, R.id.txt_confirm, "field 'mTxtConfirm'", TextView.class);
    view2131298613 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  public void unbind() {
    ForgetWithdrawPasswordActivity target = this.target;
    // Guards against double unbinding, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTxtTip = null;
    target.mEdtCode = null;
    target.mTxtSendCode = null;
    target.mTxtConfirm = null;

    view2131298684.setOnClickListener(null);
    view2131298684 = null;
    view2131298613.setOnClickListener(null);
    view2131298613 = null;
  }
}

/*
 * Wires WithDrawBindPhoneActivity to its layout by looking up each view id under a root view and
 * storing it in the activity's fields. It attaches debounced click listeners that forward to
 * sendVerifyCode and confirm. unbind reverses this and may run only once.
 */
package com.melnetro.zenvevel.ui.mine.wallet.withdraw.bind.phone;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.widget.ToolbarView;

public class WithDrawBindPhoneActivity_ViewBinding implements Unbinder {
  private WithDrawBindPhoneActivity target;

  private View view2131298684;

  private View view2131298613;

  public WithDrawBindPhoneActivity_ViewBinding(WithDrawBindPhoneActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set when
    // this is called.
    this(target, target.getWindow().getDecorView());
  }

  public WithDrawBindPhoneActivity_ViewBinding(final WithDrawBindPhoneActivity target,
      View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has the wrong type. The message
    // names the field involved.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarView.class);
    target.mTxtTip = Utils.findRequiredViewAsType(source, R.id.txt_tip, "field 'mTxtTip'", TextView.class);
    target.mEdtCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'mEdtCode'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.txt_send_code, "field 'mTxtSendCode' and method 'sendVerifyCode'");
    target.mTxtSendCode = Utils.castView(view, R.id.txt_send_code, "field 'mTxtSendCode'", TextView.class);
    // Kept here so unbind can still remove the listener after the activity's field has been
    // cleared.
    view2131298684 = view;
    // Repeated clicks in quick succession are dropped. The activity's performClick also goes
    // through this listener.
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
    WithDrawBindPhoneActivity target = this.target;
    // A second call throws, because target is cleared on the first.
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

/*
 * Binds RegisterSelectActivity's views and its phone-register click. The constructor looks up the
 * four fields by id, failing if any is missing, and wires iv_phone_register to onPhoneRegister
 * through a debouncing listener. unbind() clears those fields and the listener, and it may run
 * only once.
 */
package com.melnetro.zenvevel.ui.register;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.widget.ToolbarView;

public class RegisterSelectActivity_ViewBinding implements Unbinder {
  private RegisterSelectActivity target;

  private View view7f0903fc;

  public RegisterSelectActivity_ViewBinding(RegisterSelectActivity target) {
    // The one-argument form searches the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterSelectActivity_ViewBinding(final RegisterSelectActivity target, View source) {
    this.target = target;

    View view;
    target.llLoginThird = Utils.findRequiredViewAsType(source, R.id.layout_login_third, "field 'llLoginThird'", LinearLayout.class);
    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.tb_register, "field 'mToolbarView'", ToolbarView.class);
    target.llPhoneLoginContainer = Utils.findRequiredView(source, R.id.ll_phone_login_container, "field 'llPhoneLoginContainer'");
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    view = Utils.findRequiredView(source, R.id.iv_phone_register, "method 'onPhoneRegister'");
    view7f0903fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhoneRegister();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterSelectActivity target = this.target;
    // A second unbind throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llLoginThird = null;
    target.mToolbarView = null;
    target.llPhoneLoginContainer = null;
    target.line2 = null;

    // Removing the listener lets the view drop its reference to the activity.
    view7f0903fc.setOnClickListener(null);
    view7f0903fc = null;
  }
}

/*
 * Binds RegisterActivity's register button, eye icon and password field by id, and nulls them on
 * unbind so the binding no longer holds them; a second unbind throws.
 */
package com.melnetro.zenvevel.ui.register;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Searches for the ids from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    target.mButton = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'mButton'", TextView.class);
    target.ivEye = Utils.findRequiredViewAsType(source, R.id.iv_register_eye, "field 'ivEye'", ImageView.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_register_password, "field 'etInput'", EditText.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButton = null;
    target.ivEye = null;
    target.etInput = null;
  }
}

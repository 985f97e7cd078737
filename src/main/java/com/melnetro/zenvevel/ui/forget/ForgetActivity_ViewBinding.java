/*
 * Fills ForgetActivity's three @BindView fields from a view tree and clears them again. The
 * one-argument constructor searches the activity's decor view, and the two-argument one searches
 * any given root view. unbind sets the fields to null and clears target.
 */
package com.melnetro.zenvevel.ui.forget;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;

public class ForgetActivity_ViewBinding implements Unbinder {
  private ForgetActivity target;

  public ForgetActivity_ViewBinding(ForgetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgetActivity_ViewBinding(ForgetActivity target, View source) {
    this.target = target;

    target.mButton = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'mButton'", TextView.class);
    target.ivEye = Utils.findRequiredViewAsType(source, R.id.iv_register_eye, "field 'ivEye'", ImageView.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_register_password, "field 'etInput'", EditText.class);
  }

  @Override
  public void unbind() {
    ForgetActivity target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButton = null;
    target.ivEye = null;
    target.etInput = null;
  }
}

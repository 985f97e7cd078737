/*
 * Connects ForgetOneActivity's fields to the views in its layout and sends clicks on four of those
 * views to its onViewClick method. The constructor finds each view by id under a root view, casts
 * it to the field's type and assigns it. It keeps the four clickable views in the view7f… fields
 * so that unbind can remove their listeners later. unbind clears the activity's fields and those
 * listeners, and it works only once.
 */
package com.melnetro.zenvevel.ui.forget;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.widget.SelectRegionCodeView;

public class ForgetOneActivity_ViewBinding implements Unbinder {
  private ForgetOneActivity target;

  private View view7f0900cd;

  private View view7f0908b2;

  private View view7f09044a;

  private View view7f09035a;

  public ForgetOneActivity_ViewBinding(ForgetOneActivity target) {
    // This form uses the activity's window decor view as the root for every lookup, so the
    // activity's content view must already be set when it runs.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetOneActivity_ViewBinding(final ForgetOneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if no view with this id exists under source; the description string
    // names the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.btn_forget_one, "field 'btnNext' and method 'onViewClick'");
    target.btnNext = Utils.castView(view, R.id.btn_forget_one, "field 'btnNext'", TextView.class);
    view7f0900cd = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.etForgetEmal = Utils.findRequiredViewAsType(source, R.id.et_forget_emal, "field 'etForgetEmal'", EditText.class);
    target.llForgetPhoneContainer = Utils.findRequiredViewAsType(source, R.id.ll_forget_pbone_container, "field 'llForgetPhoneContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_login_input_code, "field 'tvInputDownTimeCode' and method 'onViewClick'");
    target.tvInputDownTimeCode = Utils.castView(view, R.id.tv_login_input_code, "field 'tvInputDownTimeCode'", TextView.class);
    view7f0908b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_register_one_code, "field 'mViewSelectRegionCode' and method 'onViewClick'");
    target.mViewSelectRegionCode = Utils.castView(view, R.id.layout_register_one_code, "field 'mViewSelectRegionCode'", SelectRegionCodeView.class);
    view7f09044a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.etPhoneNumInput = Utils.findRequiredViewAsType(source, R.id.et_register_one_input, "field 'etPhoneNumInput'", EditText.class);
    target.etCodeNumInput = Utils.findRequiredViewAsType(source, R.id.et_login_input_code, "field 'etCodeNumInput'", EditText.class);
    target.contactCustomerService = Utils.findRequiredViewAsType(source, R.id.contact_customer_service, "field 'contactCustomerService'", ImageView.class);
    // This container is stored as a plain View, so no cast or type check is made.
    target.verCodeLoginContainer = Utils.findRequiredView(source, R.id.rl_verCode_login_container, "field 'verCodeLoginContainer'");
    // The back icon gets only a click handler; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    view7f09035a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetOneActivity target = this.target;
    // A second call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNext = null;
    target.etForgetEmal = null;
    target.llForgetPhoneContainer = null;
    target.tvInputDownTimeCode = null;
    target.mViewSelectRegionCode = null;
    target.etPhoneNumInput = null;
    target.etCodeNumInput = null;
    target.contactCustomerService = null;
    target.verCodeLoginContainer = null;

    // Removing the listeners drops the views' references to the activity held by the anonymous
    // listener classes.
    view7f0900cd.setOnClickListener(null);
    view7f0900cd = null;
    view7f0908b2.setOnClickListener(null);
    view7f0908b2 = null;
    view7f09044a.setOnClickListener(null);
    view7f09044a = null;
    view7f09035a.setOnClickListener(null);
    view7f09035a = null;
  }
}

/*
 * Binds RegisterOneActivity's region code view, inputs, buttons and contract views by id, and
 * sends clicks on the code text and the clean-password view to the activity's onViewClick. It
 * keeps its own references to those two clickable views so that unbind can detach their listeners
 * after nulling the activity's fields.
 */
package com.melnetro.zenvevel.ui.register;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.widget.SelectRegionCodeView;

public class RegisterOneActivity_ViewBinding implements Unbinder {
  private RegisterOneActivity target;

  /**
   * Held only so unbind can remove the listeners set in the constructor.
   */
  private View tvRegisterInputCodeView;
  private View mCleanPasswordView;

  public RegisterOneActivity_ViewBinding(RegisterOneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterOneActivity_ViewBinding(final RegisterOneActivity target, View source) {
    this.target = target;

    target.mViewSelectRegionCode = Utils.findRequiredViewAsType(source, R.id.layout_register_one_code, "field 'mViewSelectRegionCode'", SelectRegionCodeView.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_register_one_input, "field 'etInput'", EditText.class);
    View view;
    // findRequiredView followed by castView lets the same view serve as the typed field and as the
    // click source.
    view = Utils.findRequiredView(source, R.id.tv_login_input_code, "field 'tvRegisterInputCode' and method 'onViewClick'");
    target.tvRegisterInputCode = Utils.castView(view, R.id.tv_login_input_code, "field 'tvRegisterInputCode'", TextView.class);
    tvRegisterInputCodeView = view;
    // DebouncingOnClickListener drops a click that follows another in quick succession. Both
    // clickable views call the same onViewClick, which has to tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.etRegisterInputCode = Utils.findRequiredViewAsType(source, R.id.et_login_input_code, "field 'etRegisterInputCode'", EditText.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_register_one, "field 'btnNext'", ImageView.class);
    target.mTxtContract = Utils.findRequiredViewAsType(source, R.id.txt_contract, "field 'mTxtContract'", TextView.class);
    target.etLoginPassword = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'etLoginPassword'", EditText.class);
    // Bound as a plain View with no cast.
    target.rlVerCodeLoginContainer = Utils.findRequiredView(source, R.id.rl_verCode_login_container, "field 'rlVerCodeLoginContainer'");
    view = Utils.findRequiredView(source, R.id.txt_clean_password, "field 'mCleanPassword' and method 'onViewClick'");
    target.mCleanPassword = view;
    mCleanPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mImageContractIsSelected = Utils.findRequiredViewAsType(source, R.id.image_contract_is_selected, "field 'mImageContractIsSelected'", ImageView.class);
  }

  @Override
  public void unbind() {
    RegisterOneActivity target = this.target;
    // A second unbind throws, since target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewSelectRegionCode = null;
    target.etInput = null;
    target.tvRegisterInputCode = null;
    target.etRegisterInputCode = null;
    target.btnNext = null;
    target.mTxtContract = null;
    target.etLoginPassword = null;
    target.rlVerCodeLoginContainer = null;
    target.mCleanPassword = null;
    target.mImageContractIsSelected = null;

    // The listeners are removed so the views no longer reach the activity through these anonymous
    // classes.
    tvRegisterInputCodeView.setOnClickListener(null);
    tvRegisterInputCodeView = null;
    mCleanPasswordView.setOnClickListener(null);
    mCleanPasswordView = null;
  }
}

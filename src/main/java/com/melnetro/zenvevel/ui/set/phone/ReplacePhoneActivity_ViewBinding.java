/*
 * Wires the activity's views into its fields by resource id and routes clicks on five of them to
 * its onClick through DebouncingOnClickListener, which suppresses repeated clicks in quick
 * succession. The constructor must run after the layout is set, because each lookup is required
 * and throws when the id is missing or the view has the wrong type. unbind undoes both steps and
 * may run only once.
 */
package com.melnetro.zenvevel.ui.set.phone;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.widget.SelectRegionCodeView;
import com.melnetro.zenvevel.widget.ToolbarView;

public class ReplacePhoneActivity_ViewBinding implements Unbinder {
  private ReplacePhoneActivity target;

  /**
   * Kept apart from the target's fields because unbind nulls those fields before detaching
   * listeners from these views.
   */
  private View layoutNationCodeView;
  private View etPhoneInputView;
  private View etCodeInputView;
  private View textSendCodeView;
  private View textEnsureView;

  public ReplacePhoneActivity_ViewBinding(ReplacePhoneActivity target) {
    // Searches from the window's decor view, so any view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  public ReplacePhoneActivity_ViewBinding(final ReplacePhoneActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", ToolbarView.class);
    target.mTextCurrentPhone = Utils.findRequiredViewAsType(source, R.id.text_current_phone, "field 'mTextCurrentPhone'", TextView.class);
    // The description names both the field and the method and appears in the exception text when
    // the view is absent.
    view = Utils.findRequiredView(source, R.id.layout_nation_code, "field 'mSelectRegionCodeView' and method 'onClick'");
    target.mSelectRegionCodeView = Utils.castView(view, R.id.layout_nation_code, "field 'mSelectRegionCodeView'", SelectRegionCodeView.class);
    layoutNationCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_phone_input, "field 'mEditPhoneInput' and method 'onClick'");
    target.mEditPhoneInput = Utils.castView(view, R.id.et_phone_input, "field 'mEditPhoneInput'", EditText.class);
    etPhoneInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_code_input, "field 'mEditCodeInput' and method 'onClick'");
    target.mEditCodeInput = Utils.castView(view, R.id.et_code_input, "field 'mEditCodeInput'", EditText.class);
    etCodeInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_send_code, "field 'mTextSendCode' and method 'onClick'");
    target.mTextSendCode = Utils.castView(view, R.id.text_send_code, "field 'mTextSendCode'", TextView.class);
    textSendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_ensure, "field 'mTextEnsure' and method 'onClick'");
    target.mTextEnsure = Utils.castView(view, R.id.text_ensure, "field 'mTextEnsure'", TextView.class);
    textEnsureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReplacePhoneActivity target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarView = null;
    target.mTextCurrentPhone = null;
    target.mSelectRegionCodeView = null;
    target.mEditPhoneInput = null;
    target.mEditCodeInput = null;
    target.mTextSendCode = null;
    target.mTextEnsure = null;

    // With the listeners removed, later clicks no longer reach the activity's onClick.
    layoutNationCodeView.setOnClickListener(null);
    layoutNationCodeView = null;
    etPhoneInputView.setOnClickListener(null);
    etPhoneInputView = null;
    etCodeInputView.setOnClickListener(null);
    etCodeInputView = null;
    textSendCodeView.setOnClickListener(null);
    textSendCodeView = null;
    textEnsureView.setOnClickListener(null);
    textEnsureView = null;
  }
}

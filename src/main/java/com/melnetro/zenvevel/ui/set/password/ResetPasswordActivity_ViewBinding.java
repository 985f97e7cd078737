/*
 * Wires the activity's annotated fields and click handlers to views found under a root view, and
 * undoes that wiring in unbind. Construction looks up each view by id, assigns it to the activity
 * field and attaches a debouncing listener that forwards clicks to the matching activity method.
 * The views that carry listeners are also kept in this object's own fields, so unbind can detach
 * them after clearing the activity's fields. unbind may run only once.
 */
package com.melnetro.zenvevel.ui.set.password;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.widget.ToolbarView;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  private ResetPasswordActivity target;

  private View viewTxtRadioShowPassword;

  private View viewTxtConfirm;

  private View viewIvOldEye;

  private View viewIvNewEye;

  /**
   * Uses the window's decor view as the search root, so ids are looked up across the whole window.
   */
  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw when an id is absent, and the quoted description names the
    // field or method that needed that view.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarView.class);
    target.mEdtPasswordOld = Utils.findRequiredViewAsType(source, R.id.edt_password_old, "field 'mEdtPasswordOld'", EditText.class);
    target.mEdtPasswordNew = Utils.findRequiredViewAsType(source, R.id.edt_password_new, "field 'mEdtPasswordNew'", EditText.class);
    view = Utils.findRequiredView(source, R.id.txt_radio_show_password, "field 'mTxtRadioShowPassword' and method 'toggleShowHidePassword'");
    target.mTxtRadioShowPassword = Utils.castView(view, R.id.txt_radio_show_password, "field 'mTxtRadioShowPassword'", TextView.class);
    viewTxtRadioShowPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleShowHidePassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_confirm, "field 'mTxtConfirm' and method 'changePassword'");
    target.mTxtConfirm = Utils.castView(view, R.id.txt_confirm, "field 'mTxtConfirm'", TextView.class);
    viewTxtConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePassword();
      }
    });
    // The eye icons have no field on the activity, so only the view is kept here so that its
    // listener can be removed later.
    view = Utils.findRequiredView(source, R.id.iv_old_eye, "method 'onClick'");
    viewIvOldEye = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam checks that the clicked view is an ImageView before it reaches
        // onClick(ImageView).
        target.onClick(Utils.castParam(p0, "doClick", 0, "onClick", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_new_eye, "method 'onClick'");
    viewIvNewEye = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(Utils.castParam(p0, "doClick", 0, "onClick", 0, ImageView.class));
      }
    });
  }

  @Override
  public void unbind() {
    ResetPasswordActivity target = this.target;
    // target is set to null first, so a second call fails here instead of touching views that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mEdtPasswordOld = null;
    target.mEdtPasswordNew = null;
    target.mTxtRadioShowPassword = null;
    target.mTxtConfirm = null;

    viewTxtRadioShowPassword.setOnClickListener(null);
    viewTxtRadioShowPassword = null;
    viewTxtConfirm.setOnClickListener(null);
    viewTxtConfirm = null;
    viewIvOldEye.setOnClickListener(null);
    viewIvOldEye = null;
    viewIvNewEye.setOnClickListener(null);
    viewIvNewEye = null;
  }
}

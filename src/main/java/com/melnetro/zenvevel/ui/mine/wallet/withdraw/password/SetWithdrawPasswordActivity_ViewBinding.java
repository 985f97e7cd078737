/*
 * Connects the activity's four annotated view fields to views found by id, and routes taps on the
 * option image and the confirm text to showAndCleanFeature and confirm. Lookups throw if a
 * required id is missing or has the wrong type, and the quoted names in the message identify the
 * field. The two clickable views are kept in fields so that unbind can detach their listeners.
 */
package com.melnetro.zenvevel.ui.mine.wallet.withdraw.password;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.widget.ToolbarView;

public class SetWithdrawPasswordActivity_ViewBinding implements Unbinder {
  private SetWithdrawPasswordActivity target;

  /**
   * Holds the option image so unbind can remove its click listener.
   */
  private View view7f090327;

  private View view7f090ba7;

  public SetWithdrawPasswordActivity_ViewBinding(SetWithdrawPasswordActivity target) {
    // Views are searched under the window's decor view, so the layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SetWithdrawPasswordActivity_ViewBinding(final SetWithdrawPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarView.class);
    target.mEdtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'mEdtPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_option, "field 'mImgOption' and method 'showAndCleanFeature'");
    target.mImgOption = Utils.castView(view, R.id.img_option, "field 'mImgOption'", ImageView.class);
    view7f090327 = view;
    // The debouncing listener filters out rapid repeated taps, so one burst of clicks triggers
    // showAndCleanFeature only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showAndCleanFeature();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_confirm, "field 'mTxtConfirm' and method 'confirm'");
    target.mTxtConfirm = Utils.castView(view, R.id.txt_confirm, "field 'mTxtConfirm'", TextView.class);
    view7f090ba7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  public void unbind() {
    SetWithdrawPasswordActivity target = this.target;
    // Bindings can be cleared only once; a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mEdtPassword = null;
    target.mImgOption = null;
    target.mTxtConfirm = null;

    // Listeners are detached before the stored references are dropped.
    view7f090327.setOnClickListener(null);
    view7f090327 = null;
    view7f090ba7.setOnClickListener(null);
    view7f090ba7 = null;
  }
}

/*
 * Connects BindAccountDialogActivity's own views after the parent binding has connected the
 * inherited ones. It finds the confirm and close views in the source view, stores the confirm view
 * in btnRegister, and sends both clicks to onBindAccountViewClick through debouncing listeners.
 * unbind undoes this in reverse and then calls the parent's unbind.
 */
package com.melnetro.zenvevel.ui.bind;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.ui.register.RegisterOneActivity_ViewBinding;

public class BindAccountDialogActivity_ViewBinding extends RegisterOneActivity_ViewBinding {
  private BindAccountDialogActivity target;

  private View btnRegisterView;
  private View ivCloseView;

  public BindAccountDialogActivity_ViewBinding(BindAccountDialogActivity target) {
    // For an activity, the window's decor view is used as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  public BindAccountDialogActivity_ViewBinding(final BindAccountDialogActivity target,
      View source) {
    // The parent binding runs first, so inherited fields such as etInput are set before this
    // screen's listeners can fire.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onBindAccountViewClick'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", TextView.class);
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindAccountViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onBindAccountViewClick'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindAccountViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindAccountDialogActivity target = this.target;
    // A second unbind call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnRegister = null;

    // The click listeners are removed so the views stop calling back into the activity.
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;

    super.unbind();
  }
}

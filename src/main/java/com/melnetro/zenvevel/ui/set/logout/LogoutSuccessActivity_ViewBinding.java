/*
 * Binds LogoutSuccessActivity's toolbar, ad container and divider fields. It also sends clicks on
 * btn_ok to the activity's onClick through a debouncing listener. It keeps the button view in
 * btnOk so that unbind can remove the listener and clear the bound fields.
 */
package com.melnetro.zenvevel.ui.set.logout;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.widget.ToolbarView;

public class LogoutSuccessActivity_ViewBinding implements Unbinder {
  private LogoutSuccessActivity target;

  /**
   * Kept only so unbind can detach the click listener it set.
   */
  private View btnOk;

  public LogoutSuccessActivity_ViewBinding(LogoutSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LogoutSuccessActivity_ViewBinding(final LogoutSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbarView'", ToolbarView.class);
    target.flAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'flAd'", FrameLayout.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    // The description names the method, so a missing btn_ok reports which binding needed it.
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    btnOk = view;
    // The DebouncingOnClickListener filters rapid repeat clicks before doClick passes them to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LogoutSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarView = null;
    target.flAd = null;
    target.line = null;

    // Removes the listener so the button no longer holds a path back to the activity.
    btnOk.setOnClickListener(null);
    btnOk = null;
  }
}

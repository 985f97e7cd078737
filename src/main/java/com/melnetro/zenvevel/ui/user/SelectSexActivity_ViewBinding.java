/*
 * Binds SelectSexActivity's two icons, two labels and toolbar to its fields, and sends clicks on
 * the man and woman option layouts to onCheck. unbind clears those fields and removes both
 * listeners, and may run only once.
 */
package com.melnetro.zenvevel.ui.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.widget.ToolbarView;

public class SelectSexActivity_ViewBinding implements Unbinder {
  private SelectSexActivity target;

  /**
   * These two references are kept only so unbind can remove the click listeners; the target has no
   * fields for the option layouts.
   */
  private View ivSelectManLayoutView;

  private View ivSelectWomanLayoutView;

  public SelectSexActivity_ViewBinding(SelectSexActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or a view of the wrong class throws before any listener
   * is attached.
   */
  public SelectSexActivity_ViewBinding(final SelectSexActivity target, View source) {
    this.target = target;

    target.womanImage = Utils.findRequiredViewAsType(source, R.id.woman_image, "field 'womanImage'", ImageView.class);
    target.manImage = Utils.findRequiredViewAsType(source, R.id.man_image, "field 'manImage'", ImageView.class);
    target.manText = Utils.findRequiredViewAsType(source, R.id.man_text, "field 'manText'", TextView.class);
    target.womanText = Utils.findRequiredViewAsType(source, R.id.woman_text, "field 'womanText'", TextView.class);
    target.tb_complete = Utils.findRequiredViewAsType(source, R.id.tb_complete, "field 'tb_complete'", ToolbarView.class);
    // Both layouts call the same onCheck, which uses the clicked view's id to pick the option.
    View view = Utils.findRequiredView(source, R.id.iv_select_man_layout, "method 'onCheck'");
    ivSelectManLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheck(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_woman_layout, "method 'onCheck'");
    ivSelectWomanLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheck(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectSexActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.womanImage = null;
    target.manImage = null;
    target.manText = null;
    target.womanText = null;
    target.tb_complete = null;

    // Removing the listeners stops clicks from reaching onCheck after the fields are null.
    ivSelectManLayoutView.setOnClickListener(null);
    ivSelectManLayoutView = null;
    ivSelectWomanLayoutView.setOnClickListener(null);
    ivSelectWomanLayoutView = null;
  }
}

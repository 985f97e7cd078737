/*
 * Finds the recycler view and the toolbar in the activity's window and stores them in its fields.
 * Taps on the ok button are routed to the activity's onClick. unbind() removes that listener and
 * clears the fields, and it may run only once.
 */
package com.melnetro.zenvevel.ui.mine.wallet.recharge.paytype;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.melnetro.zenvevel.widget.ToolbarView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;

/**
 * Binds AfterRechargeAnchorRecommendActivity's view fields by resource id and its click handler. unbind() sets them back to null.
 */
public class AfterRechargeAnchorRecommendActivity_ViewBinding implements Unbinder {
  private AfterRechargeAnchorRecommendActivity target;
  /**
   * Holds the button only so that unbind() can take its click listener off again; the activity
   * keeps no field for this button.
   */
  private View view_btn_ok;

  public AfterRechargeAnchorRecommendActivity_ViewBinding(AfterRechargeAnchorRecommendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AfterRechargeAnchorRecommendActivity_ViewBinding(final AfterRechargeAnchorRecommendActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.toolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbarView'", ToolbarView.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    view_btn_ok = view;
    // ButterKnife's debouncing listener ignores a repeat tap that comes before the first one has
    // gone through, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AfterRechargeAnchorRecommendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.toolbarView = null;

    // Removing the listener stops a late tap from calling onClick on an activity whose bindings
    // are already cleared.
    view_btn_ok.setOnClickListener(null);
    view_btn_ok = null;
  }
}

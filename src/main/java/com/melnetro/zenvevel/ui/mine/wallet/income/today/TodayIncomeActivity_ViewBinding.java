/*
 * ButterKnife binding that fills the activity's list and toolbar fields from a root view and
 * clears them again on unbind.
 */
package com.melnetro.zenvevel.ui.mine.wallet.income.today;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.widget.ToolbarView;

/**
 * Binds the views of {@link TodayIncomeActivity}. Every view is required, so a layout missing one of
 * the ids throws while binding.
 */
public class TodayIncomeActivity_ViewBinding implements Unbinder {
  private TodayIncomeActivity target;

  public TodayIncomeActivity_ViewBinding(TodayIncomeActivity target) {
    // Given only the activity, it uses the window's decor view as the root searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public TodayIncomeActivity_ViewBinding(TodayIncomeActivity target, View source) {
    this.target = target;

    // The quoted field names are used in the exception message when an id is absent or its view
    // has another type.
    target.mRcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'mRcv'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarView.class);
  }

  @Override
  public void unbind() {
    TodayIncomeActivity target = this.target;
    // A second unbind throws, because the target is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcv = null;
    target.mToolbar = null;
  }
}

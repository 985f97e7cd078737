/*
 * Finds the toolbar and the recycler view inside the activity's window and stores them in its
 * fields; unbind() clears them and may run only once.
 */
package com.melnetro.zenvevel.ui.mine.wallet.withdraw.bind.bank;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.widget.ToolbarView;

/**
 * Binds the views of {@link BankListActivity}. Every view is required, so a layout missing one of
 * the ids throws while binding.
 */
public class BankListActivity_ViewBinding implements Unbinder {
  private BankListActivity target;

  /**
   * Searches from the decor view, so the content view must already be set or the required lookups
   * throw.
   */
  public BankListActivity_ViewBinding(BankListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BankListActivity_ViewBinding(BankListActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarView.class);
    target.mRcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'mRcv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BankListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind() fail the check above.
    this.target = null;

    target.mToolbar = null;
    target.mRcv = null;
  }
}

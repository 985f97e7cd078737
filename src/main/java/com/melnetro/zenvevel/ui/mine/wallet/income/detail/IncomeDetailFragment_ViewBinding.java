/*
 * Fills the fragment's header row, swipe layout and list fields from the views under the given
 * root, and clears them on unbind. Each lookup throws an exception naming the field if the id is
 * missing or the view has the wrong type.
 */
package com.melnetro.zenvevel.ui.mine.wallet.income.detail;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.widget.refresh.SwipeLoadLayout;

public class IncomeDetailFragment_ViewBinding implements Unbinder {
  private IncomeDetailFragment target;

  /**
   * There is no constructor that takes only the target, so the caller must pass the root view to
   * search.
   */
  public IncomeDetailFragment_ViewBinding(IncomeDetailFragment target, View source) {
    this.target = target;

    target.mTopTitleLayout = Utils.findRequiredViewAsType(source, R.id.ll_top_title, "field 'mTopTitleLayout'", RelativeLayout.class);
    target.mSwipeLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipe_load_income_detail, "field 'mSwipeLoadLayout'", SwipeLoadLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    IncomeDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind throws instead of clearing the fields again.
    this.target = null;

    target.mTopTitleLayout = null;
    target.mSwipeLoadLayout = null;
    target.mRecyclerView = null;
  }
}

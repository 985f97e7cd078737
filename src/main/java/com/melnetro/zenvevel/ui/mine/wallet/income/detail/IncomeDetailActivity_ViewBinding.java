/*
 * Fills the activity's three view fields from the views found by id under a root view, and clears
 * them again on unbind. Each lookup throws an exception naming the field if the id is missing or
 * the view has the wrong type, so a layout change breaks binding right away rather than leaving a
 * null field.
 */
package com.melnetro.zenvevel.ui.mine.wallet.income.detail;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.widget.IncomeDetailIndicator;
import com.melnetro.zenvevel.widget.ToolbarView;

public class IncomeDetailActivity_ViewBinding implements Unbinder {
  private IncomeDetailActivity target;

  public IncomeDetailActivity_ViewBinding(IncomeDetailActivity target) {
    // With only the activity given, the window's decor view is used as the root, so any view in
    // the window can be found.
    this(target, target.getWindow().getDecorView());
  }

  public IncomeDetailActivity_ViewBinding(IncomeDetailActivity target, View source) {
    this.target = target;

    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", ToolbarView.class);
    target.mIncomeDetailIndicator = Utils.findRequiredViewAsType(source, R.id.viewpager_indicator, "field 'mIncomeDetailIndicator'", IncomeDetailIndicator.class);
    target.mIncomeDetailViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_income_detail1, "field 'mIncomeDetailViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    IncomeDetailActivity target = this.target;
    // unbind works once; the target is cleared before the fields, so a second call finds it null
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarView = null;
    target.mIncomeDetailIndicator = null;
    target.mIncomeDetailViewPager = null;
  }
}

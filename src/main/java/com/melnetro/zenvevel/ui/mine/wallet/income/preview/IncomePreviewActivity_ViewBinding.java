/*
 * Binds the views of IncomePreviewActivity's layout to its fields and routes four views' clicks to
 * its onClick method, then undoes all of it on unbind. The constructor looks each id up under the
 * source view; ButterKnife's required-view helpers throw when a required view is missing, while
 * the toolbar title and back view may stay null. The four clickable views are kept in fields only
 * so unbind can detach their listeners. unbind may run once; a second call throws
 * IllegalStateException.
 */
package com.melnetro.zenvevel.ui.mine.wallet.income.preview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;

public class IncomePreviewActivity_ViewBinding implements Unbinder {
  private IncomePreviewActivity target;

  private View ivQuestionView;

  private View tvGotoWithdrawalView;

  private View tvShowWithdrawalPinkView;

  private View tvShowCanWithdrawalBlueView;

  @UiThread
  public IncomePreviewActivity_ViewBinding(IncomePreviewActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IncomePreviewActivity_ViewBinding(final IncomePreviewActivity target, View source) {
    this.target = target;

    // Optional lookups: if tv_toolbar_title or iv_toolbar_back is absent from the layout, the
    // field stays null.
    target.tvToolbarTitle = Utils.findOptionalViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.back = source.findViewById(R.id.iv_toolbar_back);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_question, "field 'iv_question' and method 'onClick'");
    target.iv_question = Utils.castView(view, R.id.iv_question, "field 'iv_question'", ImageView.class);
    ivQuestionView = view;
    // The debouncing listener drops clicks that follow too closely, then forwards the view to the
    // activity's single onClick switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_blue_income = Utils.findRequiredViewAsType(source, R.id.tv_blue_income, "field 'tv_blue_income'", TextView.class);
    target.tv_has_withdrawal_blue = Utils.findRequiredViewAsType(source, R.id.tv_has_withdrawal_blue, "field 'tv_has_withdrawal_blue'", TextView.class);
    target.tv_can_withdrawal_blue = Utils.findRequiredViewAsType(source, R.id.tv_can_withdrawal_blue, "field 'tv_can_withdrawal_blue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_goto_withdrawal_ui, "field 'tvGotoWithdrawalUI' and method 'onClick'");
    target.tvGotoWithdrawalUI = Utils.castView(view, R.id.tv_goto_withdrawal_ui, "field 'tvGotoWithdrawalUI'", TextView.class);
    tvGotoWithdrawalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cl_blue_income_contaier = Utils.findRequiredView(source, R.id.cl_blue_income_contaier, "field 'cl_blue_income_contaier'");
    target.tvUnderWithdraw = Utils.findRequiredViewAsType(source, R.id.tv_under_withdraw, "field 'tvUnderWithdraw'", TextView.class);
    target.tvUnderWithdrawLayout = Utils.findRequiredViewAsType(source, R.id.tv_under_withdraw_layout, "field 'tvUnderWithdrawLayout'", LinearLayout.class);
    target.tvunderImage = Utils.findRequiredViewAsType(source, R.id.tv_under_image, "field 'tvunderImage'", ImageView.class);
    // These two views have no field in the activity; onClick tells them apart only by view id.
    view = Utils.findRequiredView(source, R.id.tv_show_withdrawal_pink, "method 'onClick'");
    tvShowWithdrawalPinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_show_can_withdrawal_blue, "method 'onClick'");
    tvShowCanWithdrawalBlueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IncomePreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the null check above.
    this.target = null;

    target.tvToolbarTitle = null;
    target.back = null;
    target.iv_question = null;
    target.tv_blue_income = null;
    target.tv_has_withdrawal_blue = null;
    target.tv_can_withdrawal_blue = null;
    target.tvGotoWithdrawalUI = null;
    target.cl_blue_income_contaier = null;
    target.tvUnderWithdraw = null;
    target.tvUnderWithdrawLayout = null;
    target.tvunderImage = null;

    // Listeners are detached before the references are dropped so the views no longer point back
    // at the activity.
    ivQuestionView.setOnClickListener(null);
    ivQuestionView = null;
    tvGotoWithdrawalView.setOnClickListener(null);
    tvGotoWithdrawalView = null;
    tvShowWithdrawalPinkView.setOnClickListener(null);
    tvShowWithdrawalPinkView = null;
    tvShowCanWithdrawalBlueView.setOnClickListener(null);
    tvShowCanWithdrawalBlueView = null;
  }
}

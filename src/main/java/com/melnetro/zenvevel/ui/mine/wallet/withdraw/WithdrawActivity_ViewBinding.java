/*
 * Wires the withdraw screen's views into the activity's fields and connects the apply button to
 * applyWithDraw, then releases them on unbind. The two-argument constructor finds each view by id
 * under a root view and stores it. The one-argument constructor uses the window's decor view as
 * that root. Each lookup is required, so a layout missing an id throws instead of leaving a null
 * field. unbind works once: it nulls the fields and removes the click listener, and a second call
 * throws.
 */
package com.melnetro.zenvevel.ui.mine.wallet.withdraw;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.widget.ToolbarView;

public class WithdrawActivity_ViewBinding implements Unbinder {
  private WithdrawActivity target;

  private View txtApplyView;

  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    // The decor view is the top of the window hierarchy, so ids anywhere in the activity's content
    // can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarView.class);
    target.mTxtBalance = Utils.findRequiredViewAsType(source, R.id.txt_balance, "field 'mTxtBalance'", TextView.class);
    target.mTxtBalanceConvertible = Utils.findRequiredViewAsType(source, R.id.txt_balance_convertible, "field 'mTxtBalanceConvertible'", TextView.class);
    target.mRcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'mRcv'", RecyclerView.class);
    target.mSpace = Utils.findRequiredViewAsType(source, R.id.space, "field 'mSpace'", Space.class);
    // The apply button is found once and serves both as the mTxtApply field and as the view that
    // gets the click listener.
    View view = Utils.findRequiredView(source, R.id.txt_apply, "field 'mTxtApply' and method 'applyWithDraw'");
    target.mTxtApply = Utils.castView(view, R.id.txt_apply, "field 'mTxtApply'", TextView.class);
    // The view is kept here because unbind nulls target.mTxtApply but still needs the view to
    // remove its listener.
    txtApplyView = view;
    // ButterKnife's debouncing listener ignores further clicks that arrive right after one it has
    // handled, so a quick double tap calls applyWithDraw once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.applyWithDraw();
      }
    });
    target.mTxtTip = Utils.findRequiredViewAsType(source, R.id.txt_tip, "field 'mTxtTip'", TextView.class);
    target.mTxtCountNotEnought = Utils.findRequiredViewAsType(source, R.id.txt_count_not_enough, "field 'mTxtCountNotEnought'", TextView.class);
    target.mTxtTipContent = Utils.findRequiredViewAsType(source, R.id.txt_tip_content, "field 'mTxtTipContent'", TextView.class);
    target.mTxtNotAuthTip = Utils.findRequiredViewAsType(source, R.id.txt_not_auth, "field 'mTxtNotAuthTip'", TextView.class);
    target.mViewBGBottom = Utils.findRequiredView(source, R.id.view_bg_bottom, "field 'mViewBGBottom'");
  }

  @Override
  public void unbind() {
    WithdrawActivity target = this.target;
    // Clearing target first makes any later unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTxtBalance = null;
    target.mTxtBalanceConvertible = null;
    target.mRcv = null;
    target.mSpace = null;
    target.mTxtApply = null;
    target.mTxtTip = null;
    target.mTxtCountNotEnought = null;
    target.mTxtTipContent = null;
    target.mTxtNotAuthTip = null;
    target.mViewBGBottom = null;

    // The anonymous listener holds the activity, so removing it ends that reference from the view.
    txtApplyView.setOnClickListener(null);
    txtApplyView = null;
  }
}

/*
 * Wires WalletAccountActivity to its layout in ButterKnife style. The constructor finds each bound
 * view by id, casts it into the activity's fields and attaches debounced click listeners that call
 * addWalletAccount, unbindCard and editWalletAccount. It keeps the three clickable views so that
 * unbind can detach their listeners before clearing every field and the target reference.
 */
package com.melnetro.zenvevel.ui.mine.wallet.account;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.widget.ToolbarView;

import de.hdodenhof.circleimageview.CircleImageView;

public class WalletAccountActivity_ViewBinding implements Unbinder {
  private WalletAccountActivity target;

  private View addWalletAccountView;
  private View unbindTextView;
  private View cytLayoutView;

  /**
   * Uses the window's decor view as the search root, so the content view must already be set or
   * the required lookups fail.
   */
  public WalletAccountActivity_ViewBinding(WalletAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WalletAccountActivity_ViewBinding(final WalletAccountActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has the wrong type, and the
    // error message names the field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_add_wallet_account, "field 'mLlAddWalletAccount' and method 'addWalletAccount'");
    target.mLlAddWalletAccount = Utils.castView(view, R.id.ll_add_wallet_account, "field 'mLlAddWalletAccount'", LinearLayout.class);
    addWalletAccountView = view;
    // The debouncing listener drops a second tap that arrives before clicks are re-enabled, so a
    // quick double tap calls addWalletAccount once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addWalletAccount();
      }
    });
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
    target.mImgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'mImgIcon'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    target.mTvBindDate = Utils.findRequiredViewAsType(source, R.id.tv_bind_date, "field 'mTvBindDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_unbind, "field 'mTvUnbind' and method 'unbindCard'");
    target.mTvUnbind = Utils.castView(view, R.id.tv_unbind, "field 'mTvUnbind'", TextView.class);
    unbindTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.unbindCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.cyt, "field 'mCyt' and method 'editWalletAccount'");
    target.mCyt = Utils.castView(view, R.id.cyt, "field 'mCyt'", ConstraintLayout.class);
    cytLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editWalletAccount();
      }
    });
  }

  @Override
  public void unbind() {
    WalletAccountActivity target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mLlAddWalletAccount = null;
    target.mLlEmpty = null;
    target.mImgIcon = null;
    target.mTvName = null;
    target.mTvType = null;
    target.mTvNum = null;
    target.mTvBindDate = null;
    target.mTvUnbind = null;
    target.mCyt = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    addWalletAccountView.setOnClickListener(null);
    addWalletAccountView = null;
    unbindTextView.setOnClickListener(null);
    unbindTextView = null;
    cytLayoutView.setOnClickListener(null);
    cytLayoutView = null;
  }
}

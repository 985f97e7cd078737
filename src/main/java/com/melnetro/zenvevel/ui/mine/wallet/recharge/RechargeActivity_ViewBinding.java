/*
 * Fills RechargeActivity's view fields from a root view, connects the recharge button to
 * recharge(), and clears all of it again in unbind. The one-argument constructor uses the
 * activity's decor view as the root. Views fetched with findRequired* must exist, or the lookup
 * throws. The toolbar title, type tabs, top background, back button and type container may be
 * missing and are then left null, which is why RechargeActivity checks tvToolbarTitle before using
 * them.
 */
package com.melnetro.zenvevel.ui.mine.wallet.recharge;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View viewTxtRecharge;

  public RechargeActivity_ViewBinding(RechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    target.mImageDiamond = Utils.findRequiredViewAsType(source, R.id.image_diamond, "field 'mImageDiamond'", ImageView.class);
    target.mTextBalance = Utils.findRequiredViewAsType(source, R.id.text_balance, "field 'mTextBalance'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'mTvPrice'", TextView.class);
    target.mRcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'mRcv'", RecyclerView.class);
    target.mTextAskHelp = Utils.findRequiredViewAsType(source, R.id.text_ask_help, "field 'mTextAskHelp'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.txt_recharge, "field 'txtRecharge' and method 'recharge'");
    target.txtRecharge = Utils.castView(view, R.id.txt_recharge, "field 'txtRecharge'", TextView.class);
    viewTxtRecharge = view;
    // A debouncing listener ignores clicks that arrive in quick succession, so one tap opens the
    // payment screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recharge();
      }
    });
    target.ivQuestion = Utils.findRequiredViewAsType(source, R.id.iv_question, "field 'ivQuestion'", TextView.class);
    target.tvToolbarTitle = Utils.findOptionalViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    // Plain findViewById leaves the field null when the layout has no back button, with no error.
    target.back = source.findViewById(R.id.iv_toolbar_back);
    target.tvChosePink = Utils.findOptionalViewAsType(source, R.id.tv_chose_pink, "field 'tvChosePink'", TextView.class);
    target.tvChoseBlue = Utils.findOptionalViewAsType(source, R.id.tv_chose_blue, "field 'tvChoseBlue'", TextView.class);
    target.ivRechargeTopBg = Utils.findOptionalViewAsType(source, R.id.iv_recharge_top_bg, "field 'ivRechargeTopBg'", ImageView.class);
    target.llDiamondTypeContainer = source.findViewById(R.id.ll_diamond_type_container);
  }

  @Override
  public void unbind() {
    RechargeActivity target = this.target;
    // Calling unbind a second time throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageDiamond = null;
    target.mTextBalance = null;
    target.mTvPrice = null;
    target.mRcv = null;
    target.mTextAskHelp = null;
    target.txtRecharge = null;
    target.ivQuestion = null;
    target.tvToolbarTitle = null;
    target.back = null;
    target.tvChosePink = null;
    target.tvChoseBlue = null;
    target.ivRechargeTopBg = null;
    target.llDiamondTypeContainer = null;

    // Removing the listener stops later clicks from calling recharge() on an activity whose fields
    // are now null.
    viewTxtRecharge.setOnClickListener(null);
    viewTxtRecharge = null;
  }
}

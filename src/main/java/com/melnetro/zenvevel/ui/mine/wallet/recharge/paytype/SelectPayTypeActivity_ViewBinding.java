/*
 * Binds the view fields of SelectPayTypeActivity to views found by id under a source view, using
 * ButterKnife's Unbinder contract. It also wires six pay-method rows so that a click on a row
 * calls the matching select method on the activity. The constructor resolves every view up front;
 * a missing id or a wrong view type fails there rather than later. The clickable rows are also
 * kept in this object's own fields, so unbind can remove their listeners after it has cleared the
 * activity's fields.
 */
package com.melnetro.zenvevel.ui.mine.wallet.recharge.paytype;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.widget.ToolbarView;

public class SelectPayTypeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind uses null here to detect a second
   * call.
   */
  private SelectPayTypeActivity target;

  /**
   * This field and the five below hold the same views as the matching mLyt fields on the activity,
   * but they are not cleared when those fields are nulled, so unbind can still reach them to
   * detach listeners.
   */
  private View alipayView;

  private View wechatView;

  private View googleView;

  private View payPalView;

  private View payPalH5View;

  private View huaweiView;

  /**
   * Searches from the window's decor view, so ids anywhere in the activity's layout are found; the
   * content view must already be set, or the required lookups fail.
   */
  public SelectPayTypeActivity_ViewBinding(SelectPayTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectPayTypeActivity_ViewBinding(final SelectPayTypeActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarView.class);
    target.mTxtPriceTip = Utils.findRequiredViewAsType(source, R.id.txt_price_tip, "field 'mTxtPriceTip'", TextView.class);
    target.mTxtPrice = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'mTxtPrice'", TextView.class);
    target.mTxtOrderTip = Utils.findRequiredViewAsType(source, R.id.txt_order_tip, "field 'mTxtOrderTip'", TextView.class);
    target.mImgDrill = Utils.findRequiredViewAsType(source, R.id.img_drill, "field 'mImgDrill'", ImageView.class);
    target.mCyt = Utils.findRequiredViewAsType(source, R.id.cyt, "field 'mCyt'", ConstraintLayout.class);
    // Each clickable row reuses this local in the same four steps: find it, cast it into the
    // activity field, remember it here, then attach its click handler.
    View view;
    view = Utils.findRequiredView(source, R.id.lyt_alipay, "field 'mLytAlipay' and method 'selectAliPay'");
    target.mLytAlipay = Utils.castView(view, R.id.lyt_alipay, "field 'mLytAlipay'", LinearLayout.class);
    alipayView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a fast
    // double tap calls selectAliPay once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAliPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_wechat, "field 'mLytWechat' and method 'selectWechat'");
    target.mLytWechat = Utils.castView(view, R.id.lyt_wechat, "field 'mLytWechat'", LinearLayout.class);
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectWechat();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_google, "field 'mLytGoogle' and method 'selectGoogle'");
    target.mLytGoogle = Utils.castView(view, R.id.lyt_google, "field 'mLytGoogle'", LinearLayout.class);
    googleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectGoogle();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_paypal, "field 'mLytPayPal' and method 'selectPayPal'");
    target.mLytPayPal = Utils.castView(view, R.id.lyt_paypal, "field 'mLytPayPal'", LinearLayout.class);
    payPalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPayPal();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_paypal_h5, "field 'mLytPayPalH5' and method 'selectPayPalH5'");
    target.mLytPayPalH5 = Utils.castView(view, R.id.lyt_paypal_h5, "field 'mLytPayPalH5'", LinearLayout.class);
    payPalH5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPayPalH5();
      }
    });
    // The pay text is bound as a plain TextView with no click handler, unlike the rows around it.
    target.mTxtPay = Utils.findRequiredViewAsType(source, R.id.txt_pay, "field 'mTxtPay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lyt_huawei, "field 'mLytHuaWei' and method 'selectHuaWei'");
    target.mLytHuaWei = Utils.castView(view, R.id.lyt_huawei, "field 'mLytHuaWei'", LinearLayout.class);
    huaweiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectHuaWei();
      }
    });
  }

  @Override
  public void unbind() {
    SelectPayTypeActivity target = this.target;
    // A second unbind throws instead of nulling fields twice, because target was set to null by
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTxtPriceTip = null;
    target.mTxtPrice = null;
    target.mTxtOrderTip = null;
    target.mImgDrill = null;
    target.mCyt = null;
    target.mLytAlipay = null;
    target.mLytWechat = null;
    target.mLytGoogle = null;
    target.mLytPayPal = null;
    target.mLytPayPalH5 = null;
    target.mTxtPay = null;
    target.mLytHuaWei = null;

    // Each listener is an anonymous class that captures the activity, so removing it stops the
    // views from keeping a reference to the activity after unbind.
    alipayView.setOnClickListener(null);
    alipayView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    googleView.setOnClickListener(null);
    googleView = null;
    payPalView.setOnClickListener(null);
    payPalView = null;
    payPalH5View.setOnClickListener(null);
    payPalH5View = null;
    huaweiView.setOnClickListener(null);
    huaweiView = null;
  }
}

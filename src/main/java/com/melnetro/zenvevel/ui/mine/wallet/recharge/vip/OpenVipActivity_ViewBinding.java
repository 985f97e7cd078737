/*
 * Binds OpenVipActivity's annotated fields to views in its layout, wires the buy and free-buy
 * clicks, and undoes all of it in unbind. Required views throw when missing, while the three price
 * labels are looked up as optional and may stay null. A binding can be cleared only once; a second
 * unbind throws IllegalStateException.
 */
package com.melnetro.zenvevel.ui.mine.wallet.recharge.vip;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;

public class OpenVipActivity_ViewBinding implements Unbinder {
  private OpenVipActivity target;

  private View txtVipBuyView;

  private View lytVipBuyFreeView;

  @UiThread
  public OpenVipActivity_ViewBinding(OpenVipActivity target) {
    // Searches the window's decor view for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenVipActivity_ViewBinding(final OpenVipActivity target, View source) {
    this.target = target;

    target.mRcvBanner = Utils.findRequiredViewAsType(source, R.id.rcv_banner, "field 'mRcvBanner'", RecyclerView.class);
    target.mRcvVipLevel = Utils.findRequiredViewAsType(source, R.id.rcv_vip_level, "field 'mRcvVipLevel'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.txt_vip_buy, "field 'mTxtVipBuy' and method 'buyVIP'");
    target.mTxtVipBuy = Utils.castView(view, R.id.txt_vip_buy, "field 'mTxtVipBuy'", TextView.class);
    txtVipBuyView = view;
    // DebouncingOnClickListener drops rapid repeat clicks. buyVIP is an instance method, so a
    // subclass override such as OpenVipDialogActivity's runs in its place.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyVIP();
      }
    });
    target.mTvDialogOpenVipOr = Utils.findRequiredViewAsType(source, R.id.tv_dialog_open_vip_or, "field 'mTvDialogOpenVipOr'", TextView.class);
    target.mTextAskHelp = Utils.findRequiredViewAsType(source, R.id.text_ask_help, "field 'mTextAskHelp'", TextView.class);
    target.tvVipName = Utils.findOptionalViewAsType(source, R.id.tv_vip_name, "field 'tvVipName'", TextView.class);
    target.tvVipPrePrice = Utils.findOptionalViewAsType(source, R.id.tv_vip_pre_price, "field 'tvVipPrePrice'", TextView.class);
    target.tvVipPrice = Utils.findOptionalViewAsType(source, R.id.tv_vip_price, "field 'tvVipPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lyt_vip_buy_free, "method 'buyFreeVIP'");
    lytVipBuyFreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyFreeVIP();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenVipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above.
    this.target = null;

    target.mRcvBanner = null;
    target.mRcvVipLevel = null;
    target.mTxtVipBuy = null;
    target.mTvDialogOpenVipOr = null;
    target.mTextAskHelp = null;
    target.tvVipName = null;
    target.tvVipPrePrice = null;
    target.tvVipPrice = null;

    // Removing the listeners stops the views from calling into the activity.
    txtVipBuyView.setOnClickListener(null);
    txtVipBuyView = null;
    lytVipBuyFreeView.setOnClickListener(null);
    lytVipBuyFreeView = null;
  }
}

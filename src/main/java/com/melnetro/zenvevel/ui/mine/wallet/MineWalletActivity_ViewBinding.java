/*
 * Binds MineWalletActivity's views to its fields and routes clicks on five views to its onClick
 * through debounced listeners. The constructor does all the lookups and wiring. unbind undoes them
 * and can run only once per instance.
 */
package com.melnetro.zenvevel.ui.mine.wallet;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;

public class MineWalletActivity_ViewBinding implements Unbinder {
  /**
   * This is set to null by unbind and then marks the binding as cleared.
   */
  private MineWalletActivity target;

  /**
   * The clickable views are kept in fields so unbind can remove their listeners later.
   */
  private View textBlueRechargeView;

  private View textRedRechargeView;

  private View textRechargeRecordView;

  private View lytCancelView;

  private View textConsumeRecordView;

  @UiThread
  public MineWalletActivity_ViewBinding(MineWalletActivity target) {
    // The activity's decor view is used as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineWalletActivity_ViewBinding(final MineWalletActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a layout change that drops one of these ids fails here.
    target.mRedBalance = Utils.findRequiredViewAsType(source, R.id.text_red_balance, "field 'mRedBalance'", TextView.class);
    target.mBlueBalance = Utils.findRequiredViewAsType(source, R.id.text_blue_balance, "field 'mBlueBalance'", TextView.class);
    target.mFytToolBar = Utils.findRequiredViewAsType(source, R.id.fyt_tool_bar, "field 'mFytToolBar'", FrameLayout.class);
    // text_blue_recharge is both stored on the activity, where the overlay code reads its
    // position, and wired to onClick.
    view = Utils.findRequiredView(source, R.id.text_blue_recharge, "field 'textBlueRecharge' and method 'onClick'");
    target.textBlueRecharge = view;
    textBlueRechargeView = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a double tap does
    // not start a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_red_recharge, "method 'onClick'");
    textRedRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_recharge_record, "method 'onClick'");
    textRechargeRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_cancel, "method 'onClick'");
    lytCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_consume_record, "method 'onClick'");
    textConsumeRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineWalletActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled so it stops holding the views.
    target.mRedBalance = null;
    target.mBlueBalance = null;
    target.mFytToolBar = null;
    target.textBlueRecharge = null;

    // Removing each listener drops the listener's reference to the activity.
    textBlueRechargeView.setOnClickListener(null);
    textBlueRechargeView = null;
    textRedRechargeView.setOnClickListener(null);
    textRedRechargeView = null;
    textRechargeRecordView.setOnClickListener(null);
    textRechargeRecordView = null;
    lytCancelView.setOnClickListener(null);
    lytCancelView = null;
    textConsumeRecordView.setOnClickListener(null);
    textConsumeRecordView = null;
  }
}

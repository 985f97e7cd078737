/*
 * Looks up the purchase sheet's list, panel, buy button, two titles and two close icons by id, and
 * assigns them to the activity's fields. Clicks on five views all go to the single hide(View)
 * handler, which tells them apart by view id. The views that have listeners are also kept here, so
 * that unbind can detach them.
 */
package com.melnetro.zenvevel.ui.chat.option.emotionalPouring;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;

public class EmptionPouringOptionActivity_ViewBinding implements Unbinder {
  private EmptionPouringOptionActivity target;

  private View buyBgView;

  private View btnBuyView;

  private View ivCloseView;

  private View ivContinueBuyCloseView;

  private View viewContentView;

  public EmptionPouringOptionActivity_ViewBinding(EmptionPouringOptionActivity target) {
    // Lookups start from the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public EmptionPouringOptionActivity_ViewBinding(final EmptionPouringOptionActivity target,
      View source) {
    this.target = target;

    View view;
    target.mRcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'mRcv'", RecyclerView.class);
    // findRequiredView throws if the id is missing. Its message names the field and the method,
    // which helps when a layout drops a view.
    view = Utils.findRequiredView(source, R.id.emotion_pouring_buy_bg, "field 'emotionPouringBuyBg' and method 'hide'");
    target.emotionPouringBuyBg = view;
    buyBgView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its posted re-enable step runs.
    // The flag is shared by all such listeners, so a fast double tap does not call hide twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hide(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy, "field 'btnBuy' and method 'hide'");
    // castView throws if the view found under btn_buy is not a TextView.
    target.btnBuy = Utils.castView(view, R.id.btn_buy, "field 'btnBuy'", TextView.class);
    btnBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hide(p0);
      }
    });
    // Both titles are only shown or hidden by the activity, so they get fields but no click
    // listener.
    target.tvEmotionPouringTitle = Utils.findRequiredViewAsType(source, R.id.tv_emotion_pouring_title, "field 'tvEmotionPouringTitle'", TextView.class);
    target.tvEmotionPouringContinueBuyTitle = Utils.findRequiredViewAsType(source, R.id.tv_emotion_pouring_continue_buy_title, "field 'tvEmotionPouringContinueBuyTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'hide'");
    target.ivClose = view;
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hide(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_continue_buy_close, "field 'ivContinueBuyClose' and method 'hide'");
    target.ivContinueBuyClose = view;
    ivContinueBuyCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hide(p0);
      }
    });
    // view_content has no field in the activity. It is bound only for its click, and is kept here
    // so its listener can be removed.
    view = Utils.findRequiredView(source, R.id.view_content, "method 'hide'");
    viewContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hide(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EmptionPouringOptionActivity target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcv = null;
    target.emotionPouringBuyBg = null;
    target.btnBuy = null;
    target.tvEmotionPouringTitle = null;
    target.tvEmotionPouringContinueBuyTitle = null;
    target.ivClose = null;
    target.ivContinueBuyClose = null;

    // Removing each listener frees the anonymous listeners, which hold a reference to the
    // activity.
    buyBgView.setOnClickListener(null);
    buyBgView = null;
    btnBuyView.setOnClickListener(null);
    btnBuyView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    ivContinueBuyCloseView.setOnClickListener(null);
    ivContinueBuyCloseView = null;
    viewContentView.setOnClickListener(null);
    viewContentView = null;
  }
}

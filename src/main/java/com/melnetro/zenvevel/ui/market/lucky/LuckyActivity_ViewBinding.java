/*
 * Binds the views of a LuckyActivity layout to the activity's fields, sends five clickable views
 * to the activity's single onClick method, and undoes all of this in unbind. The two-argument
 * constructor looks up each id under the given root through Butter Knife's Utils. Utils throws an
 * IllegalStateException, naming the quoted field or method, if a required id is absent or has the
 * wrong type. The clickable views are also kept in this object, so unbind can detach their
 * listeners. A binding can be cleared only once.
 */
package com.melnetro.zenvevel.ui.market.lucky;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;

public class LuckyActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs; null here means the bindings are already cleared.
   */
  private LuckyActivity target;

  /**
   * This and the next four fields keep the clickable views so unbind can remove their listeners,
   * including the back, award and rule views that have no field on the activity.
   */
  private View tvRevZhuanshiView;

  private View tvRevFanyiView;

  private View ivToolbarBackView;

  private View tvAwardView;

  private View tvGoToRuleView;

  public LuckyActivity_ViewBinding(LuckyActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or every required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public LuckyActivity_ViewBinding(final LuckyActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a view of another class stops the binding with an
    // exception instead of leaving a null field.
    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'textView'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view_my_vip, "field 'mScrollView'", NestedScrollView.class);
    target.rvDay = Utils.findRequiredViewAsType(source, R.id.rv_day, "field 'rvDay'", RecyclerView.class);
    target.rvDayTask = Utils.findRequiredViewAsType(source, R.id.rv_day_task, "field 'rvDayTask'", RecyclerView.class);
    target.tvHasAlreadyDoneTitle = Utils.findRequiredViewAsType(source, R.id.tv_has_already_done_title, "field 'tvHasAlreadyDoneTitle'", TextView.class);
    target.tvHasDoneDays = Utils.findRequiredViewAsType(source, R.id.tv_has_done_days, "field 'tvHasDoneDays'", TextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
    target.todayTaskProgress = Utils.findRequiredViewAsType(source, R.id.progressbar2, "field 'todayTaskProgress'", ProgressBar.class);
    target.tvDayProgress = Utils.findRequiredViewAsType(source, R.id.tv_day_progress, "field 'tvDayProgress'", TextView.class);
    target.tvAllDayNum = Utils.findRequiredViewAsType(source, R.id.tv_all_dayNum, "field 'tvAllDayNum'", TextView.class);
    target.tvAllDayTitle = Utils.findRequiredViewAsType(source, R.id.tv_all_day_title, "field 'tvAllDayTitle'", TextView.class);
    target.ivLeftCircle = Utils.findRequiredViewAsType(source, R.id.iv_left_circle, "field 'ivLeftCircle'", ImageView.class);
    target.ivRightCircle = Utils.findRequiredViewAsType(source, R.id.iv_right_circle, "field 'ivRightCircle'", ImageView.class);
    target.llDiamondContainer = Utils.findRequiredView(source, R.id.ll_diamond_container, "field 'llDiamondContainer'");
    target.tvZuanshiDetail = Utils.findRequiredViewAsType(source, R.id.tv_zuanshi_detail, "field 'tvZuanshiDetail'", TextView.class);
    // The view is found once and then cast, so the activity field and the listener holder are the
    // same instance.
    view = Utils.findRequiredView(source, R.id.tv_rev_zhuanshi, "field 'tvRrevZhuanshi' and method 'onClick'");
    target.tvRrevZhuanshi = Utils.castView(view, R.id.tv_rev_zhuanshi, "field 'tvRrevZhuanshi'", TextView.class);
    tvRevZhuanshiView = view;
    // Butter Knife's debouncing listener drops a second click that arrives before the main thread
    // has re-enabled clicks after the first one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same method, so onClick has to tell the views apart by the
        // clicked view's id.
        target.onClick(p0);
      }
    });
    target.ivMedalZhuanshi = Utils.findRequiredViewAsType(source, R.id.iv_medal_zhuanshi, "field 'ivMedalZhuanshi'", ImageView.class);
    target.llTranslateContainer = Utils.findRequiredView(source, R.id.ll_translate_container, "field 'llTranslateContainer'");
    target.tvFanyiDetail = Utils.findRequiredViewAsType(source, R.id.tv_fanyi_detail, "field 'tvFanyiDetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_rev_fanyi, "field 'tvRevFanyi' and method 'onClick'");
    target.tvRevFanyi = Utils.castView(view, R.id.tv_rev_fanyi, "field 'tvRevFanyi'", TextView.class);
    tvRevFanyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivMedalFanyi = Utils.findRequiredViewAsType(source, R.id.iv_medal_fanyi, "field 'ivMedalFanyi'", ImageView.class);
    target.tvNoMore = Utils.findRequiredViewAsType(source, R.id.tv_no_more, "field 'tvNoMore'", TextView.class);
    target.tvDoneDetaile = Utils.findRequiredViewAsType(source, R.id.tv_done_detaile, "field 'tvDoneDetaile'", TextView.class);
    // The back view is bound only for its click, so nothing is assigned on the activity.
    view = Utils.findRequiredView(source, R.id.iv_toolbar_back, "method 'onClick'");
    ivToolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_award, "method 'onClick'");
    tvAwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_to_rule, "method 'onClick'");
    tvGoToRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target to a local first so the field can be nulled before the activity's fields
    // are cleared.
    LuckyActivity target = this.target;
    // A second unbind fails fast here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field so the activity no longer references views from a layout it has
    // finished with.
    target.textView = null;
    target.mScrollView = null;
    target.rvDay = null;
    target.rvDayTask = null;
    target.tvHasAlreadyDoneTitle = null;
    target.tvHasDoneDays = null;
    target.tvDay = null;
    target.todayTaskProgress = null;
    target.tvDayProgress = null;
    target.tvAllDayNum = null;
    target.tvAllDayTitle = null;
    target.ivLeftCircle = null;
    target.ivRightCircle = null;
    target.llDiamondContainer = null;
    target.tvZuanshiDetail = null;
    target.tvRrevZhuanshi = null;
    target.ivMedalZhuanshi = null;
    target.llTranslateContainer = null;
    target.tvFanyiDetail = null;
    target.tvRevFanyi = null;
    target.ivMedalFanyi = null;
    target.tvNoMore = null;
    target.tvDoneDetaile = null;

    // Detaching each listener drops the view's reference to the anonymous listener, which itself
    // holds the activity.
    tvRevZhuanshiView.setOnClickListener(null);
    tvRevZhuanshiView = null;
    tvRevFanyiView.setOnClickListener(null);
    tvRevFanyiView = null;
    ivToolbarBackView.setOnClickListener(null);
    ivToolbarBackView = null;
    tvAwardView.setOnClickListener(null);
    tvAwardView = null;
    tvGoToRuleView.setOnClickListener(null);
    tvGoToRuleView = null;
  }
}

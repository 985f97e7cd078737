/*
 * Binds the lottery screen's views to fields on the activity and sends their clicks back to it.
 * The constructor looks up each view by id under a source view and casts it to the field's type
 * before assigning it to the target. For the six clickable views it also keeps its own reference
 * and installs a debouncing listener that forwards to target.onClick or target.onBack. unbind
 * reverses all of this: it clears the target's fields, detaches the six listeners and drops its
 * references, and a second call throws.
 */
package com.melnetro.zenvevel.ui.market.turntableLottery;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cretin.www.wheelsruflibrary.view.WheelSurfView;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.widget.luckpan.LuckPan;

public class TurntableLotteryActivity_ViewBinding implements Unbinder {
  private TurntableLotteryActivity target;

  /**
   * Each of these six view fields is kept only so unbind can remove the click listener from that
   * view later.
   */
  private View join1View;

  private View join2View;

  private View join3View;

  private View seeVideoView;

  private View sharedView;

  private View backView;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set;
   * otherwise the required lookups below fail.
   */
  public TurntableLotteryActivity_ViewBinding(TurntableLotteryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TurntableLotteryActivity_ViewBinding(final TurntableLotteryActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view is not the given class; the
    // quoted text names the field in that failure.
    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'textView'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view_my_vip, "field 'mScrollView'", NestedScrollView.class);
    target.wheelSurfView = Utils.findRequiredViewAsType(source, R.id.wheelSurfView, "field 'wheelSurfView'", WheelSurfView.class);
    target.flLuckPan = Utils.findRequiredViewAsType(source, R.id.fl_luck_pan, "field 'flLuckPan'", LuckPan.class);
    target.hitUser = Utils.findRequiredViewAsType(source, R.id.hit_user_tv, "field 'hitUser'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_get_award, "field 'recyclerView'", RecyclerView.class);
    // rcEmpty and llAdContainer are bound as plain View with no cast, so any view type with these
    // ids is accepted.
    target.rcEmpty = Utils.findRequiredView(source, R.id.rc_empty, "field 'rcEmpty'");
    target.tvLastTimes = Utils.findRequiredViewAsType(source, R.id.tv_last_times, "field 'tvLastTimes'", TextView.class);
    View view;
    // The view is found once, then used both for the typed field and for the listener.
    view = Utils.findRequiredView(source, R.id.tv_join1, "field 'tvJoin1' and method 'onClick'");
    target.tvJoin1 = Utils.castView(view, R.id.tv_join1, "field 'tvJoin1'", TextView.class);
    join1View = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap does not run
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_join2, "field 'tvJoin2' and method 'onClick'");
    target.tvJoin2 = Utils.castView(view, R.id.tv_join2, "field 'tvJoin2'", TextView.class);
    join2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_join3, "field 'tvJoin3' and method 'onClick'");
    target.tvJoin3 = Utils.castView(view, R.id.tv_join3, "field 'tvJoin3'", TextView.class);
    join3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_see_video, "field 'tvSeeVideo' and method 'onClick'");
    target.tvSeeVideo = Utils.castView(view, R.id.tv_see_video, "field 'tvSeeVideo'", TextView.class);
    seeVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvActivityTime = Utils.findRequiredViewAsType(source, R.id.tv_activity_time, "field 'tvActivityTime'", TextView.class);
    target.tvRuleDes = Utils.findRequiredViewAsType(source, R.id.tv_rule_des, "field 'tvRuleDes'", TextView.class);
    target.llAdContainer = Utils.findRequiredView(source, R.id.ll_ad_container, "field 'llAdContainer'");
    // The share and back views get only listeners; the activity has no fields for them, so unbind
    // clears nothing on the target for these two.
    view = Utils.findRequiredView(source, R.id.tv_shared, "method 'onClick'");
    sharedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_toolbar_back, "method 'onBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other listeners, this one calls onBack without passing the clicked view.
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    TurntableLotteryActivity target = this.target;
    // target doubles as the "still bound" flag; once it is null, unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the other work, so a repeated call hits the guard above even if the following
    // steps fail.
    this.target = null;

    target.textView = null;
    target.mScrollView = null;
    target.wheelSurfView = null;
    target.flLuckPan = null;
    target.hitUser = null;
    target.recyclerView = null;
    target.rcEmpty = null;
    target.tvLastTimes = null;
    target.tvJoin1 = null;
    target.tvJoin2 = null;
    target.tvJoin3 = null;
    target.tvSeeVideo = null;
    target.tvActivityTime = null;
    target.tvRuleDes = null;
    target.llAdContainer = null;

    // Removing the listeners stops these views from holding the anonymous listeners, each of which
    // still refers to the activity.
    join1View.setOnClickListener(null);
    join1View = null;
    join2View.setOnClickListener(null);
    join2View = null;
    join3View.setOnClickListener(null);
    join3View = null;
    seeVideoView.setOnClickListener(null);
    seeVideoView = null;
    sharedView.setOnClickListener(null);
    sharedView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}

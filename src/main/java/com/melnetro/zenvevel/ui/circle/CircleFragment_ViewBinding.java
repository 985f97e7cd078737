/*
 * Binds CircleFragment's view fields to views in its inflated layout, wires the resend click, and
 * undoes both in unbind. The constructor looks up each id with findRequiredView or
 * findRequiredViewAsType, which fail when the view is missing or has the wrong type, and assigns
 * the result to the fragment. unbind nulls those fields, removes the click listener and clears
 * target, so a second unbind throws.
 */
package com.melnetro.zenvevel.ui.circle;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.magicindicator.MagicIndicator;

public class CircleFragment_ViewBinding implements Unbinder {
  private CircleFragment target;

  /**
   * Kept so unbind can detach the click listener from the resend view, which has no field on the
   * fragment.
   */
  private View ivSendStateView;

  public CircleFragment_ViewBinding(final CircleFragment target, View source) {
    this.target = target;

    target.ivPublish = Utils.findRequiredViewAsType(source, R.id.iv_circle_publish, "field 'ivPublish'", ImageView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator11, "field 'magicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_fragment_circle, "field 'mViewPager'", ViewPager.class);
    target.flSendFailedContainer = Utils.findRequiredView(source, R.id.fl_send_failed_container, "field 'flSendFailedContainer'");
    target.flSendingContainer = Utils.findRequiredView(source, R.id.fl_sending_container, "field 'flSendingContainer'");
    target.ivSendingIcon = Utils.findRequiredViewAsType(source, R.id.iv_sending_icon, "field 'ivSendingIcon'", ImageView.class);
    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'contentContainer'", RelativeLayout.class);
    target.fytToolbar = Utils.findRequiredView(source, R.id.fyt_toolbar, "field 'fytToolbar'");
    View view;
    view = Utils.findRequiredView(source, R.id.iv_send_state, "method 'reSend'");
    ivSendStateView = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap does not call reSend
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reSend();
      }
    });
  }

  @Override
  public void unbind() {
    CircleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPublish = null;
    target.magicIndicator = null;
    target.mViewPager = null;
    target.flSendFailedContainer = null;
    target.flSendingContainer = null;
    target.ivSendingIcon = null;
    target.contentContainer = null;
    target.fytToolbar = null;

    ivSendStateView.setOnClickListener(null);
    ivSendStateView = null;
  }
}

/*
 * Wires AnchorRecommendActivity's views and click handlers to its layout. The constructor looks up
 * each required view by id under the given root (the window's decor view by default) and assigns
 * the three view fields. It also attaches debouncing click listeners to the reject and accept
 * buttons that forward to target.onClick. unbind undoes all of this and refuses to run twice.
 */
package com.melnetro.zenvevel.ui.chat.video.recommend;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.widget.WaterWave.view.WaveLayout;

public class AnchorRecommendActivity_ViewBinding implements Unbinder {
  private AnchorRecommendActivity target;

  /**
   * Keeps the reject button so unbind can detach its listener.
   */
  private View view7f0a0516;

  /**
   * Keeps the accept button so unbind can detach its listener.
   */
  private View view7f0a0515;

  public AnchorRecommendActivity_ViewBinding(AnchorRecommendActivity target) {
    // Defaults the search root to the decor view, which contains the activity's whole content.
    this(target, target.getWindow().getDecorView());
  }

  public AnchorRecommendActivity_ViewBinding(final AnchorRecommendActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
    // string names the field in that error.
    target.waveLayout = Utils.findRequiredViewAsType(source, R.id.wave_layout, "field 'waveLayout'", WaveLayout.class);
    target.ivVideoCallHead = Utils.findRequiredViewAsType(source, R.id.iv_video_call_head, "field 'ivVideoCallHead'", ImageView.class);
    target.tvVideoCallName = Utils.findRequiredViewAsType(source, R.id.tv_video_call_name, "field 'tvVideoCallName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_video_call_reject, "method 'onClick'");
    view7f0a0516 = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_video_call_accept, "method 'onClick'");
    view7f0a0515 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AnchorRecommendActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.waveLayout = null;
    target.ivVideoCallHead = null;
    target.tvVideoCallName = null;

    // Removing the listeners stops the views from keeping the old activity reachable through
    // target.
    view7f0a0516.setOnClickListener(null);
    view7f0a0516 = null;
    view7f0a0515.setOnClickListener(null);
    view7f0a0515 = null;
  }
}

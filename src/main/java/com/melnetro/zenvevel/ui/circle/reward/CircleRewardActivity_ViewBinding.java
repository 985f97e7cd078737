/*
 * Finds the activity's views by id and stores them in its fields. It attaches debounced click
 * listeners so the container calls dismiss and the reward text calls reward. unbind reverses all
 * of this exactly once.
 */
package com.melnetro.zenvevel.ui.circle.reward;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;

import pl.droidsonroids.gif.GifImageView;

public class CircleRewardActivity_ViewBinding implements Unbinder {
  private CircleRewardActivity target;

  private View lytContainerView;

  private View txtRewardView;

  /**
   * With no root given, the window's decor view is used, so every id is looked up across the whole
   * screen.
   */
  public CircleRewardActivity_ViewBinding(CircleRewardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CircleRewardActivity_ViewBinding(final CircleRewardActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the id is missing or the view has another type,
    // instead of leaving a null field.
    target.mImgCancel = Utils.findRequiredViewAsType(source, R.id.img_cancel, "field 'mImgCancel'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.lyt_container, "field 'mLytContainer' and method 'dismiss'");
    target.mLytContainer = Utils.castView(view, R.id.lyt_container, "field 'mLytContainer'", LinearLayout.class);
    // The view is kept so that unbind can remove its listener later.
    lytContainerView = view;
    // The debouncing listener drops clicks that follow another too quickly, so one tap cannot call
    // dismiss twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismiss();
      }
    });
    target.mRcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'mRcv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.txt_reward, "field 'mTxtReward' and method 'reward'");
    target.mTxtReward = Utils.castView(view, R.id.txt_reward, "field 'mTxtReward'", TextView.class);
    txtRewardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reward();
      }
    });
    target.mImgGif = Utils.findRequiredViewAsType(source, R.id.img_gif, "field 'mImgGif'", GifImageView.class);
  }

  @Override
  public void unbind() {
    CircleRewardActivity target = this.target;
    // Clearing target first means a second unbind call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgCancel = null;
    target.mLytContainer = null;
    target.mRcv = null;
    target.mTxtReward = null;
    target.mImgGif = null;

    // Removing the listeners drops the closures that still refer to the activity.
    lytContainerView.setOnClickListener(null);
    lytContainerView = null;
    txtRewardView.setOnClickListener(null);
    txtRewardView = null;
  }
}

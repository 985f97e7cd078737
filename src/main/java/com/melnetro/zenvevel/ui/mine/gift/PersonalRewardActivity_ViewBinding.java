/*
 * Binds the reward screen's views onto a PersonalRewardActivity's fields, including a GifImageView
 * for the animated image, and routes container clicks to dismiss; unbind clears them. When no root
 * is passed, the decor view of the activity's window is searched, so the content view must already
 * be set. A second unbind throws IllegalStateException.
 */
package com.melnetro.zenvevel.ui.mine.gift;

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

public class PersonalRewardActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null marks bindings already cleared.
   */
  private PersonalRewardActivity target;

  /**
   * Retained only so unbind can detach the container's listener.
   */
  private View lytContainerView;

  public PersonalRewardActivity_ViewBinding(PersonalRewardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonalRewardActivity_ViewBinding(final PersonalRewardActivity target, View source) {
    this.target = target;

    target.mImgCancel = Utils.findRequiredViewAsType(source, R.id.img_cancel, "field 'mImgCancel'", ImageView.class);
    // One lookup serves both the cast field and the listener, and the message names the field and
    // method for the exception raised on a missing id.
    View view = Utils.findRequiredView(source, R.id.lyt_container, "field 'mLytContainer' and method 'dismiss'");
    target.mLytContainer = Utils.castView(view, R.id.lyt_container, "field 'mLytContainer'", LinearLayout.class);
    lytContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismiss();
      }
    });
    target.mRcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'mRcv'", RecyclerView.class);
    target.mTxtReward = Utils.findRequiredViewAsType(source, R.id.txt_reward, "field 'mTxtReward'", TextView.class);
    // findRequiredViewAsType also fails if the view with this id is not a GifImageView.
    target.mImgGif = Utils.findRequiredViewAsType(source, R.id.img_gif, "field 'mImgGif'", GifImageView.class);
  }

  @Override
  public void unbind() {
    PersonalRewardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgCancel = null;
    target.mLytContainer = null;
    target.mRcv = null;
    target.mTxtReward = null;
    target.mImgGif = null;

    // Without this the view would keep the listener and, through it, the activity.
    lytContainerView.setOnClickListener(null);
    lytContainerView = null;
  }
}

/*
 * Binds the reward screen's views from a view tree onto the fields of a PersonalRewardActivity2,
 * and makes a click on the container call its dismiss method; unbind undoes both. The one-argument
 * constructor searches the activity window's decor view, so it only finds views once the content
 * view has been set. Bindings can be cleared once; a second unbind throws.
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

public class PersonalRewardActivity2_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind, so null here means the bindings are already
   * cleared.
   */
  private PersonalRewardActivity2 target;

  /**
   * Kept so unbind can remove the click listener set in the constructor.
   */
  private View lytContainerView;

  public PersonalRewardActivity2_ViewBinding(PersonalRewardActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonalRewardActivity2_ViewBinding(final PersonalRewardActivity2 target, View source) {
    this.target = target;

    target.mImgCancel = Utils.findRequiredViewAsType(source, R.id.img_cancel, "field 'mImgCancel'", ImageView.class);
    // The container is looked up once as a plain View so the same instance fills the field and
    // gets the listener; the description string names both in the exception ButterKnife throws if
    // the id is absent.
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
    target.mImgFrameAnim = Utils.findRequiredViewAsType(source, R.id.img_frame, "field 'mImgFrameAnim'", ImageView.class);
  }

  @Override
  public void unbind() {
    PersonalRewardActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated call hits the check above.
    this.target = null;

    target.mImgCancel = null;
    target.mLytContainer = null;
    target.mRcv = null;
    target.mTxtReward = null;
    target.mImgFrameAnim = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    lytContainerView.setOnClickListener(null);
    lytContainerView = null;
  }
}

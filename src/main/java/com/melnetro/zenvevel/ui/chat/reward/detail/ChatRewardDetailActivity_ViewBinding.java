/*
 * Binds ChatRewardDetailActivity's background and content images, two count text and image pairs,
 * the reward text and the container to fields on the activity. Only the reward text and the
 * container get click listeners, which call reward and dismiss. Those two views are stored so that
 * unbind can detach their listeners after nulling every bound field. unbind may run only once.
 */
package com.melnetro.zenvevel.ui.chat.reward.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;

public class ChatRewardDetailActivity_ViewBinding implements Unbinder {
  private ChatRewardDetailActivity target;

  /**
   * Held only for the reward text's listener removal in unbind.
   */
  private View view7f090978;

  private View view7f0904e1;

  /**
   * Looks views up from the decor view, so the content view must be set first.
   */
  public ChatRewardDetailActivity_ViewBinding(ChatRewardDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChatRewardDetailActivity_ViewBinding(final ChatRewardDetailActivity target, View source) {
    this.target = target;

    View view;
    // These six views are display-only: each must exist with the given type or construction
    // throws, and none gets a listener.
    target.mImgContentBg = Utils.findRequiredViewAsType(source, R.id.img_content_bg, "field 'mImgContentBg'", ImageView.class);
    target.mImgContent = Utils.findRequiredViewAsType(source, R.id.img_content, "field 'mImgContent'", ImageView.class);
    target.mTxtDrillCount = Utils.findRequiredViewAsType(source, R.id.txt_drill_count, "field 'mTxtDrillCount'", TextView.class);
    target.mImgDrillCount = Utils.findRequiredViewAsType(source, R.id.img_drill_count, "field 'mImgDrillCount'", ImageView.class);
    target.mTxtDrillCountLast = Utils.findRequiredViewAsType(source, R.id.txt_drill_count_last, "field 'mTxtDrillCountLast'", TextView.class);
    target.mImgDrillCountLast = Utils.findRequiredViewAsType(source, R.id.img_drill_count_last, "field 'mImgDrillCountLast'", ImageView.class);
    // Reward clicks are debounced, so rapid repeated taps invoke reward only once.
    view = Utils.findRequiredView(source, R.id.txt_reward, "field 'mTxtReward' and method 'reward'");
    target.mTxtReward = Utils.castView(view, R.id.txt_reward, "field 'mTxtReward'", TextView.class);
    view7f090978 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reward();
      }
    });
    // The container is both a field and a click target, so tapping it calls dismiss.
    view = Utils.findRequiredView(source, R.id.lyt_container, "field 'mLytContainer' and method 'dismiss'");
    target.mLytContainer = Utils.castView(view, R.id.lyt_container, "field 'mLytContainer'", LinearLayout.class);
    view7f0904e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismiss();
      }
    });
  }

  @Override
  public void unbind() {
    ChatRewardDetailActivity target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgContentBg = null;
    target.mImgContent = null;
    target.mTxtDrillCount = null;
    target.mImgDrillCount = null;
    target.mTxtDrillCountLast = null;
    target.mImgDrillCountLast = null;
    target.mTxtReward = null;
    target.mLytContainer = null;

    // Detaching listeners ends the views' path back to the activity through them.
    view7f090978.setOnClickListener(null);
    view7f090978 = null;
    view7f0904e1.setOnClickListener(null);
    view7f0904e1 = null;
  }
}

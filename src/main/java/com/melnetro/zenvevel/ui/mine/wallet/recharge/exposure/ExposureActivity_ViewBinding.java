/*
 * Connects ExposureActivity's view fields and click handlers to the views in its layout, and
 * undoes that in unbind. The constructor looks up each id under the given root, casts it to the
 * field's type and assigns it, and attaches debounced listeners that send the close icon and
 * backdrop to clickOutSide, the buy text to buyCount and the video text to setVideo. The clickable
 * views are also kept here so unbind can detach their listeners after clearing the activity's
 * fields.
 */
package com.melnetro.zenvevel.ui.mine.wallet.recharge.exposure;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.widget.ExposureHeartOpenAnimView;
import com.melnetro.zenvevel.widget.ExposureProgressView;

public class ExposureActivity_ViewBinding implements Unbinder {
  private ExposureActivity target;

  /**
   * Held only so unbind can remove the listeners attached here.
   */
  private View imgCloseClick;
  private View txtBuyClick;
  private View fytContainerClick;
  private View seeVideoClick;

  public ExposureActivity_ViewBinding(ExposureActivity target) {
    // With only the activity given, the window's decor view is the search root, so every id in the
    // content view can be found.
    this(target, target.getWindow().getDecorView());
  }

  public ExposureActivity_ViewBinding(final ExposureActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing or the view has another type; the quoted text
    // names the field in that error.
    target.mExposureProgress = Utils.findRequiredViewAsType(source, R.id.exposure_progress_view, "field 'mExposureProgress'", ExposureProgressView.class);
    target.mTxtSkill = Utils.findRequiredViewAsType(source, R.id.txt_skill, "field 'mTxtSkill'", TextView.class);
    target.mTxtInfo = Utils.findRequiredViewAsType(source, R.id.txt_info, "field 'mTxtInfo'", TextView.class);
    target.mTxtCount = Utils.findRequiredViewAsType(source, R.id.txt_count, "field 'mTxtCount'", TextView.class);
    target.mLytContent = Utils.findRequiredViewAsType(source, R.id.lyt_content, "field 'mLytContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_close, "field 'mImgClose' and method 'clickOutSide'");
    target.mImgClose = Utils.castView(view, R.id.img_close, "field 'mImgClose'", ImageView.class);
    imgCloseClick = view;
    // Debouncing keeps quick repeat taps from calling the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOutSide();
      }
    });
    target.mImgShadow = Utils.findRequiredViewAsType(source, R.id.exposure_progress_shadow, "field 'mImgShadow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.txt_buy, "field 'mTxtBuy' and method 'buyCount'");
    target.mTxtBuy = Utils.castView(view, R.id.txt_buy, "field 'mTxtBuy'", TextView.class);
    txtBuyClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyCount();
      }
    });
    target.mExposureHeartAnim = Utils.findRequiredViewAsType(source, R.id.exposure_heart_anim, "field 'mExposureHeartAnim'", ExposureHeartOpenAnimView.class);
    view = Utils.findRequiredView(source, R.id.fyt_container, "field 'mFytContainer' and method 'clickOutSide'");
    target.mFytContainer = Utils.castView(view, R.id.fyt_container, "field 'mFytContainer'", FrameLayout.class);
    fytContainerClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOutSide();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_chat_exposure_see_video, "field 'tvChatExposureSeeVideo' and method 'setVideo'");
    // Stored as a plain View since the activity only changes its visibility.
    target.tvChatExposureSeeVideo = view;
    seeVideoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setVideo();
      }
    });
  }

  @Override
  public void unbind() {
    ExposureActivity target = this.target;
    // A second unbind fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExposureProgress = null;
    target.mTxtSkill = null;
    target.mTxtInfo = null;
    target.mTxtCount = null;
    target.mLytContent = null;
    target.mImgClose = null;
    target.mImgShadow = null;
    target.mTxtBuy = null;
    target.mExposureHeartAnim = null;
    target.mFytContainer = null;
    target.tvChatExposureSeeVideo = null;

    // Listeners are removed through the views held here, since the activity's own references were
    // nulled above.
    imgCloseClick.setOnClickListener(null);
    imgCloseClick = null;
    txtBuyClick.setOnClickListener(null);
    txtBuyClick = null;
    fytContainerClick.setOnClickListener(null);
    fytContainerClick = null;
    seeVideoClick.setOnClickListener(null);
    seeVideoClick = null;
  }
}

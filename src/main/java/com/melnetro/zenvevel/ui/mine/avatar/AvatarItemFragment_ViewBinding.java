/*
 * Binds the avatar fragment's seven view fields to views found by id under the given root, and
 * releases them in unbind. The constructor fills every field at once, and unbind sets each one
 * back to null.
 */
package com.melnetro.zenvevel.ui.mine.avatar;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.widget.NoFullScreenCoverVideoPlayer;

public class AvatarItemFragment_ViewBinding implements Unbinder {
  private AvatarItemFragment target;

  public AvatarItemFragment_ViewBinding(AvatarItemFragment target, View source) {
    this.target = target;

    // Required lookups throw, naming the field, if an id is absent from the layout or the view has
    // another type, so a layout change surfaces at bind time.
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", ImageView.class);
    target.mVideoAvatar = Utils.findRequiredViewAsType(source, R.id.video_avatar, "field 'mVideoAvatar'", NoFullScreenCoverVideoPlayer.class);
    target.mViolationBG = Utils.findRequiredView(source, R.id.view_violation_bg, "field 'mViolationBG'");
    target.mViolation = Utils.findRequiredView(source, R.id.img_violation, "field 'mViolation'");
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'imgCover'", ImageView.class);
    target.flUnderReviewContainer = Utils.findRequiredView(source, R.id.fl_under_review_container, "field 'flUnderReviewContainer'");
    target.btnInReview = Utils.findRequiredView(source, R.id.btn_in_review, "field 'btnInReview'");
  }

  @Override
  public void unbind() {
    AvatarItemFragment target = this.target;
    // target doubles as the bound flag: the first unbind clears it, so a second call throws
    // instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgAvatar = null;
    target.mVideoAvatar = null;
    target.mViolationBG = null;
    target.mViolation = null;
    target.imgCover = null;
    target.flUnderReviewContainer = null;
    target.btnInReview = null;
  }
}

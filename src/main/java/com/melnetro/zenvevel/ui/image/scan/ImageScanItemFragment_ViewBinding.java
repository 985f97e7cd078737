/*
 * Binds the fragment's annotated view fields: the constructor looks up each view by id in the
 * inflated layout and assigns it to the fragment, and unbind clears them all again.
 */
package com.melnetro.zenvevel.ui.image.scan;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.luck.picture.lib.photoview.PhotoView;
import com.yalantis.starwars.TilesFrameLayout;
import com.melnetro.zenvevel.R;

public class ImageScanItemFragment_ViewBinding implements Unbinder {
  private ImageScanItemFragment target;

  public ImageScanItemFragment_ViewBinding(ImageScanItemFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has a different type;
    // the quoted field name is used in that error message.
    target.mIvLayoutImageScanLock = Utils.findRequiredViewAsType(source, R.id.iv_layout_image_scan_lock, "field 'mIvLayoutImageScanLock'", ImageView.class);
    target.mPhotoViewImageSplash = Utils.findRequiredViewAsType(source, R.id.photo_view_image_splash, "field 'mPhotoViewImageSplash'", PhotoView.class);
    target.mScaleImageView = Utils.findRequiredViewAsType(source, R.id.scale_image_view, "field 'mScaleImageView'", SubsamplingScaleImageView.class);
    target.mTilesFrameLayout = Utils.findRequiredViewAsType(source, R.id.tiles_frame_layout, "field 'mTilesFrameLayout'", TilesFrameLayout.class);
    target.mTvImageSplashTime = Utils.findRequiredViewAsType(source, R.id.tv_image_splash_time, "field 'mTvImageSplashTime'", TextView.class);
    target.mCard = Utils.findRequiredView(source, R.id.card_count_down, "field 'mCard'");
    target.loadingImageView = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'loadingImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ImageScanItemFragment target = this.target;
    // A second unbind throws, since the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind these fields are null, which is what the fragment's null check on
    // loadingImageView in onImageLoadded guards against.
    target.mIvLayoutImageScanLock = null;
    target.mPhotoViewImageSplash = null;
    target.mScaleImageView = null;
    target.mTilesFrameLayout = null;
    target.mTvImageSplashTime = null;
    target.mCard = null;
    target.loadingImageView = null;
  }
}

/*
 * Wires the three view fields of MyMediaScanAdapter.ViewHolder to views in an item layout, and
 * clears them again. The constructor looks up each id in the given root view. unbind nulls both
 * the fields and the stored target, so it can run only once for each binding.
 */
package com.melnetro.zenvevel.ui.mine.photo;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.luck.picture.lib.photoview.RoundPhotoView;
import com.melnetro.zenvevel.R;

public class MyMediaScanAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyMediaScanAdapter.ViewHolder target;

  @UiThread
  public MyMediaScanAdapter$ViewHolder_ViewBinding(MyMediaScanAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mPhotoViewImageSplash = Utils.findRequiredViewAsType(source, R.id.photo_view_image_splash, "field 'mPhotoViewImageSplash'", RoundPhotoView.class);
    target.mIvLayoutImageScanLock = Utils.findRequiredViewAsType(source, R.id.iv_layout_image_scan_lock, "field 'mIvLayoutImageScanLock'", ImageView.class);
    target.mImgVideoStart = Utils.findRequiredViewAsType(source, R.id.img_video_start, "field 'mImgVideoStart'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyMediaScanAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, which enforces the single-use order.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhotoViewImageSplash = null;
    target.mIvLayoutImageScanLock = null;
    target.mImgVideoStart = null;
  }
}

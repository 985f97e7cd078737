/*
 * Assigns the image viewer, lock icon and video player fields of MyMediaVideoAdapter.ViewHolder
 * from an item view, and releases them in unbind. ButterKnife's findRequiredViewAsType throws if
 * an id is absent or the view has another type, so the layout must contain all three.
 */
package com.melnetro.zenvevel.ui.mine.photo;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.widget.BuriedPointGSYVideoPlayer;
import com.melnetro.zenvevel.widget.LongImageViewer;

public class MyMediaVideoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyMediaVideoAdapter.ViewHolder target;

  @UiThread
  public MyMediaVideoAdapter$ViewHolder_ViewBinding(MyMediaVideoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mImageViewer = Utils.findRequiredViewAsType(source, R.id.long_image_viewer, "field 'mImageViewer'", LongImageViewer.class);
    target.mIvLayoutImageScanLock = Utils.findRequiredViewAsType(source, R.id.iv_layout_image_scan_lock, "field 'mIvLayoutImageScanLock'", ImageView.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.gsy_video_circle, "field 'videoPlayer'", BuriedPointGSYVideoPlayer.class);
  }

  @Override
  public void unbind() {
    MyMediaVideoAdapter.ViewHolder target = this.target;
    // this.target is cleared before the fields, so any further unbind call hits this null check
    // and throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageViewer = null;
    target.mIvLayoutImageScanLock = null;
    target.videoPlayer = null;
  }
}

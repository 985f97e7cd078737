/*
 * Fills the activity's bound view fields from its view tree and clears them again. The
 * single-argument constructor uses the window's decor view as the root. Each lookup fails with a
 * message naming the field if the id is missing or the view has a different type. unbind nulls
 * every field and can succeed only once.
 */
package com.melnetro.zenvevel.ui.image.scan;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yalantis.starwars.TilesFrameLayout;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.widget.LongImageViewer;

public class MyMediaScanActivity_ViewBinding implements Unbinder {
  private MyMediaScanActivity target;

  public MyMediaScanActivity_ViewBinding(MyMediaScanActivity target) {
    // Must run after the content view is set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public MyMediaScanActivity_ViewBinding(MyMediaScanActivity target, View source) {
    this.target = target;

    target.mRcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'mRcv'", RecyclerView.class);
    target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_image_scan_order, "field 'tvOrder'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_image_scan_back, "field 'ivBack'", ImageView.class);
    target.mFytSplash = Utils.findRequiredViewAsType(source, R.id.fyt_splash, "field 'mFytSplash'", FrameLayout.class);
    target.mTilesFrameLayout = Utils.findRequiredViewAsType(source, R.id.tiles_frame_layout, "field 'mTilesFrameLayout'", TilesFrameLayout.class);
    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.long_image_viewer, "field 'mPhotoView'", LongImageViewer.class);
    target.mTvSplashTime = Utils.findRequiredViewAsType(source, R.id.tv_image_splash_time, "field 'mTvSplashTime'", TextView.class);
  }

  @Override
  public void unbind() {
    MyMediaScanActivity target = this.target;
    // Nulling target first makes any second unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.mRcv = null;
    target.tvOrder = null;
    target.ivBack = null;
    target.mFytSplash = null;
    target.mTilesFrameLayout = null;
    target.mPhotoView = null;
    target.mTvSplashTime = null;
  }
}

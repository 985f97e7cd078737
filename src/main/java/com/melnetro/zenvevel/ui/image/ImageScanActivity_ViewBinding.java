/*
 * Connects the three @BindView fields of ImageScanActivity to the views with matching ids, failing
 * in Utils.findRequiredViewAsType when a view is absent or of another type, and clears the fields
 * again in unbind.
 */
package com.melnetro.zenvevel.ui.image;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;

public class ImageScanActivity_ViewBinding implements Unbinder {
  private ImageScanActivity target;

  @UiThread
  public ImageScanActivity_ViewBinding(ImageScanActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageScanActivity_ViewBinding(ImageScanActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_image_scan, "field 'mViewPager'", ViewPager.class);
    target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_image_scan_order, "field 'tvOrder'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_image_scan_back, "field 'ivBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageScanActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.tvOrder = null;
    target.ivBack = null;
  }
}

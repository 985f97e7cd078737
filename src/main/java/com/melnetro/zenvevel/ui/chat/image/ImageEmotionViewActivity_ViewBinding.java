/*
 * Binds and clears the two views that ImageEmotionViewActivity uses: the constructor finds each by
 * id in the source view and throws if either is missing, and unbind nulls them along with the
 * stored target.
 */
package com.melnetro.zenvevel.ui.chat.image;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;

public class ImageEmotionViewActivity_ViewBinding implements Unbinder {
  private ImageEmotionViewActivity target;

  public ImageEmotionViewActivity_ViewBinding(ImageEmotionViewActivity target) {
    // With no source given, views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ImageEmotionViewActivity_ViewBinding(ImageEmotionViewActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_image_scan, "field 'mViewPager'", ViewPager2.class);
    target.mViewContainer = Utils.findRequiredView(source, R.id.view_container, "field 'mViewContainer'");
  }

  @Override
  public void unbind() {
    ImageEmotionViewActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mViewContainer = null;
  }
}

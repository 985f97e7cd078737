/*
 * Finds the dialog's close image and list by view id, stores them in its fields, and clears them
 * again on unbind. The one-argument constructor searches the dialog window's decor view.
 * findRequiredViewAsType throws if a view is missing or has another type.
 */
package com.melnetro.zenvevel.utils.education;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;

public class SelectEducationDialog_ViewBinding implements Unbinder {
  private SelectEducationDialog target;

  public SelectEducationDialog_ViewBinding(SelectEducationDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectEducationDialog_ViewBinding(SelectEducationDialog target, View source) {
    this.target = target;

    target.mImgCancel = Utils.findRequiredViewAsType(source, R.id.img_cancel, "field 'mImgCancel'", ImageView.class);
    target.mRcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'mRcv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectEducationDialog target = this.target;
    // A second unbind fails because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgCancel = null;
    target.mRcv = null;
  }
}

/*
 * Fills the eight view fields of a MyPresentRecordAdapter.ViewHolder from an inflated row,
 * matching each by id and type, and clears them again on unbind. The constructor does every lookup
 * at once. unbind may run only once afterwards, because it drops the held target.
 */
package com.melnetro.zenvevel.ui.mine.present.record;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyPresentRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are written. unbind sets it to null so that a second unbind can be
   * detected.
   */
  private MyPresentRecordAdapter.ViewHolder target;

  public MyPresentRecordAdapter$ViewHolder_ViewBinding(MyPresentRecordAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at construction if the row lacks the id or the view has another type, and
    // the quoted field name goes into that error. img_icon must be a CircleImageView, not just any
    // ImageView.
    target.mImgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'mImgIcon'", CircleImageView.class);
    target.mTxtId = Utils.findRequiredViewAsType(source, R.id.txt_id, "field 'mTxtId'", TextView.class);
    target.mTxtNickname = Utils.findRequiredViewAsType(source, R.id.txt_nickname, "field 'mTxtNickname'", TextView.class);
    target.mTxtDate = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'mTxtDate'", TextView.class);
    target.mTxtPresentCount = Utils.findRequiredViewAsType(source, R.id.txt_present_count, "field 'mTxtPresentCount'", TextView.class);
    target.mImgPresent = Utils.findRequiredViewAsType(source, R.id.img_present, "field 'mImgPresent'", ImageView.class);
    target.mTxtDrillCount = Utils.findRequiredViewAsType(source, R.id.txt_drill_count, "field 'mTxtDrillCount'", TextView.class);
    target.mImgDrill = Utils.findRequiredViewAsType(source, R.id.img_drill, "field 'mImgDrill'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyPresentRecordAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the holder's fields, so this binding keeps no reference to the holder.
    this.target = null;

    target.mImgIcon = null;
    target.mTxtId = null;
    target.mTxtNickname = null;
    target.mTxtDate = null;
    target.mTxtPresentCount = null;
    target.mImgPresent = null;
    target.mTxtDrillCount = null;
    target.mImgDrill = null;
  }
}

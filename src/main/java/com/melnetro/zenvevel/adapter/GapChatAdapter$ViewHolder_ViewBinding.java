package com.melnetro.zenvevel.adapter;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.widget.QMUIRadiusImageView;

/**
 * ButterKnife binding for GapChatAdapter.ViewHolder: the constructor fills the holder's two view
 * fields from the item view, and unbind sets them back to null.
 */
public class GapChatAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GapChatAdapter.ViewHolder target;

  @UiThread
  public GapChatAdapter$ViewHolder_ViewBinding(GapChatAdapter.ViewHolder target, View source) {
    this.target = target;

    // This lookup is required: if the layout lacks the id, ButterKnife throws an
    // IllegalStateException that names the field.
    target.ivHeadPortait = Utils.findRequiredViewAsType(source, R.id.iv_head_portait, "field 'ivHeadPortait'", QMUIRadiusImageView.class);
    target.contentContainer = Utils.findRequiredView(source, R.id.content_container, "field 'contentContainer'");
  }

  @Override
  public void unbind() {
    GapChatAdapter.ViewHolder target = this.target;
    // A second unbind call throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeadPortait = null;
    target.contentContainer = null;
  }
}

/*
 * Takes the match screen's toolbar, exposure progress and heart animation views, card list, action
 * buttons, light counter and scanner view from a root view and stores them on the fragment. Only
 * the two-argument constructor exists, so the caller must supply the root view to search.
 */
package com.melnetro.zenvevel.ui.match;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.melnetro.zenvevel.widget.ExposureHeartAnimView;
import com.melnetro.zenvevel.widget.ExposureProgressView;
import com.melnetro.zenvevel.widget.MatchScannerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;

/**
 * Binds MatchFragment's view fields by resource id. unbind() sets them back to null.
 */
public class MatchFragment_ViewBinding implements Unbinder {
  private MatchFragment target;

  /**
   * Lookups run in order and each one is required: the first missing id or wrong view type throws,
   * leaving the earlier fields set and the later ones unset.
   */
  public MatchFragment_ViewBinding(final MatchFragment target, View source) {
    // The target is stored before the lookups so that unbind() knows which fragment to clear.
    this.target = target;
    target.llMatchToolbar = Utils.findRequiredViewAsType(source, R.id.ll_match_toolbar, "field 'llMatchToolbar'", LinearLayout.class);
    target.mExposureProgressView = Utils.findRequiredViewAsType(source, R.id.exposure_progress_view, "field 'mExposureProgressView'", ExposureProgressView.class);
    target.mRcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'mRcv'", RecyclerView.class);
    target.mExposureHeartAnimView = Utils.findRequiredViewAsType(source, R.id.match_exposure_heart_anim, "field 'mExposureHeartAnimView'", ExposureHeartAnimView.class);
    target.ivLikeList = Utils.findRequiredViewAsType(source, R.id.iv_match_like_list, "field 'ivLikeList'", ImageView.class);
    target.ivExposure = Utils.findRequiredViewAsType(source, R.id.iv_match_exposure, "field 'ivExposure'", ImageView.class);
    target.ivUndo = Utils.findRequiredViewAsType(source, R.id.iv_match_undo, "field 'ivUndo'", ImageView.class);
    target.ivPass = Utils.findRequiredViewAsType(source, R.id.iv_match_pass, "field 'ivPass'", ImageView.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_match_like, "field 'ivLike'", ImageView.class);
    target.ivLight = Utils.findRequiredViewAsType(source, R.id.iv_match_light, "field 'ivLight'", ImageView.class);
    target.mTxtLightCount = Utils.findRequiredViewAsType(source, R.id.txt_light_count, "field 'mTxtLightCount'", TextView.class);
    target.mMatchScannerView = Utils.findRequiredViewAsType(source, R.id.match_scanner_view, "field 'mMatchScannerView'", MatchScannerView.class);
  }

  @Override
  public void unbind() {
    MatchFragment target = this.target;
    // A second unbind() fails here because the stored target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding is marked as used before its fields are cleared.
    this.target = null;

    // Clearing the fields lets the views be garbage-collected while the fragment object itself
    // stays alive.
    target.llMatchToolbar = null;
    target.mExposureProgressView = null;
    target.mRcv = null;
    target.mExposureHeartAnimView = null;
    target.ivLikeList = null;
    target.ivExposure = null;
    target.ivUndo = null;
    target.ivPass = null;
    target.ivLike = null;
    target.ivLight = null;
    target.mTxtLightCount = null;
    target.mMatchScannerView = null;
  }
}

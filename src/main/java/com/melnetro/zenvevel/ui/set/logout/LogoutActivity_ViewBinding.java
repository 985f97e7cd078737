/*
 * Connects LogoutActivity's annotated fields to the views in its layout, in the ButterKnife style.
 * The constructor looks up each id under the given root view and writes the result straight into
 * the activity's package-private fields. unbind later nulls the same fields. The lookups must
 * finish before the activity's initView, which reads these fields and builds arrays from them.
 */
package com.melnetro.zenvevel.ui.set.logout;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.widget.ToolbarView;

/**
 * Holds the bound activity so unbind can clear it; target becomes null once unbinding is done.
 */
public class LogoutActivity_ViewBinding implements Unbinder {
  private LogoutActivity target;

  /**
   * Uses the window's decor view as the search root, so every id in the activity's content is
   * reachable.
   */
  public LogoutActivity_ViewBinding(LogoutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView throws if an id is not found under source, and the description string names
   * the field in that error.
   */
  public LogoutActivity_ViewBinding(LogoutActivity target, View source) {
    this.target = target;

    // The AsType variant also casts to the given class, so a view of the wrong type fails here
    // rather than at first use.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarView.class);
    // The reason rows and the divider are kept as plain View, so no cast is needed.
    target.llReason1 = Utils.findRequiredView(source, R.id.ll_logout_reason1, "field 'llReason1'");
    target.llReason2 = Utils.findRequiredView(source, R.id.ll_logout_reason2, "field 'llReason2'");
    target.llReason3 = Utils.findRequiredView(source, R.id.ll_logout_reason3, "field 'llReason3'");
    target.llReason4 = Utils.findRequiredView(source, R.id.ll_logout_reason4, "field 'llReason4'");
    target.llReason5 = Utils.findRequiredView(source, R.id.ll_logout_reason5, "field 'llReason5'");
    target.llReason6 = Utils.findRequiredView(source, R.id.ll_logout_reason6, "field 'llReason6'");
    target.imageReason1 = Utils.findRequiredViewAsType(source, R.id.image_logout_reason1, "field 'imageReason1'", ImageView.class);
    target.imageReason2 = Utils.findRequiredViewAsType(source, R.id.image_logout_reason2, "field 'imageReason2'", ImageView.class);
    target.imageReason3 = Utils.findRequiredViewAsType(source, R.id.image_logout_reason3, "field 'imageReason3'", ImageView.class);
    target.imageReason4 = Utils.findRequiredViewAsType(source, R.id.image_logout_reason4, "field 'imageReason4'", ImageView.class);
    target.imageReason5 = Utils.findRequiredViewAsType(source, R.id.image_logout_reason5, "field 'imageReason5'", ImageView.class);
    target.imageReason6 = Utils.findRequiredViewAsType(source, R.id.image_logout_reason6, "field 'imageReason6'", ImageView.class);
    target.textCommit = Utils.findRequiredViewAsType(source, R.id.text_commit, "field 'textCommit'", TextView.class);
    target.flAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'flAd'", FrameLayout.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  /**
   * A second call throws, because target is cleared before any field is nulled.
   */
  @Override
  public void unbind() {
    LogoutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same fields the constructor set, so the activity stops holding the views after
    // unbinding.
    target.mToolbar = null;
    target.llReason1 = null;
    target.llReason2 = null;
    target.llReason3 = null;
    target.llReason4 = null;
    target.llReason5 = null;
    target.llReason6 = null;
    target.imageReason1 = null;
    target.imageReason2 = null;
    target.imageReason3 = null;
    target.imageReason4 = null;
    target.imageReason5 = null;
    target.imageReason6 = null;
    target.textCommit = null;
    target.flAd = null;
    target.line = null;
  }
}

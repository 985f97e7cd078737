/*
 * Fills the report screen's five bound view fields from its layout and clears them again. The
 * one-argument constructor searches the activity's window decor view, while the two-argument one
 * resolves each id from the given root; every lookup requires the view to exist with the stated
 * type. unbind nulls its target reference first, so a second call throws instead of clearing
 * twice.
 */
package com.melnetro.zenvevel.ui.report;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.widget.ToolbarView;

public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  public ReportActivity_ViewBinding(ReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReportActivity_ViewBinding(ReportActivity target, View source) {
    this.target = target;

    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.tb_report, "field 'mToolbarView'", ToolbarView.class);
    target.rvImage = Utils.findRequiredViewAsType(source, R.id.rv_report_images, "field 'rvImage'", RecyclerView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_report_remark, "field 'etRemark'", EditText.class);
    target.btnReport = Utils.findRequiredViewAsType(source, R.id.btn_report, "field 'btnReport'", Button.class);
    target.llProofRoot = Utils.findRequiredViewAsType(source, R.id.ll_report_proof_and_description, "field 'llProofRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarView = null;
    target.rvImage = null;
    target.etRemark = null;
    target.btnReport = null;
    target.llProofRoot = null;
  }
}

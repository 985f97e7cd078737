/*
 * Looks up the four views that ForgetTwoActivity declares with @BindView under a root view and
 * assigns them to its fields. unbind clears those fields once and throws if it is called again. No
 * click handlers are attached here, so the activity sets tvRegainCode's listener itself.
 */
package com.melnetro.zenvevel.ui.forget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.widget.ToolbarView;
import com.melnetro.zenvevel.widget.VerifyCodeEditText;

public class ForgetTwoActivity_ViewBinding implements Unbinder {
  private ForgetTwoActivity target;

  public ForgetTwoActivity_ViewBinding(ForgetTwoActivity target) {
    // Uses the window decor view as the root, so the activity's content view must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetTwoActivity_ViewBinding(ForgetTwoActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given type.
    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.tb_register_two, "field 'mToolbarView'", ToolbarView.class);
    target.mCodeEditText = Utils.findRequiredViewAsType(source, R.id.vc_register_two, "field 'mCodeEditText'", VerifyCodeEditText.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_register_two_code_send, "field 'tvSend'", TextView.class);
    target.tvRegainCode = Utils.findRequiredViewAsType(source, R.id.tv_register_two_regain_code, "field 'tvRegainCode'", TextView.class);
  }

  @Override
  public void unbind() {
    ForgetTwoActivity target = this.target;
    // target is null after the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarView = null;
    target.mCodeEditText = null;
    target.tvSend = null;
    target.tvRegainCode = null;
  }
}

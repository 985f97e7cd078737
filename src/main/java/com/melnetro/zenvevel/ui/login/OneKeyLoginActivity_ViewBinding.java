/*
 * Binds the one-key screen's own views into OneKeyLoginActivity after
 * LoginUmengActivity_ViewBinding has bound and wired the shared ones through the super
 * constructor; none of these views get click listeners. unbind clears its five fields, then
 * delegates to the parent, and throws if called twice.
 */
package com.melnetro.zenvevel.ui.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;

public class OneKeyLoginActivity_ViewBinding extends LoginUmengActivity_ViewBinding {
    private OneKeyLoginActivity target;

    public OneKeyLoginActivity_ViewBinding(OneKeyLoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OneKeyLoginActivity_ViewBinding(OneKeyLoginActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if its id is missing from source; btnOtherPone and
        // tvOneKeyPhoneLayout are plain Views, so they skip the type check.
        target.tvOneKeyPhone = Utils.findRequiredViewAsType(source, R.id.tv_one_key_phone, "field 'tvOneKeyPhone'", TextView.class);
        target.tvOneKeyName = Utils.findRequiredViewAsType(source, R.id.view1, "field 'tvOneKeyName'", TextView.class);
        target.btnOtherPone = Utils.findRequiredView(source, R.id.btn_other_pone, "field 'btnOtherPone'");
        target.tvOneKeyPhoneLayout = Utils.findRequiredView(source, R.id.tv_one_key_phone_layout, "field 'tvOneKeyPhoneLayout'");
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    }

    @Override
    public void unbind() {
        OneKeyLoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvOneKeyPhone = null;
        target.tvOneKeyName = null;
        target.btnOtherPone = null;
        target.tvOneKeyPhoneLayout = null;
        target.ivLogo = null;

        super.unbind();
    }
}

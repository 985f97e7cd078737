/*
 * Fills BindActivity's annotated view fields by looking up each id under a root view, and clears
 * them again on unbind. Each lookup throws IllegalStateException, naming the field in its message,
 * when the id is missing or the view has a different type. This means BindActivity's layout must
 * hold all nine views before binding.
 */
package com.melnetro.zenvevel.ui.bind;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.google.android.material.tabs.TabLayout;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.widget.SelectRegionCodeView;

/**
 * Binds BindActivity's views. unbind works once; a second call throws.
 */
public class BindActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which marks the bindings as cleared.
     */
    private BindActivity target;

    public BindActivity_ViewBinding(BindActivity target) {
        // The window's decor view is used as the root, so the activity's content view must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    public BindActivity_ViewBinding(final BindActivity target, View source) {
        this.target = target;

        // The view is cast to the given class. Another type fails here with the field name, not
        // later with a ClassCastException.
        target.mSelectRegionCodeView = Utils.findRequiredViewAsType(source, R.id.view_select_region_code, "field 'mSelectRegionCodeView'", SelectRegionCodeView.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_bind, "field 'mTabLayout'", TabLayout.class);
        // The two input layouts are looked up as plain Views, with no type check.
        target.layoutPhone = Utils.findRequiredView(source, R.id.layout_bind_input_phone, "field 'layoutPhone'");
        target.layoutEmail = Utils.findRequiredView(source, R.id.layout_bind_input_email, "field 'layoutEmail'");
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_bind_input_phone, "field 'etPhone'", EditText.class);
        target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_bind_input_email, "field 'etEmail'", EditText.class);
        target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_bind_input_code, "field 'etVerifyCode'", EditText.class);
        target.tvGainCode = Utils.findRequiredViewAsType(source, R.id.tv_bind_gain_code, "field 'tvGainCode'", TextView.class);
        // The bind button is an ImageView, not a Button.
        target.btnBind = Utils.findRequiredViewAsType(source, R.id.btn_bind, "field 'btnBind'", ImageView.class);
    }

    @Override
    public void unbind() {
        BindActivity target = this.target;
        // The target is read and the field is cleared before the views are nulled, so a second
        // call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSelectRegionCodeView = null;
        target.mTabLayout = null;
        target.layoutPhone = null;
        target.layoutEmail = null;
        target.etPhone = null;
        target.etEmail = null;
        target.etVerifyCode = null;
        target.tvGainCode = null;
        target.btnBind = null;
    }
}

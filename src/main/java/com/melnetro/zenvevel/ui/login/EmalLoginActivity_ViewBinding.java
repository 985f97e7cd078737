/*
 * Connects EmalLoginActivity's annotated fields to their views and wires the two clear buttons to
 * cleanAccount and cleanPassword. The constructor looks up each required view under the given root
 * and stores the clickable ones so unbind can detach their listeners later. unbind clears every
 * field and listener and may run only once per binding.
 */
package com.melnetro.zenvevel.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.widget.ReboundScrollView;

public class EmalLoginActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; set to null by unbind, which marks the binding as cleared.
     */
    private EmalLoginActivity target;

    /**
     * The clear-account view, kept so unbind can remove its click listener.
     */
    private View view7f09092f;
    private View view7f090932;

    /**
     * Binds against the activity's window decor view as the root.
     */
    public EmalLoginActivity_ViewBinding(EmalLoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EmalLoginActivity_ViewBinding(final EmalLoginActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field in the error raised when the required view is
        // absent or of the wrong type.
        target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_login_mobile, "field 'etMobile'", EditText.class);
        view = Utils.findRequiredView(source, R.id.txt_clean_account, "field 'mCleanCount' and method 'cleanAccount'");
        target.mCleanCount = view;
        view7f09092f = view;
        // DebouncingOnClickListener ignores rapid repeat clicks before calling cleanAccount.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cleanAccount();
            }
        });
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'etPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.txt_clean_password, "field 'mCleanPassword' and method 'cleanPassword'");
        target.mCleanPassword = view;
        view7f090932 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cleanPassword();
            }
        });
        target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", TextView.class);
        target.mTxtLoginWelcomeSmall = Utils.findRequiredViewAsType(source, R.id.tv_login_welcome_small, "field 'mTxtLoginWelcomeSmall'", TextView.class);
        target.reboundScrollView = Utils.findRequiredViewAsType(source, R.id.reboundScrollView, "field \'reboundScrollView\'", ReboundScrollView.class);
    }

    @Override
    public void unbind() {
        EmalLoginActivity target = this.target;
        // A second unbind throws, since target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etMobile = null;
        target.mCleanCount = null;
        target.etPassword = null;
        target.mCleanPassword = null;
        target.btnLogin = null;
        target.mTxtLoginWelcomeSmall = null;
		target.reboundScrollView = null;

        // Removing the click listeners stops the clear views from still calling into the activity
        // through target.
        view7f09092f.setOnClickListener(null);
        view7f09092f = null;
        view7f090932.setOnClickListener(null);
        view7f090932 = null;
    }
}

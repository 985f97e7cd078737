/*
 * Finds LoginActivity's views by id inside a root view and stores them in its fields, then hooks
 * the two clear buttons to cleanAccount and cleanPassword through debounced listeners. unbind
 * clears the fields, removes those listeners, and throws if it is called a second time.
 */
package com.melnetro.zenvevel.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;

/**
 * Binds LoginActivity's account and password fields and their clear buttons. Subclass bindings
 * call this constructor first and this unbind last.
 */
public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null is what makes a repeated unbind throw.
     */
    private LoginActivity target;

    /**
     * Kept only so unbind can remove the click listeners from these views.
     */
    private View txtCleanAccountView;
    private View txtCleanPasswordView;

    public LoginActivity_ViewBinding(LoginActivity target) {
        // Uses the window's decor view as the root for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or the view has another type; the message names the field.
        target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_login_mobile, "field 'etMobile'", EditText.class);
        view = Utils.findRequiredView(source, R.id.txt_clean_account, "field 'mCleanCount' and method 'cleanAccount'");
        target.mCleanCount = view;
        txtCleanAccountView = view;
        // A DebouncingOnClickListener drops clicks that arrive before its re-enable, which is
        // posted on the main thread, has run; this holds across all debounced listeners.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cleanAccount();
            }
        });
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'etPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.txt_clean_password, "field 'mCleanPassword' and method 'cleanPassword'");
        target.mCleanPassword = view;
        txtCleanPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cleanPassword();
            }
        });
        target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", TextView.class);
        target.mTxtLoginWelcomeSmall = Utils.findRequiredViewAsType(source, R.id.tv_login_welcome_small, "field 'mTxtLoginWelcomeSmall'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field cleared first, so the fields below can
        // still be reached.
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etMobile = null;
        target.mCleanCount = null;
        target.etPassword = null;
        target.mCleanPassword = null;
        target.btnLogin = null;
        target.mTxtLoginWelcomeSmall = null;

        // Removing the listeners stops the views from holding listeners that refer to the
        // activity.
        txtCleanAccountView.setOnClickListener(null);
        txtCleanAccountView = null;
        txtCleanPasswordView.setOnClickListener(null);
        txtCleanPasswordView = null;
    }
}

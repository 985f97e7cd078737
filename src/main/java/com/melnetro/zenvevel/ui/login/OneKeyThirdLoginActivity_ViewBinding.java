/*
 * Extends the login screen binding for OneKeyThirdLoginActivity. The parent constructor binds its
 * own views first; this class then looks up this screen's extra views by resource id, stores them
 * in the activity's fields, and attaches debounced click listeners that call back into the
 * activity. Each clickable view is also kept in a private field of this class, so unbind() can
 * detach its listener after the activity's fields are cleared. unbind() reverses the work, then
 * hands over to the parent's unbind(), and may run only once per binding.
 */
package com.melnetro.zenvevel.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.widget.ReboundScrollView;
import com.melnetro.zenvevel.widget.SelectRegionCodeView;

public class OneKeyThirdLoginActivity_ViewBinding extends LoginActivity_ViewBinding {
    /**
     * Activity being bound; unbind() sets it to null, which is how a second unbind() call is
     * detected.
     */
    private OneKeyThirdLoginActivity target;

    /**
     * Views that receive a click listener here, saved so unbind() can remove each listener even
     * after the matching activity field is nulled; loginClickView has no activity field at all.
     */
    private View rightClickView;
    private View selectCodeClickView;
    private View pwdLoginClickView;
    private View verCodeLoginClickView;
    private View emailLoginClickView;
    private View inputCodeClickView;
    private View backClickView;
    private View registerClickView;
    private View loginClickView;

    public OneKeyThirdLoginActivity_ViewBinding(OneKeyThirdLoginActivity target) {
        // Uses the window's decor view as the search root, so every id below must be present
        // somewhere in the activity's inflated window.
        this(target, target.getWindow().getDecorView());
    }

    public OneKeyThirdLoginActivity_ViewBinding(final OneKeyThirdLoginActivity target, View source) {
        // The parent binds first, so its fields on the same target are set before these lookups
        // run; findRequiredView throws an IllegalStateException quoting the description string
        // when an id is missing, which aborts construction.
        super(target, source);

        this.target = target;

        target.layoutRoot = Utils.findRequiredView(source, R.id.layout_login_root, "field 'layoutRoot'");
        target.mFytContainer = Utils.findRequiredViewAsType(source, R.id.fyt_container, "field 'mFytContainer'", FrameLayout.class);
        // Reused scratch reference: each castView call assigns the found view here, so the same
        // instance can be saved and given a listener without a second lookup.
        View view;
        target.tvRight = Utils.castView((view = Utils.findRequiredView(source, R.id.tv_login_right, "field 'tvRight' and method 'onLoginRight'")),
                R.id.tv_login_right, "field 'tvRight'", TextView.class);
        rightClickView = view;
        // DebouncingOnClickListener ignores a click that arrives while an earlier click is still
        // being handled in the same frame, so rapid taps call onLoginRight once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLoginRight();
            }
        });


        target.mVerifyCodeLayout = Utils.findRequiredView(source, R.id.layout_verify_code_one_input, "field 'mVerifyCodeLayout'");

        target.mSelectRegionCodeView = Utils.castView((view = Utils.findRequiredView(source, R.id.layout_register_one_code, "field 'mSelectRegionCodeView' and method 'selectCode'")),
                R.id.layout_register_one_code, "field 'mSelectRegionCodeView'", SelectRegionCodeView.class);
        selectCodeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectCode();
            }
        });

        target.mImageContractIsSelected = Utils.findRequiredViewAsType(source, R.id.image_contract_is_selected, "field 'mImageContractIsSelected'", ImageView.class);
        target.mTxtContract = Utils.findRequiredViewAsType(source, R.id.txt_contract, "field 'mTxtContract'", TextView.class);
        target.mLayoutContract = Utils.findRequiredViewAsType(source, R.id.ll_contract, "field 'mLayoutContract'", LinearLayout.class);

        target.tvPwdLoginSelect = Utils.castView((view = Utils.findRequiredView(source, R.id.btn_pwd_login_select, "field 'tvPwdLoginSelect' and method 'loginSelect'")),
                R.id.btn_pwd_login_select, "field 'tvPwdLoginSelect'", TextView.class);
        pwdLoginClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // castParam casts the clicked view to TextView for loginSelect's parameter; this
                // button, the verification-code button and the email button all share loginSelect,
                // so the view passed in is what distinguishes them.
                target.loginSelect(Utils.castParam(p0, "doClick", 0, "loginSelect", 0, TextView.class));
            }
        });

        target.tvVerCodeLoginSelect = Utils.castView((view = Utils.findRequiredView(source, R.id.btn_verCode_login_select, "field 'tvVerCodeLoginSelect' and method 'loginSelect'")),
                R.id.btn_verCode_login_select, "field 'tvVerCodeLoginSelect'", TextView.class);
        verCodeLoginClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.loginSelect(Utils.castParam(p0, "doClick", 0, "loginSelect", 0, TextView.class));
            }
        });
        target.txt_clean_password = Utils.findRequiredView(source, R.id.txt_clean_password, "field 'txt_clean_password'");


        target.btn_goto_emal_login = Utils.castView((view = Utils.findRequiredView(source, R.id.btn_goto_emal_login, "field 'btn_goto_emal_login' and method 'loginSelect'")),
                R.id.btn_goto_emal_login, "field 'btn_goto_emal_login'", TextView.class);
        emailLoginClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.loginSelect(Utils.castParam(p0, "doClick", 0, "loginSelect", 0, TextView.class));
            }
        });
        target.rlVerCodeLoginContainer = Utils.findRequiredViewAsType(source, R.id.rl_verCode_login_container, "field 'rlVerCodeLoginContainer'", RelativeLayout.class);


        target.etLoginInputCode = Utils.findRequiredViewAsType(source, R.id.et_login_input_code, "field 'etLoginInputCode'", EditText.class);
        target.tvLoginInputCode = Utils.castView(
                (view = Utils.findRequiredView(source, R.id.tv_login_input_code, "field 'tvLoginInputCode' and method 'getCode'")),
                R.id.tv_login_input_code, "field 'tvLoginInputCode'", TextView.class);
        inputCodeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view through; ivBack and registerBtn are wired to getCode as
                // well, so the view argument is all that separates the three sources.
                target.getCode(p0);
            }
        });

        target.llLoginThird = Utils.findRequiredViewAsType(source, R.id.layout_login_third, "field 'llLoginThird'", LinearLayout.class);
        target.layoutHwLoginThird = Utils.findRequiredViewAsType(source, R.id.layout_hw_login_third, "field 'layoutHwLoginThird'", LinearLayout.class);
        target.reboundScrollView = Utils.findRequiredViewAsType(source, R.id.reboundScrollView, "field 'reboundScrollView'", ReboundScrollView.class);

        target.ivBack = Utils.castView((view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'getCode'")), R.id.iv_back, "field 'ivBack'", ImageView.class);
        backClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getCode(p0);
            }
        });
        target.splashBg = Utils.findRequiredViewAsType(source, R.id.splash_bg, "field 'splashBg'", ImageView.class);

        // Bound as a plain View without a cast, then copied into view so the shared listener
        // wiring below applies to it.
        target.registerBtn = Utils.findRequiredView(source, R.id.tv_login_welcome_small, "field 'registerBtn' and method 'getCode'");
        view = target.registerBtn;
        registerClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getCode(p0);
            }
        });
        // Only a click handler is bound for btn_login; no activity field receives this view.
        view = Utils.findRequiredView(source, R.id.btn_login, "method 'login'");
        loginClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.login();
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local before the field is cleared, so the field assignments below still have
        // a reference to the activity.
        OneKeyThirdLoginActivity target = this.target;
        if (target == null) {
            // A second unbind() call ends here, because the first call nulled this.target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.layoutRoot = null;
        target.mFytContainer = null;
        target.tvRight = null;
        target.mVerifyCodeLayout = null;
        target.mSelectRegionCodeView = null;
        target.mImageContractIsSelected = null;
        target.mTxtContract = null;
        target.mLayoutContract = null;
        target.tvPwdLoginSelect = null;
        target.tvVerCodeLoginSelect = null;
        target.txt_clean_password = null;
        target.btn_goto_emal_login = null;
        target.rlVerCodeLoginContainer = null;
        target.etLoginInputCode = null;
        target.tvLoginInputCode = null;
        target.llLoginThird = null;
        target.layoutHwLoginThird = null;
        target.reboundScrollView = null;
        target.ivBack = null;
        target.splashBg = null;
        target.registerBtn = null;

        // Listeners are removed through the saved views rather than the activity fields, which
        // were just nulled; the btn_login view can only be reached this way.
        rightClickView.setOnClickListener(null);
        rightClickView = null;
        selectCodeClickView.setOnClickListener(null);
        selectCodeClickView = null;
        pwdLoginClickView.setOnClickListener(null);
        pwdLoginClickView = null;
        verCodeLoginClickView.setOnClickListener(null);
        verCodeLoginClickView = null;
        emailLoginClickView.setOnClickListener(null);
        emailLoginClickView = null;
        inputCodeClickView.setOnClickListener(null);
        inputCodeClickView = null;
        backClickView.setOnClickListener(null);
        backClickView = null;
        registerClickView.setOnClickListener(null);
        registerClickView = null;
        loginClickView.setOnClickListener(null);
        loginClickView = null;
        // Parent cleanup runs last, mirroring the constructor, where the parent bound first.
        super.unbind();
    }
}

/*
 * Binds the login screen's views into a LoginUmengActivity and wires their click handlers, on top
 * of whatever LoginActivity_ViewBinding binds first through the super constructor. The constructor
 * looks up each view by resource id in a source view and stores it in a field of the target
 * activity. For clickable views it also installs a DebouncingOnClickListener that forwards to a
 * method on the target. unbind reverses this: it clears the activity's view fields, detaches every
 * listener it installed, and then lets the parent clear its own bindings. A binding can be unbound
 * once; a second call throws.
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

public class LoginUmengActivity_ViewBinding extends LoginActivity_ViewBinding {
    /**
     * Activity whose fields are filled in; unbind sets it to null, which is how a repeated unbind
     * is detected.
     */
    private LoginUmengActivity target;

    /**
     * The eleven views below are kept only so unbind can remove their click listeners. Three of
     * them, the two third-party email icons and the login button, have no matching field on the
     * activity and are reachable only here.
     */
    private View tvLoginRightView;
    private View layoutRegisterOneCodeView;
    private View btnPwdLoginSelectView;
    private View btnVerCodeLoginSelectView;
    private View btnGotoEmalLoginView;
    private View tvLoginInputCodeView;
    private View ivBackView;
    private View tvLoginWelcomeSmallView;
    private View ivLoginThirdEmalView;
    private View ivLoginThirdEmalHwView;
    private View btnLoginView;

    /**
     * Uses the window's decor view as the lookup root, so the activity's content view must already
     * be set or the required lookups fail.
     */
    public LoginUmengActivity_ViewBinding(LoginUmengActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LoginUmengActivity_ViewBinding(final LoginUmengActivity target, View source) {
        // The parent binding runs first, so fields declared on LoginActivity are bound before the
        // ones here.
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws an IllegalStateException naming the quoted field if the id
        // is absent from source or the view is not a FrameLayout. A layout missing any of these
        // ids therefore fails at bind time, not later with a null field.
        target.mFytContainer = Utils.findRequiredViewAsType(source, R.id.fyt_container, "field 'mFytContainer'", FrameLayout.class);
        View view;
        // Views that are both fields and click targets are found once, cast to the field type,
        // kept in a tracking field, then given a listener.
        view = Utils.findRequiredView(source, R.id.tv_login_right, "field 'tvRight' and method 'onLoginRight'");
        target.tvRight = Utils.castView(view, R.id.tv_login_right, "field 'tvRight'", TextView.class);
        tvLoginRightView = view;
        // DebouncingOnClickListener drops a click that arrives before the previous debounced click
        // has been released on the main thread, so a quick double tap calls onLoginRight once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLoginRight();
            }
        });
        // mVerifyCodeLayout and txt_clean_password are stored as plain Views, with no type check.
        target.mVerifyCodeLayout = Utils.findRequiredView(source, R.id.layout_verify_code_one_input, "field 'mVerifyCodeLayout'");
        view = Utils.findRequiredView(source, R.id.layout_register_one_code, "field 'mSelectRegionCodeView' and method 'selectCode'");
        target.mSelectRegionCodeView = Utils.castView(view, R.id.layout_register_one_code, "field 'mSelectRegionCodeView'", SelectRegionCodeView.class);
        layoutRegisterOneCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectCode();
            }
        });
        target.mImageContractIsSelected = Utils.findRequiredViewAsType(source, R.id.image_contract_is_selected, "field 'mImageContractIsSelected'", ImageView.class);
        target.mTxtContract = Utils.findRequiredViewAsType(source, R.id.txt_contract, "field 'mTxtContract'", TextView.class);
        target.mLayoutContract = Utils.findRequiredViewAsType(source, R.id.ll_contract, "field 'mLayoutContract'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_pwd_login_select, "field 'tvPwdLoginSelect' and method 'loginSelect'");
        target.tvPwdLoginSelect = Utils.castView(view, R.id.btn_pwd_login_select, "field 'tvPwdLoginSelect'", TextView.class);
        btnPwdLoginSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // loginSelect receives the clicked view, which lets one method serve all five
                // views wired to it and tell them apart.
                target.loginSelect(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_verCode_login_select, "field 'tvVerCodeLoginSelect' and method 'loginSelect'");
        target.tvVerCodeLoginSelect = Utils.castView(view, R.id.btn_verCode_login_select, "field 'tvVerCodeLoginSelect'", TextView.class);
        btnVerCodeLoginSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.loginSelect(p0);
            }
        });
        target.txt_clean_password = Utils.findRequiredView(source, R.id.txt_clean_password, "field 'txt_clean_password'");
        view = Utils.findRequiredView(source, R.id.btn_goto_emal_login, "field 'btn_goto_emal_login' and method 'loginSelect'");
        target.btn_goto_emal_login = Utils.castView(view, R.id.btn_goto_emal_login, "field 'btn_goto_emal_login'", TextView.class);
        btnGotoEmalLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.loginSelect(p0);
            }
        });
        target.rlVerCodeLoginContainer = Utils.findRequiredViewAsType(source, R.id.rl_verCode_login_container, "field 'rlVerCodeLoginContainer'", RelativeLayout.class);
        target.etLoginInputCode = Utils.findRequiredViewAsType(source, R.id.et_login_input_code, "field 'etLoginInputCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_login_input_code, "field 'tvLoginInputCode' and method 'getCode'");
        target.tvLoginInputCode = Utils.castView(view, R.id.tv_login_input_code, "field 'tvLoginInputCode'", TextView.class);
        tvLoginInputCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getCode(p0);
            }
        });
        target.llLoginThird = Utils.findRequiredViewAsType(source, R.id.layout_login_third, "field 'llLoginThird'", LinearLayout.class);
        target.layoutHwLoginThird = Utils.findRequiredViewAsType(source, R.id.layout_hw_login_third, "field 'layoutHwLoginThird'", LinearLayout.class);
        target.reboundScrollView = Utils.findRequiredViewAsType(source, R.id.reboundScrollView, "field 'reboundScrollView'", ReboundScrollView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'getCode'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getCode(p0);
            }
        });
        target.splashBg = Utils.findRequiredViewAsType(source, R.id.splash_bg, "field 'splashBg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_login_welcome_small, "field 'registerBtn' and method 'getCode'");
        // registerBtn is typed as a plain View, so no cast is needed.
        target.registerBtn = view;
        tvLoginWelcomeSmallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getCode(p0);
            }
        });
        // Bound only for its click; the activity gets no field for this view.
        view = Utils.findRequiredView(source, R.id.iv_login_third_emal, "method 'loginSelect'");
        ivLoginThirdEmalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.loginSelect(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_login_third_emal_hw, "method 'loginSelect'");
        ivLoginThirdEmalHwView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.loginSelect(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login, "method 'login'");
        btnLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.login();
            }
        });
    }

    @Override
    public void unbind() {
        LoginUmengActivity target = this.target;
        // Reading and nulling target first makes a second unbind throw instead of touching an
        // activity whose bindings are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments the activity holds no references to views from this binding.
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

        // Each tracked view has its listener removed before the reference is dropped; otherwise a
        // view that outlives the binding could still call into the target.
        tvLoginRightView.setOnClickListener(null);
        tvLoginRightView = null;
        layoutRegisterOneCodeView.setOnClickListener(null);
        layoutRegisterOneCodeView = null;
        btnPwdLoginSelectView.setOnClickListener(null);
        btnPwdLoginSelectView = null;
        btnVerCodeLoginSelectView.setOnClickListener(null);
        btnVerCodeLoginSelectView = null;
        btnGotoEmalLoginView.setOnClickListener(null);
        btnGotoEmalLoginView = null;
        tvLoginInputCodeView.setOnClickListener(null);
        tvLoginInputCodeView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvLoginWelcomeSmallView.setOnClickListener(null);
        tvLoginWelcomeSmallView = null;
        ivLoginThirdEmalView.setOnClickListener(null);
        ivLoginThirdEmalView = null;
        ivLoginThirdEmalHwView.setOnClickListener(null);
        ivLoginThirdEmalHwView = null;
        btnLoginView.setOnClickListener(null);
        btnLoginView = null;

        // Parent bindings are cleared last, the reverse of the constructor order.
        super.unbind();
    }
}

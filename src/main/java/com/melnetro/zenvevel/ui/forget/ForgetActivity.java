/*
 * Final step of a password reset. It takes the phone, email, verification code and nation code
 * from the launching Intent and lets the user type a new password. It sends all of these to
 * ForgetPresenter as a LoginInfo, with the password passed through MD5Util.pwdEncrypt. The submit
 * button is enabled only while the typed text passes LoginInputUtil.checkPassword. When the
 * presenter calls resetFinish, the activity connects to IM and moves on through
 * EnterActivityUtils.toNextStep, whether that login succeeds or fails.
 */
package com.melnetro.zenvevel.ui.forget;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.data.LoginInfo;
import com.melnetro.zenvevel.im.ILoginView;
import com.melnetro.zenvevel.ui.BaseMvpActivity;
import com.melnetro.zenvevel.ui.EnterActivityUtils;
import com.melnetro.zenvevel.utils.ClickUtil;
import com.melnetro.zenvevel.utils.ImUtils;
import com.melnetro.zenvevel.utils.LoginInputUtil;
import com.melnetro.zenvevel.utils.MD5Util;
import com.melnetro.zenvevel.utils.StatusBarUtil;
import com.melnetro.zenvevel.utils.StringUtil;
import com.melnetro.zenvevel.utils.UserUtil;

import melnetro.basecode.utils.ToastUtil;

public class ForgetActivity extends BaseMvpActivity<ForgetPresenter> implements ForgetContract.View,
        View.OnClickListener, ILoginView {

    @BindView(R.id.btn_register)
    TextView mButton;
    @BindView(R.id.iv_register_eye)
    ImageView ivEye;
    @BindView(R.id.et_register_password)
    EditText etInput;

    /**
     * Starts as true because onCreate calls changeEye once, which masks the input and flips this
     * flag to false.
     */
    private boolean pwdVisible = true;
    private String mPhone;
    private String mEmail;
    private String mVerifyCode;
    private String mNationCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setLightMode(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From Android M on, the layout is drawn behind a transparent status bar.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        // mButton, ivEye and etInput are used here, so the bindings must already be filled in.
        mButton.setOnClickListener(this);
        ivEye.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        etInput.setHint(R.string.login_util_input_new_pwd);

        // A missing extra comes back as null, and that null is passed unchanged into LoginInfo in
        // reset.
        mPhone = getIntent().getStringExtra("phone");
        mEmail = getIntent().getStringExtra("email");
        mVerifyCode = getIntent().getStringExtra("verifyCode");
        mNationCode = getIntent().getStringExtra("nationCode");


        changeEye();

        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checked again after every edit so that the button follows the current text; this
                // check passes false, while reset passes true.
                if (LoginInputUtil.checkPassword(etInput.getText().toString().trim(), false)) {
                    mButton.setEnabled(true);
                    mButton.setBackgroundResource(R.drawable.becom_chatter_application_progress_45_26ebd7);
                } else {
                    mButton.setEnabled(false);
                    mButton.setBackgroundResource(R.drawable.becom_chatter_application_progress_45_26ebd7);
                }
            }
        });
        // Disabled at the start because afterTextChanged has not run yet.
        mButton.setEnabled(false);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected int onLayoutResId() {
        return R.layout.activity_register;
    }

    @Override
    protected ForgetPresenter onCreatePresenter() {
        return new ForgetPresenter(this);
    }

    @Override
    public void verifyCodeSend(String nationCode) {

    }

    @Override
    public void verifyCodeRight() {

    }

    @Override
    public void resetFinish() {
        ToastUtil.showShortMessage(R.string.forget_reset_pwd_succeed);
        loginIM();
    }

    @Override
    public void onClick(View view) {
        // Returns before the switch whenever ClickUtil.cantClick() is true, and this applies to
        // all three views.
        if (ClickUtil.cantClick()) return;
        switch (view.getId()) {
            case R.id.btn_register:
                reset();
                break;
            case R.id.iv_register_eye:
                changeEye();
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    private void reset() {
        String input = StringUtil.getTrimStr(etInput);

        //检查密码是否非法
        if (!LoginInputUtil.checkPassword(input, true)) return;

        //保存用户输入的历史账号
        LoginInputUtil.saveHistoryAccount(mPhone, mEmail);

        //输入密码-->md5加密
        String password = MD5Util.pwdEncrypt(input);

        LoginInfo info = new LoginInfo();
        info.setPhone(mPhone);
        info.setEmail(mEmail);
        info.setPassword(password);
        info.setVerifyCode(mVerifyCode);
        info.setNationCode(mNationCode);

        // The presenter reports success through resetFinish; verifyCodeSend and verifyCodeRight do
        // nothing in this screen.
        mPresenter.resetPassword(info);
    }

    private void changeEye() {
        if (pwdVisible) {
            ivEye.setImageResource(R.mipmap.ic_password_invisible);
            etInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            ivEye.setImageResource(R.mipmap.ic_password_visible);
            etInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
        pwdVisible = !pwdVisible;
    }

    public void loginIM() {
        ImUtils.getInstance().connectIM(this, this);
    }


    @Override
    public void onLoginSDKSuccess() {
        // Both IM results hide the progress view and go to the next screen, so a failed IM login
        // does not stop the flow after the reset.
        hideProgressView();
        EnterActivityUtils.toNextStep(this);

    }

    @Override
    public void onLoginSDKFailed(String module, int errCode, String errMsg) {
        ToastUtil.showShortMessage("ErrorCode:" + errCode + " ErrMsg:" + errMsg);
        hideProgressView();
        // On failure, the error code and message are shown, and stored user info is cleared before
        // moving on.
        UserUtil.clearUserInfo(false);
        EnterActivityUtils.toNextStep(this);

    }


}

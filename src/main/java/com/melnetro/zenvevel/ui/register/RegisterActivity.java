/*
 * Final step of phone or email sign-up. It takes the account, verify code and region passed in the
 * intent, lets the user enter a password and hands a LoginInfo to RegisterPresenter. As the
 * ILoginView, it connects IM in loginIM. IM success shows a toast, hides progress, updates the
 * registration counters and moves to the next screen; IM failure shows the error and stays here.
 * getUserInfo builds user data from the same intent values, and the activity finishes at once when
 * no region is passed.
 */
package com.melnetro.zenvevel.ui.register;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.data.BannedInfo;
import com.melnetro.zenvevel.data.LoginInfo;
import com.melnetro.zenvevel.data.Region;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.greendao.gen.manage.AppCountInfoManage;
import com.melnetro.zenvevel.im.ILoginView;
import com.melnetro.zenvevel.ui.BaseMvpActivity;
import com.melnetro.zenvevel.ui.EnterActivityUtils;
import com.melnetro.zenvevel.ui.login.ban.AppealActivity;
import com.melnetro.zenvevel.utils.ActivityUtils;
import com.melnetro.zenvevel.utils.ClickUtil;
import com.melnetro.zenvevel.utils.ImUtils;
import com.melnetro.zenvevel.utils.LoginInputUtil;
import com.melnetro.zenvevel.utils.MD5Util;
import com.melnetro.zenvevel.utils.StringUtil;
import com.melnetro.zenvevel.widget.dialog.BanTipsDialog;

import melnetro.basecode.utils.LogUtil;
import melnetro.basecode.utils.ToastUtil;

public class RegisterActivity extends BaseMvpActivity<RegisterPresenter> implements RegisterContract.View, View.OnClickListener, ILoginView {

    private static final String TAG = RegisterActivity.class.getSimpleName();
    private String mPhone;
    private String mEmail;
    private String mVerifyCode;
    private Region mRegion;

    @BindView(R.id.btn_register)
    TextView mButton;
    @BindView(R.id.iv_register_eye)
    ImageView ivEye;
    @BindView(R.id.et_register_password)
    EditText etInput;

    /**
     * Starts true, but onCreate calls changeEye once, so the field begins as a hidden password and
     * this flag becomes false; after each changeEye the flag matches whether the text is shown.
     */
    private boolean pwdVisible = true;

    @Override
    protected RegisterPresenter onCreatePresenter() {
        return new RegisterPresenter(this);
    }

    @Override
    protected int onLayoutResId() {
        return R.layout.activity_register;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Makes the status bar transparent and lays the content out beneath it.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        mButton.setOnClickListener(this);
        ivEye.setOnClickListener(this);

        mPhone = getIntent().getStringExtra("phone");
        mEmail = getIntent().getStringExtra("email");
        mVerifyCode = getIntent().getStringExtra("verifyCode");
        mRegion = getIntent().getParcelableExtra("region");
        // A region is required because getUserInfo and register read its locale, language and
        // code.
        if (mRegion == null) {
            LogUtil.e(TAG, "Region is null.");
            finish();
            return;
        }
        changeEye();
        initEditListener();
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void loginIM() {
        ImUtils.getInstance().connectIM(RegisterActivity.this, RegisterActivity.this);
    }

    @Override
    public UserInfo getUserInfo() {
        UserInfo userInfo = new UserInfo();
        userInfo.setEmail(mEmail);
        userInfo.setPhone(mPhone);
        userInfo.setCountry(mRegion.getLocale());
        userInfo.setLanguage(mRegion.getLanguage());
        // Nation code is set only for phone accounts, that is, when mPhone is non-empty.
        if (!TextUtils.isEmpty(mPhone)) {
            userInfo.setNationCode(String.valueOf(mRegion.getCode()));
        }
        return userInfo;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtil.cantClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_register:
                register();
                break;
            case R.id.iv_register_eye:
                changeEye();
                break;

        }
    }

    private void initEditListener(){
        // The button stays disabled until the trimmed text passes checkPassword, which is
        // rechecked after every edit.
        mButton.setEnabled(false);
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean result = LoginInputUtil.checkPassword(etInput.getText().toString().trim(), false);
                if (result) {
                    mButton.setEnabled(true);
                } else {
                    mButton.setEnabled(false);
                }
            }
        });
    }

    private void register() {
        // Accounts are saved to history before the password check, so they are kept even when
        // registration stops here.
        LoginInputUtil.saveHistoryAccount(mPhone);
        LoginInputUtil.saveHistoryAccount(mEmail);
        String pwd = StringUtil.getTrimStr(etInput);
        // Validates again here with true as the second argument, while the text watcher passes
        // false.
        if (!LoginInputUtil.checkPassword(pwd, true)) {
            return;
        }
        // Only the value from pwdEncrypt is put into LoginInfo, not the typed text.
        pwd = MD5Util.pwdEncrypt(pwd);
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setPhone(mPhone);
        loginInfo.setEmail(mEmail);
        loginInfo.setPassword(pwd);
        loginInfo.setVerifyCode(mVerifyCode);
        loginInfo.setCountry(mRegion.getLocale());
        loginInfo.setLanguage(mRegion.getLanguage());
        if (!TextUtils.isEmpty(mPhone)) {
            loginInfo.setNationCode(String.valueOf(mRegion.getCode()));
        }
        mPresenter.register(loginInfo);
    }

    @Override
    public void showBanDialog(BannedInfo bannedInfo) {
        // The dialog cannot be cancelled, so it closes only through a button: the left one opens
        // the appeal screen for the ban's appeal type, and the right one just dismisses.
        new BanTipsDialog.Builder(ActivityUtils.currentActivity())
                .setCancelable(false)
                .setBannedInfo(bannedInfo)
                .setLeftClickListener(s -> {
                    AppealActivity.start(this, bannedInfo.appealType);
                    s.dismiss();
                })
                .setRightClickListener(Dialog::dismiss)
                .create().show();
    }


    /**
     * Called only from onLoginSDKSuccess; it bumps both registration counters and hands navigation
     * to EnterActivityUtils.
     */
    private void registerFinish() {
        AppCountInfoManage.addPhoneOrEmailRegisterCount();
        AppCountInfoManage.addRegisterCountNoRepeat();
        EnterActivityUtils.toNextStep(this);
    }

    /**
     * 显示/隐藏密码
     */
    private void changeEye() {
        // The cursor position is saved first and restored after setInputType, so switching
        // visibility keeps it in place.
        int selectionStart = etInput.getSelectionStart();

        if (pwdVisible) {
            ivEye.setImageResource(R.mipmap.ic_password_invisible);
            etInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            ivEye.setImageResource(R.mipmap.ic_password_visible);
            etInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }

        etInput.setSelection(selectionStart);
        pwdVisible = !pwdVisible;
    }

    @Override
    public void onLoginSDKSuccess() {
        ToastUtil.showShortMessage(R.string.register_success);
        hideProgressView();
        registerFinish();
    }

    @Override
    public void onLoginSDKFailed(String module, int errCode, String errMsg) {
        // On failure the screen only reports the error and hides progress; the user stays here and
        // can tap register again.
        LogUtil.e(TAG, "直播登录失败 module:" + module + "  code:" + errCode + "  msg:" + errMsg);
        ToastUtil.showShortMessage("ErrorCode:" + errCode + " ErrMsg:" + errMsg);
        hideProgressView();
    }
}

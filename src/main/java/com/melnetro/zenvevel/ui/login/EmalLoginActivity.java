/*
 * Email-and-password login screen that checks input, hands it to LoginPresenter and finishes once
 * the IM connection succeeds. Text watchers and focus listeners show or hide the two clear
 * buttons, and the password watcher sets the login button's selected state. passwordLogin
 * validates both fields, counts the attempt, stores the account and sends an MD5 hash of the
 * password to the presenter. The presenter then calls loginIM or showBanDialog; IM success moves
 * to the next screen through EnterActivityUtils, and failure only reports the error. The activity
 * is registered on EventBus from onCreate until onDestroy, so a RegisterEvent refills the stored
 * account.
 */
package com.melnetro.zenvevel.ui.login;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.data.BannedInfo;
import com.melnetro.zenvevel.data.ThirdLoginInfo;
import com.melnetro.zenvevel.eventbus.RegisterEvent;
import com.melnetro.zenvevel.greendao.gen.manage.AppCountInfoManage;
import com.melnetro.zenvevel.im.ILoginView;
import com.melnetro.zenvevel.ui.BaseMvpActivity;
import com.melnetro.zenvevel.ui.EnterActivityUtils;
import com.melnetro.zenvevel.ui.login.ban.AppealActivity;
import com.melnetro.zenvevel.utils.ClickUtil;
import com.melnetro.zenvevel.utils.ImUtils;
import com.melnetro.zenvevel.utils.LoginInputUtil;
import com.melnetro.zenvevel.utils.MD5Util;
import com.melnetro.zenvevel.utils.StatusBarUtil;
import com.melnetro.zenvevel.widget.ReboundScrollView;
import com.melnetro.zenvevel.widget.dialog.BanTipsDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import melnetro.basecode.utils.LogUtil;
import melnetro.basecode.utils.ToastUtil;

public class EmalLoginActivity extends BaseMvpActivity<LoginPresenter> implements LoginContract.View, View.OnClickListener, ILoginView {
    /**
     * These view fields are filled by EmalLoginActivity_ViewBinding and set back to null when it
     * unbinds.
     */
    @BindView(R.id.et_login_mobile)
    EditText etMobile;
    @BindView(R.id.txt_clean_account)
    View mCleanCount;
    @BindView(R.id.et_login_password)
    EditText etPassword;
    @BindView(R.id.txt_clean_password)
    View mCleanPassword;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.tv_login_welcome_small)
    TextView mTxtLoginWelcomeSmall;
    @BindView(R.id.reboundScrollView)
    ReboundScrollView reboundScrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setLightMode(this);
        // On API 23 and above the layout draws under a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // Paired with the unregister in onDestroy; onRegisterAccountExist only receives events
        // between the two.
        EventBus.getDefault().register(this);
        // Both clear buttons start hidden; the watchers and focus listeners set up in initEvent
        // show them once there is text.
        mCleanPassword.setVisibility(View.GONE);
        mCleanCount.setVisibility(View.GONE);
        etMobile.requestFocus();
        etMobile.requestFocusFromTouch();
        initEvent();
        // The stored account is prefilled only if it is non-empty and passes checkEmail with the
        // false flag, and its clear button is then shown.
        if (!TextUtils.isEmpty(LoginInputUtil.getHistoryAccount()) && LoginInputUtil.checkEmail(LoginInputUtil.getHistoryAccount(), false)) {
            LoginInputUtil.showHistoryAccount(etMobile);
            mCleanCount.setVisibility(View.VISIBLE);
        }

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    private void initEvent() {
        //监听　帐号密码输入框文字变化
        etMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The account clear button is shown whenever the field has text and removed (GONE)
                // when it is empty.
                mCleanCount.setVisibility(!TextUtils.isEmpty(etMobile.getText().toString()) ? View.VISIBLE : View.GONE);
            }
        });

        //监听　帐号密码输入框文字变化
        etPassword.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            public void afterTextChanged(Editable s) {
                mCleanPassword.setVisibility(!TextUtils.isEmpty(etPassword.getText().toString()) ? View.VISIBLE : View.GONE);
                // The login button is selected only when both fields are non-empty; only the
                // password watcher updates it, so editing just the account does not change it.
                if (!TextUtils.isEmpty(etMobile.getText()) && !TextUtils.isEmpty(s)) {
                    btnLogin.setSelected(true);
                } else {
                    btnLogin.setSelected(false);
                }
            }
        });

        etMobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus hides the clear button with INVISIBLE, which keeps its space, while
                // the text watchers use GONE.
                boolean flag = !TextUtils.isEmpty(etMobile.getText().toString()) && hasFocus;
                mCleanCount.setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
            }
        });

        etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                boolean flag = !TextUtils.isEmpty(etPassword.getText().toString()) && hasFocus;
                mCleanPassword.setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Posting runs the scroll after the current main-thread work, so the scroll view moves to
        // its bottom once it is attached.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                reboundScrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegisterAccountExist(RegisterEvent event) {
        LoginInputUtil.showHistoryAccount(etMobile);
    }

    @Override
    protected LoginPresenter onCreatePresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public void loginIM() {
        // The activity passes itself as the ILoginView callback, so the IM result arrives in
        // onLoginSDKSuccess or onLoginSDKFailed.
        ImUtils.getInstance().connectIM(this, this);
    }

    /**
     * 展示被禁提示框
     */
    @Override
    public void showBanDialog(BannedInfo bannedInfo) {
        BanTipsDialog.Builder builder = new BanTipsDialog.Builder(this);
        // The dialog cannot be cancelled; the left button opens the appeal screen with
        // bannedInfo.appealType and the right one only dismisses.
        builder.setCancelable(false);
        builder.setBannedInfo(bannedInfo);
        builder.setLeftClickListener(dialog -> {
            AppealActivity.start(this, bannedInfo.appealType);
            dialog.dismiss();
        });
        builder.setRightClickListener(Dialog::dismiss);
        builder.create().show();
    }

    /**
     * 密码登录
     */
    public void passwordLogin() {
        String phone = etMobile.getText().toString().trim();
        String passWord = etPassword.getText().toString().trim();
        // Stops at the first failing check, before any count, saved account or request.
        if (!LoginInputUtil.checkAccount(phone)) {
            return;
        }
        if (!LoginInputUtil.checkPassword(passWord, true)) {
            return;
        }
        //增加记次 -- 登录尝试次数
        AppCountInfoManage.addLoginCount();
        LoginInputUtil.saveHistoryAccount(phone);
        // The trimmed password is hashed with MD5Util.pwdEncrypt; only the hash reaches the
        // presenter.
        String md5Password = MD5Util.pwdEncrypt(passWord);
        mPresenter.login(phone, md5Password);
    }

    /**
     * 第三方登录
     */
    protected void thirdLogin(ThirdLoginInfo info) {
        mPresenter.thirdLogin(info);
    }


    private void loginSuccess() {
        EnterActivityUtils.toNextStep(this);
    }

    @Override
    public void onClick(View v) {
        // Calls that ClickUtil.cantClick rejects return at once.
        if (ClickUtil.cantClick()) {
            return;
        }
    }

    @OnClick({R.id.txt_clean_account})
    public void cleanAccount() {
        // Setting empty text fires the watcher, which hides the clear button.
        etMobile.setText("");
    }

    @OnClick({R.id.txt_clean_password})
    public void cleanPassword() {
        // Clearing the password also makes its watcher deselect the login button.
        etPassword.setText("");
    }


    @Override
    public void getLoginPhoneSuccess(String phone) {

    }

    @Override
    public void onLoginSDKSuccess() {
        // IM success is the last step: the progress view is hidden and toNextStep picks the next
        // screen.
        ToastUtil.showShortMessage(R.string.login_im_success);
        hideProgressView();
        loginSuccess();
    }

    @Override
    public void onLoginSDKFailed(String module, int errCode, String errMsg) {
        // On failure the screen stays open, with the module, code and message logged and the code
        // and message shown in a toast.
        LogUtil.e(TAG, "直播登录失败 module:" + module + "  code:" + errCode + "  msg:" + errMsg);
        ToastUtil.showShortMessage("ErrorCode:" + errCode + " ErrMsg:" + errMsg);
        hideProgressView();
    }

    @Override
    protected int onLayoutResId() {
        return R.layout.activity_emal_login;
    }
}

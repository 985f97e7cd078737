/*
 * Runs password login from two text fields. Watchers keep the clear buttons and the login button's
 * selected state in step with what is typed. passwordLogin records the attempt and sends the
 * trimmed account and a digest of the password to the presenter. The presenter's loginIM callback
 * then opens the IM connection, whose success and failure callbacks both hide the progress view. A
 * ban reported by the presenter shows a dialog that can open the appeal screen.
 */
package com.melnetro.zenvevel.ui.login;

import android.app.Dialog;
import android.os.Bundle;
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
import com.melnetro.zenvevel.greendao.gen.manage.AppCountInfoManage;
import com.melnetro.zenvevel.im.ILoginView;
import com.melnetro.zenvevel.ui.BaseMvpActivity;
import com.melnetro.zenvevel.ui.EnterActivityUtils;
import com.melnetro.zenvevel.ui.login.ban.AppealActivity;
import com.melnetro.zenvevel.utils.ClickUtil;
import com.melnetro.zenvevel.utils.ImUtils;
import com.melnetro.zenvevel.utils.LoginInputUtil;
import com.melnetro.zenvevel.utils.MD5Util;
import com.melnetro.zenvevel.widget.dialog.BanTipsDialog;

import melnetro.basecode.utils.LogUtil;
import melnetro.basecode.utils.ToastUtil;

/**
 * Phone and password login screen: the account and password fields with their clear buttons.
 * LoginPresenter performs the login, then loginIM connects to IM, and only a successful IM login
 * moves on to the next step. OneKeyThirdLoginActivity adds code login and third-party login.
 */
public class LoginActivity extends BaseMvpActivity<LoginPresenter> implements LoginContract.View, View.OnClickListener, ILoginView {
    /**
     * LoginActivity_ViewBinding writes these fields directly, so they cannot be private.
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

    @Override
    protected int onLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    protected LoginPresenter onCreatePresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both start hidden; the watchers registered next show them once their field has text.
        mCleanCount.setVisibility(View.GONE);
        mCleanPassword.setVisibility(View.GONE);
        initEvent();
        // The saved account is prefilled only when it is a phone number.
        String history = LoginInputUtil.getHistoryAccount();
        if (!TextUtils.isEmpty(history) && TextUtils.isDigitsOnly(history)) {
            LoginInputUtil.showHistoryAccount(etMobile);
            mCleanCount.setVisibility(View.VISIBLE);
        }
    }

    private void initEvent() {
        etMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: deleting the last character hides the clear button and unselects the
                // login button.
                mCleanCount.setVisibility(!TextUtils.isEmpty(s) ? View.VISIBLE : View.GONE);
                updateLoginEnabled();
            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // While the password field is hidden, its clear button keeps whatever visibility
                // it had.
                if (etPassword.getVisibility() == View.VISIBLE) {
                    mCleanPassword.setVisibility(!TextUtils.isEmpty(s) ? View.VISIBLE : View.GONE);
                }
                updateLoginEnabled();
            }
        });
    }

    private void updateLoginEnabled() {
        // Uses the selected state rather than enabled, so the button stays clickable with an empty
        // field. It is selected only when both fields hold at least one character.
        btnLogin.setSelected(!TextUtils.isEmpty(etMobile.getText()) && !TextUtils.isEmpty(etPassword.getText()));
    }

    /**
     * 密码登录: the phone and password were checked by the caller; only the digest is sent.
     */
    public void passwordLogin() {
        // Both values are trimmed, so spaces around the password are left out of the digest.
        String phone = etMobile.getText().toString().trim();
        String passWord = etPassword.getText().toString().trim();
        // The count and the saved account are updated before the request is sent, so failed
        // attempts are recorded as well.
        AppCountInfoManage.addLoginCount();
        LoginInputUtil.saveHistoryAccount(phone);
        mPresenter.login(phone, MD5Util.pwdEncrypt(passWord));
    }

    /**
     * 第三方登录
     */
    protected void thirdLogin(ThirdLoginInfo info) {
        mPresenter.thirdLogin(info);
    }

    @OnClick(R.id.txt_clean_account)
    public void cleanAccount() {
        // Setting empty text fires the watcher, which hides this button and unselects the login
        // button.
        etMobile.setText("");
    }

    @OnClick(R.id.txt_clean_password)
    public void cleanPassword() {
        etPassword.setText("");
    }

    @Override
    public void loginIM() {
        // This activity is passed both as the context and as the ILoginView, so the IM result
        // comes back to onLoginSDKSuccess or onLoginSDKFailed below.
        ImUtils.getInstance().connectIM(this, this);
    }

    @Override
    public void getLoginPhoneSuccess(String phone) {
    }

    /**
     * 展示被禁提示框
     */
    @Override
    public void showBanDialog(BannedInfo bannedInfo) {
        // The dialog cannot be cancelled, so the user has to pick one of its two buttons: the left
        // one opens the appeal with the ban's appealType, and the right one only closes the
        // dialog.
        new BanTipsDialog.Builder(this)
                .setCancelable(false)
                .setBannedInfo(bannedInfo)
                .setLeftClickListener(dialog -> {
                    AppealActivity.start(this, bannedInfo.appealType);
                    dialog.dismiss();
                })
                .setRightClickListener(Dialog::dismiss)
                .create().show();
    }

    @Override
    public void onLoginSDKSuccess() {
        // The progress view is hidden before moving on to the next screen.
        ToastUtil.showShortMessage(R.string.login_im_success);
        hideProgressView();
        EnterActivityUtils.toNextStep(this);
    }

    @Override
    public void onLoginSDKFailed(String module, int errCode, String errMsg) {
        // On failure the user stays on this screen, so the login can be tried again.
        LogUtil.e(TAG, "IM login failed module:" + module + "  code:" + errCode + "  msg:" + errMsg);
        ToastUtil.showShortMessage("ErrorCode:" + errCode + " ErrMsg:" + errMsg);
        hideProgressView();
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat clicks are dropped; subclasses handle their own views.
        if (ClickUtil.cantClick()) {
            return;
        }
    }
}

/*
 * Verifies the user with a code sent either to a phone or to an email. When
 * SetWithdrawPasswordActivity reports RESULT_OK, this screen closes. The channel follows from the
 * extras: an empty or missing phone means email, otherwise phone. The same test picks the
 * presenter call in initData, sendVerifyCode and confirm. Opening the screen sends a code
 * immediately, and each accepted send blocks resends for 60 seconds. Confirm is enabled only for
 * non-blank input. The email success callbacks delegate to the phone ones, so both channels share
 * one countdown and one next step.
 */
package com.melnetro.zenvevel.ui.mine.wallet.withdraw.forgetpassword;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.ui.mine.wallet.withdraw.password.SetWithdrawPasswordActivity;
import com.melnetro.zenvevel.widget.ToolbarView;

public class ForgetWithdrawPasswordActivity extends MvpActivity<ForgetWithdrawPasswordContract.ForgetWithdrawPasswordView,
        ForgetWithdrawPasswordPresenter> implements ForgetWithdrawPasswordContract.ForgetWithdrawPasswordView {

    @BindView(R.id.toolbar)
    ToolbarView mToolbar;
    @BindView(R.id.txt_tip)
    TextView mTxtTip;
    @BindView(R.id.edt_code)
    EditText mEdtCode;
    @BindView(R.id.txt_send_code)
    TextView mTxtSendCode;
    @BindView(R.id.txt_confirm)
    TextView mTxtConfirm;

    private static final String BUNDLE_PHONE = "bundle_phone";
    private static final String BUNDLE_NATION_CODE = "bundle_nation_code";
    private static final String BUNDLE_EMAIL = "bundle_email";
    private String mPhone;
    private String mNationCode;
    private String mEmail;

    private CountDownTimer mCountDownTimer;

    public static void start(Context context, String nationCode, String phone, String email) {
        Intent intent = new Intent(context, ForgetWithdrawPasswordActivity.class);
        intent.putExtra(BUNDLE_PHONE, phone);
        intent.putExtra(BUNDLE_NATION_CODE, nationCode);
        intent.putExtra(BUNDLE_EMAIL, email);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        // Reuses the bind-phone layout, so it must contain every id the view binding requires.
        return R.layout.activity_withdraw_bind_phone;
    }

    @Override
    protected void initView() {
        mToolbar.init(this, R.string.withdraw_set_withdraw_forget_password);
        ImmersionBar.with(this).titleBar(mToolbar).init();
        mTxtConfirm.setEnabled(false);
        // Saved so onFinish can restore the label after the countdown text replaced it.
        final CharSequence sendLabel = mTxtSendCode.getText();
        // 60,000 ms in 1,000 ms ticks. For example, 12,700 ms left shows as 12 because of integer
        // division.
        mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTxtSendCode.setText(getString(R.string.withdraw_bind_phone_count_down,String.valueOf(millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                mTxtSendCode.setEnabled(true);
                mTxtSendCode.setText(sendLabel);
                mTxtSendCode.setTextColor(ContextCompat.getColor(ForgetWithdrawPasswordActivity.this,R.color.colorAccent));
            }
        };
    }

    @Override
    protected void initData() {
        mPhone = getIntent().getStringExtra(BUNDLE_PHONE);
        mNationCode = getIntent().getStringExtra(BUNDLE_NATION_CODE);
        mEmail = getIntent().getStringExtra(BUNDLE_EMAIL);

        // Chooses the channel: a phone of null or "" selects email hint and tip, anything else
        // selects phone.
        if (TextUtils.isEmpty(mPhone)) {
            mEdtCode.setHint(R.string.withdraw_bind_email_message_verify_code);
            mTxtTip.setText(getString(R.string.withdraw_bind_email_tip,mEmail));
        }else {
            mEdtCode.setHint(R.string.withdraw_bind_phone_message_verify_code);
            mTxtTip.setText(getString(R.string.withdraw_bind_email_tip,mPhone));
        }

        // Triggers the bound click listener, so a code is requested as soon as the screen opens.
        mTxtSendCode.performClick();
    }

    @Override
    protected void initEvent() {
        mEdtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed text must be non-empty, so whitespace alone keeps confirm disabled.
                mTxtConfirm.setEnabled(!TextUtils.isEmpty(mEdtCode.getText().toString().trim()));
            }
        });
    }

    @Override
    public ForgetWithdrawPasswordPresenter createPresenter() {
        return new ForgetWithdrawPasswordPresenter(this);
    }


    @Override
    public void sendSuccess() {
        // Shared by both channels through sendEmailSuccess. The countdown and disabled state begin
        // only after the server accepts a send.
        mCountDownTimer.start();
        mTxtSendCode.setEnabled(false);
        mTxtSendCode.setTextColor(ContextCompat.getColor(this,R.color.text_mid_dark));

    }

    @Override
    public void checkVerifyCodePhoneSuccess() {
        // Passes REQUEST_CODE_PHONE, the value onActivityResult compares against before finishing.
        SetWithdrawPasswordActivity.start(this,REQUEST_CODE_PHONE);
    }


    @OnClick(R.id.txt_send_code)
    public void sendVerifyCode(){
        if (TextUtils.isEmpty(mPhone)) {
            // Both channels use status value 2 here, matching the value confirm passes to the
            // check calls.
            presenter.sendEmailVerifyCode(mEmail,2);
        }else {
            presenter.sendVerifyCode(mNationCode, mPhone, 2);
        }
    }

    @OnClick(R.id.txt_confirm)
    public void confirm(){
        if (TextUtils.isEmpty(mPhone)) {
            // Sends the trimmed code, the same text whose emptiness gates the confirm button.
            presenter.checkEmailVerifyCodePhone(mEmail,mEdtCode.getText().toString().trim(),2);
        }else {
            presenter.checkVerifyCodePhone(mNationCode,mPhone,mEdtCode.getText().toString().trim(),2);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCountDownTimer != null) mCountDownTimer.cancel();
    }

    /**
     * Request code 0, shared between checkVerifyCodePhoneSuccess and onActivityResult.
     */
    private static final int REQUEST_CODE_PHONE = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 0 closes this screen. Any other result leaves it open
        // so the user can try again.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_PHONE) {
                finish();
            }
        }
    }

    @Override
    public void sendEmailSuccess() {
        // The email send reuses the phone success path and its countdown.
        sendSuccess();
    }

    @Override
    public void checkEmailVerifyCodePhoneSuccess() {
        // The email check reuses the phone success path, which opens the password screen.
        checkVerifyCodePhoneSuccess();
    }

    @Override
    public void bindEmailSuccess() {
        //no use
    }

}

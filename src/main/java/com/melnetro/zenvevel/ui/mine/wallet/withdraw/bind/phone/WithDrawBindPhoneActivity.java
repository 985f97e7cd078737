/*
 * Drives a screen that verifies a phone number passed in by the caller and then binds it. Opening
 * the screen requests a code at once. Each accepted send blocks further requests for 60 seconds,
 * and confirm is enabled only while the code field holds non-blank text. Confirm first asks the
 * presenter to check the code. Only after that succeeds does checkVerifyCodePhoneSuccess ask it to
 * bind the phone, passing the device identifier read when the code was sent. A successful bind
 * sets RESULT_OK and closes the screen.
 */
package com.melnetro.zenvevel.ui.mine.wallet.withdraw.bind.phone;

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
import com.melnetro.zenvevel.utils.IMEIUtils;
import com.melnetro.zenvevel.utils.PermissionTool;
import com.melnetro.zenvevel.widget.ToolbarView;

public class WithDrawBindPhoneActivity extends MvpActivity<WithDrawBindPhoneContract.WithDrawBindPhoneView,
        WithDrawBindPhonePresenter> implements WithDrawBindPhoneContract.WithDrawBindPhoneView {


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

    /**
     * Extra keys written by start and read back in initData, so each pair must stay identical.
     */
    private static final String BUNDLE_PHONE = "bundle_phone";
    private static final String BUNDLE_NATION_CODE = "nation_code";
    private String mPhone;
    private String mNationCode;
    /**
     * Set only inside the permission callback of sendVerifyCode, and later sent with the bind
     * request.
     */
    private String mIMEI;

    private CountDownTimer mCountDownTimer;

    public static void start(Context context,String nationCode,String phone) {
        Intent intent = new Intent(context, WithDrawBindPhoneActivity.class);
        intent.putExtra(BUNDLE_PHONE, phone);
        intent.putExtra(BUNDLE_NATION_CODE, nationCode);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_withdraw_bind_phone;
    }

    @Override
    protected void initView() {
        mToolbar.init(this, R.string.withdraw_bind_phone_verify);
        ImmersionBar.with(this).titleBar(mToolbar).init();
        // Starts disabled, and only the text watcher in initEvent turns it on.
        mTxtConfirm.setEnabled(false);
        // Captured before any tick replaces the text, so onFinish can put the original label back.
        final CharSequence sendLabel = mTxtSendCode.getText();
        // Runs for 60,000 ms with a tick every 1,000 ms. Integer division shows whole seconds, so
        // 59,400 ms left displays as 59.
        mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTxtSendCode.setText(getString(R.string.withdraw_bind_phone_count_down,String.valueOf(millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                mTxtSendCode.setEnabled(true);
                mTxtSendCode.setText(sendLabel);
                mTxtSendCode.setTextColor(ContextCompat.getColor(WithDrawBindPhoneActivity.this,R.color.colorAccent));
            }
        };
    }

    @Override
    protected void initData() {
        mPhone = getIntent().getStringExtra(BUNDLE_PHONE);
        mTxtTip.setText(getString(R.string.withdraw_bind_phone_tip,mPhone));
        mNationCode = getIntent().getStringExtra(BUNDLE_NATION_CODE);
        // performClick goes through the bound click listener, so opening the screen sends a code
        // right away, including the permission check.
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
                // Trimming means input of only spaces keeps confirm disabled.
                mTxtConfirm.setEnabled(!TextUtils.isEmpty(mEdtCode.getText().toString().trim()));
            }
        });
    }

    @Override
    public WithDrawBindPhonePresenter createPresenter() {
        return new WithDrawBindPhonePresenter(this);
    }

    @Override
    public void bindSuccess() {
        // The result is set before finish so that it is delivered along with the closing activity.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void sendSuccess() {
        // The countdown starts and the button is disabled only after the server accepts the send,
        // so a failed send leaves the button clickable.
        mCountDownTimer.start();
        mTxtSendCode.setEnabled(false);
        mTxtSendCode.setTextColor(ContextCompat.getColor(this,R.color.text_mid_dark));
    }


    @OnClick(R.id.txt_send_code)
    public void sendVerifyCode(){
        PermissionTool tool = new PermissionTool(this);
        tool.putPermissions(PermissionTool.readImei());
        // If the permission is refused, nothing is sent and mIMEI keeps its previous value.
        tool.check((boolean isPermit) -> {
            if (isPermit) {
                mIMEI = IMEIUtils.getIMEI(this);
                // Uses the same status value 3 that confirm passes to the check call.
                presenter.sendVerifyCode(mNationCode,mPhone,3);
            }
        });
    }

    @Override
    public void checkVerifyCodePhoneSuccess() {
        // Second step after a successful check. It re-reads and trims the code field at callback
        // time and sends it with the identifier stored in mIMEI.
        presenter.bindPhone(mNationCode,mPhone,mEdtCode.getText().toString().trim(),mIMEI);
    }

    @OnClick(R.id.txt_confirm)
    public void confirm(){
        // Only checks the code. Binding waits for the checkVerifyCodePhoneSuccess callback.
        presenter.checkVerifyCodePhone(mNationCode,mPhone,mEdtCode.getText().toString().trim(),3);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from updating views after destroy. The null check covers a
        // destroy before initView created the timer.
        if (mCountDownTimer != null) mCountDownTimer.cancel();
    }
}

/*
 * Shows a prompt after a recharge that asks the user to bind a phone number or an email with a
 * verification code. The titles and button text depend on whether the payment succeeded, which is
 * read from the launch intent. A send-code tap first asks for the IMEI permission. It then has the
 * presenter send a code to whichever contact field is visible, and on success a 60-second
 * countdown disables the send button. A confirm tap validates the input and has the presenter
 * check the code; that callback then binds with the stored IMEI and payment flag, and a successful
 * bind sets RESULT_OK, finishes and shows a toast.
 */
package com.melnetro.zenvevel.ui.mine.wallet.recharge.result;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.Region;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.ui.region.RegionActivity;
import com.melnetro.zenvevel.utils.CheckUtil;
import com.melnetro.zenvevel.utils.IMEIUtils;
import com.melnetro.zenvevel.utils.PermissionTool;
import com.melnetro.zenvevel.utils.RegionUtil;
import com.melnetro.zenvevel.widget.SelectRegionCodeView;

import melnetro.basecode.utils.LogUtil;
import melnetro.basecode.utils.ToastUtil;

public class RechargeResultNewUserActivity extends MvpActivity<RechargeResultNewUserContract.RechargeResultNewUserView, RechargeResultNewUserPresenter>
        implements RechargeResultNewUserContract.RechargeResultNewUserView {

    /**
     * Intent extra key for the payment-success boolean; initView reads it back with false as the
     * default.
     */
    private static final String BUNDLE_ALL = "bundle_all";
    /**
     * Request code for the region picker, matched again in onActivityResult.
     */
    private static final int REQUEST_CODE_PHONE_AREA = 0x002;

    @BindView(R.id.txt_bind_tip)
    TextView mTxtBindTip;
    @BindView(R.id.lyt_tip)
    LinearLayout mLytTip;
    @BindView(R.id.tab_layout_bind)
    TabLayout mTabLayoutBind;
    @BindView(R.id.lyt_phone_area_code)
    SelectRegionCodeView mSelectRegionCodeView;
    @BindView(R.id.edt_phone)
    EditText mEdtPhone;
    @BindView(R.id.lyt_phone)
    LinearLayout mLytPhone;
    @BindView(R.id.line_phone)
    View mLinePhone;
    @BindView(R.id.edt_verifyCode)
    EditText mEdtVerifyCode;
    @BindView(R.id.edt_email)
    EditText mEdtEmail;
    @BindView(R.id.lyt_verify_code)
    LinearLayout mLytVerifyCode;
    @BindView(R.id.lyt_fail_tip)
    LinearLayout mLytFailTip;
    @BindView(R.id.txt_get)
    TextView mTxtGet;
    @BindView(R.id.txt_tip_title)
    TextView mTxtTipTitle;
    @BindView(R.id.txt_send_code)
    TextView mTxtSendCode;
    @BindView(R.id.cyt_container)
    View mCytContainer;

    /**
     * Set only after the IMEI permission is granted in sendVerifyCode. It stays null if the user
     * confirms without sending a code, and it is passed as-is to the bind calls.
     */
    private String mIMEI;
    private boolean mPaySuccess;
    /**
     * Created in initData and started by both send-success callbacks. onDestroy cancels it so
     * ticks stop updating views after the activity is gone.
     */
    private CountDownTimer mCountDownTimer;

    public static boolean checkShouldGoBindPhoneOrEmail(Activity context, int requestCode, boolean paySuccess) {
        MyApp.getInstance().getUserInfo();
        return false;
    }


    /**
     * Opens the screen for a result, so the caller learns about a successful bind through
     * RESULT_OK. Both overloads store paySuccess under BUNDLE_ALL.
     */
    public static void start(Activity context, int requestCode, boolean paySuccess) {
        Intent intent = new Intent(context, RechargeResultNewUserActivity.class);
        intent.putExtra(BUNDLE_ALL, paySuccess);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * This overload delivers the result to the fragment's onActivityResult instead of the hosting
     * activity's.
     */
    public static void start(Fragment fragment, int requestCode, boolean paySuccess) {
        Intent intent = new Intent(fragment.getActivity(), RechargeResultNewUserActivity.class);
        intent.putExtra(BUNDLE_ALL, paySuccess);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_recharge_result_new_user;
    }

    @Override
    protected void initView() {
        setProgressViewCancelable(false);
        // The tab strip is hidden, so the phone form stays the default unless showBindEmail is
        // called. INVISIBLE keeps the strip's layout space.
        mTabLayoutBind.setVisibility(View.INVISIBLE);
        // A missing extra is treated as a failed payment.
        mPaySuccess = getIntent().getBooleanExtra(BUNDLE_ALL, false);
        if (mPaySuccess) {
            mTxtTipTitle.setText(R.string.recharge_result_success_title);
            mLytFailTip.setVisibility(View.GONE);
            mTxtBindTip.setText(R.string.recharge_result_success_bind_phone);
            mTxtGet.setText(R.string.commit);
        } else {
            mTxtTipTitle.setText(R.string.recharge_result_fail_title);
            mTxtBindTip.setText(R.string.recharge_result_fail_bind_phone_get_drill);
            mLytFailTip.setVisibility(View.VISIBLE);
            mTxtGet.setText(R.string.recharge_result_new_user_receive);
        }
    }

    @Override
    protected void initData() {
        // Captures the button's starting label before any countdown text replaces it, so onFinish
        // can put it back.
        final CharSequence sendLabel = mTxtSendCode.getText();
        mCountDownTimer = new CountDownTimer(60000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds through integer division; for example, 59500 ms left shows
                // 59.
                mTxtSendCode.setText(getString(R.string.withdraw_bind_phone_count_down, String.valueOf(millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                mTxtSendCode.setText(sendLabel);
                mTxtSendCode.setEnabled(true);
                mTxtSendCode.setTextColor(ContextCompat.getColor(RechargeResultNewUserActivity.this, R.color.colorAccent));
            }
        };

        // Pre-fills the dial code from the user's stored country. If no region matches, the view
        // keeps its default code.
        Region region = RegionUtil.getRegion(this, MyApp.getInstance().getUserInfo().getCountry());
        if (region != null) {
            mSelectRegionCodeView.setTxtCode(String.valueOf(region.getCode()));
        }
    }

    @Override
    protected void initEvent() {
        mTabLayoutBind.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    showBindPhone();
                } else {
                    showBindEmail();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // An empty listener makes the container clickable, so taps inside it are consumed there
        // and do not fall through to views behind it.
        mCytContainer.setOnClickListener(v -> {
        });

    }

    /**
     * The visibility of mEdtEmail is the mode switch that bind and sendVerifyCodeWithIMEI read to
     * choose between phone and email.
     */
    private void showBindPhone() {
        mLytPhone.setVisibility(View.VISIBLE);
        mEdtEmail.setVisibility(View.GONE);
    }

    public void showBindEmail() {
        // Uses INVISIBLE rather than GONE so the phone row keeps its space and the layout does not
        // shift when switching modes.
        mLytPhone.setVisibility(View.INVISIBLE);
        mEdtEmail.setVisibility(View.VISIBLE);
    }

    /**
     * Sending waits for the IMEI permission. If it is denied, nothing is sent and this method
     * shows no message.
     */
    @OnClick(R.id.txt_send_code)
    public void sendVerifyCode() {
        PermissionTool permissionTool = new PermissionTool(this);
        permissionTool.putPermissions(PermissionTool.readImei());
        permissionTool.check(new PermissionTool.OnPermissionListener() {
            @Override
            public void onPermissionGranted(boolean granted) {
                if (granted) {
                    mIMEI = IMEIUtils.getIMEI(RechargeResultNewUserActivity.this);
                    sendVerifyCodeWithIMEI();
                }
            }
        });
    }

    /**
     * Works in two steps. It validates the code and the visible contact field, then asks the
     * presenter only to verify the code. The actual bind happens in checkVerifyCodePhoneSuccess or
     * checkEmailVerifyCodePhoneSuccess. Invalid input returns early with no message from this
     * method.
     */
    @OnClick(R.id.txt_get)
    public void bind() {
        String verifyCode = mEdtVerifyCode.getText().toString().trim();
        if (!CheckUtil.checkVerify(verifyCode)) {
            return;
        }
        if (mEdtEmail.getVisibility() == View.VISIBLE) {
            String email = mEdtEmail.getText().toString().trim();
            if (!CheckUtil.checkEmail(email)) {
                return;
            }
            // The same constant 3 is passed to every send and check call in this class.
            presenter.checkEmailVerifyCodePhone(email, verifyCode, 3);
        } else {
            String phone = mEdtPhone.getText().toString().trim();
            if (!CheckUtil.checkPhone(phone)) {
                return;
            }
            String countryCode = mSelectRegionCodeView.getRegionCode();
            presenter.checkVerifyCodePhone(countryCode, phone, verifyCode, 3);
        }
    }

    @OnClick(R.id.lyt_phone_area_code)
    public void chooseAreaCode() {
        RegionActivity.selectRegion(RechargeResultNewUserActivity.this, REQUEST_CODE_PHONE_AREA, true);
    }

    /**
     * Closing from the background or the cancel icon sets no result, so the caller receives
     * RESULT_CANCELED.
     */
    @OnClick({R.id.bg_container,R.id.img_cancel})
    public void dismiss() {
        finish();
    }

    @Override
    public RechargeResultNewUserPresenter createPresenter() {
        return new RechargeResultNewUserPresenter(this);
    }

    @Override
    public void bindSuccess() {
        processResult();
    }

    @Override
    public void sendSuccess() {
        mCountDownTimer.start();
        mTxtSendCode.setEnabled(false);
        mTxtSendCode.setTextColor(ContextCompat.getColor(RechargeResultNewUserActivity.this, R.color.text_mid_dark));
    }

    /**
     * Reads the fields again at callback time, so the values bound are whatever the fields hold
     * when the check returns.
     */
    @Override
    public void checkVerifyCodePhoneSuccess() {
        String phone = mEdtPhone.getText().toString().trim();
        String verifyCode = mEdtVerifyCode.getText().toString().trim();
        String countryCode = mSelectRegionCodeView.getRegionCode();
        presenter.bindPhone(countryCode, phone, verifyCode, mIMEI, mPaySuccess);
    }

    @Override
    public void sendEmailSuccess() {
        mCountDownTimer.start();
        mTxtSendCode.setEnabled(false);
        mTxtSendCode.setTextColor(ContextCompat.getColor(RechargeResultNewUserActivity.this, R.color.text_mid_dark));
    }

    @Override
    public void checkEmailVerifyCodePhoneSuccess() {
        String verifyCode = mEdtVerifyCode.getText().toString().trim();
        String email = mEdtEmail.getText().toString().trim();
        presenter.bindEmail(email, verifyCode, mIMEI, mPaySuccess);
    }

    @Override
    public void bindEmailSuccess() {
        processResult();
    }

    /**
     * setResult is called before finish so the result reaches the caller. The toast text depends
     * on mPaySuccess.
     */
    private void processResult() {
        setResult(RESULT_OK);
        finish();
        ToastUtil.showShortMessage(mPaySuccess ? R.string.recharge_result_success_bind_success : R.string.recharge_result_fail_bind_success);
    }

    @Override
    protected void onDestroy() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Only a successful pick that carries data updates the code; a cancelled pick keeps the
     * current code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE_PHONE_AREA) {
                // The "region" key has to match the key the region picker writes.
                Region region = data.getParcelableExtra("region");
                if (region != null) {
                    mSelectRegionCodeView.setTxtCode(String.valueOf(region.getCode()));
                }
            }

        }
    }

    /**
     * An empty IMEI is only logged, and the code is still sent.
     */
    private void sendVerifyCodeWithIMEI() {
        if (TextUtils.isEmpty(mIMEI)) {
            LogUtil.e(TAG, "IMEI is empty!");
        }
        if (mEdtEmail.getVisibility() == View.VISIBLE) {
            String email = mEdtEmail.getText().toString().trim();
            if (!CheckUtil.checkEmail(email)) {
                return;
            }
            presenter.sendEmailVerifyCode(email, 3);
        } else {
            String phone = mEdtPhone.getText().toString().trim();
            if (!CheckUtil.checkPhone(phone)) {
                return;
            }
            presenter.sendVerifyCode(mSelectRegionCodeView.getRegionCode(), phone, 3);
        }
    }
}

/*
 * Runs the first step of a password reset, where the user enters a phone number or email, gets a
 * verification code and continues. onCreate reads the account mode from an intent extra and picks
 * a region from the user's country, the saved history or a "Region" extra. Text watchers call
 * justButtonState so the next button follows the inputs. With no region or region code 86, a code
 * is requested and checked through the presenter, and verifyCodeRight then opens ForgetActivity.
 * For any other region the code row is hidden and the next button sends the phone number straight
 * to resetNewPassword.
 */
package com.melnetro.zenvevel.ui.forget;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.belnofen.key.login.OneKeyLoginManager;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.apollo.ApolloConfig;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.ImageVerifyInfo;
import com.melnetro.zenvevel.data.LoginInfo;
import com.melnetro.zenvevel.data.Region;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.retrofit.RespCode;
import com.melnetro.zenvevel.retrofit.RespUtil;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.ui.BaseMvpActivity;
import com.melnetro.zenvevel.ui.region.RegionActivity;
import com.melnetro.zenvevel.ui.register.VerifyModel;
import com.melnetro.zenvevel.ui.set.feedback.FeedbackActivity;
import com.melnetro.zenvevel.utils.ClickUtil;
import com.melnetro.zenvevel.utils.LoginInputUtil;
import com.melnetro.zenvevel.utils.RegionUtil;
import com.melnetro.zenvevel.utils.StatusBarUtil;
import com.melnetro.zenvevel.utils.StringUtil;
import com.melnetro.zenvevel.widget.SelectRegionCodeView;
import com.melnetro.zenvevel.widget.verify.VerifyCodeDialog;
import com.melnetro.zenvevel.widget.verify.VerifyImageDialog;

import melnetro.basecode.utils.LogUtil;
import melnetro.basecode.utils.ToastUtil;

/**
 * 重置密码
 */
public class ForgetOneActivity extends BaseMvpActivity<ForgetPresenter> implements ForgetContract.View {

    /** the key for account type. its value types of EMAIL_TYPE or PHONE_TYPE. */
    public static final String KEY_ACCOUNT_TYPE = "KEY_ACCOUNT_TYPE";
    /** Email type value. */
    public static final String VALUE_ACCOUNT_EMAL_TYPE = "emal";
    /** Phone type value. */
    public static final String VALUE_ACCOUNT_PHONE_TYPE = "phone";
    /** the key for account. */
    public static final String VALUE_ACCOUNT_PHONE = "phone_number";
    /**
     * Next button; justButtonState and setCode change its enabled state each time an input or the
     * region changes.
     */
    @BindView(R.id.btn_forget_one)
    TextView btnNext;
    @BindView(R.id.et_forget_emal)
    EditText etForgetEmal;
    @BindView(R.id.et_register_one_input)
    EditText etPhoneNumInput;
    @BindView(R.id.ll_forget_pbone_container)
    LinearLayout llForgetPhoneContainer;
    @BindView(R.id.et_login_input_code)
    EditText etCodeNumInput;
    @BindView(R.id.tv_login_input_code)
    TextView tvInputDownTimeCode;
    @BindView(R.id.layout_register_one_code)
    SelectRegionCodeView mViewSelectRegionCode;
    @BindView(R.id.rl_verCode_login_container)
    View verCodeLoginContainer;
    @BindView(R.id.contact_customer_service)
    ImageView contactCustomerService;

    /**
     * Set only in onCreate from the account-type extra, so if the extra matches neither value it
     * stays false and the email path is used.
     */
    private boolean isPhoneAccount;
    /**
     * Filled by verifyCodeSend with the nation code from the server's response, then used for the
     * phone code check and passed to ForgetActivity; it is null until a code has been sent.
     */
    private String nationCode;
    /**
     * justButtonState (no region or code 86) and getVerCode both overwrite this, and nextStep and
     * verifyCodeRight send whichever value was written last.
     */
    private String curAccount;  //电话或者邮箱
    /**
     * Re-read by every justButtonState call, so nextStep sends the code the field held at the last
     * text change.
     */
    private String verCode;

    private VerifyModel mModel;
    private Region mRegion;

    /**
     * Only the most recently built dialogs are kept here; later callbacks such as refresh, fail
     * and succeed act on these fields.
     */
    VerifyImageDialog mVerifyImageDialog;
    VerifyCodeDialog mVerifyDialog;
    ImageVerifyInfo mImageVerifyInfo;

    /**
     * Nation code returned by the image-verification request; the refresh and drag checks use it
     * instead of mRegion's code.
     */
    String regionCode = null;
    /** Current user info. */
    private UserInfo mUserInfo;

    private ForegroundColorSpan mForegroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(MyApp.getInstance(), R.color.theme));

    /**
     * Request code given to RegionActivity and matched in onActivityResult.
     */
    public static final int REQ_CODE_REGION = 1;

    /**
     * 1000 ms times 60, so 60 000 ms, a one-minute wait before another code can be requested.
     */
    private static final int WAIT_TIME = 1000 * 60;

    /**
     * Created with the activity, fires once a second and shows the seconds left on the get-code
     * label.
     */
    private CountDownTimer mTimer = new CountDownTimer(WAIT_TIME, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Skips view updates once the activity is finishing.
            if (!isFinishing()) {
                // Integer division drops the remainder, for example 42 700 ms left gives 42 and
                // the label reads "42s".
                String timeStr = String.valueOf(millisUntilFinished / 1000) + "s";
                tvInputDownTimeCode.setText(timeStr);
            }
        }

        @Override
        public void onFinish() {
            if (!isFinishing()) {
                // Restores the label and re-enables it, so a new code can be requested.
                endCountTime();
            }
        }
    };

    @Override
    protected ForgetPresenter onCreatePresenter() {
        return new ForgetPresenter(this);
    }

    @Override
    protected int onLayoutResId() {
        return R.layout.activity_forget_one;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Light status bar; from API 23 the layout also extends under a transparent status bar.
        StatusBarUtil.setLightMode(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        mModel = new VerifyModel();
        mUserInfo = MyApp.getInstance().getUserInfo();
        // Region priority is the logged-in user's country, then the saved history region, and a
        // non-empty "Region" intent extra overrides both.
        String locale = mUserInfo == null ? null : mUserInfo.getCountry();
        if (TextUtils.isEmpty(locale)) {
            locale = LoginInputUtil.getHistoryRegion();
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("Region"))) {
            locale = getIntent().getStringExtra("Region");
        }
        // Can resolve to null; setCode and the verification requests check for null before using
        // it.
        mRegion = RegionUtil.getRegion(getApplicationContext(), locale);

        // setCode runs before the listeners are added. initInputLintenser then disables the button
        // again, and justButtonState re-evaluates it once the fields are filled.
        setCode();

        // The account type decides which input is shown and sets isPhoneAccount.
        String type = getIntent().getStringExtra(KEY_ACCOUNT_TYPE);
        // The saved account only fills an input when it passes the phone or email check for the
        // chosen mode.
        String account = LoginInputUtil.getHistoryAccount();
        if (TextUtils.equals(type, VALUE_ACCOUNT_PHONE_TYPE)) {
            // Region code as text, used to validate the saved account as a phone number for this
            // region.
            String region = String.valueOf(mRegion.getCode());
            String phone = getIntent().getStringExtra(VALUE_ACCOUNT_PHONE);
            // A phone number passed in the intent takes priority over the saved account, and the
            // cursor is placed at its end.
            if(!TextUtils.isEmpty(phone)) {
                etPhoneNumInput.setText(phone);
                etPhoneNumInput.setSelection(phone.length());
            }else if (LoginInputUtil.checkPhone(account, false, region)){
                LoginInputUtil.showHistoryAccount(etPhoneNumInput);
            }
            // INVISIBLE rather than GONE keeps the hidden input's space in the layout.
            etForgetEmal.setVisibility(View.INVISIBLE);
            llForgetPhoneContainer.setVisibility(View.VISIBLE);
            isPhoneAccount = true;
        } else if (TextUtils.equals(type, VALUE_ACCOUNT_EMAL_TYPE)) {
            if (LoginInputUtil.checkEmail(account, false)) {
                LoginInputUtil.showHistoryAccount(etForgetEmal);
            }
            etForgetEmal.setVisibility(View.VISIBLE);
            llForgetPhoneContainer.setVisibility(View.INVISIBLE);
            isPhoneAccount = false;
        }
        // The listeners go in first, then one evaluation sets the button for any text that was
        // filled in above.
        initInputLintenser();
        justButtonState();

        // The customer-service icon appears only when the one-key login manager reports an
        // overseas channel and the screen is in phone mode.
        if (OneKeyLoginManager.getSharedInstance().isOverSeasChannel() && TextUtils.equals(type, VALUE_ACCOUNT_PHONE_TYPE)){
            contactCustomerService.setVisibility(View.VISIBLE);
            contactCustomerService.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FeedbackActivity.startFromForgetPWDUI(ForgetOneActivity.this);
                }
            });
        }
    }

    private void initInputLintenser() {
        // Starts disabled; only justButtonState turns it on once the inputs pass.
        btnNext.setEnabled(false);
        // All three watchers work only in afterTextChanged and send every edit to justButtonState.
        etCodeNumInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                justButtonState();
            }
        });
        etForgetEmal.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                justButtonState();
            }
        });
        etPhoneNumInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                justButtonState();
            }
        });
    }

    /**
     * Recomputes the next button from the current inputs and caches the trimmed code and account
     * for nextStep.
     */
    private void justButtonState() {
        String phoneNum = etPhoneNumInput.getText().toString().trim();
        // The code is stored in the field, not a local, because nextStep sends it without reading
        // the input again.
        verCode = etCodeNumInput.getText().toString().trim();
        String email = etForgetEmal.getText().toString().trim();
        btnNext.setBackgroundResource(R.drawable.becom_chatter_application_progress_45_26ebd7);
        // Mirrors nextStep: with no region or code 86 the button needs an account plus a code, and
        // any other region needs only a phone number.
        if (mRegion == null || mRegion.getCode() == 86) {
            // The button is disabled first, so each early return below leaves it off.
            btnNext.setEnabled(false);
            if (isPhoneAccount) {
                curAccount = phoneNum;
                // For example, with a valid phone but a code that fails checkVerifyCode, the
                // method returns at the code check and the button stays disabled.
                if (!LoginInputUtil.checkPhone(phoneNum, false, String.valueOf(mRegion.getCode()))) return;
            } else {
                curAccount = email;
                if (!LoginInputUtil.checkEmail(email, false)) return;
            }
            if (!LoginInputUtil.checkVerifyCode(verCode, false)) return;
            btnNext.setEnabled(true);
            btnNext.setBackgroundResource(R.drawable.becom_chatter_application_progress_45_26ebd7);
        } else {
            // Outside code 86 only the phone input is checked, even in email mode, and any
            // non-empty text enables the button.
            if (!TextUtils.isEmpty(etPhoneNumInput.getText().toString().trim())) {
                btnNext.setEnabled(true);
            } else {
                btnNext.setEnabled(false);
            }
        }
    }

    @Override
    public void verifyCodeSend(String nationCode) {
        this.nationCode = nationCode;
        startCountTime();
    }

    @Override
    public void verifyCodeRight() {
        // Reached after the presenter accepts the code; ForgetActivity gets the trimmed code and
        // either the nation code and phone or the email.
        Intent i = new Intent(ForgetOneActivity.this, ForgetActivity.class);
        i.putExtra("verifyCode", StringUtil.getTrimStr(etCodeNumInput));
        if (isPhoneAccount) {
            i.putExtra("nationCode", nationCode);
            i.putExtra("phone", curAccount);
        } else {
            i.putExtra("email", curAccount);
        }
        startActivity(i);
    }

    @Override
    public void resetFinish() {

    }

    @OnClick({R.id.layout_register_one_code, R.id.tv_login_input_code, R.id.iv_back, R.id.btn_forget_one})
    public void onViewClick(View view) {
        // ClickUtil.cantClick throttles rapid taps, so a second tap in quick succession is ignored
        // for every button handled here.
        if (ClickUtil.cantClick()) return;

        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.layout_register_one_code:
                selectCode();
                break;
            case R.id.tv_login_input_code:
                getVerCode();
                break;
            case R.id.btn_forget_one:
                nextStep();
                break;
        }
    }

    /**
     * 下一步
     */
    private void nextStep() {

        // Same branch as justButtonState: the code check goes through the presenter, and other
        // regions go straight to resetNewPassword.
        if (mRegion == null || mRegion.getCode() == 86) {
            if (isPhoneAccount) {
                // Sends the nation code saved by the last verifyCodeSend, not mRegion's code, so a
                // code must have been sent before this call works as intended.
                mPresenter.checkVerifyCodePhone(nationCode, curAccount, verCode);
            } else {
                mPresenter.checkVerifyCodeEmail(curAccount, verCode);
            }
        } else {
            // Builds the reset request from the region code, the trimmed phone input and the app
            // name in lower case.
            LoginInfo loginInfo = new LoginInfo();
            loginInfo.setNationCode(String.valueOf(mRegion.getCode()));
            loginInfo.setPhone(etPhoneNumInput.getText().toString().trim());
            loginInfo.setAppName(MyApp.getInstance().getString(R.string.app_name).toLowerCase());

            mPresenter.resetNewPassword(ForgetOneActivity.this, loginInfo);
        }
    }

    /**
     * 选择区号
     */
    private void selectCode() {
        // Opens the region picker; its result comes back to onActivityResult under
        // REQ_CODE_REGION.
        RegionActivity.selectRegion(ForgetOneActivity.this, REQ_CODE_REGION, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with data is handled; a missing region parcel leaves the
        // current region as it was.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQ_CODE_REGION) {
                Region region = data.getParcelableExtra("region");
                if (region == null) {
                    return;
                }
                this.mRegion = region;
                // setCode updates the code row and saves the history region, then justButtonState
                // re-checks the button under the new region's rules.
                setCode();
                justButtonState();
            }
        }
    }

    /**
     * 设置区号
     */
    private void setCode() {
        // Saves the region's locale as history and shows its code and flag; code 86 shows the code
        // row, and other codes hide it and enable the button only for a non-empty phone.
        if (mRegion != null) {
            LoginInputUtil.saveHistoryRegion(mRegion.getLocale());
            mViewSelectRegionCode.setTxtCode(String.valueOf(mRegion.getCode()));
            mViewSelectRegionCode.setFlg(mRegion);
            if (mRegion.getCode() == 86) {
                verCodeLoginContainer.setVisibility(View.VISIBLE);
            } else {
                verCodeLoginContainer.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(etPhoneNumInput.getText().toString().trim())) {
                    btnNext.setEnabled(true);
                } else {
                    btnNext.setEnabled(false);
                }
            }
        }
    }

    /**
     * 获取验证码
     */
    private void getVerCode() {
        // In phone mode ApolloConfig.verification_code picks the flow: 1 sends an SMS code
        // directly, and any other value starts the image-slider check first.
        if (isPhoneAccount) {
            curAccount = StringUtil.getTrimStr(etPhoneNumInput);
            String region = String.valueOf(mRegion.getCode());
            // The phone must pass checkPhone for the selected region before any request is made.
            if (LoginInputUtil.checkPhone(curAccount, true, region)) {
                if (ApolloConfig.verification_code == 1) {
                    getVerifyCode();
                } else {
                    getVerifyImage();
                }
            }
        } else {
            // In email mode the trimmed email goes to the presenter's sendCode once checkEmail
            // passes.
            curAccount = StringUtil.getTrimStr(etForgetEmal);
            if (LoginInputUtil.checkEmail(curAccount, true)) {
                mPresenter.sendCode(curAccount);
            }
        }
    }

    /**
     * 获取图片验证码
     */
    private void getVerifyImage() {
        // Needs a region for the first request; the phone is captured once and reused by the
        // refresh and drag callbacks.
        if (mRegion == null) return;
        String phone = StringUtil.getTrimStr(etPhoneNumInput);

        showProgressView();
        // The first request uses mRegion's code, and later requests use the regionCode the server
        // returns.
        addSubscribe(mModel.getVerifyImage(String.valueOf(mRegion.getCode()), phone, 2, new RespObserver<JSONObject>() {
            @Override
            public void onSucceed(JSONObject jsonObject) {
                super.onSucceed(jsonObject);
                // The slider puzzle's cut-out, origin and shade images and its y offset come from
                // the "imageVerify" object.
                mImageVerifyInfo = RespUtil.getObject(jsonObject, "imageVerify", ImageVerifyInfo.class);

                regionCode = RespUtil.getString(jsonObject, "nationCode"); // 刷新验证码时，后面需使用该区号，需保存起来
                // 显示图形验证码
                mVerifyImageDialog = new VerifyImageDialog.Builder(ForgetOneActivity.this)
                        .setCutOutImage(mImageVerifyInfo.cutoutImage)
                        .setOriginImage(mImageVerifyInfo.originImage)
                        .setShadeImage(mImageVerifyInfo.shadeImage)
                        .setCancelAble(true)
                        .setY(Float.valueOf(mImageVerifyInfo.y))
                        .setRefreshClick(new VerifyImageDialog.OnRefreshClick() {
                            @Override
                            public void onRefreshClick() {
                                showProgressView();
                                // A refresh asks for a new puzzle with the saved regionCode and
                                // the phone captured earlier, and redraws the open dialog.
                                addSubscribe(mModel.getVerifyImage(regionCode, phone, 2, new RespObserver<JSONObject>() {
                                    @Override
                                    public void onSucceed(JSONObject jsonObject) {
                                        mImageVerifyInfo = RespUtil.getObject(jsonObject, "imageVerify", ImageVerifyInfo.class);
                                        mVerifyImageDialog.refresh(mImageVerifyInfo);
                                        regionCode = RespUtil.getString(jsonObject, "nationCode"); // 刷新验证码时，后面需使用该区号，需保存起来
                                        hideProgressView();
                                    }

                                    @Override
                                    public void onFailed(int errorCode, String message) {
                                        super.onFailed(errorCode, message);
                                        hideProgressView();
                                    }
                                }));
                            }
                        }).setDragListener(position -> {
                            showProgressView();
                            // A drag sends the slider position as text together with the puzzle's
                            // y value for the server to check.
                            addSubscribe(mModel.checkVerifyImage(regionCode, phone, String.valueOf(position), mImageVerifyInfo.y, new RespObserver<JSONObject>() {
                                @Override
                                public void onSucceed(JSONObject jsonObject) {
                                    super.onSucceed(jsonObject);
                                    hideProgressView();
                                    mVerifyImageDialog.succeed();
                                    // A passed slider check counts as the code being sent, which
                                    // starts the countdown with the saved region code.
                                    verifyCodeSend(regionCode);
                                }

                                @Override
                                public void onFailedWithData(int errorCode, String message, JSONObject data) {
                                    hideProgressView();
                                    mVerifyImageDialog.fail();
                                    // After IMAGE_VERIFY_FAILED the failure data carries a new
                                    // puzzle, which is loaded into the dialog for another try.
                                    if (errorCode == RespCode.IMAGE_VERIFY_FAILED) {
                                        mImageVerifyInfo = RespUtil.getObject(data, "imageVerify", ImageVerifyInfo.class);
                                        mVerifyImageDialog.setRefreshInfo(mImageVerifyInfo);
                                    }
                                }
                            }));
                        })
                        .create();
                // The progress view stays up until the dialog is built, then hides just before the
                // dialog shows.
                hideProgressView();
                mVerifyImageDialog.show();
            }

            @Override
            public void onFailedWithData(int errorCode, String message, JSONObject data) {
                super.onFailedWithData(errorCode, message, data);
                // The nation code is read from the failure data too, since the NO_IMAGE_VERIFY
                // branch needs it.
                regionCode = RespUtil.getString(data, "nationCode"); // 刷新验证码时，后面需使用该区号，需保存起来
                // When the server reports NO_IMAGE_VERIFY, checkVerifyImage is called at once with
                // "-1" for position and y, with no dialog, and success starts the countdown.
                if (errorCode == RespCode.NO_IMAGE_VERIFY) {
                    addSubscribe(mModel.checkVerifyImage(regionCode, phone, "-1", "-1", new RespObserver<JSONObject>() {
                        @Override
                        public void onSucceed(JSONObject jsonObject) {
                            super.onSucceed(jsonObject);
                            hideProgressView();
                            verifyCodeSend(regionCode);
                        }

                        @Override
                        public void onFailed(int errorCode, String message) {
                            super.onFailed(errorCode, message);
                            hideProgressView();
                        }
                    }));
                } else if (errorCode == RespCode.PHONE_IN_USE) {
                    // PHONE_IN_USE shows a toast; every other error just hides the progress view.
                    showToast(getString(R.string.this_mobile));
                    hideProgressView();
                } else {
                    hideProgressView();
                }
            }
        }));
    }

    /**
     * SMS code flow; the local regionCode here shadows the field and is fixed for the dialog
     * callbacks below.
     */
    private void getVerifyCode(){
        if (mRegion == null) return;
        String phone = StringUtil.getTrimStr(etPhoneNumInput);
        String regionCode = String.valueOf(mRegion.getCode());

        showProgressView();
        addSubscribe(mModel.sendToPhone(regionCode, phone, 2,  new RespObserver<JSONObject>() {
            @Override
            public void onSucceed(JSONObject jsonObject) {
                hideProgressView();
                // The countdown starts with the nation code taken from the response.
                verifyCodeSend(jsonObject.getString("nationCode"));
            }

            @Override
            public void onFailedWithData(int errorCode, String message, JSONObject data) {
                hideProgressView();
                // NEED_GRAPHIC_CODE means a typed graphic code is required first; the image bytes
                // come from the "graphicCode" entry of the failure data.
                if (errorCode == RespCode.NEED_GRAPHIC_CODE){
                    LogUtil.d("验证码：" + MyApp.getInstance().getGson().toJson(data));

                    byte[] bytes = data.getBytes("graphicCode");
                    mVerifyDialog = new VerifyCodeDialog.Builder(ForgetOneActivity.this)
                            .setCancelAble(true)
                            .setTitle(getString(R.string.login_enter_graphic_code_plz))
                            .setBytes(bytes)
                            .setPositiveClick(graphicCode -> {
                                LogUtil.d("校验：nationCode:" + regionCode + "; phone:" + phone + "; graphicCode:" + graphicCode);
                                // Each entry is checked against the server; on success the
                                // countdown starts and the dialog closes.
                                addSubscribe(mModel.checkGraphicCode(regionCode, phone, graphicCode, new RespObserver<JSONObject>() {
                                    @Override
                                    public void onSucceed(JSONObject jsonObject) {
                                        super.onSucceed(jsonObject);
                                        hideProgressView();
                                        verifyCodeSend(jsonObject.getString("nationCode"));
                                        mVerifyDialog.dismiss();
                                    }

                                    @Override
                                    public void onFailedWithData(int errorCode, String message, JSONObject data) {
                                        hideProgressView();
                                        // CODE_TOO_OFTEN also shows a long toast, and any failure
                                        // loads the new graphic code from the failure data into
                                        // the dialog.
                                        if (errorCode == RespCode.CODE_TOO_OFTEN){
                                            ToastUtil.showLongMessage(R.string.Verification_hour);
                                        }
                                        byte[] bytes = data.getBytes("graphicCode");
                                        mVerifyDialog.setBytes(bytes);
                                    }
                                }));
                            })
                            .setRefreshClick(new VerifyCodeDialog.OnRefreshClick() {
                                @Override
                                public void onRefreshClick() {
                                    // Refresh asks for a new graphic code for the same region and
                                    // phone and swaps the image in the open dialog.
                                    addSubscribe(mModel.getGraphicCode(regionCode, phone, new RespObserver<JSONObject>() {
                                        @Override
                                        public void onSucceed(JSONObject jsonObject) {
                                            super.onSucceed(jsonObject);
                                            hideProgressView();
                                            byte[] bytes = jsonObject.getBytes("graphicCode");
                                            mVerifyDialog.setBytes(bytes);
                                        }

                                        @Override
                                        public void onFailedWithData(int errorCode, String message, JSONObject data) {
                                            hideProgressView();
                                            if (errorCode == RespCode.CODE_TOO_OFTEN){
                                                ToastUtil.showLongMessage(R.string.Verification_hour);
                                            }
                                        }
                                    }));
                                }
                            })
                            .create();
                    mVerifyDialog.show();
                }else if (errorCode == RespCode.PHONE_IN_USE){
                    showToast(getString(R.string.this_mobile));
                    hideProgressView();
                }else if (errorCode == RespCode.CODE_TOO_OFTEN){
                    ToastUtil.showLongMessage(R.string.Verification_hour);
                }
            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so onTick and onFinish no longer fire after destruction.
        cancelTimer();
    }

    /**
     * 开始倒计时
     */
    private void startCountTime() {
        // The get-code label is disabled for the countdown; endCountTime re-enables it.
        tvInputDownTimeCode.setEnabled(false);
        mTimer.start();
    }


    /**
     * 结束倒计时
     */
    private void endCountTime() {
        // Puts the default get-code text back in place of the seconds shown by onTick.
        tvInputDownTimeCode.setText(R.string.bind_gain_code);
        tvInputDownTimeCode.setEnabled(true);
    }

    /**
     * 取消倒计时
     */
    private void cancelTimer() {
        // The null check keeps a second cancel harmless, since the timer field is cleared after
        // the first.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

}

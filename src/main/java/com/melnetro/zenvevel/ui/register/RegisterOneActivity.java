/*
 * Runs the first registration screen: the user enters a phone number under a selectable region
 * calling code, plus either an SMS verification code or, on the overseas channel, a password.
 * Every edit to the three input fields re-runs justButtonState, which enables the next button only
 * when the phone and the field that channel needs pass the LoginInputUtil checks. Code requests go
 * through VerifyModel and may first require a slider image challenge or a typed graphic code; once
 * the code is sent, a 60-second countdown locks the code button. On the domestic path the next
 * button asks VerifyPresenter to check the SMS code, and verifyCodeRight then opens
 * RegisterActivity with the code, region and phone. On the overseas path it requests a code, and
 * only after a graphic code is checked does it call oneKeyRegister with the hashed password. The
 * region comes from the launch intent and can be replaced by a RegionActivity result.
 */
package com.melnetro.zenvevel.ui.register;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.belnofen.key.login.OneKeyLoginManager;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.apollo.ApolloConfig;
import com.melnetro.zenvevel.app.Config;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.BannedInfo;
import com.melnetro.zenvevel.data.ImageVerifyInfo;
import com.melnetro.zenvevel.data.Region;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.eventbus.RegisterEvent;
import com.melnetro.zenvevel.greendao.gen.manage.AppCountInfoManage;
import com.melnetro.zenvevel.im.ILoginView;
import com.melnetro.zenvevel.retrofit.RespCode;
import com.melnetro.zenvevel.retrofit.RespUtil;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.ui.BaseMvpActivity;
import com.melnetro.zenvevel.ui.EnterActivityUtils;
import com.melnetro.zenvevel.ui.login.LoginUmengActivity;
import com.melnetro.zenvevel.ui.login.ban.AppealActivity;
import com.melnetro.zenvevel.ui.region.RegionActivity;
import com.melnetro.zenvevel.utils.ActivityUtils;
import com.melnetro.zenvevel.utils.BaiDuStatUtils;
import com.melnetro.zenvevel.utils.ClickUtil;
import com.melnetro.zenvevel.utils.DialogUtils;
import com.melnetro.zenvevel.utils.ImUtils;
import com.melnetro.zenvevel.utils.LoginInputUtil;
import com.melnetro.zenvevel.utils.MD5Util;
import com.melnetro.zenvevel.utils.StringUtil;
import com.melnetro.zenvevel.web.WebActivity;
import com.melnetro.zenvevel.widget.SelectRegionCodeView;
import com.melnetro.zenvevel.widget.dialog.BanTipsDialog;
import com.melnetro.zenvevel.widget.verify.VerifyCodeDialog;
import com.melnetro.zenvevel.widget.verify.VerifyImageDialog;

import org.greenrobot.eventbus.EventBus;

import zenvevel.paylib.PayUtils;

import melnetro.basecode.utils.LogUtil;
import melnetro.basecode.utils.ToastUtil;

/**
 * 注册第一步的界面
 */
public class RegisterOneActivity extends BaseMvpActivity<VerifyPresenter> implements View.OnClickListener, VerifyContract.View, ILoginView {

    /**
     * Simple class name, used as the log tag when the region extra is missing.
     */
    private final static String TAG = RegisterOneActivity.class.getSimpleName();

    /**
     * Passed to RegionActivity.selectRegion and matched in onActivityResult; results with any
     * other request code are ignored there.
     */
    public static final int REQ_CODE_REGION = 1;
    /**
     * Code input. On the domestic path its trimmed text is stored in verCode and sent for
     * checking.
     */
    @BindView(R.id.et_login_input_code)
    protected EditText etRegisterInputCode;
    /**
     * Doubles as the get-code button. During the countdown its text is replaced by the seconds
     * left, and endCountTime restores the label.
     */
    @BindView(R.id.tv_login_input_code)
    TextView tvRegisterInputCode;
    /**
     * Starts disabled with the unselected image; only a full pass of justButtonState enables it
     * and swaps in the checked image.
     */
    @BindView(R.id.btn_register_one)
    protected ImageView btnNext;
    @BindView(R.id.layout_register_one_code)
    SelectRegionCodeView mViewSelectRegionCode;
    @BindView(R.id.et_register_one_input)
    protected EditText etInput;
    @BindView(R.id.et_login_password)
    protected EditText etLoginPassword;
    @BindView(R.id.txt_clean_password)
    protected View mCleanPassword;
    @BindView(R.id.rl_verCode_login_container)
    protected View rlVerCodeLoginContainer;
    /**
     * Agreement checkbox. processSureBtn reads this view's selected state directly, not the
     * contractIsSelected field.
     */
    @BindView(R.id.image_contract_is_selected)
    ImageView mImageContractIsSelected;
    @BindView(R.id.txt_contract)
    TextView mTxtContract;
    /**
     * Mirrors the checkbox. onCreate sets it from the PayUtils channel check before initContract
     * copies it onto the image.
     */
    protected boolean contractIsSelected = false;
    /**
     * Must be non-null once onCreate returns, because justButtonState, setCode and the request
     * methods call getCode() on it without a null check.
     */
    protected Region mRegion;
    /**
     * phoneNum and verCode are refreshed on every justButtonState run, so verifyCodeRight sends
     * the phone as it stood after the last edit.
     */
    protected String phoneNum;
    protected String verCode;
    /**
     * True selects the phone branch in getVerCode and the phone statistic in accountExist; false
     * selects the email ones. It is protected, so subclasses can change it.
     */
    protected boolean hasCode = true;
    /**
     * 1 * 60 * 1000 = 60000 ms. The timer ticks once a second, so the label counts down from about
     * 60s.
     */
    private static final int WAIT_TIME = 1 * 60 * 1000;
    /**
     * Read once in onCreate. It decides which field is visible, how justButtonState validates and
     * which branch processSureBtn runs.
     */
    protected boolean isOverSeasChannel;//是否是海外渠道
    /**
     * Graphic-code dialog. The dialog's own callbacks reach it through this field to swap in new
     * bytes or to dismiss it.
     */
    VerifyCodeDialog mVerifyDialog;
    /**
     * Slider dialog. The drag and refresh callbacks update it in place with succeed, fail, refresh
     * or setRefreshInfo.
     */
    VerifyImageDialog mVerifyImageDialog;
    /**
     * Latest slider challenge. Its y value is sent back with each checkVerifyImage call, so it
     * must be replaced whenever the images are replaced.
     */
    ImageVerifyInfo mImageVerifyInfo;
    /**
     * Used for direct requests (send code, image and graphic challenges) that bypass the
     * presenter; created in onCreate.
     */
    private VerifyModel mModel;

    /**
     * Sets up the window first, then reads the channel and resolves the region. It returns before
     * wiring any view if no region can be found.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        //注意 清除透明状态栏，这样才能设置，不然setStatusBarColor() 没有用~
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // Lays the content out under the transparent status bar, and STABLE keeps insets from
        // shifting as system bars change.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        isOverSeasChannel = OneKeyLoginManager.getSharedInstance().isOverSeasChannel();

        mModel = new VerifyModel();
        // Falls back to the intent extra only when no region is already set.
        if (mRegion == null)
            mRegion = getIntent().getParcelableExtra("region");
        if (mRegion == null) {
            LogUtil.e(TAG, "Region is null.");
            // Without a region, later getCode() calls would throw, so the screen closes and
            // returns before any listener is attached.
            finish();
            return;
        }
        // 谷歌渠道默认勾选协议
        contractIsSelected = PayUtils.getInstance(this).isGoogle();

        // These two views go through this class's onClick, which switches on view id; the code
        // button and the clear-password icon use the @OnClick method instead.
        mViewSelectRegionCode.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        // Shows the initial region code and flag, and saves its locale to history.
        setCode();
        initContract();
        etInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        initInputLintenser();

        // The overseas channel shows only the password field; the other channel shows only the
        // code row. This matches what justButtonState validates.
        if (isOverSeasChannel) {
            etLoginPassword.setVisibility(View.VISIBLE);
            rlVerCodeLoginContainer.setVisibility(View.GONE);
        } else {
            etLoginPassword.setVisibility(View.GONE);
            rlVerCodeLoginContainer.setVisibility(View.VISIBLE);
        }
        // The back icon is bound by id lookup, not by @BindView, and behaves like the system back
        // button.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so onTick and onFinish never touch views after destruction.
        cancelTimer();
    }

    private void startCountTime() {
        // Disabled before start, so the code cannot be requested again until onFinish calls
        // endCountTime.
        tvRegisterInputCode.setEnabled(false);
        mTimer.start();
    }

    private void endCountTime() {
        tvRegisterInputCode.setText(R.string.bind_gain_code);
        tvRegisterInputCode.setEnabled(true);
    }

    /**
     * Cancels pending ticks and drops the reference; the null check lets this run more than once.
     */
    private void cancelTimer() {
        if (null != mTimer) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Ticks every 1000 ms over WAIT_TIME. The isFinishing guards skip UI writes once the activity
     * is closing.
     */
    private CountDownTimer mTimer = new CountDownTimer(WAIT_TIME, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (isFinishing()) return;
            // Integer division truncates, e.g. 45300 ms left shows "45s".
            tvRegisterInputCode.setText(String.valueOf(millisUntilFinished / 1000) + "s");
        }

        @Override
        public void onFinish() {
            if (isFinishing()) return;
            endCountTime();
        }
    };

    @Override
    protected int onLayoutResId() {
        return R.layout.activity_register_one;
    }

    private void initContract() {
        // Without LinkMovementMethod the ClickableSpans set below would not receive taps.
        mTxtContract.setMovementMethod(LinkMovementMethod.getInstance());
        String contractUser = getString(R.string.register_contract_user, getString(R.string.app_name7));
        String contractPrivate = getString(R.string.register_contract_private, getString(R.string.app_name7));
        mImageContractIsSelected.setSelected(contractIsSelected);
        // Each tap flips the image's selected state and copies it both to contractIsSelected and
        // to the OneKeyLoginManager checkbox, so all three stay equal.
        mImageContractIsSelected.setOnClickListener(view -> {
            mImageContractIsSelected.setSelected(!mImageContractIsSelected.isSelected());
            contractIsSelected = mImageContractIsSelected.isSelected();
            OneKeyLoginManager.getSharedInstance().setCheckBoxChecked(mImageContractIsSelected.isSelected());
        });
        // The about_us_contract template holds #1 and #2 placeholders, replaced by the
        // user-agreement and privacy titles. Each title's position is then found with indexOf to
        // place its span.
        String contractText = "" + getString(R.string.about_us_contract).replace("#1", contractUser)
                .replace("#2", contractPrivate);
        SpannableString ss = new SpannableString(contractText);
        // Precondition: both titles must appear in the built text. If one is missing, indexOf
        // gives -1 and setSpan would throw.
        int userIndex = contractText.indexOf(contractUser);
        int privateIndex = contractText.indexOf(contractPrivate);
        // Colours the user-agreement title without an underline and opens its URL in WebActivity,
        // using the title as the page title.
        ss.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#09C2AF"));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                showContract(getString(R.string.register_contract_user_url), contractUser);
            }
        }, userIndex, userIndex + contractUser.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Same treatment for the privacy-policy title, pointing at its own URL string.
        ss.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#09C2AF"));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                showContract(getString(R.string.register_contract_private_url), contractPrivate);
            }
        }, privateIndex, privateIndex + contractPrivate.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTxtContract.setText(ss);
    }

    private void showContract(String url, String title) {
        WebActivity.start(this, url, title);
        LogUtil.d("--url:" + url);
    }

    @Override
    protected VerifyPresenter onCreatePresenter() {
        return new VerifyPresenter(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A region is replaced only when the result is OK, the data is present, the request code
        // matches and the extra is non-null. setCode then refreshes the display and history.
        if (resultCode == RESULT_OK) {
            if (data == null) return;
            if (requestCode == REQ_CODE_REGION) {
                Region region = data.getParcelableExtra("region");
                if (region == null) return;
                mRegion = region;
                setCode();
            }
        }
    }

    /**
     * The button is reset to disabled here. The three watchers below make any edit to phone, code
     * or password re-run justButtonState.
     */
    protected void initInputLintenser() {
        btnNext.setEnabled(false);
        btnNext.setImageResource(R.mipmap.icon_login_unselected);
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                justButtonState();
            }
        });

        etRegisterInputCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                justButtonState();
            }
        });
        etLoginPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                justButtonState();
            }
        });
        // The clear icon toggles on focus only on the overseas channel. It is shown when the
        // password field has focus and contains text, and otherwise set INVISIBLE, keeping its
        // layout space.
        etLoginPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (isOverSeasChannel) {
                    boolean isShow = !TextUtils.isEmpty(etLoginPassword.getText().toString()) && hasFocus;
                    mCleanPassword.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Disables the button first and returns at the first failed check, so it is enabled only when
     * every check passes. The false flag passed here contrasts with the true flag used in
     * processSureBtn and getVerCode.
     */
    protected void justButtonState() {
        phoneNum = etInput.getText().toString().trim();
        verCode = etRegisterInputCode.getText().toString().trim();
        btnNext.setEnabled(false);
        btnNext.setImageResource(R.mipmap.icon_login_unselected);
        // String.valueOf turns the numeric region code into text, e.g. 44 becomes "44".
        final String nationCode = String.valueOf(mRegion.getCode());
        if (!LoginInputUtil.checkPhone(phoneNum, false, nationCode)) {
            return;
        }
        if (isOverSeasChannel) {
            // Unlike the focus listener, this shows the clear icon whenever the password has text,
            // regardless of focus.
            mCleanPassword.setVisibility(TextUtils.isEmpty(etLoginPassword.getText().toString()) ? View.INVISIBLE : View.VISIBLE);
            if (LoginInputUtil.checkPassword(etLoginPassword.getText().toString().trim(), false)) {
            } else {
                return;
            }
        } else {
            // 验证验证码
            if (LoginInputUtil.checkVerifyCode(verCode, false)) {
            } else {
                return;
            }
        }
        // Reached only on the overseas path with a valid phone and password, or on the domestic
        // path with a valid phone and code.
        btnNext.setImageResource(R.mipmap.icon_login_checked);
        btnNext.setEnabled(true);
    }

    /**
     * ClickUtil.cantClick drops taps that come too quickly, then the view id selects next-step
     * handling or region selection.
     */
    @Override
    public void onClick(View v) {
        // 防止点击过快
        if (ClickUtil.cantClick())
            return;
        switch (v.getId()) {
            case R.id.btn_register_one:// 点击下一步按钮
                processSureBtn();
                break;
            case R.id.layout_register_one_code:
                selectCode();
                break;
        }
    }

    /**
     * The overseas branch checks password, then phone, with true flags, returning at the first
     * failure. It then hashes the password with MD5Util.pwdEncrypt and starts the code request
     * that can end in oneKeyRegister.
     */
    protected void processSureBtn() {
        if (isOverSeasChannel) {
            String enPwd = "";
            String pwd = etLoginPassword.getText().toString().trim();
            String phone = etInput.getText().toString().trim();
            String nationCode = String.valueOf(mRegion.getCode());
            if (LoginInputUtil.checkPassword(pwd, true)) {
                //密码校验成功
            } else {
                return;
            }
            if (LoginInputUtil.checkPhone(phone, true, nationCode)) {
            } else {
                return;
            }
            enPwd = MD5Util.pwdEncrypt(pwd);
            getOverSeasChannelVerifyCode(phone, String.valueOf(mRegion.getCode()), enPwd);
        } else {
            //如果不是海外渠道,需要同意《用户协议》《隐私政策》才能进行下一步
            if (!mImageContractIsSelected.isSelected()) {
                showToast("请先阅读并同意底部的协议");
                return;
            }
            // 验证按钮
            justyfyCode();
        }
    }

    /**
     * Bound by ButterKnife and gated by the same ClickUtil check as onClick.
     */
    @OnClick({R.id.tv_login_input_code, R.id.txt_clean_password})
    public void onViewClick(View view) {
        // 防止点击过快
        if (ClickUtil.cantClick()) return;
        switch (view.getId()) {
            case R.id.tv_login_input_code:
                // 获取验证码
                getVerCode();
                break;
            case R.id.txt_clean_password:
                //清空密码
                etLoginPassword.setText("");
                break;
            default:
                break;
        }
    }
    /**
     * Reads the phone and code fields directly rather than the cached phoneNum and verCode, and
     * passes the region code as text plus the constant 1.
     */
    private void justyfyCode() {
        mPresenter.checkVerifyCodePhone(String.valueOf(mRegion.getCode()),
                etInput.getText().toString().trim(), etRegisterInputCode
                        .getText().toString().trim(), 1);
    }

    private void selectCode() {
        // The chosen region comes back through onActivityResult under REQ_CODE_REGION.
        RegionActivity.selectRegion(this, REQ_CODE_REGION, true);
    }

    private void getVerCode() {
        if (hasCode) {
            String phoneNum = StringUtil.getTrimStr(etInput);
            String nationCode = String.valueOf(mRegion.getCode());
            // The phone-step counter is bumped before validation, so it also counts attempts with
            // an invalid number.
            AppCountInfoManage.addRegisterStepPhone();
            if (LoginInputUtil.checkPhone(phoneNum, true,
                    String.valueOf(mRegion.getCode()))) {
                // The verification_code config value picks the flow: 1 sends the SMS directly, and
                // any other value shows the slider challenge first.
                if (ApolloConfig.verification_code == 1) {
                    getVerifyCode(phoneNum, nationCode);
                } else {
                    getVerifyImage(phoneNum, nationCode);
                }
            }
        } else {
            String email = StringUtil.getTrimStr(etInput);
            // Email path, taken when hasCode is false; the request goes through the presenter
            // rather than VerifyModel.
            AppCountInfoManage.addRegisterStepEmail();
            if (LoginInputUtil.checkEmail(email, true)) {
                mPresenter.getVerifyCodeEmail(email);
            }
        }
    }

    /**
     * Fetches a slider challenge and builds the dialog from its three images and y offset. Refresh
     * replaces the images in the same dialog. A drag sends the position for checking, and success
     * marks the dialog passed and starts the countdown.
     */
    private void getVerifyImage(final String phoneNum, final String nationCode) {
        showProgressView();
        addSubscribe(mModel.getVerifyImage(nationCode, phoneNum, 1, new RespObserver<JSONObject>() {
            @Override
            public void onSucceed(JSONObject json) {
                super.onSucceed(json);
                // Kept in the field because the refresh and drag callbacks below read and replace
                // it.
                mImageVerifyInfo = RespUtil.getObject(json, "imageVerify", ImageVerifyInfo.class);
                mVerifyImageDialog = new VerifyImageDialog.Builder(RegisterOneActivity.this)
                        .setCutOutImage(mImageVerifyInfo.cutoutImage)
                        .setOriginImage(mImageVerifyInfo.originImage)
                        .setShadeImage(mImageVerifyInfo.shadeImage)
                        .setCancelAble(true)
                        .setY(Float.valueOf(mImageVerifyInfo.y))
                        .setRefreshClick(new VerifyImageDialog.OnRefreshClick() {
                            @Override
                            public void onRefreshClick() {
                                showProgressView();
                                // Loads a new challenge into the existing dialog rather than
                                // building a new one.
                                addSubscribe(mModel.getVerifyImage(nationCode, phoneNum, 1, new RespObserver<JSONObject>() {
                                    @Override
                                    public void onSucceed(JSONObject json) {
                                        mImageVerifyInfo = RespUtil.getObject(json, "imageVerify", ImageVerifyInfo.class);
                                        mVerifyImageDialog.refresh(mImageVerifyInfo);
                                        hideProgressView();
                                    }

                                    @Override
                                    public void onFailed(int errorCode, String msg) {
                                        super.onFailed(errorCode, msg);
                                        hideProgressView();
                                        if (errorCode == RespCode.CODE_TOO_OFTEN) {
                                            ToastUtil.showShortMessage(R.string.Verification_hour);
                                        }
                                    }
                                }));
                            }
                        }).setDragListener(position -> {
                            showProgressView();
                            // The drag position is sent as text together with the current
                            // challenge's y, so a stale mImageVerifyInfo would pair a new drag
                            // with an old offset.
                            addSubscribe(mModel.checkVerifyImage(nationCode, phoneNum, String.valueOf(position), mImageVerifyInfo.y, new RespObserver<JSONObject>() {
                                @Override
                                public void onSucceed(JSONObject json) {
                                    super.onSucceed(json);
                                    hideProgressView();
                                    mVerifyImageDialog.succeed();
                                    verifyCodeSend();
                                }

                                @Override
                                public void onFailedWithData(int errorCode, String msg, JSONObject json) {
                                    hideProgressView();
                                    mVerifyImageDialog.fail();
                                    if (errorCode == RespCode.IMAGE_VERIFY_FAILED) {
                                        // A failed check response carries a new challenge, which
                                        // becomes the current one and is loaded into the dialog
                                        // for another try.
                                        mImageVerifyInfo = RespUtil.getObject(json, "imageVerify", ImageVerifyInfo.class);
                                        mVerifyImageDialog.setRefreshInfo(mImageVerifyInfo);
                                    } else if (errorCode == RespCode.CODE_TOO_OFTEN) {
                                        ToastUtil.showShortMessage(R.string.Verification_hour);
                                    }
                                }
                            }));
                        })
                        .create();
                hideProgressView();
                mVerifyImageDialog.show();
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                super.onFailed(errorCode, msg);
                hideProgressView();
                // 无需图片验证时直接校验
                if (errorCode == RespCode.NO_IMAGE_VERIFY) {
                    mModel.checkVerifyImage(nationCode, phoneNum, "-1", "-1", new RespObserver<JSONObject>() {
                        @Override
                        public void onSucceed(JSONObject json) {
                            super.onSucceed(json);
                            verifyCodeSend();
                        }
                    });
                } else if (errorCode == RespCode.CODE_TOO_OFTEN) {
                    ToastUtil.showShortMessage(R.string.Verification_hour);
                }
            }
        }));
    }

    /**
     * Plain success only hides the progress view. The NEED_GRAPHIC_CODE failure opens a
     * graphic-code dialog, and a passed graphic check leads to oneKeyRegister. PHONE_IN_USE and
     * CODE_TOO_OFTEN only show a toast.
     */
    private void getOverSeasChannelVerifyCode(final String phoneNum, final String nationCode, final String enPwd) {
        showProgressView();
        addSubscribe(mModel.sendToPhone(nationCode, phoneNum, 1, new RespObserver<JSONObject>() {
            @Override
            public void onSucceed(JSONObject json) {
                hideProgressView();
            }

            @Override
            public void onFailedWithData(int errorCode, String msg, JSONObject json) {
                hideProgressView();
                if (errorCode == RespCode.NEED_GRAPHIC_CODE) {
                    LogUtil.d("验证码：" + MyApp.getInstance().getGson().toJson(json));
                    // The graphicCode field is read as bytes and handed to the dialog for display.
                    byte[] bytes = json.getBytes("graphicCode");

                    mVerifyDialog = new VerifyCodeDialog.Builder(RegisterOneActivity.this)
                            .setCancelAble(true)
                            .setTitle(getString(R.string.login_enter_graphic_code_plz))
                            .setBytes(bytes)
                            .setPositiveClick(s -> {
                                LogUtil.d("校验：nationCode:" + nationCode + "; phone:" + phoneNum + "; graphicCode:" + s);
                                addSubscribe(mModel.checkGraphicCode(nationCode, phoneNum, s, new RespObserver<JSONObject>() {
                                    @Override
                                    public void onSucceed(JSONObject json) {
                                        super.onSucceed(json);
                                        hideProgressView();
                                        // Registers with the region code read again from mRegion,
                                        // the phone, the hashed password and the graphic code the
                                        // user typed, then closes the dialog.
                                        mPresenter.oneKeyRegister(String.valueOf(mRegion.getCode()), phoneNum, enPwd, s);
                                        mVerifyDialog.dismiss();
                                    }

                                    @Override
                                    public void onFailedWithData(int errorCode, String msg, JSONObject json) {
                                        hideProgressView();
                                        if (errorCode == RespCode.CODE_TOO_OFTEN) {
                                            ToastUtil.showShortMessage(R.string.Verification_hour);
                                        }
                                        // A failed check response carries new graphicCode bytes,
                                        // so the dialog shows a new challenge for the retry.
                                        byte[] bytes = json.getBytes("graphicCode");
                                        mVerifyDialog.setBytes(bytes);
                                    }
                                }));
                            })
                            .setRefreshClick(new VerifyCodeDialog.OnRefreshClick() {
                                @Override
                                public void onRefreshClick() {
                                    // Refresh fetches new bytes; the null check skips the update
                                    // if the dialog field is not set.
                                    mModel.getGraphicCode(nationCode, phoneNum, new RespObserver<JSONObject>() {
                                        @Override
                                        public void onSucceed(JSONObject json) {
                                            super.onSucceed(json);
                                            hideProgressView();
                                            byte[] bytes = json.getBytes("graphicCode");
                                            if (mVerifyDialog != null)
                                                mVerifyDialog.setBytes(bytes);
                                        }

                                        @Override
                                        public void onFailedWithData(int errorCode, String msg, JSONObject json) {
                                            hideProgressView();
                                            if (errorCode == RespCode.CODE_TOO_OFTEN) {
                                                ToastUtil.showShortMessage(R.string.Verification_hour);
                                            }
                                        }
                                    });
                                }
                            }).create();

                    mVerifyDialog.show();
                } else if (errorCode == RespCode.PHONE_IN_USE) {
                    // The number is already registered, so only a message is shown and no dialog
                    // opens.
                    showToast(RegisterOneActivity.this.getString(R.string.this_mobile));
                } else if (errorCode == RespCode.CODE_TOO_OFTEN) {
                    ToastUtil.showShortMessage(R.string.Verification_hour);
                }
            }
        }));
    }

    /**
     * Same shape as the overseas request, but both plain success and a passed graphic check start
     * the countdown through verifyCodeSend, instead of registering.
     */
    private void getVerifyCode(final String phoneNum, final String nationCode) {
        showProgressView();
        addSubscribe(mModel.sendToPhone(nationCode, phoneNum, 1, new RespObserver<JSONObject>() {
            @Override
            public void onSucceed(JSONObject json) {
                hideProgressView();
                verifyCodeSend();
            }

            @Override
            public void onFailedWithData(int errorCode, String msg, JSONObject json) {
                hideProgressView();
                if (errorCode == RespCode.NEED_GRAPHIC_CODE) {
                    LogUtil.d("验证码：" + MyApp.getInstance().getGson().toJson(json));
                    byte[] bytes = json.getBytes("graphicCode");

                    mVerifyDialog = new VerifyCodeDialog.Builder(RegisterOneActivity.this)
                            .setCancelAble(true)
                            .setTitle(getString(R.string.login_enter_graphic_code_plz))
                            .setBytes(bytes)
                            .setPositiveClick(s -> {
                                addSubscribe(mModel.checkGraphicCode(nationCode, phoneNum, s, new RespObserver<JSONObject>() {
                                    @Override
                                    public void onSucceed(JSONObject json) {
                                        super.onSucceed(json);
                                        hideProgressView();
                                        // The countdown starts before the dialog is dismissed, so
                                        // the code button locks as soon as the graphic check
                                        // passes.
                                        verifyCodeSend();
                                        mVerifyDialog.dismiss();
                                    }

                                    @Override
                                    public void onFailedWithData(int errorCode, String msg, JSONObject json) {
                                        if (errorCode == RespCode.CODE_TOO_OFTEN) {
                                            ToastUtil.showShortMessage(R.string.Verification_hour);
                                        }
                                        hideProgressView();
                                        // New bytes from the failure response replace the
                                        // challenge in the open dialog.
                                        byte[] bytes = json.getBytes("graphicCode");
                                        mVerifyDialog.setBytes(bytes);
                                    }
                                }));
                            })
                            .setRefreshClick(new VerifyCodeDialog.OnRefreshClick() {
                                @Override
                                public void onRefreshClick() {
                                    mModel.getGraphicCode(nationCode, phoneNum, new RespObserver<JSONObject>() {
                                        @Override
                                        public void onSucceed(JSONObject json) {
                                            super.onSucceed(json);
                                            hideProgressView();
                                            byte[] bytes = json.getBytes("graphicCode");
                                            mVerifyDialog.setBytes(bytes);
                                        }

                                        @Override
                                        public void onFailedWithData(int errorCode, String msg, JSONObject json) {
                                            hideProgressView();
                                            if (errorCode == RespCode.CODE_TOO_OFTEN) {
                                                ToastUtil.showShortMessage(R.string.Verification_hour);
                                            }
                                        }
                                    });
                                }
                            }).create();

                    mVerifyDialog.show();
                } else if (errorCode == RespCode.PHONE_IN_USE) {
                    showToast(RegisterOneActivity.this.getString(R.string.this_mobile));
                } else if (errorCode == RespCode.CODE_TOO_OFTEN) {
                    ToastUtil.showShortMessage(R.string.Verification_hour);
                }
            }
        }));
    }

    private void setCode() {
        // Each region shown is also saved to the input history by its locale.
        LoginInputUtil.saveHistoryRegion(mRegion.getLocale());
        mViewSelectRegionCode.setTxtCode(String.valueOf(mRegion.getCode()));
        mViewSelectRegionCode.setFlg(mRegion);
    }

    @Override
    public void verifyCodeSend() {
        // Called both locally after a successful send and as a VerifyContract.View callback, so
        // every successful send starts the same countdown.
        startCountTime();
    }

    @Override
    public void verifyCodeRight() {
        // Counts the verify step, then forwards the trimmed code, the region and the cached
        // phoneNum; this screen stays in the back stack.
        AppCountInfoManage.addRegisterStepVerifyCode();
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra("verifyCode",
                StringUtil.getTrimStr(etRegisterInputCode));
        intent.putExtra("region", mRegion);
        intent.putExtra("phone", phoneNum);
        startActivity(intent);
    }

    @Override
    public void accountExist(String account) {
        // Posts a RegisterEvent first, then asks the user to go to login. Confirming records a
        // phone or email statistic by hasCode, closes all activities via ActivityUtils and opens
        // the login screen.
        EventBus.getDefault().post(new RegisterEvent());
        DialogUtils.showConfirmDialog(this, getString(R.string.common_dialog_title_tip),
                getString(R.string.common_dialog_phone_registered),
                getString(R.string.common_dialog_phone_registered_positive),
                getString(R.string.common_dialog_phone_registered_negative),
                dialog -> {
                    if (hasCode) {
                        BaiDuStatUtils.addRegisterPhoneGoLogin();
                    } else {
                        BaiDuStatUtils.addRegisterEmailGoLogin();
                    }
                    dialog.dismiss();
                    ActivityUtils.finishAllActivity();
                    //登录页面
                    startActivity(new Intent(this, LoginUmengActivity.class));
                });
    }

    @Override
    public void loginIM() {
        // Passes this twice, as the context and as the ILoginView that receives onLoginSDKSuccess
        // or onLoginSDKFailed.
        ImUtils.getInstance().connectIM(this, this);
    }

    @Override
    public UserInfo getUserInfo() {
        // Builds a new UserInfo from the phone field and the region. The nation code is set only
        // when the phone is non-empty, while country and language are always taken from the
        // region.
        String phone = etInput.getText().toString().trim();
        UserInfo user = new UserInfo();
        user.setPhone(phone);
        user.setCountry(mRegion.getLocale());
        user.setLanguage(mRegion.getLanguage());
        if (!TextUtils.isEmpty(phone)) {
            user.setNationCode(String.valueOf(mRegion.getCode()));
        }
        return user;
    }

    @Override
    public void phoneBindingPasswordSucceed(String nationCode, String phone) {
        // Writes the new nation code and phone into the app's current UserInfo, saves it through
        // Config, then closes this screen.
        UserInfo userInfo = MyApp.getInstance().getUserInfo();
        userInfo.setNationCode(nationCode);
        userInfo.setPhone(phone);
        Config.saveUserInfo(userInfo);
        finish();
    }

    @Override
    public void showBanDialog(BannedInfo bannedInfo) {
        // Built on ActivityUtils.currentActivity(), which may be another screen. The dialog cannot
        // be cancelled, so the user must pick appeal (left) or dismiss (right).
        new BanTipsDialog.Builder(ActivityUtils.currentActivity())
                .setCancelable(false)
                .setBannedInfo(bannedInfo)
                .setLeftClickListener(dialog -> {
                    //前往申诉
                    AppealActivity.start(RegisterOneActivity.this, bannedInfo.appealType);
                    dialog.dismiss();
                })
                .setRightClickListener(Dialog::dismiss)
                .create().show();
    }

    @Override
    public void showToast(String hint) {
        ToastUtil.showShortMessage(hint);
    }

    @Override
    public void onLoginSDKSuccess() {
        // Shows success and hides progress before EnterActivityUtils decides the next screen.
        ToastUtil.showShortMessage(R.string.register_success);
        hideProgressView();
        EnterActivityUtils.toNextStep(this);
    }

    @Override
    public void onLoginSDKFailed(String module, int errCode, String errMsg) {
        // Shows the module's error code and message raw and hides progress; nothing is retried
        // here.
        ToastUtil.showShortMessage("ErrorCode:" + errCode + " ErrMsg:" + errMsg);
        hideProgressView();
    }
}

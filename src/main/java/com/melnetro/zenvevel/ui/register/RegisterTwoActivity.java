/*
 * Second step of phone or email verification: it shows where a code went, runs a 60-second
 * countdown before the resend link becomes active, and hands the finished code to VerifyPresenter.
 * The presenter answers through the VerifyContract.View callbacks. verifyCodeRight opens
 * RegisterActivity with the code, loginIM connects to IM and its success moves on to the next
 * screen, and verifyCodeSend restarts the countdown. A phone resend goes either straight to an SMS
 * request or through a slider-image check, chosen by ApolloConfig.verification_code, and can fall
 * back to a typed graphic code. Every request here is registered through addSubscribe.
 */
package com.melnetro.zenvevel.ui.register;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.gyf.immersionbar.ImmersionBar;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.apollo.ApolloConfig;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.BannedInfo;
import com.melnetro.zenvevel.data.ImageVerifyInfo;
import com.melnetro.zenvevel.data.Region;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.greendao.gen.manage.AppCountInfoManage;
import com.melnetro.zenvevel.im.ILoginView;
import com.melnetro.zenvevel.retrofit.RespCode;
import com.melnetro.zenvevel.retrofit.RespUtil;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.ui.BaseMvpActivity;
import com.melnetro.zenvevel.ui.EnterActivityUtils;
import com.melnetro.zenvevel.ui.login.ban.AppealActivity;
import com.melnetro.zenvevel.utils.ActivityUtils;
import com.melnetro.zenvevel.utils.BaiDuStatUtils;
import com.melnetro.zenvevel.utils.ClickUtil;
import com.melnetro.zenvevel.utils.DeviceIdUtils;
import com.melnetro.zenvevel.utils.ImUtils;
import com.melnetro.zenvevel.utils.StringUtil;
import com.melnetro.zenvevel.widget.ToolbarView;
import com.melnetro.zenvevel.widget.VerifyCodeEditText;
import com.melnetro.zenvevel.widget.dialog.BanTipsDialog;
import com.melnetro.zenvevel.widget.verify.VerifyCodeDialog;
import com.melnetro.zenvevel.widget.verify.VerifyImageDialog;

import melnetro.basecode.utils.LogUtil;
import melnetro.basecode.utils.ToastUtil;

public class RegisterTwoActivity extends BaseMvpActivity<VerifyPresenter> implements VerifyContract.View, VerifyCodeEditText.OnCodeInputListener, View.OnClickListener, ILoginView {
    private static final String TAG = RegisterTwoActivity.class.getSimpleName();
    /**
     * Read in onCreate with default false. When true and a phone is present, a finished code goes
     * to codeLogin instead of the registration check, and image and SMS requests use type 5
     * instead of 1.
     */
    public static final String BUNDLE_FROM_CODE = "from_code";//用于区分从注册第一步跳转下一步还是登陆第一步
    //用于标识是否是从手机号验证码注册登陆界面进来
    private boolean mFromCodeRegisterLogin = false;


    /**
     * These four view fields are filled by RegisterTwoActivity_ViewBinding and set back to null by
     * its unbind.
     */
    @BindView(R.id.tb_register_two)
    ToolbarView mToolbarView;
    @BindView(R.id.vc_register_two)
    VerifyCodeEditText mCodeEditText;
    @BindView(R.id.tv_register_two_code_send)
    TextView tvSend;
    @BindView(R.id.tv_register_two_regain_code)
    TextView tvRegainCode;
    /**
     * Taken from the "region" extra; its code, turned into a string, is the nation code for every
     * phone request, and onCreate finishes the activity when it is null.
     */
    private Region mRegion;
    /**
     * Phone takes precedence: every branch tests mPhone first and uses mEmail only when the phone
     * is empty.
     */
    private String mPhone;
    private String mEmail;
    /**
     * Used directly for the SMS, slider-image and graphic-code requests made in this activity,
     * apart from the presenter's calls.
     */
    private VerifyModel mModel;
    /**
     * Built in getVerifyCode; its own callbacks read this field back to swap the image or dismiss
     * it.
     */
    VerifyCodeDialog mVerifyDialog;
    VerifyImageDialog mVerifyImageDialog;
    /**
     * Replaced by every slider refresh and every IMAGE_VERIFY_FAILED response, so the next drag is
     * checked against the latest y.
     */
    ImageVerifyInfo mImageVerifyInfo;
    // 60s时间
    private static final int WAIT_TIME = 60 * 1000;
    /**
     * A single span created at field init with the theme color and reused on every tick to color
     * only the seconds.
     */
    private ForegroundColorSpan mForegroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(MyApp.getInstance(), R.color.theme));
    /**
     * Counts down 60 000 ms with a tick each 1 000 ms; cancelTimer cancels it and nulls it on
     * destroy.
     */
    private CountDownTimer mTimer = new CountDownTimer(WAIT_TIME, 1000) {
        @Override
        public void onTick(long l) {
            // Ticks can still arrive after finish(), so the UI update is skipped once the activity
            // is finishing.
            if (isFinishing()) {
                return;
            }
            // Example: l = 42 300 ms gives time "42"; the span then covers two characters from the
            // first index of "42" in the formatted text.
            String time = String.valueOf(l / 1000);
            String content = getString(R.string.register_two_verify_code_wait, time);
            SpannableString spannableString = new SpannableString(content);
            spannableString.setSpan(mForegroundColorSpan, content.indexOf(time), content.indexOf(time) + time.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvRegainCode.setText(spannableString);
        }

        @Override
        public void onFinish() {
            if (isFinishing()) {
                return;
            }
            // Puts back the regain text and enables the link so the user can ask for a new code.
            endCountTime();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A UUID from DeviceIdUtils is stored on the application as its IMEI value before any
        // request leaves this screen.
        String imei = DeviceIdUtils.createUUID(MyApp.getInstance());
        MyApp.getInstance().setImei(imei);
        mToolbarView.init(this, R.string.register_two_title);
        mCodeEditText.setOnCodeInputListener(this);
        ImmersionBar.with(this).titleBar(mToolbarView).init();


        mRegion = getIntent().getParcelableExtra("region");
        mPhone = getIntent().getStringExtra("phone");
        mEmail = getIntent().getStringExtra("email");
        mModel = new VerifyModel();
        mFromCodeRegisterLogin = getIntent().getBooleanExtra(RegisterTwoActivity.BUNDLE_FROM_CODE, false);
        // Example: region code 86 and phone "12345" give " +86 12345" in the sent-to message; for
        // email the address is shown as is.
        if (!TextUtils.isEmpty(mPhone)) {
            String phone = " +" + mRegion.getCode() + " " + mPhone;
            tvSend.setText(getString(R.string.register_two_code_send, phone));
        } else if (!TextUtils.isEmpty(mEmail)) {
            tvSend.setText(getString(R.string.register_two_code_send, mEmail));
        }
        // Without a region the screen closes before the resend link is wired or the countdown
        // starts.
        if (mRegion == null) {
            finish();
            return;
        }
        // The resend link stays disabled until the first countdown finishes.
        tvRegainCode.setOnClickListener(this);
        tvRegainCode.setEnabled(false);
        startCountTime();
    }

    @Override
    protected int onLayoutResId() {
        return R.layout.activity_register_two;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no tick or finish touches views after destruction.
        cancelTimer();
    }

    @Override
    protected VerifyPresenter onCreatePresenter() {
        // The activity passes itself as the contract View, so presenter results come back through
        // the callbacks below.
        return new VerifyPresenter(this);
    }

    @Override
    public void onCodeDone(String code) {
        // Called by the code widget once input is complete. Code login needs both the flag and a
        // phone. Otherwise a phone code is checked with type 1, or an email code is checked, and
        // nothing is sent when both are empty.
        if (mFromCodeRegisterLogin && !TextUtils.isEmpty(mPhone)) {
            BaiDuStatUtils.addCodeLoginTypeCode();
            mPresenter.codeLogin(String.valueOf(mRegion.getCode()), mPhone, code);
        } else {
            if (!TextUtils.isEmpty(mPhone)) {
                BaiDuStatUtils.addRegisterTypePhoneVerifyCode();
                mPresenter.checkVerifyCodePhone(String.valueOf(mRegion.getCode()), mPhone, code, 1);
            } else if (!TextUtils.isEmpty(mEmail)) {
                BaiDuStatUtils.addRegisterTypeEmailVerifyCode();
                mPresenter.checkVerifyCodeEmail(mEmail, code);
            }
        }
    }

    @Override
    public void verifyCodeSend() {
        // Also called locally after a solved slider or graphic code, so each successful send
        // restarts the 60-second wait.
        startCountTime();
    }

    @Override
    public void verifyCodeRight() {
        // Passes the trimmed widget text, the region and whichever contact is set to
        // RegisterActivity; this activity is not finished, so it stays on the back stack.
        AppCountInfoManage.addRegisterStepVerifyCode();
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra("verifyCode", StringUtil.getTrimStr(mCodeEditText));
        intent.putExtra("region", mRegion);
        if (!TextUtils.isEmpty(mPhone)) {
            intent.putExtra("phone", mPhone);
        } else if (!TextUtils.isEmpty(mEmail)) {
            intent.putExtra("email", mEmail);
        }
        startActivity(intent);
    }

    @Override
    public void loginIM() {
        // The activity is both the context and the ILoginView listener, so the result arrives in
        // onLoginSDKSuccess or onLoginSDKFailed.
        ImUtils.getInstance().connectIM(this, this);
    }

    @Override
    public void showBanDialog(BannedInfo info) {
        // Shown on the current foreground activity and not cancelable, so the user must choose:
        // left opens AppealActivity with the ban's appealType, right only dismisses.
        new BanTipsDialog.Builder(ActivityUtils.currentActivity())
                .setCancelable(false)
                .setBannedInfo(info)
                .setLeftClickListener(dialog -> {
                    AppealActivity.start(RegisterTwoActivity.this, info.appealType);
                    dialog.dismiss();
                })
                .setRightClickListener(Dialog::dismiss)
                .create()
                .show();
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showShortMessage(message);
    }

    /**
     * Left empty, so ACCOUNT_EXISTS results from the resend requests end with only the progress
     * view hidden.
     */
    @Override
    public void accountExist(String account) {

    }

    @Override
    public UserInfo getUserInfo() {
        return null;
    }

    @Override
    public void phoneBindingPasswordSucceed(String nationCode, String phone) {

    }

    @Override
    public void onClick(View v) {
        // Returns early whenever ClickUtil.cantClick() is true, before the view id is checked.
        if (ClickUtil.cantClick()) {
            return;
        }
        if (v.getId() == R.id.tv_register_two_regain_code) {
            regainCode();
        }
    }

    /**
     * For a phone it counts the regain step; verification_code equal to 1 sends an SMS directly,
     * and any other value goes through the slider image. For an email it counts the step and asks
     * the presenter for a new code. The countdown restarts only when a success path calls
     * verifyCodeSend.
     */
    private void regainCode() {
        if (!TextUtils.isEmpty(mPhone)) {
            String nation = String.valueOf(mRegion.getCode());
            AppCountInfoManage.addRegisterStepPhoneRegain();
            if (ApolloConfig.verification_code == 1) {
                getVerifyCode();
            } else {
                getVerifyImage();
            }
        } else if (!TextUtils.isEmpty(mEmail)) {
            AppCountInfoManage.addRegisterStepEmailRegain();
            mPresenter.getVerifyCodeEmail(mEmail);
        }
    }

    /**
     * Fetches a slider challenge and builds its dialog. A drag posts the distance with the
     * challenge's y. Success ends in verifyCodeSend, and IMAGE_VERIFY_FAILED loads the new
     * challenge sent with the error into the open dialog.
     */
    private void getVerifyImage() {
        String phone = mPhone;
        String nation = String.valueOf(mRegion.getCode());
        showProgressView();
        addSubscribe(mModel.getVerifyImage(nation, phone, mFromCodeRegisterLogin ? 5 : 1,
                new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject jsonObject) {
                        super.onSucceed(jsonObject);
                        // The challenge comes under "imageVerify"; y is parsed with Float.valueOf
                        // to place the piece but is sent back as the original string in
                        // checkVerifyImage.
                        mImageVerifyInfo = RespUtil.getObject(jsonObject, "imageVerify", ImageVerifyInfo.class);
                        mVerifyImageDialog = new VerifyImageDialog.Builder(RegisterTwoActivity.this)
                                .setCutOutImage(mImageVerifyInfo.cutoutImage)
                                .setOriginImage(mImageVerifyInfo.originImage)
                                .setShadeImage(mImageVerifyInfo.shadeImage)
                                .setCancelAble(true)
                                .setY(Float.valueOf(mImageVerifyInfo.y))
                                .setRefreshClick(new VerifyImageDialog.OnRefreshClick() {
                                    @Override
                                    public void onRefreshClick() {
                                        showProgressView();
                                        // Refresh always requests type 2, whatever the entry flag,
                                        // and redraws the same dialog instead of building a new
                                        // one.
                                        addSubscribe(mModel.getVerifyImage(nation, phone, 2, new RespObserver<JSONObject>() {
                                            @Override
                                            public void onSucceed(JSONObject jsonObject) {
                                                mImageVerifyInfo = RespUtil.getObject(jsonObject, "imageVerify", ImageVerifyInfo.class);
                                                mVerifyImageDialog.refresh(mImageVerifyInfo);
                                                hideProgressView();
                                            }

                                            @Override
                                            public void onFailed(int code, String message) {
                                                super.onFailed(code, message);
                                                hideProgressView();
                                            }
                                        }));
                                    }
                                })
                                .setDragListener(distance -> {
                                    showProgressView();
                                    // The distance is sent as a string together with the y of the
                                    // challenge currently shown, which is why mImageVerifyInfo
                                    // must be updated on every refresh.
                                    addSubscribe(mModel.checkVerifyImage(nation, phone, String.valueOf(distance), mImageVerifyInfo.y, new RespObserver<JSONObject>() {
                                        @Override
                                        public void onSucceed(JSONObject jsonObject) {
                                            super.onSucceed(jsonObject);
                                            hideProgressView();
                                            mVerifyImageDialog.succeed();
                                            verifyCodeSend();
                                        }

                                        @Override
                                        public void onFailedWithData(int code, String message, JSONObject jsonObject) {
                                            hideProgressView();
                                            mVerifyImageDialog.fail();
                                            // Only this code carries a replacement challenge; with
                                            // PHONE_IN_USE a toast is shown and the dialog keeps
                                            // its failed state.
                                            if (code == RespCode.IMAGE_VERIFY_FAILED) {
                                                mImageVerifyInfo = RespUtil.getObject(jsonObject, "imageVerify", ImageVerifyInfo.class);
                                                mVerifyImageDialog.setRefreshInfo(mImageVerifyInfo);
                                            } else if (code == RespCode.PHONE_IN_USE) {
                                                showToast(getString(R.string.this_mobile));
                                                hideProgressView();
                                            }
                                        }
                                    }));
                                })
                                .create();
                        hideProgressView();
                        mVerifyImageDialog.show();
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        hideProgressView();
                        //已注册,不能重复注册
                        if (code == RespCode.ACCOUNT_EXISTS) {
                            accountExist(phone);
                        } else if (code == RespCode.NO_IMAGE_VERIFY) {
                            // When no image check is required, the check call is still made with
                            // "-1" for distance and y, and its success triggers verifyCodeSend
                            // just as a solved slider does.
                            addSubscribe(mModel.checkVerifyImage(nation, phone, "-1", "-1", new RespObserver<JSONObject>() {
                                @Override
                                public void onSucceed(JSONObject jsonObject) {
                                    super.onSucceed(jsonObject);
                                    hideProgressView();
                                    verifyCodeSend();
                                }

                                @Override
                                public void onFailed(int code, String message) {
                                    super.onFailed(code, message);
                                    // Other failure codes get only the base observer's handling.
                                    if (code == RespCode.PHONE_IN_USE) {
                                        showToast(getString(R.string.this_mobile));
                                        hideProgressView();
                                    }
                                }
                            }));

                        }
                    }
                }));
    }

    /**
     * Requests an SMS directly, with type 5 for code login and 1 otherwise. Success restarts the
     * countdown; specific failure codes lead to a toast, to accountExist, or to a graphic-code
     * dialog.
     */
    private void getVerifyCode() {
        String phone = mPhone;
        String nation = String.valueOf(mRegion.getCode());
        showProgressView();
        addSubscribe(mModel.sendToPhone(nation, phone, mFromCodeRegisterLogin ? 5 : 1,
                new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject jsonObject) {
                        hideProgressView();
                        verifyCodeSend();
                    }

                    @Override
                    public void onFailedWithData(int code, String message, JSONObject jsonObject) {
                        hideProgressView();
                        //已注册,不能重复注册
                        if (code == RespCode.ACCOUNT_EXISTS) {
                            accountExist(phone);
                            return;
                        } else if (code == RespCode.PHONE_IN_USE) {
                            showToast(getString(R.string.this_mobile));
                            hideProgressView();
                        } else if (code == RespCode.CODE_TOO_OFTEN) {
                            ToastUtil.showLongMessage(R.string.Verification_hour);
                        }
                        // The server sends the image bytes under "graphicCode". The dialog shows
                        // them and posts the typed text to checkGraphicCode; a failure puts the
                        // new bytes from the response into the still-open dialog so the user can
                        // retry.
                        if (code == RespCode.NEED_GRAPHIC_CODE) {
                            LogUtil.d("验证码：" + MyApp.getInstance().getGson().toJson(jsonObject));
                            byte[] bytes = jsonObject.getBytes("graphicCode");
                            mVerifyDialog = new VerifyCodeDialog.Builder(RegisterTwoActivity.this).
                                    setCancelAble(true).
                                    setTitle(getString(R.string.login_enter_graphic_code_plz)).
                                    setBytes(bytes).
                                    setPositiveClick(graphicCode -> {
                                        LogUtil.d("校验：nationCode:" + nation + "; phone:" + phone + "; graphicCode:" + graphicCode);
                                        addSubscribe(mModel.checkGraphicCode(nation, phone, graphicCode, new RespObserver<JSONObject>() {
                                            @Override
                                            public void onSucceed(JSONObject jsonObject) {
                                                super.onSucceed(jsonObject);
                                                hideProgressView();
                                                verifyCodeSend();
                                                // The dialog is dismissed only after the countdown
                                                // restarts, and only on a successful check.
                                                mVerifyDialog.dismiss();
                                            }

                                            @Override
                                            public void onFailedWithData(int code, String message, JSONObject jsonObject) {
                                                if (code == RespCode.CODE_TOO_OFTEN) {
                                                    ToastUtil.showLongMessage(R.string.Verification_hour);
                                                }
                                                hideProgressView();
                                                byte[] bytes = jsonObject.getBytes("graphicCode");
                                                mVerifyDialog.setBytes(bytes);
                                            }
                                        }));
                                    }).setRefreshClick(new VerifyCodeDialog.OnRefreshClick() {
                                        @Override
                                        public void onRefreshClick() {
                                            // Asks for a fresh image; the dialog stays open and
                                            // only its bytes change.
                                            addSubscribe(mModel.getGraphicCode(nation, phone, new RespObserver<JSONObject>() {
                                                @Override
                                                public void onSucceed(JSONObject jsonObject) {
                                                    super.onSucceed(jsonObject);
                                                    hideProgressView();
                                                    byte[] bytes = jsonObject.getBytes("graphicCode");
                                                    mVerifyDialog.setBytes(bytes);
                                                }

                                                @Override
                                                public void onFailedWithData(int code, String message, JSONObject jsonObject) {
                                                    hideProgressView();
                                                    if (code == RespCode.CODE_TOO_OFTEN) {
                                                        ToastUtil.showLongMessage(R.string.Verification_hour);
                                                    }
                                                }
                                            }));

                                        }
                                    }).
                                    create();
                            mVerifyDialog.show();
                        }

                    }
                }));
    }

    // 验证码发送成功后倒计时
    private void startCountTime() {
        // Used at creation and after each successful send; the link stays disabled until onFinish
        // calls endCountTime.
        tvRegainCode.setEnabled(false);
        mTimer.start();
    }

    private void endCountTime() {
        tvRegainCode.setText(R.string.register_two_verify_code_regain);
        tvRegainCode.setEnabled(true);
    }

    private void cancelTimer() {
        // After this, mTimer is null and startCountTime would dereference it, so cancelTimer is
        // reached only from onDestroy.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    public void onLoginSDKSuccess() {
        // Reached after loginIM succeeds: confirms with a toast, hides the progress view and lets
        // EnterActivityUtils choose the next screen.
        ToastUtil.showShortMessage(R.string.login_im_success);
        hideProgressView();
        EnterActivityUtils.toNextStep(this);
    }

    @Override
    public void onLoginSDKFailed(String module, int errCode, String errMsg) {

    }
}

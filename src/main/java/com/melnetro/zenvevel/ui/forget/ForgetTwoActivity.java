/*
 * Drives the second step of password recovery: it shows where a verification code was sent, checks
 * the code the user types, and lets the user ask for a new one after a countdown. A phone number
 * and nation code or an email come in as intent extras, and a phone number takes priority when
 * both are present. A complete code goes to ForgetPresenter, which calls back verifyCodeRight or
 * verifyCodeSend through ForgetContract.View. Resending by phone goes through VerifyModel, either
 * directly or through an image puzzle dialog, and every successful send restarts the 60-second
 * countdown, during which the resend text cannot be clicked.
 */
package com.melnetro.zenvevel.ui.forget;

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
import com.melnetro.zenvevel.data.ImageVerifyInfo;
import com.melnetro.zenvevel.retrofit.RespCode;
import com.melnetro.zenvevel.retrofit.RespUtil;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.ui.BaseMvpActivity;
import com.melnetro.zenvevel.ui.register.VerifyModel;
import com.melnetro.zenvevel.utils.ClickUtil;
import com.melnetro.zenvevel.utils.StringUtil;
import com.melnetro.zenvevel.widget.ToolbarView;
import com.melnetro.zenvevel.widget.VerifyCodeEditText;
import com.melnetro.zenvevel.widget.verify.VerifyCodeDialog;
import com.melnetro.zenvevel.widget.verify.VerifyImageDialog;

import melnetro.basecode.utils.LogUtil;
import melnetro.basecode.utils.ToastUtil;

public class ForgetTwoActivity extends BaseMvpActivity<ForgetPresenter> implements ForgetContract.View, VerifyCodeEditText.OnCodeInputListener, View.OnClickListener {
    private static final String TAG = "ForgetTwoActivity";

    @BindView(R.id.vc_register_two)
    VerifyCodeEditText mCodeEditText;
    @BindView(R.id.tb_register_two)
    ToolbarView mToolbarView;

    @BindView(R.id.tv_register_two_code_send)
    TextView tvSend;
    @BindView(R.id.tv_register_two_regain_code)
    TextView tvRegainCode;

    private String mNationCode;
    private String mPhone;
    private String mEmail;

    /**
     * One span instance is reused on every tick; setSpan on a new SpannableString attaches it to
     * that string only.
     */
    private ForegroundColorSpan mForegroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(MyApp.getInstance(), R.color.theme));
    /**
     * The countdown lasts 60 000 ms and ticks every 1000 ms. For example, millisUntilFinished 42
     * 700 is shown as "42" because of integer division.
     */
    private static final int WAIT_TIME = 60 * 1000;
    private CountDownTimer mTimer = new CountDownTimer(WAIT_TIME, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Skips the update once the activity is finishing, so views are not changed during
            // teardown.
            if (!isFinishing()) {
                String seconds = String.valueOf(millisUntilFinished / 1000);
                String text = getString(R.string.register_two_verify_code_wait, seconds);
                SpannableString spannableString = new SpannableString(text);
                // The colour covers the first place in the formatted text where the seconds digits
                // appear.
                spannableString.setSpan(mForegroundColorSpan, text.indexOf(seconds), text.indexOf(seconds) + seconds.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tvRegainCode.setText(spannableString);
            }
        }

        @Override
        public void onFinish() {
            if (!isFinishing()) {
                // Shows the resend text and makes it clickable again.
                endCountTime();
            }
        }
    };

    private VerifyModel mModel;

    @Override
    protected ForgetPresenter onCreatePresenter() {
        return new ForgetPresenter(this);
    }

    @Override
    protected int onLayoutResId() {
        return R.layout.activity_register_two;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mToolbarView.init(this, R.string.register_two_title);
        ImmersionBar.with(this).titleBar(mToolbarView).init();
        mCodeEditText.setOnCodeInputListener(this);

        // Any missing extra is null. TextUtils.isEmpty treats null as empty, so the phone and
        // email checks below still work.
        mNationCode = getIntent().getStringExtra("nationCode");
        mPhone = getIntent().getStringExtra("phone");
        mEmail = getIntent().getStringExtra("email");
        mModel = new VerifyModel();

        if (!TextUtils.isEmpty(mPhone)) {
            // For example, nationCode "1" and phone "5550100" give " +1 5550100".
            String sendCode = " +" + mNationCode + " " + mPhone;
            tvSend.setText(getString(R.string.register_two_code_send, sendCode));
        } else if (!TextUtils.isEmpty(mEmail)) {
            tvSend.setText(getString(R.string.register_two_code_send, mEmail));
        }

        // The countdown starts as soon as the screen opens, so resend is blocked for the first 60
        // seconds.
        startCountTime();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so onTick and onFinish do not run after the activity is destroyed.
        cancelTimer();
    }

    @Override
    public void onCodeDone(String verifyCode) {
        // Called when VerifyCodeEditText reports a complete code. Phone is checked before email;
        // if both are empty, nothing is sent.
        if (!TextUtils.isEmpty(mPhone)) {
            mPresenter.checkVerifyCodePhone(mNationCode, mPhone, verifyCode);
        } else if (!TextUtils.isEmpty(mEmail)) {
            mPresenter.checkVerifyCodeEmail(mEmail, verifyCode);
        }
    }

    @Override
    public void verifyCodeSend(String str) {
        // The argument is not used. Callers pass either a nation code or a phone, and each call
        // only restarts the countdown.
        startCountTime();
    }

    @Override
    public void verifyCodeRight() {
        // This activity is not finished here and stays on the back stack, so its countdown is
        // stopped first and resend is made available again.
        mTimer.cancel();
        endCountTime();
        // The code is read again from the input field, trimmed, and passed on with the same
        // contact extras this screen received.
        Intent intent = new Intent(ForgetTwoActivity.this, ForgetActivity.class);
        intent.putExtra("verifyCode", StringUtil.getTrimStr(mCodeEditText));
        if (!TextUtils.isEmpty(mPhone)) {
            intent.putExtra("nationCode", mNationCode);
            intent.putExtra("phone", mPhone);
        } else if (!TextUtils.isEmpty(mEmail)) {
            intent.putExtra("email", mEmail);
        }
        startActivity(intent);
    }

    @Override
    public void resetFinish() {
    }

    @Override
    public void onClick(View v) {
        // ClickUtil.cantClick blocks rapid repeat clicks before any request is sent.
        if (ClickUtil.cantClick()) return;

        switch (v.getId()) {
            // This is the only id handled. The listener is attached only by endCountTime, so this
            // runs only after the countdown has ended.
            case R.id.tv_register_two_regain_code://重新获取验证码 发送验证码
                regainCode();
                break;
        }
    }

    private void regainCode() {
        if (!TextUtils.isEmpty(mPhone)) {
            // A value of 1 requests the SMS directly; any other value goes through the image
            // puzzle first.
            if(ApolloConfig.verification_code == 1){
                getVerifyCode();
            }else{
                getVerifyImage();
            }
        } else if (!TextUtils.isEmpty(mEmail)) {
            mPresenter.sendCode(mEmail);
        }
    }

    /**
     * This field holds the current puzzle. Every refresh or failed check replaces it, because the
     * drag check reads its y value.
     */
    ImageVerifyInfo mImageVerifyInfo;
    VerifyImageDialog mVerifyImageDialog;


    private void getVerifyImage() {
        String phone = mPhone;
        String regionCode = mNationCode;
        showProgressView();
        // The same regionCode, phone and type 2 are used for the first request and for each
        // refresh. The progress view stays visible until a callback hides it.
        addSubscribe(mModel.getVerifyImage(regionCode, phone, 2, new RespObserver<JSONObject>() {
            @Override
            public void onSucceed(JSONObject resp) {
                super.onSucceed(resp);
                mImageVerifyInfo = RespUtil.getObject(resp, "imageVerify", ImageVerifyInfo.class);

                mVerifyImageDialog = new VerifyImageDialog.Builder(ForgetTwoActivity.this)
                        .setCutOutImage(mImageVerifyInfo.cutoutImage)
                        .setOriginImage(mImageVerifyInfo.originImage)
                        .setShadeImage(mImageVerifyInfo.shadeImage)
                        .setCancelAble(true)
                        .setY(Float.valueOf(mImageVerifyInfo.y))
                        .setRefreshClick(new VerifyImageDialog.OnRefreshClick() {
                            @Override
                            public void onRefreshClick() {
                                showProgressView();
                                addSubscribe(mModel.getVerifyImage(regionCode, phone, 2, new RespObserver<JSONObject>() {
                                    @Override
                                    public void onSucceed(JSONObject resp) {
                                        mImageVerifyInfo = RespUtil.getObject(resp, "imageVerify", ImageVerifyInfo.class);
                                        // The open dialog is updated in place rather than rebuilt.
                                        mVerifyImageDialog.refresh(mImageVerifyInfo);
                                        hideProgressView();
                                    }

                                    @Override
                                    public void onFailed(int code, String msg) {
                                        super.onFailed(code, msg);
                                        hideProgressView();
                                    }
                                }));
                            }
                        })
                        .setDragListener(new VerifyImageDialog.OnDragListener() {
                            @Override
                            public void onDrag(float progress) {
                                showProgressView();
                                // The drag position is sent as text together with the current
                                // puzzle's y value; the server decides whether it matches.
                                addSubscribe(mModel.checkVerifyImage(regionCode, phone, String.valueOf(progress), mImageVerifyInfo.y, new RespObserver<JSONObject>() {
                                    @Override
                                    public void onSucceed(JSONObject resp) {
                                        super.onSucceed(resp);
                                        hideProgressView();
                                        mVerifyImageDialog.succeed();
                                        // A passed puzzle means the code was sent, so the
                                        // countdown restarts.
                                        verifyCodeSend(regionCode);
                                    }

                                    @Override
                                    public void onFailedWithData(int code, String msg, JSONObject resp) {
                                        hideProgressView();
                                        mVerifyImageDialog.fail();
                                        // IMAGE_VERIFY_FAILED responses carry a new puzzle, which
                                        // is loaded into the dialog for the next try.
                                        if (code == RespCode.IMAGE_VERIFY_FAILED) {
                                            mImageVerifyInfo = RespUtil.getObject(resp, "imageVerify", ImageVerifyInfo.class);
                                            mVerifyImageDialog.setRefreshInfo(mImageVerifyInfo);
                                        } else if (code == RespCode.PHONE_IN_USE) {
                                            showToast(getString(R.string.this_mobile));
                                            hideProgressView();
                                        }
                                    }
                                }));
                            }
                        })
                        .create();
                // The progress view is hidden only after the dialog is built, just before it is
                // shown.
                hideProgressView();
                mVerifyImageDialog.show();
            }

            @Override
            public void onFailed(int code, String msg) {
                super.onFailed(code, msg);
                // NO_IMAGE_VERIFY leads to a check with "-1" for both values, so the code is sent
                // without showing a puzzle. The progress view stays up until that request
                // finishes.
                if (code == RespCode.NO_IMAGE_VERIFY) {
                    addSubscribe(mModel.checkVerifyImage(regionCode, phone, "-1", "-1", new RespObserver<JSONObject>() {
                        @Override
                        public void onSucceed(JSONObject resp) {
                            super.onSucceed(resp);
                            hideProgressView();
                            verifyCodeSend(phone);
                        }

                        @Override
                        public void onFailed(int code, String msg) {
                            super.onFailed(code, msg);
                            hideProgressView();
                        }
                    }));
                } else if (code == RespCode.PHONE_IN_USE) {
                    showToast(getString(R.string.this_mobile));
                    hideProgressView();
                } else {
                    hideProgressView();
                }
            }
        }));
    }

    VerifyCodeDialog mVerifyDialog;

    /**
     * Requests the SMS directly with type 2. If the server asks for a graphic code, this opens a
     * dialog that shows the image bytes from the response.
     */
    private void getVerifyCode() {
        String phone = mPhone;
        String regionCode = mNationCode;
        showProgressView();
        addSubscribe(mModel.sendToPhone(regionCode, phone, 2, new RespObserver<JSONObject>() {
            @Override
            public void onSucceed(JSONObject resp) {
                hideProgressView();
                verifyCodeSend(regionCode);
            }

            @Override
            public void onFailedWithData(int code, String msg, JSONObject resp) {
                hideProgressView();
                // The response carries the image under "graphicCode"; those bytes are passed to
                // the dialog unchanged.
                if (code == RespCode.NEED_GRAPHIC_CODE) { //1 需输入图片验证码 151请使用邮箱注册 155验证码发送过于频繁，请1小时后再试
                    LogUtil.d("验证码：" + MyApp.getInstance().getGson().toJson(resp));
                    byte[] bytes = resp.getBytes("graphicCode");
                    mVerifyDialog = new VerifyCodeDialog.Builder(ForgetTwoActivity.this)
                            .setCancelAble(true)
                            .setTitle(getString(R.string.login_enter_graphic_code_plz)).setBytes(bytes)
                            .setPositiveClick(graphicCode -> {
                                LogUtil.d("校验：nationCode:" + regionCode + "; phone:" + phone + "; graphicCode:" + graphicCode);
                                // Checks the typed graphic code against the same nation code and
                                // phone. On success the countdown restarts and the dialog closes.
                                addSubscribe(mModel.checkGraphicCode(regionCode, phone, graphicCode, new RespObserver<JSONObject>() {
                                    @Override
                                    public void onSucceed(JSONObject resp) {
                                        super.onSucceed(resp);
                                        hideProgressView();
                                        verifyCodeSend(regionCode);
                                        mVerifyDialog.dismiss();
                                    }

                                    @Override
                                    public void onFailedWithData(int code, String msg, JSONObject resp) {
                                        hideProgressView();
                                        if (code == RespCode.CODE_TOO_OFTEN)
                                            ToastUtil.showLongMessage(R.string.Verification_hour);
                                        // Each failed check returns a new image, which replaces
                                        // the one in the open dialog.
                                        byte[] bytes = resp.getBytes("graphicCode");
                                        mVerifyDialog.setBytes(bytes);
                                    }
                                }));
                            }).setRefreshClick(new VerifyCodeDialog.OnRefreshClick() {
                                        @Override
                                        public void onRefreshClick() {
                                            // Fetches a new image on request; a rate-limit failure
                                            // shows a long toast and the old image stays.
                                            addSubscribe(mModel.getGraphicCode(regionCode, phone, new RespObserver<JSONObject>() {
                                                        @Override
                                                        public void onSucceed(JSONObject resp) {
                                                            super.onSucceed(resp);
                                                            hideProgressView();
                                                            byte[] bytes = resp.getBytes("graphicCode");
                                                            mVerifyDialog.setBytes(bytes);
                                                        }

                                                        @Override
                                                        public void onFailedWithData(int code, String msg, JSONObject resp) {
                                                            hideProgressView();
                                                            if (code == RespCode.CODE_TOO_OFTEN)
                                                                ToastUtil.showLongMessage(R.string.Verification_hour);
                                                        }
                                                    }
                                            ));
                                        }
                                    }
                            )
                            .create();
                    mVerifyDialog.show();
                } else if (code == RespCode.PHONE_IN_USE) {
                    showToast(getString(R.string.this_mobile));
                    hideProgressView();
                } else if (code == RespCode.CODE_TOO_OFTEN) {
                    ToastUtil.showLongMessage(R.string.Verification_hour);
                }
            }
        }));
    }


    private void startCountTime() {
        // Removing the listener stops resend clicks while the timer runs; calling start again
        // restarts the count from 60 seconds.
        tvRegainCode.setOnClickListener(null);
        mTimer.start();
    }

    private void endCountTime() {
        // Resets the text that onTick had been replacing and makes the text clickable again.
        tvRegainCode.setText(R.string.register_two_verify_code_regain);
        tvRegainCode.setOnClickListener(this);
    }

    /**
     * Set to null after cancelling, so a later call does nothing.
     */
    private void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}

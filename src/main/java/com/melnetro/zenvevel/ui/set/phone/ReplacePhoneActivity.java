/*
 * Lets a signed-in user move their account to a new phone number. initView fills the screen from
 * the user info held by MyApp, and initEvent keeps the confirm button enabled only while both
 * inputs pass LoginInputUtil checks. The send-code button starts one of two verification paths
 * chosen by ApolloConfig.verification_code: a plain SMS request that may fall back to a typed
 * graphic code, or a slide-image check. Either path ends in a 60-second countdown on the send
 * button. Confirming hands a LoginUser to the presenter, whose success callback updates the user
 * info, broadcasts it over EventBus and closes the screen.
 */
package com.melnetro.zenvevel.ui.set.phone;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.gyf.immersionbar.ImmersionBar;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.apollo.ApolloConfig;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.ImageVerifyInfo;
import com.melnetro.zenvevel.data.LoginUser;
import com.melnetro.zenvevel.data.Region;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.eventbus.UserInfoChangeEvent;
import com.melnetro.zenvevel.retrofit.RespCode;
import com.melnetro.zenvevel.retrofit.RespUtil;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.ui.region.RegionActivity;
import com.melnetro.zenvevel.ui.register.VerifyModel;
import com.melnetro.zenvevel.utils.LoginInputUtil;
import com.melnetro.zenvevel.utils.RegionUtil;
import com.melnetro.zenvevel.widget.SelectRegionCodeView;
import com.melnetro.zenvevel.widget.ToolbarView;
import com.melnetro.zenvevel.widget.verify.VerifyCodeDialog;
import com.melnetro.zenvevel.widget.verify.VerifyImageDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import melnetro.basecode.utils.ToastUtil;

/**
 * 描述: 变更手机号<br>
 */
public class ReplacePhoneActivity extends MvpActivity<ReplacePhoneContract.ReplacePhoneView, ReplacePhonePresenter> implements ReplacePhoneContract.ReplacePhoneView {
    @BindView(R.id.toolbar)
    ToolbarView mToolbarView;
    @BindView(R.id.text_current_phone)
    TextView mTextCurrentPhone;
    @BindView(R.id.layout_nation_code)
    SelectRegionCodeView mSelectRegionCodeView;
    @BindView(R.id.et_phone_input)
    EditText mEditPhoneInput;
    @BindView(R.id.et_code_input)
    EditText mEditCodeInput;
    @BindView(R.id.text_send_code)
    TextView mTextSendCode;
    @BindView(R.id.text_ensure)
    TextView mTextEnsure;
    /**
     * Read once in initView; replacePhoneSucceed writes the new phone and region code into it
     * before posting it in the change event.
     */
    private UserInfo mUserInfo; //当前用户信息
    /**
     * Reused across confirm taps; each replacePhone call overwrites every field it sets before the
     * object goes to the presenter.
     */
    private LoginUser loginUser = new LoginUser();

    /**
     * Region code sent with verification requests. It is seeded from the user's stored code in
     * initView, still holding any leading "+", because only the local copy is stripped there. It
     * is replaced by the bare numeric code when a region is picked.
     */
    private String mNationCode;//国家区号

    private VerifyModel mModel;
    VerifyCodeDialog mVerifyDialog; // 输入验证码对话框
    VerifyImageDialog mVerifyImageDialog; //滑动验证码对话框
    ImageVerifyInfo mImageVerifyInfo; //滑动验证码信息
    String newPhone;

    /**
     * Starts the screen with no extras; everything it shows comes from MyApp.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ReplacePhoneActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_replace_phone;
    }

    @Override
    protected void initView() {
        mToolbarView.init(this, R.string.change_phone_title);
        ImmersionBar.with(this).titleBar(mToolbarView).init();
        mUserInfo = MyApp.getInstance().getUserInfo();
        String phone = mUserInfo.getPhone();
        String nationCode = mUserInfo.getNationCode();
        mNationCode = nationCode;
        String country = mUserInfo.getCountry();
        if (!TextUtils.isEmpty(phone)) {
            phone = phone.replace("+", "");
            nationCode = nationCode.replace("+", "");
            mTextCurrentPhone.setText("+" + nationCode + " " + phone);
        }
        if (!TextUtils.isEmpty(nationCode)) {
            nationCode = nationCode.replace("+", "");
            ArrayList<Region> regionList = RegionUtil.getRegionList(getApplicationContext());
            try {
                Region region = RegionUtil.getRegion(regionList, TextUtils.isEmpty(country) ? LoginInputUtil.getHistoryRegion() : country);
                mSelectRegionCodeView.setFlg(region);
                mSelectRegionCodeView.setTxtCode(String.valueOf(region.getCode()));
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    protected void initData() {
        // Must run before any send-code tap, since both verification paths call mModel.
        mModel = new VerifyModel();
    }

    @Override
    protected void initEvent() {
        // textChanges emits each field's current text on subscription, so combineLatest produces a
        // value at once and again on every edit in either field. The picker's region code is read
        // at edit time, so changing only the region does not re-run the check.
        addSubscribe(Observable.combineLatest(RxTextView.textChanges(mEditPhoneInput), RxTextView.textChanges(mEditCodeInput),  new BiFunction<CharSequence, CharSequence, Boolean>() {
            @Override
            public Boolean apply(CharSequence mobile, CharSequence verifyCode) throws Exception {
                return LoginInputUtil.checkPhone(mobile.toString(), false, mSelectRegionCodeView.getRegionCode()) && LoginInputUtil.checkVerifyCode(verifyCode.toString(), false);

            }
        }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                mTextEnsure.setEnabled(aBoolean);
            }
        }));
    }

    @Override
    public ReplacePhonePresenter createPresenter() {
        return new ReplacePhonePresenter(this);
    }

    /**
     * The two input fields are bound to this handler but have no case, so tapping them does
     * nothing here.
     */
    @OnClick({R.id.layout_nation_code, R.id.et_phone_input, R.id.et_code_input, R.id.text_send_code, R.id.text_ensure})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_nation_code:
                // Request code 1 is the one onActivityResult matches to read the chosen region.
                RegionActivity.selectRegion(this, 1, true);
                break;
            case R.id.text_send_code:
                sendCode();
                break;
            case R.id.text_ensure:
                replacePhone();
                break;
        }
    }

    /**
     * Runs the phone check with true as its second argument, where the button check passes false,
     * and stops on failure. It also refuses a number equal to the current one, comparing the
     * trimmed input with the stored phone as it is.
     */
    private void sendCode() {
        if (!LoginInputUtil.checkPhone(mEditPhoneInput.getText().toString(), true, mSelectRegionCodeView.getRegionCode())) {
            return;
        }
        if (mEditPhoneInput.getText().toString().trim().equals(mUserInfo.getPhone())) {
            ToastUtil.showShortMessage(R.string.replace_phone_binded);
            return;
        }
        // A value of 1 selects the SMS request path; any other value selects the slide-image path.
        if (ApolloConfig.verification_code == 1) {
            getVerifyCode();
        } else {
            getVerifyImage();
        }
    }

    /**
     * Sends the picker's region code, the old and new numbers, the typed code and the user's talk
     * id. The inputs are not validated again here because the button is only enabled once both
     * fields pass their checks.
     */
    private void replacePhone() {
        loginUser.setNationCode(mSelectRegionCodeView.getRegionCode());
        loginUser.setOrigPhone(mUserInfo.getPhone());
        newPhone = mEditPhoneInput.getText().toString();
        loginUser.setPhone(newPhone);
        loginUser.setVerifyCode(mEditCodeInput.getText().toString());
        loginUser.setTalkId(mUserInfo.getTalkId());
        presenter.replacePhone(loginUser);
    }

    @Override
    public void replacePhoneSucceed(String phone) {
        ToastUtil.showShortMessage(R.string.change_succeed);
        mUserInfo.setPhone(mEditPhoneInput.getText().toString());
        mUserInfo.setNationCode(mSelectRegionCodeView.getRegionCode());
        if (TextUtils.isEmpty(MyApp.getInstance().getUserInfo().getPlatform())){//非第三方登录
            LoginInputUtil.saveHistoryAccount(phone);
        }
        EventBus.getDefault().post(new UserInfoChangeEvent(mUserInfo));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (data == null) {
                return;
            }
            Region region = data.getParcelableExtra("region");
            if (region == null) {
                return;
            }
            mNationCode = String.valueOf(region.getCode());
            LoginInputUtil.saveHistoryRegion(region.getLocale());
            mSelectRegionCodeView.setTxtCode(String.valueOf(region.getCode()));
            mSelectRegionCodeView.setFlg(region);
        }
    }

    /**
     * Disables the send button and counts down on the main thread. The label shows "60s" on
     * subscribe, then interval values 0 to 59 show 59 minus the value, so the last tick shows "0s"
     * about 60 seconds in. take(60) then completes, restoring the regain text and re-enabling the
     * button. Both the outer chain and the interval's disposable go through addSubscribe.
     */
    private void startCountDown() {
        addSubscribe(Observable.just(1).throttleFirst(60, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).doOnNext(integer -> mTextSendCode.setEnabled(false)).subscribe(s -> {
            Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).take(60).subscribe(new Observer<Long>() {
                @Override
                public void onSubscribe(Disposable d) {
                    addSubscribe(d);
                    mTextSendCode.setText("60s");
                }

                @Override
                public void onNext(Long aLong) {
                    mTextSendCode.setText(String.valueOf(59 - aLong) + "s");
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onComplete() {
                    mTextSendCode.setText(getString(R.string.register_two_verify_code_regain));
                    mTextSendCode.setEnabled(true);
                }
            });
        }));
    }

    /**
     * Every successful verification path ends here and starts the countdown.
     */
    private void verifyCodeSend(String nationCode) {
        startCountDown();
    }


    /**
     * SMS path. Success starts the countdown. NEED_GRAPHIC_CODE opens a dialog with the image
     * bytes from the failure data. PHONE_IN_USE and CODE_TOO_OFTEN only show messages.
     */
    private void getVerifyCode() {
        String mobile = mEditPhoneInput.getText().toString();
        String regionCode = mNationCode;
        showProgressView();
        addSubscribe(mModel.sendToPhone(regionCode, mobile, 1, new RespObserver<JSONObject>() {
            @Override
            public void onSucceed(JSONObject data) {
                hideProgressView();
                verifyCodeSend(data.getString("nationCode"));
            }

            @Override
            public void onFailedWithData(int errorCode, String errorInfo, JSONObject data) {
                hideProgressView();
                if (errorCode == RespCode.NEED_GRAPHIC_CODE) { // 输入验证码
                    byte[] graphicCode = data.getBytes("graphicCode");
                    // regionCode and mobile were captured at the send tap, so the dialog keeps
                    // checking that number even if the field is edited. A failed check swaps in
                    // the new image from the failure data, and success closes the dialog and
                    // starts the countdown.
                    mVerifyDialog = new VerifyCodeDialog.Builder(ReplacePhoneActivity.this).setCancelAble(true).setTitle(getString(R.string.login_enter_graphic_code_plz)).setBytes(graphicCode).setPositiveClick(input -> addSubscribe(mModel.checkGraphicCode(regionCode, mobile, input, new RespObserver<JSONObject>() {
                        @Override
                        public void onSucceed(JSONObject data) {
                            super.onSucceed(data);
                            hideProgressView();
                            verifyCodeSend(data.getString("nationCode"));
                            mVerifyDialog.dismiss();
                        }

                        @Override
                        public void onFailedWithData(int errorCode, String errorInfo, JSONObject data) {
                            if (errorCode == RespCode.CODE_TOO_OFTEN) {
                                ToastUtil.showLongMessage(R.string.Verification_hour);
                            }
                            hideProgressView();
                            byte[] code = data.getBytes("graphicCode");
                            mVerifyDialog.setBytes(code);
                        }
                    }))).setRefreshClick(new VerifyCodeDialog.OnRefreshClick() {
                        @Override
                        public void onRefreshClick() {
                            // Refresh requests a new image for the same number and shows it.
                            // CODE_TOO_OFTEN shows the Verification_hour message instead.
                            mModel.getGraphicCode(regionCode, mobile, new RespObserver<JSONObject>() {
                                @Override
                                public void onSucceed(JSONObject data) {
                                    super.onSucceed(data);
                                    hideProgressView();
                                    byte[] code = data.getBytes("graphicCode");
                                    mVerifyDialog.setBytes(code);
                                }

                                @Override
                                public void onFailedWithData(int errorCode, String errorInfo, JSONObject data) {
                                    hideProgressView();
                                    if (errorCode == RespCode.CODE_TOO_OFTEN) {
                                        ToastUtil.showLongMessage(R.string.Verification_hour);
                                    }
                                }
                            });
                        }
                    }).create();
                    mVerifyDialog.show();
                } else if (errorCode == RespCode.PHONE_IN_USE) {// 手机号码已经存在
                    showToast(getString(R.string.this_mobile));
                    hideProgressView();
                } else if (errorCode == RespCode.CODE_TOO_OFTEN) {
                    ToastUtil.showLongMessage(R.string.Verification_hour);
                }
            }

        }));
    }

    /**
     * Slide-image path. Success builds a dialog from the cut-out, origin and shade images and the
     * puzzle's y value. Dragging sends the drop position with that y. Success marks the dialog
     * solved and starts the countdown, while IMAGE_VERIFY_FAILED loads the next puzzle from the
     * failure data.
     */
    private void getVerifyImage() {
        String phone = mEditPhoneInput.getText().toString();
        String regionCode = mNationCode;
        showProgressView();
        addSubscribe(mModel.getVerifyImage(regionCode, phone, 1, new RespObserver<JSONObject>() {
            @Override
            public void onSucceed(JSONObject data) {
                super.onSucceed(data);
                mImageVerifyInfo = RespUtil.getObject(data, "imageVerify", ImageVerifyInfo.class);
                mVerifyImageDialog = new VerifyImageDialog.Builder(ReplacePhoneActivity.this).setCutOutImage(mImageVerifyInfo.cutoutImage).setOriginImage(mImageVerifyInfo.originImage).setShadeImage(mImageVerifyInfo.shadeImage).setCancelAble(true).setY(Float.valueOf(mImageVerifyInfo.y)).setRefreshClick(new VerifyImageDialog.OnRefreshClick() {
                    @Override
                    public void onRefreshClick() {
                        showProgressView();
                        // Refresh replaces mImageVerifyInfo, so later drops are checked against
                        // the new puzzle.
                        addSubscribe(mModel.getVerifyImage(regionCode, phone, 1, new RespObserver<JSONObject>() {
                            @Override
                            public void onSucceed(JSONObject data) {
                                mImageVerifyInfo = RespUtil.getObject(data, "imageVerify", ImageVerifyInfo.class);
                                mVerifyImageDialog.refresh(mImageVerifyInfo);
                                hideProgressView();
                            }

                            @Override
                            public void onFailed(int errorCode, String errorInfo) {
                                super.onFailed(errorCode, errorInfo);
                                hideProgressView();
                            }
                        }));
                    }
                }).setDragListener(position -> {
                    // 滑动验证码监听
                    showProgressView();
                    // mImageVerifyInfo is read at drop time, so after a refresh or a failed
                    // attempt the y of the newest puzzle is sent.
                    addSubscribe(mModel.checkVerifyImage(regionCode, phone, String.valueOf(position), mImageVerifyInfo.y, new RespObserver<JSONObject>() {
                        @Override
                        public void onSucceed(JSONObject data) {
                            super.onSucceed(data);
                            hideProgressView();
                            mVerifyImageDialog.succeed();
                            verifyCodeSend(regionCode);
                        }

                        @Override
                        public void onFailedWithData(int errorCode, String errorInfo, JSONObject data) {
                            hideProgressView();
                            mVerifyImageDialog.fail();
                            if (errorCode == RespCode.IMAGE_VERIFY_FAILED) { // 图形验证码
                                mImageVerifyInfo = RespUtil.getObject(data, "imageVerify", ImageVerifyInfo.class);
                                mVerifyImageDialog.setRefreshInfo(mImageVerifyInfo);
                            } else if (errorCode == RespCode.PHONE_IN_USE) {
                                showToast(getString(R.string.this_mobile));
                                hideProgressView();
                            }
                        }
                    }));
                }).create();
                // Progress is hidden only after the dialog is built, so the progress view covers
                // the whole dialog setup.
                hideProgressView();
                mVerifyImageDialog.show();
            }

            @Override
            public void onFailedWithData(int errorCode, String errorInfo, JSONObject data) {
                super.onFailedWithData(errorCode, errorInfo, data);
                // On NO_IMAGE_VERIFY the check is still made without a dialog, passing "-1" as
                // both position and y, and its success starts the countdown directly.
                if (errorCode == RespCode.NO_IMAGE_VERIFY) {
                    mModel.checkVerifyImage(regionCode, phone, "-1", "-1", new RespObserver<JSONObject>() {
                        @Override
                        public void onSucceed(JSONObject data) {
                            super.onSucceed(data);
                            hideProgressView();
                            verifyCodeSend(regionCode);
                        }

                        @Override
                        public void onFailed(int errorCode, String errorInfo) {
                            super.onFailed(errorCode, errorInfo);
                            hideProgressView();
                        }
                    });
                } else {
                    hideProgressView();
                }
            }
        }));
    }

}

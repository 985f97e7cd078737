/*
 * Runs the screen that binds a phone number or an email to the current user by a verification
 * code. Tabs set isPhone, which picks the account field used everywhere. The region picker fills
 * mRegion. Tapping the gain-code text runs gainCodeBefore, which reads imei and then gainCode. For
 * phone, gainCode either sends an SMS directly or goes through a slider image check. For email, it
 * asks the presenter. Each successful send reaches sendVerifyCodeSuccess, which starts a 60-second
 * countdown. Tapping bind validates the input and asks the presenter to check the code. The
 * success callbacks then call mPresenter.bind with the stored imei, and bindSuccess updates the
 * cached user.
 */
package com.melnetro.zenvevel.ui.bind;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.apollo.ApolloConfig;
import com.melnetro.zenvevel.app.Config;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.ImageVerifyInfo;
import com.melnetro.zenvevel.data.Region;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.eventbus.RegisterEvent;
import com.melnetro.zenvevel.greendao.gen.manage.AppCountInfoManage;
import com.melnetro.zenvevel.retrofit.RespCode;
import com.melnetro.zenvevel.retrofit.RespUtil;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.ui.BaseMvpActivity;
import com.melnetro.zenvevel.ui.EnterActivityUtils;
import com.melnetro.zenvevel.ui.login.LoginUmengActivity;
import com.melnetro.zenvevel.ui.region.RegionActivity;
import com.melnetro.zenvevel.ui.register.VerifyModel;
import com.melnetro.zenvevel.utils.ActivityUtils;
import com.melnetro.zenvevel.utils.BaiDuStatUtils;
import com.melnetro.zenvevel.utils.ClickUtil;
import com.melnetro.zenvevel.utils.DeviceIdUtils;
import com.melnetro.zenvevel.utils.DialogUtils;
import com.melnetro.zenvevel.utils.IMEIUtils;
import com.melnetro.zenvevel.utils.ImUtils;
import com.melnetro.zenvevel.utils.LoginInputUtil;
import com.melnetro.zenvevel.utils.PermissionTool;
import com.melnetro.zenvevel.utils.RegionUtil;
import com.melnetro.zenvevel.utils.StatusBarUtil;
import com.melnetro.zenvevel.utils.StringUtil;
import com.melnetro.zenvevel.utils.UserUtil;
import com.melnetro.zenvevel.widget.SelectRegionCodeView;
import com.melnetro.zenvevel.widget.verify.VerifyCodeDialog;
import com.melnetro.zenvevel.widget.verify.VerifyImageDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import zenvevel.paylib.PayUtils;

import melnetro.basecode.utils.LogUtil;
import melnetro.basecode.utils.ToastUtil;

/**
 * Implements BindContract.View so presenter results land in the success callbacks below. The tab
 * listener switches between phone and email input. One onClick serves the region picker, the
 * gain-code text and the bind button.
 */
public class BindActivity extends BaseMvpActivity<BindPresenter> implements BindContract.View,
        TabLayout.BaseOnTabSelectedListener, View.OnClickListener {

    private static final String TAG = "BindActivity";
    /**
     * Passed to RegionActivity.selectRegion and matched again in onActivityResult to recognise the
     * returned region.
     */
    private static final int REQ_CODE_REGION = 1;
    @BindView(R.id.view_select_region_code)
    SelectRegionCodeView mSelectRegionCodeView;
    @BindView(R.id.tab_layout_bind)
    TabLayout mTabLayout;
    @BindView(R.id.layout_bind_input_phone)
    View layoutPhone;
    @BindView(R.id.layout_bind_input_email)
    View layoutEmail;

    @BindView(R.id.et_bind_input_phone)
    EditText etPhone;
    @BindView(R.id.et_bind_input_email)
    EditText etEmail;
    @BindView(R.id.et_bind_input_code)
    EditText etVerifyCode;
    @BindView(R.id.tv_bind_gain_code)
    TextView tvGainCode;
    @BindView(R.id.btn_bind)
    ImageView btnBind;

    //Dialog
    VerifyCodeDialog mVerifyDialog;
    /**
     * Rebuilt on every successful image load in getVerifyImage, and reused by the refresh and drag
     * callbacks.
     */
    VerifyImageDialog mVerifyImageDialog;
    /**
     * Latest slider puzzle data. It is replaced on each load, refresh or failed check, and its y
     * value is sent back with each drag check.
     */
    ImageVerifyInfo mImageVerifyInfo;
    private VerifyModel mModel;
    private Region mRegion;
    /**
     * Nothing in this class assigns it, so bindSuccess takes the toNextStep branch unless the
     * value is changed.
     */
    private boolean forceBind = true;
    /**
     * Read from the intent in onCreate and used only by onBackPressed to choose between logging
     * out and a plain back.
     */
    private boolean isFormOneKeyBindUI = false;
    /**
     * Set by onTabSelected, with tab 0 meaning phone. justButtonState, gainCode and bind read it
     * to choose the phone or the email field.
     */
    private boolean isPhone = true;
    /**
     * Stays null until gainCodeBefore fills it from IMEIUtils. It is then forwarded to
     * mPresenter.bind by both success callbacks.
     */
    private String imei;

    /**
     * 绑定手机号码
     */
    public static void start(Fragment fragment, Context context, int requestCode) {
        // The result goes to the fragment's onActivityResult under requestCode. No extra is put,
        // so isFormOneKeyBindUI reads as false and back logs the user out.
        Intent starter = new Intent(context, BindActivity.class);
        fragment.startActivityForResult(starter, requestCode);
    }

    /**
     * @param isFormOneKeyBindUI 标记当前界面是否是从一键登录界面进入
     */
    public static void start(Context context, boolean isFormOneKeyBindUI) {
        // Plain start with no result expected. The flag is stored under the same key that onCreate
        // reads.
        Intent starter = new Intent(context, BindActivity.class);
        starter.putExtra("isFormOneKeyBindUI", isFormOneKeyBindUI);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setLightMode(this);

        //IMEI赋值为UUID
        String uuid = DeviceIdUtils.createUUID(MyApp.getInstance());
        // Runs on every creation, storing a fresh UUID as the app-wide imei. This is separate from
        // the imei field that gainCodeBefore fills later.
        MyApp.getInstance().setImei(uuid);

        //状态栏透明
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The layout flags let content draw under the status bar, and the bar is made
            // transparent. Both calls need API 23, hence the version gate.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Used directly for the SMS, graphic-code and slider-image requests, which bypass the
        // presenter.
        mModel = new VerifyModel();
        mTabLayout.addOnTabSelectedListener(this);
        mSelectRegionCodeView.setOnClickListener(this);
        tvGainCode.setOnClickListener(this);
        btnBind.setOnClickListener(this);

        //从本地缓存获取上次登录的区号
        String lastRegion = LoginInputUtil.getHistoryRegion();
        List<Region> list = RegionUtil.getRegionList(this);
        // setNationCode and checkRegion both treat a null result as no region chosen, so startup
        // does not fail without a saved region.
        mRegion = RegionUtil.getRegion(list, lastRegion);
        // Besides showing the code and flag, this writes the region back as history, so the next
        // launch starts from it.
        setNationCode();

        initInputLintenser();

        // Read after the views are wired; only onBackPressed needs it.
        isFormOneKeyBindUI = getIntent().getBooleanExtra("isFormOneKeyBindUI", false);
    }

    private void initInputLintenser() {
        // Starts disabled; only justButtonState turns it on, after every check passes.
        btnBind.setEnabled(false);
        // Every edit of the code field re-runs the enable check.
        etVerifyCode.addTextChangedListener(new TextWatcher() {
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
        // The phone and email fields are the two tabs' account fields; one watcher serves both.
        TextWatcher accountWatcher = new TextWatcher() {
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
        };
        etPhone.addTextChangedListener(accountWatcher);
        etEmail.addTextChangedListener(accountWatcher);


    }

    /**
     * Validation with the false flag, used to grey or enable the button as the user types. Tab
     * changes do not call it, so the state is recomputed on the next edit of any of the three
     * fields.
     */
    private void justButtonState() {
        String phone = etPhone.getText().toString().trim();
        String verifyCode = etVerifyCode.getText().toString().trim();
        // The button is reset to disabled first and re-enabled only when both checks pass, so any
        // failing field leaves it off. The account field of the active tab is checked together
        // with the code.
        btnBind.setEnabled(false);
        btnBind.setImageResource(R.mipmap.icon_login_unselected);
        if (isPhone) {
            // A missing region keeps the button off. The numeric region code is passed as text,
            // for example 86 becomes "86".
            if (mRegion == null || !LoginInputUtil.checkPhone(phone, false, String.valueOf(mRegion.getCode())))
                return;
        } else if (!LoginInputUtil.checkEmail(etEmail.getText().toString().trim(), false)) {
            return;
        }
        if (!LoginInputUtil.checkVerifyCode(verifyCode, false))
            return;
        btnBind.setEnabled(true);
        btnBind.setImageResource(R.mipmap.icon_login_checked);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks from writing to the gone views. Setting mTimer to null makes any
        // later startCountTime return early.
        cancelTimer();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the region picker's OK result is handled. A cancelled pick, or missing intent data,
        // leaves mRegion unchanged.
        if (resultCode == RESULT_OK && requestCode == REQ_CODE_REGION) {
            if (data == null) return;
            Region region = data.getParcelableExtra("region");
            if (region == null) return;
            mRegion = region;
            // Persists and displays the chosen region. The button state is not recomputed until
            // the next edit.
            setNationCode();

        }
    }

    @Override
    protected int onLayoutResId() {
        return R.layout.activity_bind;
    }

    @Override
    protected BindPresenter onCreatePresenter() {
        return new BindPresenter(this);
    }

    @Override
    public void sendVerifyCodeSuccess() {
        // Every successful send path ends here: SMS, slider check, graphic code, no-image fallback
        // and the presenter's email send. So this is the single place the countdown starts.
        startCountTime();
    }

    @Override
    public void checkVerifyCodePhoneSuccess(String phone, String nationCode, String verifyCode) {
        // Called once the presenter accepts the phone code. The email argument is null, and imei
        // is whatever gainCodeBefore last stored.
        mPresenter.bind(phone, null, nationCode, verifyCode, imei);
    }

    @Override
    public void checkVerifyCodeEmailSuccess(String email, String verifyCode) {
        // Email variant: phone and nation code are passed as null, so bindSuccess only updates the
        // email.
        mPresenter.bind(null, email, null, verifyCode, imei);
    }

    @Override
    public void bindSuccess(String phone, String email, String nationCode) {
        // Changes the cached UserInfo in place. Only non-empty arguments overwrite, so after an
        // email bind the stored phone and nationCode stay as they were.
        UserInfo userInfo = MyApp.getInstance().getUserInfo();
        if (!TextUtils.isEmpty(phone)) {
            userInfo.setPhone(phone);
            userInfo.setNationCode(nationCode);
        }
        if (!TextUtils.isEmpty(email)) {
            userInfo.setEmail(email);
        }
        //绑定手机后不再显示一键登录页面
        Config.setUsePhoneOneKeyLoginStatus(1);
        // Saves the changed object before leaving the screen.
        UserUtil.updateUserInfo(userInfo);
        if (forceBind) {
            EnterActivityUtils.toNextStep(this);
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void accountExist(String account) {
        // The confirm action finishes activities through ActivityUtils, posts RegisterEvent and
        // then opens LoginUmengActivity. The account argument is not used in the dialog.
        DialogUtils.showConfirmDialog(this, getString(R.string.common_dialog_title_tip), getString(R.string.common_dialog_phone_registered)
                , getString(R.string.common_dialog_phone_registered_positive), getString(R.string.common_dialog_phone_registered_negative), dialog -> {
                    dialog.dismiss();
                    ActivityUtils.finishAllActivity();
                    EventBus.getDefault().post(new RegisterEvent());
                    Intent intent = new Intent(this, LoginUmengActivity.class);
                    startActivity(intent);
                });
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Hiding with INVISIBLE rather than GONE keeps the hidden layout's space, so the rows
        // below do not shift when switching tabs.
        if (tab.getPosition() == 0) {
            isPhone = true;
            layoutPhone.setVisibility(View.VISIBLE);
            layoutEmail.setVisibility(View.INVISIBLE);
            // Puts the cursor after the existing text of the field that just became visible, for
            // example after the 11th character of an 11-digit number.
            int indexP = etPhone.getText().toString().length();
            etPhone.requestFocus();
            etPhone.setSelection(indexP);
        } else {
            isPhone = false;
            layoutPhone.setVisibility(View.INVISIBLE);
            layoutEmail.setVisibility(View.VISIBLE);
            int indexE = etEmail.getText().toString().length();
            etEmail.requestFocus();
            etEmail.setSelection(indexE);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onBackPressed() {
        // When not opened from the one-key screen, back logs the user out: it clears user info,
        // logs out of IM and routes on through toNextStep. From the one-key screen it is a normal
        // back.
        if (!isFormOneKeyBindUI) {
            UserUtil.clearUserInfo(true);
            ImUtils.logoutIM();
            EnterActivityUtils.toNextStep(this);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        // Taps are dropped whenever ClickUtil.cantClick returns true, before the view id is looked
        // at.
        if (ClickUtil.cantClick()) return;
        switch (view.getId()) {
            case R.id.view_select_region_code:
                // The chosen region comes back through onActivityResult under REQ_CODE_REGION.
                RegionActivity.selectRegion(this, REQ_CODE_REGION, true);
                break;
            case R.id.tv_bind_gain_code:
                gainCodeBefore();
                break;
            case R.id.btn_bind:
                bind();
                break;
        }
    }

    /**
     * 获取验证码之前，先确定是否华为支付及系统版本，再获取IMEI
     */
    private void gainCodeBefore() {
        //华为支付 不需要申请IMEI权限
        boolean isHWPay = PayUtils.getInstance(this).isHWPay();
        //Android Q 及以上不申请IMEI权限
        //其他版本的android，弹出权限弹框，允许获取imei再获取验证码，拒绝就不能进行下一步
        if (!(isHWPay) && android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Reached only when isHWPay is false and the device is below Android 10. If the
            // permission is not granted, allGranted is false and no code is requested.
            PermissionTool pt = new PermissionTool(this);
            pt.putPermissions(PermissionTool.readImei());
            pt.check(new PermissionTool.OnPermissionListener() {
                @Override
                public void onPermissionGranted(boolean allGranted) {
                    if (allGranted){
                        // The IMEI is read only after the grant, and the request follows right
                        // away, so imei is filled before any code is sent.
                        imei = IMEIUtils.getIMEI(BindActivity.this);
                        gainCode();
                    }
                }
            });
        } else {
            // On the other branch no permission is requested; the IMEI is read and the request is
            // made at once.
            imei = IMEIUtils.getIMEI(BindActivity.this);
            gainCode();
        }
    }

    /**
     * The check flag passed here is true, unlike the false used by justButtonState. For phone, the
     * region is checked first, because mRegion.getCode would fail on null.
     */
    private void gainCode() {
        String phone = StringUtil.getTrimStr(etPhone);
        String email = StringUtil.getTrimStr(etEmail);
        if (isPhone) {
            if (!checkRegion())
                return;
            if (!LoginInputUtil.checkPhone(phone, true, String.valueOf(mRegion.getCode())))
                return;
            // A config value of 1 sends the SMS directly. Any other value goes through the slider
            // image check first.
            if (ApolloConfig.verification_code == 1) {
                getVerifyCode();
            } else {
                getVerifyImage();
            }
        } else {
            if (!LoginInputUtil.checkEmail(email, true))
                return;
            // The email code is requested through the presenter. Success is expected back through
            // sendVerifyCodeSuccess.
            mPresenter.getVerifyCode(null, email, null);
        }
    }

    private void getVerifyImage() {
        // Phone and region are captured once here. The refresh and drag callbacks reuse these
        // values even if the fields change while the dialog is open.
        String phone = StringUtil.getTrimStr(etPhone);
        String regionCode = String.valueOf(mRegion.getCode());
        showProgressView();
        addSubscribe(mModel.getVerifyImage(regionCode, phone, 3,
                new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject data) {
                        super.onSucceed(data);
                        // The puzzle sits under the imageVerify key of the response and feeds the
                        // dialog builder below.
                        mImageVerifyInfo = RespUtil.getObject(data, "imageVerify", ImageVerifyInfo.class);
                        // y arrives as text and goes through Float.valueOf. Non-numeric text would
                        // throw NumberFormatException inside onSucceed.
                        mVerifyImageDialog = new VerifyImageDialog.Builder(BindActivity.this)
                                .setCutOutImage(mImageVerifyInfo.cutoutImage)
                                .setOriginImage(mImageVerifyInfo.originImage)
                                .setShadeImage(mImageVerifyInfo.shadeImage)
                                .setCancelAble(true)
                                .setY(Float.valueOf(mImageVerifyInfo.y))
                                .setRefreshClick(new VerifyImageDialog.OnRefreshClick() {
                                    @Override
                                    public void onRefreshClick() {
                                        showProgressView();
                                        // Refresh fetches a new puzzle with the same phone and
                                        // region, and redraws the open dialog through refresh
                                        // instead of building a new one.
                                        addSubscribe(mModel.getVerifyImage(regionCode, phone, 3,
                                                new RespObserver<JSONObject>() {
                                                    @Override
                                                    public void onSucceed(JSONObject data) {
                                                        mImageVerifyInfo = RespUtil.getObject(data, "imageVerify", ImageVerifyInfo.class);
                                                        mVerifyImageDialog.refresh(mImageVerifyInfo);
                                                        hideProgressView();
                                                    }

                                                    @Override
                                                    public void onFailed(int code, String message) {
                                                        super.onFailed(code, message);
                                                        hideProgressView();
                                                        if (code == RespCode.CODE_TOO_OFTEN) {
                                                            showToast(getString(R.string.Verification_hour));
                                                        }
                                                    }
                                                }));
                                    }
                                })
                                .setDragListener(new VerifyImageDialog.OnDragListener() {
                                    @Override
                                    public void onDrag(float length) {
                                        showProgressView();
                                        // The drag distance is sent as text together with the y of
                                        // the current puzzle. The server compares them, so
                                        // mImageVerifyInfo must match what the dialog shows.
                                        addSubscribe(mModel.checkVerifyImage(regionCode, phone, String.valueOf(length), mImageVerifyInfo.y, new RespObserver<JSONObject>() {
                                            @Override
                                            public void onSucceed(JSONObject data) {
                                                super.onSucceed(data);
                                                hideProgressView();
                                                // On a passed check the dialog is marked succeeded
                                                // and the countdown starts, as with a direct SMS
                                                // send.
                                                mVerifyImageDialog.succeed();
                                                sendVerifyCodeSuccess();
                                            }

                                            @Override
                                            public void onFailedWithData(int code, String msg, JSONObject data) {
                                                hideProgressView();
                                                mVerifyImageDialog.fail();
                                                // A failed drag returns a new puzzle. It replaces
                                                // mImageVerifyInfo, so the next drag is checked
                                                // against the new y.
                                                if (code == RespCode.IMAGE_VERIFY_FAILED) {
                                                    mImageVerifyInfo = RespUtil.getObject(data, "imageVerify", ImageVerifyInfo.class);
                                                    mVerifyImageDialog.setRefreshInfo(mImageVerifyInfo);
                                                } else if (code == RespCode.CODE_TOO_OFTEN) {
                                                    showToast(getString(R.string.Verification_hour));
                                                }
                                            }
                                        }));
                                    }
                                })
                                .create();
                        hideProgressView();
                        mVerifyImageDialog.show();
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        // When the server reports no image check, the check is called with "-1"
                        // for both length and y instead of a drag. Its success starts the
                        // countdown.
                        if (code == RespCode.NO_IMAGE_VERIFY) {
                            mModel.checkVerifyImage(regionCode, phone, "-1", "-1", new RespObserver<JSONObject>() {
                                @Override
                                public void onSucceed(JSONObject data) {
                                    super.onSucceed(data);
                                    hideProgressView();
                                    sendVerifyCodeSuccess();
                                }
                            });
                        } else if (code == RespCode.PHONE_IN_USE) {
                            showToast(getString(R.string.this_mobile));
                            hideProgressView();
                        } else if (code == RespCode.CODE_TOO_OFTEN) {
                            showToast(getString(R.string.Verification_hour));
                            hideProgressView();
                        }
                    }
                }));
    }

    /**
     * Used when the config allows a direct SMS. Both counters are bumped before the request goes
     * out.
     */
    private void getVerifyCode() {
        String phone = StringUtil.getTrimStr(etPhone);
        String regionCode = String.valueOf(mRegion.getCode());
        AppCountInfoManage.addRegisterStepPhone();
        BaiDuStatUtils.addCodeLoginGetCode();
        showProgressView();
        addSubscribe(mModel.sendToPhone(regionCode, phone, 3, new RespObserver<JSONObject>() {
            @Override
            public void onSucceed(JSONObject data) {
                hideProgressView();
                sendVerifyCodeSuccess();
            }

            @Override
            public void onFailed(int code, String msg) {
                // Codes handled here are not passed to the default handling in super.onFailed.
                // Code 114 is also kept out of it and is handled in onFailedWithData.
                if (code == RespCode.PHONE_IN_USE) {
                    showToast(getString(R.string.this_mobile));
                    hideProgressView();
                } else if (code == RespCode.CODE_TOO_OFTEN) {
                    showToast(getString(R.string.Verification_hour));
                } else if (code != 114) {
                    super.onFailed(code, msg);
                }
            }

            @Override
            public void onFailedWithData(int code, String msg, JSONObject data) {
                hideProgressView();
                // Code 114 opens the accountExist dialog for the phone just entered.
                if (code == 114) {
                    accountExist(phone);
                } else if (code == RespCode.CODE_TOO_OFTEN) {
                    ToastUtil.showLongMessage(R.string.Verification_hour);
                }

                // This check is separate from the chain above and builds a dialog that shows the
                // graphic code bytes read from the response.
                if (code == RespCode.NEED_GRAPHIC_CODE) {
                    LogUtil.d("验证码：" + MyApp.getInstance().getGson().toJson(data));
                    byte[] bytes = data.getBytes("graphicCode");//转化成byte数组
                    mVerifyDialog = new VerifyCodeDialog.Builder(BindActivity.this)
                            .setCancelAble(true)
                            .setTitle(getString(R.string.login_enter_graphic_code_plz))
                            .setBytes(bytes)
                            .setPositiveClick(graphicCode -> {
                                LogUtil.d("校验：nationCode:" + String.valueOf(mRegion.getCode()) + "; phone:" + phone + "; graphicCode:" + graphicCode);
                                // The typed graphic code is checked against the current phone and
                                // region. On success the countdown starts and the dialog closes.
                                addSubscribe(mModel.checkGraphicCode(String.valueOf(mRegion.getCode()), phone, graphicCode, new RespObserver<JSONObject>() {
                                    @Override
                                    public void onSucceed(JSONObject data) {
                                        super.onSucceed(data);
                                        hideProgressView();
                                        sendVerifyCodeSuccess();
                                        mVerifyDialog.dismiss();
                                    }

                                    @Override
                                    public void onFailedWithData(int code, String msg, JSONObject data) {
                                        hideProgressView();
                                        if (code == RespCode.CODE_TOO_OFTEN) {
                                            ToastUtil.showLongMessage(R.string.Verification_hour);
                                        }
                                        // A failed check returns a new image, which is swapped
                                        // into the open dialog so the user can try again.
                                        byte[] bytes = data.getBytes("graphicCode");//转化成byte数组
                                        mVerifyDialog.setBytes(bytes);
                                    }
                                }));
                            })
                            .setRefreshClick(new VerifyCodeDialog.OnRefreshClick() {
                                @Override
                                public void onRefreshClick() {
                                    // Refresh asks for a new graphic code image for the same phone
                                    // and region, and redraws the open dialog with it.
                                    mModel.getGraphicCode(String.valueOf(mRegion.getCode()), phone, new RespObserver<JSONObject>() {
                                        @Override
                                        public void onSucceed(JSONObject data) {
                                            super.onSucceed(data);
                                            hideProgressView();
                                            byte[] bytes = data.getBytes("graphicCode");//转化成byte数组
                                            mVerifyDialog.setBytes(bytes);
                                        }

                                        @Override
                                        public void onFailedWithData(int code, String msg, JSONObject data) {
                                            hideProgressView();
                                            if (code == RespCode.CODE_TOO_OFTEN) {
                                                ToastUtil.showLongMessage(R.string.Verification_hour);
                                            }
                                        }
                                    });
                                }
                            })
                            .create();
                    mVerifyDialog.show();
                } else if (code == RespCode.PHONE_IN_USE) {
                    showToast(getString(R.string.this_mobile));
                }
            }
        }));
    }

    /**
     * Reads the code once and sends it down the phone or email path according to the active tab.
     */
    private void bind() {
        String verifyCode = StringUtil.getTrimStr(etVerifyCode);
        if (isPhone) {
            String phone = StringUtil.getTrimStr(etPhone);
            bindPhoneCheck(phone, verifyCode);
        } else {
            String email = StringUtil.getTrimStr(etEmail);
            bindEmailCheck(email, verifyCode);
        }
    }

    /**
     * Each step returns early on failure. The check flag is true, and the region is checked before
     * nationCode is built from it.
     */
    private void bindPhoneCheck(String phone, String verifyCode) {
        if (!checkRegion())
            return;
        String nationCode = String.valueOf(mRegion.getCode());
        if (!LoginInputUtil.checkPhone(phone, true, nationCode))
            return;
        if (!LoginInputUtil.checkVerifyCode(verifyCode, true))
            return;
        // The result arrives through checkVerifyCodePhoneSuccess, which then makes the actual bind
        // call.
        mPresenter.checkVerifyCodePhone(phone, nationCode, verifyCode);
    }


    /**
     * Email path: no region check is needed. A passed check arrives through
     * checkVerifyCodeEmailSuccess.
     */
    private void bindEmailCheck(String email, String verifyCode) {
        if (!LoginInputUtil.checkEmail(email, true))
            return;
        if (!LoginInputUtil.checkVerifyCode(verifyCode, true))
            return;
        mPresenter.checkVerifyCodeEmail(email, verifyCode);
    }


    /**
     * Stores the region's locale as history, which LoginInputUtil.getHistoryRegion returns in the
     * next onCreate, then shows the code and flag. A null region changes nothing.
     */
    private void setNationCode() {
        if (mRegion == null) {
            return;
        }
        LoginInputUtil.saveHistoryRegion(mRegion.getLocale());
        mSelectRegionCodeView.setTxtCode(String.valueOf(mRegion.getCode()));
        mSelectRegionCodeView.setFlg(mRegion);
    }


    /**
     * Shows a prompt and returns false when no region is set. Callers then stop before using
     * mRegion.
     */
    private boolean checkRegion() {
        if (mRegion == null) {
            ToastUtil.showShortMessage(R.string.bind_please_select_nation_code);
            return false;
        }
        return true;
    }


    /**
     * Removing the listener stops repeat requests while the countdown runs. After onDestroy mTimer
     * is null, so nothing starts.
     */
    private void startCountTime() {
        if (mTimer == null)
            return;
        tvGainCode.setOnClickListener(null);
        mTimer.start();
    }

    /**
     * Called from the timer's onFinish to put back the label and the click listener that
     * startCountTime removed.
     */
    private void endCountTime() {
        tvGainCode.setText(R.string.bind_gain_code);
        tvGainCode.setOnClickListener(this);
    }


    /**
     * 60000 milliseconds, that is 60 seconds, ticking every 1000 milliseconds.
     */
    private static final int WAIT_TIME = 60000;

    /**
     * Each tick shows whole seconds left, for example 59999 ms shows "59s". The isFinishing checks
     * keep a closing activity's views from being updated.
     */
    private CountDownTimer mTimer = new CountDownTimer(WAIT_TIME, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (!isFinishing()) {
                tvGainCode.setText(String.valueOf(millisUntilFinished / 1000) + "s");
            }
        }

        @Override
        public void onFinish() {
            if (!isFinishing()) {
                endCountTime();
            }
        }
    };

    /**
     * Cancels any running countdown and drops the reference so startCountTime cannot restart it.
     */
    private void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}

/*
 * Runs the phone login page, with password or SMS-code login, and starts third-party sign-ins; the
 * requests themselves go through mPresenter from LoginActivity. onCreate chooses which button row
 * to show from the payment channel, then sets up the contract checkbox, the region and the
 * listeners. Last, initOneKeyLogin reads the intent type. For a third-party type it hides the
 * content view and starts that sign-in at once, and finishFromOneKeyLoginActivity closes the page
 * if that sign-in fails or is cancelled. Most actions pass through checkIsSelect, which requires
 * agreement to the contract before go() dispatches by type. Code login first gets an SMS code,
 * sometimes behind a graphic or sliding-image check, and then runs a 60-second countdown on the
 * send button.
 */
package com.melnetro.zenvevel.ui.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.belnofen.key.login.OneKeyLoginManager;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.apollo.ApolloConfig;
import com.melnetro.zenvevel.app.Config;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.BannedInfo;
import com.melnetro.zenvevel.data.ImageVerifyInfo;
import com.melnetro.zenvevel.data.Region;
import com.melnetro.zenvevel.data.ThirdLoginInfo;
import com.melnetro.zenvevel.greendao.gen.manage.AppCountInfoManage;
import com.melnetro.zenvevel.manager.UMLoginManager;
import com.melnetro.zenvevel.manager.UMShareManager;
import com.melnetro.zenvevel.retrofit.RespCode;
import com.melnetro.zenvevel.retrofit.RespUtil;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.ui.EnterActivityUtils;
import com.melnetro.zenvevel.ui.forget.ForgetOneActivity;
import com.melnetro.zenvevel.ui.login.ban.AppealActivity;
import com.melnetro.zenvevel.ui.region.RegionActivity;
import com.melnetro.zenvevel.ui.register.RegisterOneActivity;
import com.melnetro.zenvevel.ui.register.VerifyModel;
import com.melnetro.zenvevel.utils.ActivityUtils;
import com.melnetro.zenvevel.utils.ClickUtil;
import com.melnetro.zenvevel.utils.FaceBookLogin;
import com.melnetro.zenvevel.utils.ImUtils;
import com.melnetro.zenvevel.utils.IpTool;
import com.melnetro.zenvevel.utils.LoginInputUtil;
import com.melnetro.zenvevel.utils.RegionUtil;
import com.melnetro.zenvevel.utils.ReleaseUtils;
import com.melnetro.zenvevel.utils.SPUtil;
import com.melnetro.zenvevel.utils.StringUtil;
import com.melnetro.zenvevel.web.WebActivity;
import com.melnetro.zenvevel.widget.ReboundScrollView;
import com.melnetro.zenvevel.widget.SelectRegionCodeView;
import com.melnetro.zenvevel.widget.dialog.BanTipsDialog;
import com.melnetro.zenvevel.widget.dialog.CommonDialog;
import com.melnetro.zenvevel.widget.dialog.ContractDialog;
import com.melnetro.zenvevel.widget.verify.VerifyCodeDialog;
import com.melnetro.zenvevel.widget.verify.VerifyImageDialog;

import java.util.ArrayList;
import java.util.Map;

import zenvevel.paylib.PayUtils;

import melnetro.basecode.LoginXiaoMiCallBack;
import melnetro.basecode.data.XiaoMiEventData;
import melnetro.basecode.utils.LogUtil;
import melnetro.basecode.utils.ToastUtil;

/**
 * @Description: 加了SDK一键登录 以及第三方登录
 */


public class OneKeyThirdLoginActivity extends LoginActivity {
    /**
     * Intent extra holding one of the int types below; initOneKeyLogin reads it once to decide how
     * the page starts.
     */
    public static final String INTENT_TYPE_KEY = "intent_type_key";
    /**
     * Intent extra string; when it is non-empty, checkBanned shows it as the title of a dialog
     * that cannot be cancelled.
     */
    public static final String BUNDLE_TIP = "bundle_tip";
    public static final int CLOSE_ONE_KEY_LOGIN_UI = 33;
    /**
     * These values serve as intent types and as go() dispatch keys; go has cases for REGISTER,
     * LOGIN_CODE, LOGIN_PASSWORD, LOGIN_AUTO_LOGIN and the seven third-party values, and does
     * nothing for any other value.
     */
    public static final int REGISTER = 8;
    public static final int LOGIN_CODE = 16;
    public static final int LOGIN_PASSWORD = 17;
    public static final int LOGIN_WECHAT = 18;
    public static final int LOGIN_QQ = 19;
    public static final int LOGIN_WEIBO = 20;
    public static final int LOGIN_FACEBOOK = 21;
    public static final int LOGIN_GOOGLE = 22;
    public static final int LOGIN_HUAWEI = 23;
    public static final int LOGIN_EMAL = 24;
    public static final int LOGIN_OTHER_PHONE = 25;
    /**
     * initOneKeyLogin takes no action for this type; only go() maps it, to loginIM.
     */
    public static final int LOGIN_AUTO_LOGIN = 32;
    public static final int LOGIN_XIAOMI = 34;// 小米登录

    /**
     * Region selector; updateRegionInfo and setCode write mRegion's dialing code into it.
     */
    @BindView(R.id.layout_register_one_code)
    SelectRegionCodeView mSelectRegionCodeView;
    @BindView(R.id.layout_verify_code_one_input)
    View mVerifyCodeLayout;
    /**
     * Contract checkbox. In code mode, login() reads this view's selected state directly, while
     * checkIsSelect reads the stored SPUtil flag instead.
     */
    @BindView(R.id.image_contract_is_selected)
    ImageView mImageContractIsSelected;
    @BindView(R.id.txt_contract)
    TextView mTxtContract;
    @BindView(R.id.ll_contract)
    LinearLayout mLayoutContract;
    @BindView(R.id.btn_goto_emal_login)
    TextView btn_goto_emal_login;
    /**
     * Shown instead of llLoginThird when mPayUtils.isHWPay(); tapping it sends LOGIN_HUAWEI (23)
     * through checkIsSelect.
     */
    @BindView(R.id.layout_hw_login_third)
    LinearLayout layoutHwLoginThird;
    @BindView(R.id.layout_login_root)
    View layoutRoot;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    /**
     * SMS code input; checkVerifyCode validates it only in code-login mode.
     */
    @BindView(R.id.et_login_input_code)
    EditText etLoginInputCode;
    /**
     * Button that requests a code; it also shows the countdown and stays disabled from
     * startCountTime until the timer's onFinish.
     */
    @BindView(R.id.tv_login_input_code)
    TextView tvLoginInputCode;
    @BindView(R.id.txt_clean_password)
    View txt_clean_password;
    /**
     * Becomes visible only for the default intent type, in initOneKeyLogin.
     */
    @BindView(R.id.splash_bg)
    ImageView splashBg;
    /**
     * The two tabs swap their texts when the mode changes, so the first tab always shows the
     * active mode's title; the click handlers still branch on view id.
     */
    @BindView(R.id.btn_pwd_login_select)
    TextView tvPwdLoginSelect;
    @BindView(R.id.btn_verCode_login_select)
    TextView tvVerCodeLoginSelect;
    /**
     * Holds the code input and its send button; visible only in code mode.
     */
    @BindView(R.id.rl_verCode_login_container)
    RelativeLayout rlVerCodeLoginContainer;
    /**
     * Forgot-password link; hidden while code mode is active.
     */
    @BindView(R.id.tv_login_right)
    TextView tvRight;
    /**
     * Register entry; its visibility follows Config.isShowLoginBtn() in init.
     */
    @BindView(R.id.tv_login_welcome_small)
    View registerBtn;
    @BindView(R.id.layout_login_third)
    LinearLayout llLoginThird;
    @BindView(R.id.reboundScrollView)
    ReboundScrollView reboundScrollView;
    @BindView(R.id.fyt_container)
    FrameLayout mFytContainer;

    /**
     * Created in initGoogle during onCreate, before any go(LOGIN_GOOGLE) can run.
     */
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * onActivityResult matches this request code to pass the Google sign-in result to
     * handleSignInResult.
     */
    private static final int REQ_CODE_SIGN_GOOGLE = 10000;

    /**
     * Request code for the region picker; its result is applied only when it is RESULT_OK with
     * non-null data.
     */
    private static final int REQ_CODE_REGION = 1;
    /**
     * Countdown length in milliseconds; with 1000 ms ticks the button counts down through about 60
     * labels before it resets.
     */
    private static final int WAIT_TIME = 60 * 1000;

    public static final int INTENT_TYPE_NOMAL = 0;
    /**
     * Overwritten from the intent in initOneKeyLogin; the default 0 falls into that switch's
     * default branch.
     */
    private int loginType = INTENT_TYPE_NOMAL;//登录类型
    /**
     * Looked up only in initNormalThirdLogin, so on the HW channel these stay null.
     */
    View ivFacebook, ivGoogle, ivWechat, ivWeibo, ivQQ, layoutShow, ivXiaoMi;
    private static final String TAG = OneKeyThirdLoginActivity.class.getSimpleName();
    private int showBeforeHeight = 0;
    /**
     * true means password mode; both select methods return early when the requested mode is
     * already active, so repeated taps change nothing.
     */
    private boolean isPwdLoginSelected = true;//判断密码登录是否选中状态
    private boolean isFirstTime = false;

    /**
     * Set in init from the device language, falling back to "en" when RegionUtil finds no name for
     * it.
     */
    private String mLanguage;

    /**
     * oneKeyLogin calls the presenter only when both this token and phoneNum are non-empty.
     */
    private String oneKeyLoginToken = "";//一键登录的token
    /**
     * Set to true only for the third-party intent types. It picks which SPUtil agreement key is
     * used and lets failure or cancel callbacks close this page.
     */
    private boolean isOneKeyFromThirdLogin = false;//是否是一键登录，或者是点击别的第三方登录被调用到的

    protected PayUtils mPayUtils;

    private ArrayList<Region> mRegionList;
    /**
     * Current region; its code is read without a null check wherever a phone number is validated,
     * so it must be set before those buttons are used.
     */
    private Region mRegion;

    /**
     * Graphic-code dialog, built when sendToPhone answers NEED_GRAPHIC_CODE.
     */
    VerifyCodeDialog mVerifyDialog;
    /**
     * Sliding-image dialog, built by getVerifyImage.
     */
    VerifyImageDialog mVerifyImageDialog;
    /**
     * Created in onCreate on the HW channel and again each time code mode is selected; the code
     * and image request methods call it.
     */
    private VerifyModel mModel;

    /**
     * Built in init; go() uses it for LOGIN_WEIBO, LOGIN_QQ and LOGIN_WECHAT.
     */
    private UMLoginManager umLoginManager;
    private FaceBookLogin faceBookLogin = null;
    private ForegroundColorSpan mForegroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(MyApp.getInstance(), R.color.theme));


    /**
     * Each tick writes whole seconds left, using integer division: 59400 ms becomes "59s". It is
     * created with the instance, so it exists before any code is sent; cancelTimer stops it and
     * sets it to null in onDestroy.
     */
    private CountDownTimer mTimer = new CountDownTimer(WAIT_TIME, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Skips view updates once the activity is finishing, because ticks can still arrive
            // while it closes.
            if (!isFinishing()) {
                String str = String.valueOf(millisUntilFinished / 1000) + "s";
                tvLoginInputCode.setText(str);
            }
        }

        @Override
        public void onFinish() {
            // Resets the button only if the page is still open.
            if (!isFinishing()) endCountTime();
        }
    };

    /**
     * Latest image-check payload. It is replaced on refresh and after a failed drag, and its y is
     * sent back with each drag check.
     */
    ImageVerifyInfo mImageVerifyInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden at start and resizes the window when the keyboard opens, so
        // the lower controls stay reachable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // On that channel the pay SDK is set up here, before any tap can reach loginXiaoMi.
        if (PayUtils.getInstance(this).isXiaoMi()) {
            PayUtils.getInstance(OneKeyThirdLoginActivity.this).initPay(this);
        }

        UMShareManager.init(this);
        mPayUtils = PayUtils.getInstance(OneKeyThirdLoginActivity.this);

        // checkBanned only reads the intent. initGoogle must come before initOneKeyLogin, because
        // that call may start Google sign-in right away.
        checkBanned();
        initGoogle();

        // On the HW channel the HW row replaces the normal third-party row; initHW takes the
        // region from the device locale, and mModel is created here too.
        if (mPayUtils.isHWPay()) {
            llLoginThird.setVisibility(View.GONE);
            layoutHwLoginThird.setVisibility(View.VISIBLE);
            initHW();
            mModel = new VerifyModel();
        } else {
            llLoginThird.setVisibility(View.VISIBLE);
            layoutHwLoginThird.setVisibility(View.GONE);
        }
        // Order matters: initThirdLogin needs mPayUtils, and initOneKeyLogin runs last because
        // go() may fire at once and needs umLoginManager, faceBookLogin and mRegion, which init()
        // sets up.
        initThirdLogin();
        initContract();
        init();
        setDefaultPWDLogin();
        String emal_tip_str = MyApp.getInstance().getResources().getString(R.string.login_emal_title);
        // Pads the email-login label with two spaces on each side.
        btn_goto_emal_login.setText("  " + emal_tip_str + "  ");
        initOneKeyLogin();

    }

    private void initOneKeyLogin() {
        Intent intent = getIntent();

        // Falls back to INTENT_TYPE_NOMAL when the extra is missing.
        loginType = intent.getIntExtra(INTENT_TYPE_KEY, INTENT_TYPE_NOMAL);
        switch (loginType) {
            case LOGIN_AUTO_LOGIN:
                break;
            case LOGIN_GOOGLE:
            case LOGIN_FACEBOOK:
            case LOGIN_HUAWEI:
            case LOGIN_WEIBO:
            case LOGIN_QQ:
            case LOGIN_XIAOMI:
            case LOGIN_WECHAT:
                // The flag must be set before checkIsSelect so that the check and the write both
                // use the one-key agreement key; if that key is already true the sign-in starts
                // without a dialog.
                isOneKeyFromThirdLogin = true;
                if ((boolean) SPUtil.get("Key_SelectedContract_OneKeyLogin",false)) {
                    go(loginType);
                } else {
                    checkIsSelect(loginType);
                }
                // Hides the whole content view, so only the provider's screen or the consent
                // dialog shows; a failure or cancel then closes the page.
                FrameLayout vg = this.findViewById(android.R.id.content);
                vg.setVisibility(View.GONE);
                break;
            // Other-number login: shows a back button and hides email and every third-party entry.
            case LOGIN_OTHER_PHONE: //一键登录的其它号码登录
                ivBack.setVisibility(View.VISIBLE);
                btn_goto_emal_login.setVisibility(View.GONE);
                llLoginThird.setVisibility(View.GONE);//隐藏第三方登录
                layoutHwLoginThird.setVisibility(View.GONE);//隐藏华为登录
                break;
            // Normal entry into password or code login, shown over the splash background.
            default:   //进入验证码登录或密码登录
                splashBg.setVisibility(View.VISIBLE);
                break;

        }
    }

    //一键登录结束，本页面活动结束，如果是打开的一键登录界面，那么和一起关闭
    private void finishFromOneKeyLoginActivity() {
        // Acts only on pages opened for a third-party sign-in; on the normal login page a failure
        // or cancel keeps the page open.
        if (isOneKeyFromThirdLogin) {
            finish();
            overridePendingTransition(0, 0);
        }
    }

    //一键登录拿到手机号后，连同token进行登录
    private String phoneNum;

    @Override
    public void getLoginPhoneSuccess(String phone) {
        // Lets the parent handle the phone first, then tries the one-key login with the stored
        // token.
        super.getLoginPhoneSuccess(phone);
        phoneNum = phone;
        oneKeyLogin();
    }

    private void oneKeyLogin() {
        // Both values must be non-empty, otherwise nothing is sent.
        if (!TextUtils.isEmpty(phoneNum) && !TextUtils.isEmpty(oneKeyLoginToken)) {
            mPresenter.onekeyLogin(phoneNum, oneKeyLoginToken);
        }
    }

    /**
     * 点击事件监听  点击获取验证码  点击注册   点击回退
     *
     * @param view
     */
    @OnClick({R.id.tv_login_input_code, R.id.tv_login_welcome_small, R.id.iv_back})
    public void getCode(View view) {
        // Debounce: taps that come too quickly are dropped.
        if (ClickUtil.cantClick())
            return;

        boolean isClick = true;
        switch (view.getId()) {
            case R.id.tv_login_input_code:
                String nationCode = String.valueOf(mRegion.getCode());
                // Requests a code only for a phone number valid for the region's code; this path
                // does not check the contract.
                isClick = LoginInputUtil.checkPhone(etMobile.getText().toString().trim(), true, nationCode);
                if (isClick) {
                    go(LOGIN_CODE);
                }
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_login_welcome_small:
                // Registering passes through the contract check before go(REGISTER) opens the
                // register page.
                checkIsSelect(REGISTER);
                break;
        }
    }

    /**
     * 点击事件监听    点击邮箱登录  密码登录  验证码登录
     * ***********************
     *
     * @param view
     */
    @OnClick({R.id.btn_pwd_login_select, R.id.btn_verCode_login_select, R.id.btn_goto_emal_login})
    public void loginSelect(TextView view) {
        // Same debounce as getCode.
        if (ClickUtil.cantClick())
            return;
        switch (view.getId()) {
            case R.id.btn_pwd_login_select:
                selectPWDLogin();
                break;
            case R.id.btn_verCode_login_select:
                // The second tab acts as a toggle between the two modes.
                if (isPwdLoginSelected) {
                    selectVerCodeLogin();
                } else {
                    selectPWDLogin();
                }
                break;
            case R.id.btn_goto_emal_login:
                // Email login opens its own activity and leaves this page on the stack.
                startActivity(new Intent(OneKeyThirdLoginActivity.this, EmalLoginUmengActivity.class));
                break;
        }
    }

    /**
     * -------------------  初始化密码登录为默认页面  -----------------
     */

    private void setDefaultPWDLogin() {
        // Unlike selectPWDLogin it has no early return, so it applies the password layout at
        // startup even though isPwdLoginSelected already starts as true.
        tvPwdLoginSelect.getPaint().setFakeBoldText(true);
        tvVerCodeLoginSelect.getPaint().setFakeBoldText(false);
        tvPwdLoginSelect.setText(getString(R.string.pwd_login));
        tvVerCodeLoginSelect.setText(getString(R.string.vercode_login));
        isPwdLoginSelected = true;
        etPassword.setVisibility(View.VISIBLE);
        // Clear-password button shows only when there is text; here the empty case is GONE, while
        // selectPWDLogin uses INVISIBLE.
        if (!TextUtils.isEmpty(etPassword.getText().toString())) {
            mCleanPassword.setVisibility(View.VISIBLE);
        } else {
            mCleanPassword.setVisibility(View.GONE);
        }
        tvRight.setVisibility(View.VISIBLE);
        rlVerCodeLoginContainer.setVisibility(View.GONE);
    }

    /**
     * 生命周期onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Resets the global logout flag each time the page comes to the front.
        Config.isUserLogout = false;
    }

    /**
     * ---------- 点击密码登录 或者验证登录按钮   自动选中为   密码登录或者验证登录  --------------
     */
    private void selectPWDLogin() {
        // Already in password mode, so nothing changes.
        if (isPwdLoginSelected)
            return;
        isPwdLoginSelected = true;
        tvPwdLoginSelect.setText(getString(R.string.pwd_login));
        tvVerCodeLoginSelect.setText(getString(R.string.vercode_login));
        tvPwdLoginSelect.getPaint().setFakeBoldText(true);
        isPwdLoginSelected = true;
        etPassword.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(etPassword.getText().toString())) {
            mCleanPassword.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the button's space in the layout.
            mCleanPassword.setVisibility(View.INVISIBLE);
        }
        tvRight.setVisibility(View.VISIBLE);
        rlVerCodeLoginContainer.setVisibility(View.GONE);
    }

    /**
     * 验证码登录
     */
    private void selectVerCodeLogin() {
        // Already in code mode, so nothing changes.
        if (!isPwdLoginSelected)
            return;
        isPwdLoginSelected = false;
        tvPwdLoginSelect.setText(getString(R.string.vercode_login));
        tvVerCodeLoginSelect.setText(getString(R.string.pwd_login));
        tvVerCodeLoginSelect.getPaint().setFakeBoldText(true);
        // A new VerifyModel each time code mode is entered replaces the previous one.
        mModel = new VerifyModel();
        // INVISIBLE rather than GONE keeps the password row's height, so the form does not jump.
        etPassword.setVisibility(View.INVISIBLE);
        mCleanPassword.setVisibility(View.INVISIBLE);
        tvRight.setVisibility(View.GONE);
        rlVerCodeLoginContainer.setVisibility(View.VISIBLE);
    }

//最后 ---------------------- 点击密码登录 或者验证登录按钮   自动选中为   密码登录或者验证登录  -------

    /**
     * 键盘监听事件  隐藏软键盘
     * --------------
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, and every event is still passed to super, so taps keep
        // working while the keyboard hides.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true when the focused view is an EditText and the touch falls outside its window
     * rectangle. For a field at left 40, top 300, 600 wide and 100 high, a touch at (50, 450) is
     * outside because 450 is not below 400. Because the comparisons are strict, a touch exactly on
     * an edge also counts as outside.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && v instanceof EditText) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    private void hideSoftInput(IBinder token) {
        // A null token means no window to take the keyboard from, so nothing is done.
        if (token != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

//完   键盘监听事件  隐藏软键盘------------

    /**
     * 初始化语言、地区和登录方式
     */
    private void init() {
        // Uses the device language, or "en" when RegionUtil has no display name for it; the second
        // lookup's result is discarded.
        mLanguage = RegionUtil.getDefaultLanguage();
        if (TextUtils.isEmpty(RegionUtil.getLanguageName(this, mLanguage))) {
            mLanguage = "en";
            RegionUtil.getLanguageName(this, mLanguage);
        }
        // Locale fallback chain: the saved system locale, then the device default, then "CN".
        String locale = Config.getSysLocal();
        if (TextUtils.isEmpty(locale)) {
            locale = RegionUtil.getDefaultLocale();
        }
        if (TextUtils.isEmpty(locale)) {
            locale = "CN";
        }
        Log.e("locale", "locale:" + locale);
        // 如果是海外渠道，隐藏验证码登录
        if (!OneKeyLoginManager.getSharedInstance().isOverSeasChannel()) {
            tvVerCodeLoginSelect.setVisibility(View.VISIBLE);
        } else {
            tvVerCodeLoginSelect.setVisibility(View.GONE);
        }
        // Saved before the history override below, so Config keeps the system-derived locale while
        // the shown region may come from history.
        Config.setSysLocal(locale);
        mRegionList = RegionUtil.getRegionList(getApplicationContext());
        // A previously chosen region takes precedence over the system locale for the form.
        if (!TextUtils.isEmpty(LoginInputUtil.getHistoryRegion())) {
            locale = LoginInputUtil.getHistoryRegion();
        }
        if (TextUtils.isEmpty(locale)) {
            locale = "CN";
        }
        // Written back so that updateRegionInfo, which reads the history value, finds this same
        // locale.
        LoginInputUtil.saveHistoryRegion(locale);
        mRegion = RegionUtil.getRegion(mRegionList, locale);
        // Looks the region up again from the saved history and writes it into the selector views.
        updateRegionInfo();
        initFacebookLogin();
        initUmLogin();
        //检测用户IP是否在黑名单
        IpTool.checkIp();

        // Register entry visibility comes from config on every init.
        registerBtn.setVisibility(Config.isShowLoginBtn() ? View.VISIBLE : View.GONE);
    }

    private void initUmLogin() {
        // The manager is bound to ActivityUtils.currentActivity(), not directly to this.
        umLoginManager = new UMLoginManager(ActivityUtils.currentActivity());
        umLoginManager.setAuthListener(new UMLoginManager.UMAuthListener() {
            @Override
            public void onStart() {
                LogUtil.e(TAG, "Start login.");
                // A progress view covers the page while the provider's flow runs.
                showProgressView();
            }

            @Override
            public void onComplete(Map<String, String> info, String platform) {
                LogUtil.e(TAG, "Complete. " + JSONObject.toJSONString(info));
                // Converts the provider's map into ThirdLoginInfo with the platform name passed
                // through.
                thirdLogin(info, platform);
            }

            @Override
            public void onError(Throwable t) {
                LogUtil.e(TAG, t.getMessage());
                // Error and cancel both clear progress and close the page only if it was opened
                // for a third-party sign-in.
                hideProgressView();
                finishFromOneKeyLoginActivity();
            }

            @Override
            public void onCancel() {
                hideProgressView();
                finishFromOneKeyLoginActivity();
                LogUtil.e(TAG, "Cancel login.");
            }
        });
    }

    private void initFacebookLogin() {
        faceBookLogin = new FaceBookLogin(OneKeyThirdLoginActivity.this);
        faceBookLogin.setFacebookListener(new FaceBookLogin.FacebookListener() {
            @Override
            public void facebookLoginSuccess(ThirdLoginInfo info) {
                // Success goes to the single-argument thirdLogin, the common step for all
                // providers.
                thirdLogin(info);
            }

            @Override
            public void facebookLoginFail(String errorMsg) {
                finishFromOneKeyLoginActivity();
            }

            @Override
            public void facebookLoginCancel() {
                finishFromOneKeyLoginActivity();
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Deferred to a later message on the main thread so the scroll runs after the current
        // layout pass, leaving the form scrolled to its bottom.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                reboundScrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    /**
     * 更新地区信息
     */
    private void updateRegionInfo() {
        // Reads the saved history region, not the mRegion field, so callers must save the locale
        // first; if the lookup returns null, mRegion becomes null and the views keep their old
        // text.
        String regionCode = LoginInputUtil.getHistoryRegion();
        mRegion = RegionUtil.getRegion(mRegionList, regionCode);
        if (mRegion != null) {
            mSelectRegionCodeView.setTxtCode(String.valueOf(mRegion.getCode()));
            mSelectRegionCodeView.setFlg(mRegion);
        }
    }

    /**
     * 登录
     *
     * @param nation_code
     * @param phone
     * @param verifyCode
     */
    private void codeLogin(String nation_code, String phone, String verifyCode) {
        // Progress shows until the presenter's login result comes back.
        showProgressView();
        mPresenter.codeLogin(nation_code, phone, verifyCode);
    }

    /**
     * 登录IM
     */
    @Override
    public void loginIM() {
        // Connects IM with this activity as context and as callback.
        ImUtils.getInstance().connectIM(this, this);
    }

    @Override
    public void finish() {
        // Every finish, including the one-key close path, runs without an exit animation.
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onLoginSDKSuccess() {
        // IM login done: the toast is shown and progress cleared before moving to the next screen.
        ToastUtil.showShortMessage(R.string.login_im_success);
        hideProgressView();
        EnterActivityUtils.toNextStep(OneKeyThirdLoginActivity.this);
    }

    /**
     * 点击注册
     */
    private void initRegisterTip() {
        // LinkMovementMethod is needed for the ClickableSpan to receive taps.
        mTxtLoginWelcomeSmall.setMovementMethod(LinkMovementMethod.getInstance());

        String tiptext = getString(R.string.login_welcome_small);
        String register = getString(R.string.login_register);
        SpannableString spannableString = new SpannableString(tiptext + register);
        // The span covers only the register text, from tiptext.length() to the end; a 10-char tip
        // plus a 4-char register word gives 10..14.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(OneKeyThirdLoginActivity.this, R.color.chat_voice_input_bg));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                checkIsSelect(REGISTER);
            }
        }, tiptext.length(), tiptext.length() + register.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTxtLoginWelcomeSmall.setText(spannableString);
        // Posted so getLineCount reflects the laid-out text. If the text wraps, it is rebuilt with
        // a newline and the span is measured from the end: 10 + 1 + 4 = 15 chars gives 11..15.
        mTxtLoginWelcomeSmall.post(() -> {
            if (mTxtLoginWelcomeSmall.getLineCount() > 1) {
                SpannableString spannableStringTwoLine = new SpannableString(tiptext + "\n" + register);
                spannableStringTwoLine.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(ContextCompat.getColor(OneKeyThirdLoginActivity.this, R.color.chat_voice_input_bg));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(@NonNull View widget) {
                        checkIsSelect(REGISTER);
                    }
                }, spannableStringTwoLine.length() - register.length(), spannableStringTwoLine.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                mTxtLoginWelcomeSmall.setText(spannableStringTwoLine);
                // Adds bottom padding sized for the two-line layout.
                mTxtLoginWelcomeSmall.setPadding(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.login_welcome_margin_bottom_two_line));
            }
        });
    }

    private void register() {
        Intent intent = new Intent(this, RegisterOneActivity.class);
        // Passes the current region so registration starts with the same country code.
        intent.putExtra("region", mRegion);
        this.startActivity(intent);
    }

    /**
     * 初始化用户协议和隐私政策协议
     */
    private void initContract() {
        mLayoutContract.setVisibility(View.VISIBLE);
        // On the Google channel only the view starts checked; the stored flag changes only when
        // the user taps the checkbox or confirms a dialog.
        boolean isSelected = (boolean) SPUtil.get("Key_SelectedContract_OneKeyThirdLoginActivity", false);
        if (PayUtils.getInstance(this).isGoogle()) {
            //google 默认勾选
            isSelected = true;
        }
        mImageContractIsSelected.setSelected(isSelected);
        mImageContractIsSelected.setOnClickListener(v -> {
            // Each tap flips the checkbox and stores the new state at once.
            mImageContractIsSelected.setSelected(!mImageContractIsSelected.isSelected());
            SPUtil.put("Key_SelectedContract_OneKeyThirdLoginActivity", mImageContractIsSelected.isSelected());
        });
        mTxtContract.setMovementMethod(LinkMovementMethod.getInstance());

        final String userContract = getString(R.string.register_contract_user, getString(R.string.app_name7));
        final String privateContract = getString(R.string.register_contract_private, getString(R.string.app_name7));
        // The template's #1 and #2 placeholders are replaced by the two titles, and each span's
        // start is the first indexOf match of its title in the result.
        String tip = getString(R.string.about_us_contract).replace("#1", userContract).replace("#2", privateContract);

        if (ReleaseUtils.isGoogleChannel()) {
            ReleaseUtils.showUmengTips();
        }

        SpannableString spannableString = new SpannableString(tip);
        final int indexUserContract = tip.indexOf(userContract);
        final int indexPrivateContract = tip.indexOf(privateContract);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Both links use the same fixed color with no underline.
                ds.setColor(Color.parseColor("#09C2AF"));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                // Each link opens its own URL in WebActivity, with the link text as the page
                // title.
                WebActivity.start(OneKeyThirdLoginActivity.this, getString(R.string.register_contract_user_url), userContract);
            }
        }, indexUserContract, indexUserContract + userContract.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#09C2AF"));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                WebActivity.start(OneKeyThirdLoginActivity.this, getString(R.string.register_contract_private_url), privateContract);
            }
        }, indexPrivateContract, indexPrivateContract + privateContract.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTxtContract.setText(spannableString);
    }

    private void checkBanned() {
        String tip = getIntent().getStringExtra(BUNDLE_TIP);
        if (!TextUtils.isEmpty(tip)) {
            // Non-cancelable notice; the negative button has empty text and does nothing, and the
            // positive one only dismisses.
            new CommonDialog.Builder(this).setTitle(tip).setNegativeButton("", dialog -> {
            }).setPositiveClickListener(dialog -> dialog.dismiss()).setCancelAble(false).create().show();
        }
    }

    private void initHW() {
        // Uses the device default locale, not the saved history region.
        mRegion = RegionUtil.getRegion(this, RegionUtil.getDefaultLocale());
        if (mRegion != null) {
            // Only the code text is updated here; the flag is not set.
            setCode();
        }
    }

    /**
     * 点击忘记密码
     */
    @OnClick(R.id.tv_login_right)
    public void onLoginRight() {
        // Opens the phone-based forgot-password flow.
        forget();
    }

    @OnClick(R.id.btn_login)
    public void login() {
        boolean isEnable = true;
        String nationCode;
        // The region code is taken before either branch, so both modes validate the phone against
        // it.
        nationCode = String.valueOf(mRegion.getCode());
        if (isPwdLoginSelected) {
            isEnable = LoginInputUtil.checkPhone(etMobile.getText().toString().trim(), true, nationCode);
            if (!isEnable)
                return;
            isEnable = LoginInputUtil.checkPassword(etPassword.getText().toString().trim(), true);
            if (!isEnable)
                return;
            // Password login passes through the stored-flag contract check; go(LOGIN_PASSWORD)
            // then calls passwordLogin.
            checkIsSelect(LOGIN_PASSWORD);
        } else {
            isEnable = LoginInputUtil.checkPhone(etMobile.getText().toString().trim(), true, nationCode);
            if (!isEnable)
                return;

            isEnable = LoginInputUtil.checkVerifyCode(etLoginInputCode.getText().toString().trim(), true);
            if (!isEnable)
                return;

            // Code login checks the checkbox view instead; confirming the dialog checks it, stores
            // the flag, and then logs in.
            if (!mImageContractIsSelected.isSelected()) {
                ContractDialog dialog = new ContractDialog.Builder(this).setCancelAble(true)
                        .setNegativeClick(dialog1 -> {
                        })
                        .setPositiveClick(dialog1 -> {
                            mImageContractIsSelected.setSelected(true);
                            SPUtil.put("Key_SelectedContract_OneKeyThirdLoginActivity", true);
                            verCodeLogin();
                        })
                        .create();
                dialog.show();
            } else {
                verCodeLogin();
            }
        }
    }

    /**
     * Validates again because it can run later from the dialog callback, after the inputs may have
     * changed.
     */
    private void verCodeLogin() {
        boolean isEnable;
        String verCode;
        String nationCode;
        String phone;
        nationCode = String.valueOf(mRegion.getCode());
        verCode = etLoginInputCode.getText().toString().trim();
        phone = etMobile.getText().toString().trim();
        isEnable = LoginInputUtil.checkPhone(phone, true, nationCode);
        if (!isEnable)
            return;
        isEnable = LoginInputUtil.checkVerifyCode(verCode, true);
        if (!isEnable)
            return;
        // The account is saved to history before the request, whatever its result.
        LoginInputUtil.saveHistoryAccount(phone);
        codeLogin(String.valueOf(mRegion.getCode()), phone, verCode);
    }

    /**
     * 图形验证码
     */
    private void getVerifyImage() {
        final String phone = StringUtil.getTrimStr(etMobile);
        final String regionCode = String.valueOf(mRegion.getCode());
        showProgressView();
        // Fetches a sliding-image challenge for this phone; the phone and region code are captured
        // once, so a refresh or drag checks the same number.
        addSubscribe(mModel.getVerifyImage(regionCode, phone, 5, new RespObserver<JSONObject>() {
            @Override
            public void onSucceed(JSONObject data) {
                super.onSucceed(data);
                // Parses the challenge and builds the dialog with its three images and the
                // server's y offset.
                mImageVerifyInfo = RespUtil.getObject(data, "imageVerify", ImageVerifyInfo.class);

                mVerifyImageDialog = new VerifyImageDialog.Builder(OneKeyThirdLoginActivity.this).setCutOutImage(mImageVerifyInfo.cutoutImage)
                        .setOriginImage(mImageVerifyInfo.originImage)
                        .setShadeImage(mImageVerifyInfo.shadeImage)
                        .setCancelAble(true)
                        .setY(Float.valueOf(mImageVerifyInfo.y))
                        .setRefreshClick(new VerifyImageDialog.OnRefreshClick() {
                            @Override
                            public void onRefreshClick() {
                                showProgressView();
                                // Refresh fetches a new challenge and redraws the open dialog.
                                addSubscribe(mModel.getVerifyImage(regionCode, phone, 5, new RespObserver<JSONObject>() {
                                    @Override
                                    public void onSucceed(JSONObject data) {
                                        mImageVerifyInfo = RespUtil.getObject(data, "imageVerify", ImageVerifyInfo.class);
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
                        .setDragListener(x -> {
                            showProgressView();
                            // Sends the dragged x together with the server's y; on success the
                            // dialog shows success and the countdown starts.
                            addSubscribe(mModel.checkVerifyImage(regionCode, phone, String.valueOf(x), mImageVerifyInfo.y, new RespObserver<JSONObject>() {
                                @Override
                                public void onSucceed(JSONObject jsonObject) {
                                    super.onSucceed(jsonObject);
                                    hideProgressView();
                                    mVerifyImageDialog.succeed();
                                    verifyCodeSend(phone);//发送验证码
                                }

                                @Override
                                public void onFailedWithData(int code, String msg, JSONObject data) {
                                    hideProgressView();
                                    mVerifyImageDialog.fail();
                                    // IMAGE_VERIFY_FAILED returns a new challenge in the response,
                                    // which resets the dialog; PHONE_IN_USE shows a toast.
                                    if (code == RespCode.IMAGE_VERIFY_FAILED) {
                                        mImageVerifyInfo = RespUtil.getObject(data, "imageVerify", ImageVerifyInfo.class);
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
            public void onFailed(int code, String msg) {
                super.onFailed(code, msg);
                // NO_IMAGE_VERIFY means no puzzle is needed, so the check is sent with "-1" for
                // both x and y; success starts the countdown directly.
                if (code == RespCode.NO_IMAGE_VERIFY) {
                    addSubscribe(mModel.checkVerifyImage(regionCode, phone, "-1", "-1", new RespObserver<JSONObject>() {
                        @Override
                        public void onSucceed(JSONObject data) {
                            super.onSucceed(data);
                            hideProgressView();
                            verifyCodeSend(phone);
                        }

                        @Override
                        public void onFailed(int code, String msg) {
                            super.onFailed(code, msg);
                            hideProgressView();
                            if (code == RespCode.PHONE_IN_USE) {
                                showToast(getString(R.string.this_mobile));
                            }
                        }
                    }));
                } else {
                    // Any other failure only clears progress.
                    hideProgressView();
                }
            }
        }));
    }

    /**
     * 获取验证码
     */
    private void getVerifyCode() {
        final String phone = StringUtil.getTrimStr(etMobile);
        final String regionCode = String.valueOf(mRegion.getCode());
        showProgressView();
        // Requests an SMS code directly; success starts the countdown.
        addSubscribe(mModel.sendToPhone(regionCode, phone, 5, new RespObserver<JSONObject>() {
            @Override
            public void onSucceed(JSONObject data) {
                hideProgressView();
                verifyCodeSend(phone);
            }

            @Override
            public void onFailedWithData(int code, String msg, JSONObject data) {
                hideProgressView();
                // NEED_GRAPHIC_CODE returns an image in the "graphicCode" field, which is shown in
                // a dialog that takes typed text.
                if (code == RespCode.NEED_GRAPHIC_CODE) {
                    LogUtil.d("验证码：" + MyApp.getInstance().getGson().toJson(data));
                    byte[] bytes = data.getBytes("graphicCode");
                    mVerifyDialog = new VerifyCodeDialog.Builder(OneKeyThirdLoginActivity.this)
                            .setCancelAble(true)
                            .setTitle(getString(R.string.login_enter_graphic_code_plz))
                            .setBytes(bytes)
                            .setPositiveClick(new VerifyCodeDialog.OnPositiveClickListener() {
                                @Override
                                public void onPositiveClickListener(String graphicCode) {
                                    LogUtil.d("校验：" + "nationCode:" + String.valueOf(mRegion.getCode()) + "; phone:" + phone + "; graphicCode:" + graphicCode);
                                    // Checks the typed text. Success starts the countdown and
                                    // closes the dialog; failure swaps in the new image from the
                                    // response.
                                    addSubscribe(mModel.checkGraphicCode(String.valueOf(mRegion.getCode()), phone, graphicCode, new RespObserver<JSONObject>() {
                                        @Override
                                        public void onSucceed(JSONObject object) {
                                            super.onSucceed(object);
                                            hideProgressView();
                                            verifyCodeSend(phone);
                                            mVerifyDialog.dismiss();
                                        }

                                        @Override
                                        public void onFailedWithData(int code, String msg, JSONObject data) {
                                            hideProgressView();
                                            byte[] bytes = data.getBytes("graphicCode");
                                            mVerifyDialog.setBytes(bytes);
                                        }
                                    }));
                                }
                            })
                            .setRefreshClick(new VerifyCodeDialog.OnRefreshClick() {
                                @Override
                                public void onRefreshClick() {
                                    // Refresh fetches a new image; CODE_TOO_OFTEN shows a long
                                    // toast instead.
                                    addSubscribe(mModel.getGraphicCode(String.valueOf(mRegion.getCode()), phone, new RespObserver<JSONObject>() {
                                        @Override
                                        public void onSucceed(JSONObject data) {
                                            super.onSucceed(data);
                                            hideProgressView();
                                            byte[] bytes = data.getBytes("graphicCode");
                                            mVerifyDialog.setBytes(bytes);
                                        }

                                        @Override
                                        public void onFailedWithData(int code, String msg, JSONObject data) {
                                            hideProgressView();
                                            if (code == RespCode.CODE_TOO_OFTEN) {
                                                ToastUtil.showLongMessage(R.string.Verification_hour);
                                            }
                                        }
                                    }));
                                }
                            })
                            .create();
                    mVerifyDialog.show();
                } else if (code == RespCode.PHONE_IN_USE) {
                    // The number is already in use, so the user is told and no code is sent.
                    showToast(getString(R.string.this_mobile));
                }
            }
        }));
    }

    /**
     * ***************
     * 验证码已发送，开始倒计时
     */
    private void verifyCodeSend(final String phone) {
        // Every successful send path ends here, and this step only starts the countdown.
        startCountTime();
    }

    /**
     * 开始倒计时
     */
    private void startCountTime() {
        // Disabled so another code cannot be requested until onFinish re-enables it.
        tvLoginInputCode.setEnabled(false);
        mTimer.start();
    }

    /**
     * 结束倒计时
     */
    private void endCountTime() {
        // Restores the label and re-enables the button.
        tvLoginInputCode.setText(R.string.bind_gain_code);
        tvLoginInputCode.setEnabled(true);
    }

    /**
     * 取消定时器
     */
    private void cancelTimer() {
        // Stops pending ticks and drops the timer; later calls see null and do nothing.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * 逻辑部分   进行页面的切换
     */
    protected void go(int loginType) {
        // Central dispatcher reached from checkIsSelect, initOneKeyLogin and getCode; a type with
        // no case does nothing.
        switch (loginType) {
            case LOGIN_GOOGLE:
                loginGoogle();
                break;
            case LOGIN_FACEBOOK:
                facebookLogin();
                break;
            case LOGIN_HUAWEI:
                revokeAccess();
                break;
            case LOGIN_WEIBO:
                umLoginManager.login(LOGIN_WEIBO);
                break;
            case LOGIN_QQ:
                umLoginManager.login(LOGIN_QQ);
                break;
            case LOGIN_WECHAT:
                umLoginManager.login(LOGIN_WECHAT);
                break;
            case LOGIN_XIAOMI://小米登录
                loginXiaoMi();
                break;
            case LOGIN_PASSWORD://密码登录
                passwordLogin();
                break;
            case LOGIN_CODE://验证码登录
                // ApolloConfig.verification_code equal to 1 selects the typed graphic-code path;
                // any other value selects the sliding-image path.
                if (ApolloConfig.verification_code == 1) {
                    getVerifyCode();
                } else {
                    getVerifyImage();
                }
                break;
            case LOGIN_AUTO_LOGIN://自动登录
                // Auto login skips credentials and only connects IM.
                loginIM();//登录IM完成自动登录流程
                break;
            case REGISTER://注册
                register();
                break;
        }
    }

    private void loginHW() {
    }

    /**
     * 小米账户登录
     */
    private void loginXiaoMi() {
        // The account uid is stored under "XIAO_MI_UID" before login data is sent; an error closes
        // the page only in the one-key flow.
        mPayUtils.loginXiaoMi(this, new LoginXiaoMiCallBack() {
            @Override
            public void onLoginSuccess(XiaoMiEventData data) {
                SPUtil.put("XIAO_MI_UID", data.getUid());
                uploadXiaoMiUserInfo(data);
            }

            @Override
            public void onLoginError() {
                finishFromOneKeyLoginActivity();
            }
        });
    }

    /**
     * 登录
     */
    private void uploadXiaoMiUserInfo(XiaoMiEventData miAccountInfo) {
        // Builds ThirdLoginInfo from the account with platform "xiaomi"; language and country come
        // from device defaults, and sex is not set.
        ThirdLoginInfo info = new ThirdLoginInfo();
        info.setUid(miAccountInfo.getUid());
        info.setName(miAccountInfo.getNickName());
        info.setHeadPortrait(miAccountInfo.getHeadImg());
        info.setLanguage(RegionUtil.getDefaultLanguage());
        info.setCountry(RegionUtil.getDefaultLocale());
        info.setPlatform("xiaomi");
        thirdLogin(info);
    }

    /**
     * facebook 登录
     */
    private void facebookLogin() {
        // Does nothing if the Facebook helper was never created; logging out first clears any
        // earlier session, so each tap starts a new sign-in.
        if (faceBookLogin == null)
            return;
        faceBookLogin.logout();
        faceBookLogin.login();
    }


    private void facebookLoginSuccess() {
    }


    /**
     * 检测选中按钮是否选中状态
     */
    protected void checkIsSelect(int loginType) {
        // The key depends on isOneKeyFromThirdLogin, so agreement given in the one-key flow and on
        // the normal page are stored separately.
        boolean isSelected = (boolean) SPUtil.get(isOneKeyFromThirdLogin ? "Key_SelectedContract_OneKeyLogin" : "Key_SelectedContract_OneKeyThirdLoginActivity", false);

        if (!isSelected) {
            ContractDialog dialog = new ContractDialog.Builder(ActivityUtils.currentActivity())
                    .setCancelAble(true)
                    .setNegativeClick(dialog1 -> {
                        // Declining closes the page only in the one-key flow; on the normal page
                        // the dialog just dismisses.
                        finishFromOneKeyLoginActivity();
                    })
                    .setPositiveClick(dialog1 -> {
                        // Accepting checks the box, stores the flag, marks OneKeyLoginManager's
                        // checkbox as checked, then continues with the requested type.
                        mImageContractIsSelected.setSelected(true);
                        SPUtil.put(isOneKeyFromThirdLogin ? "Key_SelectedContract_OneKeyLogin" : "Key_SelectedContract_OneKeyThirdLoginActivity", true);//记录勾选协议状态-一键登录

                        OneKeyLoginManager.getSharedInstance().setCheckBoxChecked(true);
                        go(loginType);
                    })
                    .create();
            dialog.show();
        } else {
            go(loginType);
        }
    }

    /**
     * 忘记密码
     */
    private void forget() {
        Intent intent = new Intent(this, ForgetOneActivity.class);
        // Tells the forgot-password flow to use the phone account type.
        intent.putExtra("KEY_ACCOUNT_TYPE", "phone");
        startActivity(intent);
    }

    /**
     * 初始化第三方登录按钮
     */
    private void initThirdLogin() {
        // Only one of the two button sets is wired, following the same HW check as onCreate.
        if (mPayUtils.isHWPay()) {
            initHWThirdLogin();
        } else {
            initNormalThirdLogin();
        }
    }

    private void initHWThirdLogin() {
        findViewById(R.id.layout_hw_login_third).setOnClickListener(v -> {
            // 23 is LOGIN_HUAWEI.
            checkIsSelect(23);//flag=23登录华为账户
        });
    }

    private void initNormalThirdLogin() {
        ivWechat = findViewById(R.id.iv_login_third_wechat);
        ivQQ = findViewById(R.id.iv_login_third_qq);
        ivWeibo = findViewById(R.id.iv_login_third_weibo);
        ivFacebook = findViewById(R.id.iv_login_third_facebook);
        ivGoogle = findViewById(R.id.iv_login_third_google);
        ivXiaoMi = findViewById(R.id.iv_login_third_xiaomi);
        layoutShow = findViewById(R.id.layout_login_third_show);
        // On the Google Play market build the third-party row is hidden, though its listeners are
        // still attached below.
        if (UMShareManager.isGooglePlayMarket()) {
            layoutShow.setVisibility(View.GONE);
        } else {
            layoutShow.setVisibility(View.VISIBLE);
        }
        // The activity itself is the listener; onClick maps each view id to a login type.
        ivFacebook.setOnClickListener(this);
        ivGoogle.setOnClickListener(this);
        ivWechat.setOnClickListener(this);
        ivQQ.setOnClickListener(this);
        ivWeibo.setOnClickListener(this);

        // The Xiaomi button is shown and wired only on that channel.
        if (mPayUtils.isXiaoMi()) {
            ivXiaoMi.setVisibility(View.VISIBLE);
            ivXiaoMi.setOnClickListener(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases UMShareManager, clears progress and stops the countdown, so no tick writes to
        // views after destroy.
        super.onDestroy();
        LogUtil.e("------------>>>onDestroy");
        UMShareManager.release(this);
        hideProgressView();
        cancelTimer();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Debounce, then any id not handled here goes to the parent's onClick.
        if (ClickUtil.cantClick())
            return;
        switch (v.getId()) {
            case R.id.iv_login_third_facebook:
                checkIsSelect(LOGIN_FACEBOOK);
                break;
            case R.id.iv_login_third_google:
                checkIsSelect(LOGIN_GOOGLE);
                break;
            case R.id.iv_login_third_qq:
                checkIsSelect(LOGIN_QQ);
                break;
            case R.id.iv_login_third_wechat:
                checkIsSelect(LOGIN_WECHAT);
                break;
            case R.id.iv_login_third_weibo:
                checkIsSelect(LOGIN_WEIBO);
                break;
            case R.id.iv_login_third_xiaomi:
                checkIsSelect(LOGIN_XIAOMI);//小米登录
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void showDataError() {
        // After the parent reports a data error, the one-key page closes too.
        super.showDataError();
        finishFromOneKeyLoginActivity();
    }

    @Override
    public void showBanDialog(BannedInfo info) {
        // Ban notice that cannot be cancelled. The left button opens the appeal page for
        // info.appealType; both buttons dismiss and close the page in the one-key flow.
        BanTipsDialog dialog = new BanTipsDialog.Builder(ActivityUtils.currentActivity())
                .setCancelable(false)
                .setBannedInfo(info)
                .setLeftClickListener(dialog1 -> {
                    AppealActivity.start(this, info.appealType);
                    dialog1.dismiss();
                    finishFromOneKeyLoginActivity();
                })
                .setRightClickListener(dialog1 -> {
                    dialog1.dismiss();
                    finishFromOneKeyLoginActivity();
                })
                .create();
        dialog.show();
    }

    // umeng账户第三方登录
    private void thirdLogin(Map<String, String> info, String platform) {
        // Maps the map keys uid, name, iconurl and gender; gender equal to the fixed literal maps
        // to "1", and any other or missing value maps to "0".
        ThirdLoginInfo data = new ThirdLoginInfo();
        data.setUid(info.get("uid"));
        data.setName(info.get("name"));
        data.setHeadPortrait(info.get("iconurl"));
        data.setSex("男".equals(info.get("gender")) ? "1" : "0");
        data.setLanguage(RegionUtil.getDefaultLanguage());
        data.setCountry(RegionUtil.getDefaultLocale());
        data.setPlatform(platform);
        thirdLogin(data);
    }

    // google账户登录
    private void thirdLoginGoogle(GoogleSignInAccount info) {
        // Google supplies id, display name and email; no avatar or sex is set.
        ThirdLoginInfo data = new ThirdLoginInfo();
        data.setUid(info.getId());
        data.setName(info.getDisplayName());
        data.setEmail(info.getEmail());
        data.setLanguage(RegionUtil.getDefaultLanguage());
        data.setCountry(RegionUtil.getDefaultLocale());
        data.setPlatform("google");
        thirdLogin(data);
    }

    //------------ 关于GoogleLogin ------------
    private void initGoogle() {
        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // Default sign-in options plus an email request; the client is reused for every later
        // sign-in.
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
    }

    private void loginGoogle() {
        // Requires Google Play services; signing out first makes the account chooser appear, and
        // the sign-in intent starts only once signOut completes.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
            mGoogleSignInClient.signOut()
                    .addOnCompleteListener(this, task -> {
                        LogUtil.d("清除google账户");
                        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                        startActivityForResult(signInIntent, REQ_CODE_SIGN_GOOGLE);
                    });
        } else {
            ToastUtil.showShortMessage(R.string.google_service_not_available);
            // Without Play services the user gets a toast, and the page closes in the one-key
            // flow.
            finishFromOneKeyLoginActivity();
        }
    }

    private void revokeAccess() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareManager receives every result, whatever the request code.
        UMShareManager.onActivityResult(this, requestCode, resultCode, data);
        // The Google result is handled whatever the resultCode, because a cancelled or failed
        // sign-in surfaces as an ApiException in handleSignInResult.
        if (requestCode == REQ_CODE_SIGN_GOOGLE) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }

        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case REQ_CODE_REGION:
                    Region region = data.getParcelableExtra("region");
                    // A successful result with no region leaves the current one unchanged.
                    if (region == null) return;
                    mRegion = region;
                    // The locale is saved first because updateRegionInfo reads the history value,
                    // not mRegion.
                    LoginInputUtil.saveHistoryRegion(mRegion.getLocale());
                    updateRegionInfo();
                    break;
            }
        }
    }


    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException on failure; on success the auth count goes up and the
            // account is mapped for thirdLogin.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            LogUtil.e(TAG, "Success:" + JSONObject.toJSONString(account));
            AppCountInfoManage.addGoogleLoginInAuthCount();
            // Signed in successfully, show authenticated UI.
            thirdLoginGoogle(account);
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            LogUtil.e(TAG, "signInResult:failed code=" + e.getStatusCode());
            // A failure shows its status code in a toast.
            ToastUtil.showShortMessage("signInResult:failed code=" + e.getStatusCode());
        }
    }

    /**
     * 选择地区-选择国家
     */
    @OnClick(R.id.layout_register_first_code)
    public void selectCode() {
        // Opens the region picker; onActivityResult handles its result under REQ_CODE_REGION.
        RegionActivity.selectRegion(this, REQ_CODE_REGION, true);
    }


    private void setCode() {
        // Writes only the numeric code into the selector; updateRegionInfo also sets the flag.
        mSelectRegionCodeView.setTxtCode(String.valueOf(mRegion.getCode()));
    }

}

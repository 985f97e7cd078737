/*
 * Presents the registration entry screen: phone registration plus third-party sign-in through
 * UMLoginManager (WeChat, QQ, Weibo), Facebook and Google. Each third-party route builds a
 * ThirdLoginInfo that thirdLogin(info) hands to LoginPresenter. The presenter answers through
 * LoginContract.View callbacks such as showBanDialog and loginIM. loginIM connects to IM with this
 * activity as the ILoginView, so onLoginSDKSuccess can move on to the next step. onCreate sets up
 * the banned-tip dialog, the Google client and the icon listeners, and then init picks the
 * language and region and builds the UM and Facebook helpers.
 */
package com.melnetro.zenvevel.ui.register;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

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
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.gyf.immersionbar.ImmersionBar;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.Config;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.BannedInfo;
import com.melnetro.zenvevel.data.Region;
import com.melnetro.zenvevel.data.ThirdLoginInfo;
import com.melnetro.zenvevel.greendao.gen.manage.AppCountInfoManage;
import com.melnetro.zenvevel.im.ILoginView;
import com.melnetro.zenvevel.manager.UMLoginManager;
import com.melnetro.zenvevel.manager.UMShareManager;
import com.melnetro.zenvevel.ui.BaseMvpActivity;
import com.melnetro.zenvevel.ui.EnterActivityUtils;
import com.melnetro.zenvevel.ui.login.LoginContract;
import com.melnetro.zenvevel.ui.login.LoginPresenter;
import com.melnetro.zenvevel.ui.login.ban.AppealActivity;
import com.melnetro.zenvevel.utils.ClickUtil;
import com.melnetro.zenvevel.utils.DeviceIdUtils;
import com.melnetro.zenvevel.utils.FaceBookLogin;
import com.melnetro.zenvevel.utils.ImUtils;
import com.melnetro.zenvevel.utils.LoginInputUtil;
import com.melnetro.zenvevel.utils.RegionUtil;
import com.melnetro.zenvevel.utils.StatusBarUtil;
import com.melnetro.zenvevel.widget.ToolbarView;
import com.melnetro.zenvevel.widget.dialog.BanTipsDialog;
import com.melnetro.zenvevel.widget.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import zenvevel.paylib.PayUtils;

import melnetro.basecode.utils.LogUtil;
import melnetro.basecode.utils.ToastUtil;

/**
 * Serves as LoginPresenter's view, as the click listener for the third-party icons and as the
 * listener that receives IM login results.
 */
public class RegisterSelectActivity extends BaseMvpActivity<LoginPresenter> implements LoginContract.View, View.OnClickListener, ILoginView {
    /**
     * Intent extra key; a non-empty string under it becomes the title of the dialog that
     * checkBanned shows on entry.
     */
    public static final String BUNDLE_TIP = "bundle_tip";
    private static final String TAG = RegisterSelectActivity.class.getSimpleName();

    View ivWechat, ivQQ, ivWeibo, ivFacebook, ivGoogle;

    @BindView(R.id.tb_register)
    ToolbarView mToolbarView;
    @BindView(R.id.layout_login_third)
    LinearLayout llLoginThird;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.ll_phone_login_container)
    View llPhoneLoginContainer;

    /**
     * mRegion is chosen in init and sent to phone registration, mRegionList is the list it is
     * looked up in, and mLanguage is set and read only inside init.
     */
    private Region mRegion;
    private String mLanguage;
    private ArrayList<Region> mRegionList;

    /**
     * Platform codes passed to go(); LOGIN_HUAWEI maps to no action there, and the WeChat, QQ and
     * Weibo codes are forwarded unchanged to UMLoginManager.login.
     */
    public static final int LOGIN_HUAWEI = 7;
    public static final int LOGIN_WECHAT = 18;
    public static final int LOGIN_QQ = 19;
    public static final int LOGIN_WEIBO = 20;
    public static final int LOGIN_FACEBOOK = 21;
    public static final int LOGIN_GOOGLE = 22;
    View layoutShow;

    private UMLoginManager umLoginManager;
    /**
     * Stays null until init creates it, which faceBookLogin() checks before use.
     */
    private FaceBookLogin faceBookLogin = null;
    private static final int REQ_CODE_REGION = 1;
    /**
     * Matched in onActivityResult to pick out the Google sign-in result.
     */
    private static final int REQ_CODE_SIGN_GOOGLE = 10000;
    private PayUtils mPayUtils;

    /**
     * Starts this screen with no extras, so checkBanned shows no dialog.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, RegisterSelectActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int onLayoutResId() {
        return R.layout.activity_register_select;
    }

    private GoogleSignInClient mGoogleSignInClient;

    /**
     * Unregisters from EventBus and releases the UMShareManager state that onCreate initialised.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        UMShareManager.release(this);
    }

    @Override
    protected LoginPresenter onCreatePresenter() {
        return new LoginPresenter(this);
    }

    /**
     * Back and outside touches can't cancel the dialog; the left button opens the appeal screen
     * with the ban's appealType and then dismisses, and the right button only dismisses.
     */
    @Override
    public void showBanDialog(BannedInfo bannedInfo) {
        new BanTipsDialog.Builder(RegisterSelectActivity.this)
                .setCancelable(false)
                .setBannedInfo(bannedInfo)
                .setLeftClickListener(dialog -> {
                    AppealActivity.start(RegisterSelectActivity.this, bannedInfo.appealType);
                    dialog.dismiss();
                })
                .setRightClickListener(Dialog::dismiss)
                .create().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden on entry and resizes the layout when the keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //初始化默认给一个，后续再替换
        MyApp.getInstance().setImei(DeviceIdUtils.createUUID(MyApp.getInstance()));
        UMShareManager.init(this);
        StatusBarUtil.setLightMode(this);

        mPayUtils = PayUtils.getInstance(this);

        mToolbarView.init(this, R.string.register);
        // Lets ImmersionBar treat the toolbar as the title bar under the immersive status bar.
        ImmersionBar.with(this).titleBar(mToolbarView).init();
        // Order matters for taps: init() creates the UM and Facebook helpers that go() calls into,
        // so it runs last.
        checkBanned();
        initGoogle();
        // The third-party container is always made visible; only the inner show group depends on
        // the build.
        llLoginThird.setVisibility(View.VISIBLE);
        initThirdLogin();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the logout flag each time this screen comes to the foreground.
        Config.isUserLogout = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down with focus in an EditText, a touch outside that field hides the
        // keyboard; the event is still dispatched, so the touched view gets it as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * @return 判断是否要隐藏键盘
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        // Compares the event's coordinates with the field's window bounds. For example, a field at
        // (40,300) sized 200x50 keeps the keyboard for a touch at (100,320) but hides it for
        // (100,360), because 360 is not below 350; touches exactly on an edge count as outside.
        // Focus on anything other than an EditText never hides it.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                //点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 隐藏键盘
     */
    private void hideSoftInput(IBinder token) {
        // A null token does nothing; HIDE_NOT_ALWAYS leaves a keyboard open if the user forced it
        // open.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void init() {
        //设置语言
        mLanguage = RegionUtil.getDefaultLanguage();
        // If the default language has no display name, the language becomes "en".
        String languageName = RegionUtil.getLanguageName(this, mLanguage);
        if (TextUtils.isEmpty(languageName)) { //如果内容为空则使用英语作为语言
            mLanguage = "en";
            RegionUtil.getLanguageName(this, mLanguage);
        }

        //地区code和名称
        String localCode = Config.getSysLocal();
        // The region code is taken from the saved system locale, then the device default locale,
        // then "CN", and that result is stored back as the system locale.
        if (TextUtils.isEmpty(localCode)) {
            localCode = RegionUtil.getDefaultLocale();
        }
        if (TextUtils.isEmpty(localCode)) {
            localCode = "CN";
        }
        Log.e("locale", "locale:" + localCode);
        //SP保存
        Config.setSysLocal(localCode);
        mRegionList = RegionUtil.getRegionList(getApplicationContext());
        // A previously chosen region overrides the code only after the system locale was saved.
        // For example, locale "US" with history "JP" keeps "US" as the system locale but selects
        // JP as mRegion.
        String saveIso = LoginInputUtil.getHistoryRegion();
        if (!TextUtils.isEmpty(saveIso)) {
            localCode = saveIso;
        }
        if (TextUtils.isEmpty(localCode)) {
            localCode = "CN";
        }
        // Saving the final code as history means the next visit starts from the same region.
        LoginInputUtil.saveHistoryRegion(localCode);
        mRegion = RegionUtil.getRegion(mRegionList, localCode);

        // Both helpers must exist before any icon tap reaches go().
        initFacebookLogin();
        initUmLogin();
        // With login status 2 the phone registration container and its divider are hidden, leaving
        // only the third-party options.
        if (LoginPresenter.getLoginStatus() == 2) {
            llPhoneLoginContainer.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
        }
    }

    private void initUmLogin() {
        umLoginManager = new UMLoginManager(this);
        // onStart shows progress, completion converts the returned map through thirdLogin(Map,
        // String), and error or cancel only log and hide progress.
        umLoginManager.setAuthListener(new UMLoginManager.UMAuthListener() {
            @Override
            public void onStart() {
                LogUtil.e(TAG, "Start login.");
                showProgressView();
            }

            @Override
            public void onComplete(Map<String, String> data, String platform) {
                LogUtil.e(TAG, "Complete. " + platform);
                thirdLogin(data, platform);
            }

            @Override
            public void onError(Throwable t) {
                LogUtil.e(TAG, t.getMessage());
                hideProgressView();
            }

            @Override
            public void onCancel() {
                hideProgressView();
                LogUtil.e(TAG, "Cancel login.");
            }
        });
    }

    /**
     * Single hand-off for every third-party route; the presenter's outcome comes back through the
     * View callbacks.
     */
    protected void thirdLogin(ThirdLoginInfo info) {
        mPresenter.thirdLogin(info);
    }

    @Override
    public void getLoginPhoneSuccess(String data) {
    }

    private void initFacebookLogin() {
        faceBookLogin = new FaceBookLogin(this);
        // Only success is acted on; cancel and failure do nothing, and no progress view is shown
        // or hidden for Facebook here.
        faceBookLogin.setFacebookListener(new FaceBookLogin.FacebookListener() {
            @Override
            public void facebookLoginSuccess(ThirdLoginInfo info) {
                thirdLogin(info);
            }

            @Override
            public void facebookLoginCancel() {

            }

            @Override
            public void facebookLoginFail(String message) {

            }
        });
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void loginIM() {
        // This activity is passed as the listener, so the IM result arrives at onLoginSDKSuccess
        // or onLoginSDKFailed.
        ImUtils.getInstance().connectIM(this, this);
    }

    /**
     * On IM success, progress is hidden and navigation is handed to EnterActivityUtils.toNextStep.
     */
    @Override
    public void onLoginSDKSuccess() {
        ToastUtil.showShortMessage(R.string.login_im_success);
        hideProgressView();
        EnterActivityUtils.toNextStep(this);
    }

    @Override
    public void onLoginSDKFailed(String module, int errCode, String errMsg) {
        // A failure only reports the module, code and message and hides progress, so the user
        // stays on this screen.
        LogUtil.e(TAG, "直播登录失败 module:" + module + "  code:" + errCode + "  msg:" + errMsg);
        ToastUtil.showShortMessage("ErrorCode:" + errCode + " ErrMsg:" + errMsg);
        hideProgressView();
    }

    /**
     * The negative button has empty text and an empty handler, the positive button dismisses, and
     * the dialog can't be cancelled any other way.
     */
    private void checkBanned() {
        //判断是否要弹出账号被封dialog
        String key = getIntent().getStringExtra(BUNDLE_TIP);
        if (!TextUtils.isEmpty(key)) {
            new CommonDialog.Builder(this)
                    .setTitle(key)
                    .setNegativeButton("", dialog -> {
                    })
                    .setPositiveClickListener(Dialog::dismiss)
                    .setCancelAble(false)
                    .create().show();
        }
    }

    /**
     * LOGIN_HUAWEI and any unlisted code fall through without action.
     */
    private void go(int platform) {
        switch (platform) {
            case LOGIN_HUAWEI:
                break;
            case LOGIN_WECHAT:
                umLoginManager.login(LOGIN_WECHAT);
                break;
            case LOGIN_QQ:
                umLoginManager.login(LOGIN_QQ);
                break;
            case LOGIN_WEIBO:
                umLoginManager.login(LOGIN_WEIBO);
                break;
            case LOGIN_FACEBOOK:
                faceBookLogin();
                break;
            case LOGIN_GOOGLE:
                loginGoogle();
                break;
        }
    }

    /**
     * Logs out of any current Facebook session before starting a new login.
     */
    private void faceBookLogin() {
        if (faceBookLogin == null) return;
        faceBookLogin.logout();
        faceBookLogin.login();
    }

    private void initThirdLogin() {
        initNormalThirdLogin();
    }

    private void initNormalThirdLogin() {
        ivWechat = findViewById(R.id.iv_login_third_wechat);
        ivQQ = findViewById(R.id.iv_login_third_qq);
        ivWeibo = findViewById(R.id.iv_login_third_weibo);
        ivFacebook = findViewById(R.id.iv_login_third_facebook);
        ivGoogle = findViewById(R.id.iv_login_third_google);
        layoutShow = findViewById(R.id.layout_login_third_show);
        // On the Google Play build the layout_login_third_show group is hidden; otherwise it is
        // shown.
        if (UMShareManager.isGooglePlayMarket()) {
            layoutShow.setVisibility(View.GONE);
        } else {
            layoutShow.setVisibility(View.VISIBLE);
        }
        // All five icons route through onClick, which drops repeated taps via ClickUtil.
        ivFacebook.setOnClickListener(this);
        ivGoogle.setOnClickListener(this);
        ivWechat.setOnClickListener(this);
        ivQQ.setOnClickListener(this);
        ivWeibo.setOnClickListener(this);
    }

    @OnClick(R.id.iv_phone_register)
    public void onPhoneRegister() {
        // Passes the region chosen in init to RegisterOneActivity under the "region" extra.
        Intent intent = new Intent(this, RegisterOneActivity.class);
        intent.putExtra("region", mRegion);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtil rejects are dropped before the id switch.
        if (ClickUtil.cantClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_login_third_wechat:
                go(LOGIN_WECHAT);
                break;
            case R.id.iv_login_third_qq:
                go(LOGIN_QQ);
                break;
            case R.id.iv_login_third_weibo:
                go(LOGIN_WEIBO);
                break;
            case R.id.iv_login_third_facebook:
                go(LOGIN_FACEBOOK);
                break;
            case R.id.iv_login_third_google:
                go(LOGIN_GOOGLE);
                break;
        }
    }

    private void thirdLogin(Map<String, String> data, String platform) {
        ThirdLoginInfo info = new ThirdLoginInfo();
        // Reads the UM result keys uid, name, iconurl and gender. A gender of "男" becomes "1", and
        // any other value, including a missing one, becomes "0". Language and country come from
        // the device defaults, not from mRegion.
        info.setUid(data.get("uid"));
        info.setName(data.get("name"));
        info.setHeadPortrait(data.get("iconurl"));
        info.setSex("男".equals(data.get("gender")) ? "1" : "0");
        info.setLanguage(RegionUtil.getDefaultLanguage());
        info.setCountry(RegionUtil.getDefaultLocale());
        info.setPlatform(platform);

        thirdLogin(info);
    }

    private void thirdLoginGoogle(GoogleSignInAccount data) {
        ThirdLoginInfo info = new ThirdLoginInfo();
        // Google supplies no avatar or gender here, but adds the email requested in initGoogle;
        // the platform is fixed to "google".
        info.setUid(data.getId());
        info.setName(data.getDisplayName());
        info.setEmail(data.getEmail());
        info.setLanguage(RegionUtil.getDefaultLanguage());
        info.setCountry(RegionUtil.getDefaultLocale());
        info.setPlatform("google");

        thirdLogin(info);
    }

    /**
     * ================================= google登录 =========================================
     */
    private void initGoogle() {
        // DEFAULT_SIGN_IN with requestEmail is what makes getEmail() return a value in
        // thirdLoginGoogle.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
    }

    private void loginGoogle() {
        //检查手机上是否支持google api sdk
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(RegisterSelectActivity.this) != ConnectionResult.SUCCESS) {
            ToastUtil.showShortMessage(R.string.google_service_not_available);
            return;
        }
        //开始登录
        mGoogleSignInClient.signOut().addOnCompleteListener(this, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                LogUtil.d("清除google账户");
                Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                startActivityForResult(signInIntent, REQ_CODE_SIGN_GOOGLE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to UMShareManager so UM callbacks still fire; only
        // REQ_CODE_SIGN_GOOGLE is read here.
        UMShareManager.onActivityResult(this, requestCode, resultCode, data);
        if (requestCode == REQ_CODE_SIGN_GOOGLE) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException for a failed or cancelled sign-in; then only the
            // status code is logged and toasted, and no progress view was shown on this path.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            LogUtil.e(TAG, "Success:" + JSONObject.toJSONString(account));
            // The Google auth count is recorded only on success, just before the login request.
            AppCountInfoManage.addGoogleLoginInAuthCount();
            thirdLoginGoogle(account);
        } catch (ApiException e) {
            LogUtil.e(TAG, "signInResult:failed code=" + e.getStatusCode());
            ToastUtil.showShortMessage("signInResult:failed code=" + e.getStatusCode());
        }
    }
}

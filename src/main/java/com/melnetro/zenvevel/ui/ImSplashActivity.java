/*
 * Splash screen that keeps the first frame hidden until it is ready and may show one of two ads.
 * One is a self-hosted image ad with a countdown; the other is an SDK splash ad with a 5-second
 * fallback timer. It then runs startup work: version info, a splash banner query, background
 * resource setup, and for a stored logged-in user an IM connection. The flags isAppReady,
 * mShowAdd, mCanSkip, mHasClickSkip and mGoNext are shared by the ad callbacks, the IM and login
 * callbacks and the skip button, and together they decide when to leave. showAd must run before
 * init, because initPush reads mShowAdd to choose between leaving at once and waiting for the ad.
 */
package com.melnetro.zenvevel.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.jess.arms.utils.MmkvUtils;
import com.luck.picture.lib.utils.SpUtils;
import com.calsarix.openset.ADManager;
import com.calsarix.openset.AdInteractionListener;
import com.belnofen.key.login.OneKeyLoginManager;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.apollo.ApolloConfig;
import com.melnetro.zenvevel.app.Config;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.BannerInfo;
import com.melnetro.zenvevel.eventbus.FinishSplashActivityEvent;
import com.melnetro.zenvevel.eventbus.IMConnectSuccessEvent;
import com.melnetro.zenvevel.greendao.gen.manage.AppCountInfoManage;
import com.melnetro.zenvevel.im.ILoginView;
import com.melnetro.zenvevel.image.GlideApp;
import com.melnetro.zenvevel.mvp.BasePresenter;
import com.melnetro.zenvevel.retrofit.RespCode;
import com.melnetro.zenvevel.retrofit.RetrofitManager;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.rx.RxCommon;
import com.melnetro.zenvevel.utils.ImUtils;
import com.melnetro.zenvevel.utils.MarketUtils;
import com.melnetro.zenvevel.utils.RegionUtil;
import com.melnetro.zenvevel.utils.ReleaseUtils;
import com.melnetro.zenvevel.utils.SPUtil;
import com.melnetro.zenvevel.utils.SplashUtil;
import com.melnetro.zenvevel.utils.StatisticsTimeUtil;
import com.melnetro.zenvevel.utils.UserUtil;
import com.melnetro.zenvevel.utils.version.UpdateManager;
import com.melnetro.zenvevel.utils.version.VersionUtil;
import com.melnetro.zenvevel.widget.SplashCountDownView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zenvevel.paylib.PayUtils;

import melnetro.basecode.utils.ToastUtil;

/**
 * Acts as the ILoginView passed to ImUtils.connectIM, so the IM connection result comes back
 * through onLoginSDKSuccess and onLoginSDKFailed.
 */
public class ImSplashActivity extends BaseMvpActivity implements ILoginView {
    /**
     * Countdown and skip control; it is made visible only on the image-ad path.
     */
    private SplashCountDownView splashCount;
    public Disposable disposable;
    /**
     * Guards init so its body runs at most once per activity instance.
     */
    private boolean isInited = false;
    public static final String BUNDLE_TO_PAGE = "bundle_to_page";
    public static final int BUNDLE_TO_PAGE_CHAT = 2;
    public static final String BUNDLE_FROM = "bundle_from";
    public static final int BUNDLE_FROM_MESSAGE = 1001;
    /**
     * While false, the pre-draw listener in onCreate cancels every frame, so any path that shows
     * content or leaves sets it to true first.
     */
    private boolean isAppReady = false;
    private static final int DEFAULT_VALUE = 0;
    /**
     * Static so other classes can read it; init resets it to false and goEnterActivity sets it to
     * true.
     */
    public static boolean isOldUer;
    public static int oneKeyLoginState = -1;
    /**
     * Base wait in milliseconds used by toNextActivity when no ad is shown.
     */
    private static final long SPLASH_DURATION = 2 * 1000;//开屏时间
    private static final long SPLASH_DURATION_AD = 5000L;

    /**
     * Created only on HMS pay builds and released in onDestroy.
     */
    private AppUpdateClient client;

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    protected int onLayoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SplashUtil.init();
        final View content = findViewById(android.R.id.content);
        splashCount = findViewById(R.id.splash_count);
        // 应用准备好之前不绘制内容
        content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (isAppReady) {
                    content.getViewTreeObserver().removeOnPreDrawListener(this);
                }
                return isAppReady;
            }
        });
        // 初始化一键登录
        initOneKeyLogin();
        // 有手机号登录功能,加上用户IMEI码
        initPhoneNumberLoginStatus();
        // When launched on top of an existing task, the splash closes at once; isAppReady is set
        // first so the pre-draw listener does not block while finishing.
        if (!isTaskRoot()) {
            isAppReady = true;
            finish();
            return;
        }
        EventBus.getDefault().register(this);
        // Baseline for the remaining-time calculation in toNextActivity; onAdShowStart resets it
        // when an SDK ad appears.
        mStartTime = System.currentTimeMillis();

        // 显示广告
        showAd();

        splashCount();

        if (PayUtils.getInstance(this).isHWPay()) {
            // 华为版本更新
            hwInitCheckUpdate();
        }

        init();

        // A tap only records the skip; it navigates immediately if mCanSkip is already true.
        // Otherwise a later initPush, shouldRelogin or IM success sees mHasClickSkip and navigates
        // then.
        splashCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mHasClickSkip = true;
                if (mCanSkip) {
                    goEnterActivity();
                }
            }
        });
    }

    /**
     * 华为版本更新
     */
    private void hwInitCheckUpdate() {
        // The JOS apps client is initialised before the update client is fetched and the check is
        // started.
        JosAppsClient appsClient = JosApps.getJosAppsClient(this);
        appsClient.init(new AppParams());
        client = JosApps.getAppUpdateClient(this);
        client.checkAppUpdate(this, new CheckUpdateCallBack() {
            @Override
            public void onUpdateInfo(Intent intent) {
                if (intent != null) {
                    Serializable info = intent.getSerializableExtra("");
                    // An update dialog is shown only when the callback intent carries an
                    // ApkUpgradeInfo payload.
                    if (info instanceof ApkUpgradeInfo) {
                        client.showUpdateDialog(ImSplashActivity.this, (ApkUpgradeInfo) info, false);
                    }
                }
            }

            @Override
            public void onMarketInstallInfo(Intent intent) {

            }

            @Override
            public void onMarketStoreError(int i) {

            }

            @Override
            public void onUpdateStoreError(int i) {

            }
        });
    }

    /**
     * 显示广告
     */
    private void showAd() {
        // Ads are considered only on non-first launches, and the launch counter is incremented and
        // persisted each time this runs.
        if (!Config.isFirstTimeIntoApp()) {
            int adNumber = SpUtils.getInt(this, "splash_ad_number");
            adNumber++;
            SpUtils.putInt(this, "splash_ad_number", adNumber);
            // 非first
            BannerInfo splashInfo = SplashUtil.getSplashInfo();
            // The image ad is chosen when a banner exists and either the counter is a multiple of
            // ADS_TIMES or no SDK ads are configured. With ADS_TIMES = 3, launches 3, 6 and 9 take
            // this branch. When ADS_TIMES is 0 or less the modulo is skipped, and without a banner
            // the SDK branch is taken.
            if (splashInfo != null && ((ApolloConfig.ADS_TIMES > 0 && adNumber % ApolloConfig.ADS_TIMES == 0)
                    || ApolloConfig.AndroidSplashScreenAds.size() == 0)) {
                // 图片广告
                if (SplashUtil.shouldShowAd()) {
                    mShowAdd = true;
                    splashCount.setVisibility(View.VISIBLE);
                    // 设置计时时间
                    if (TextUtils.isEmpty(splashInfo.showTime)) {
                        splashInfo.showTime = "5";
                    }
                    // For showTime "3" the view counts from 3 over 3000 ms.
                    splashCount.setMaxCount(Integer.parseInt(splashInfo.showTime));
                    splashCount.setDuration(Integer.parseInt(splashInfo.showTime) * 1000L);
                    splashCount.start(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // The countdown leaves only if the user has not tapped skip and no
                            // mGoNext hand-off is pending; a tap is handled by the click listener
                            // instead.
                            if (!mHasClickSkip && !mGoNext) {
                                toNextActivity();
                            }
                        }

                        @Override
                        public void onAnimationEnd(Animator animation, boolean isReverse) {
                            super.onAnimationEnd(animation, isReverse);
                        }
                    });

                    showViewAd(splashInfo);
                }
            } else {
                // 开屏广告SDK
                if (SplashUtil.shouldSplashAd()) {
                    // 设置5秒超时机制
                    Observable.timer(5, TimeUnit.SECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<Long>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    mDisposable = d;
                                }

                                @Override
                                public void onNext(Long value) {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    toNextActivity();
                                }

                                @Override
                                public void onComplete() {
                                    toNextActivity();
                                }
                            });

                    // The SDK draws its own skip UI, so the countdown is hidden; mShowAdd makes
                    // initPush wait instead of leaving.
                    splashCount.setVisibility(View.GONE);
                    mShowAdd = true;
                    // The ad renders into fl_ad using the configured ad list and display mode from
                    // ApolloConfig.
                    ADManager.getSharedInstance().requestSplashScreenAd(this, findViewById(R.id.fl_ad), ApolloConfig.AndroidSplashScreenAds, ApolloConfig.ADS_DISPLAYMODE, new AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            // 点击广告
                            if (mDisposable != null) {
                                mDisposable.dispose();
                            }
                        }

                        @Override
                        public void onAdShowError(int code, String message) {
                            // On a show error the splash navigates without checking the skip or
                            // hand-off flags.
                            if (mDisposable != null) {
                                mDisposable.dispose();
                            }
                            // 开屏广告显示失败
                            toNextActivity();
                        }

                        @Override
                        public void onAdShowEnd() {
                            if (mDisposable != null) {
                                mDisposable.dispose();
                            }
                            if (!mHasClickSkip && !mGoNext) {
                                toNextActivity();
                            }
                        }

                        @Override
                        public void onAdShowStart() {
                            if (mDisposable != null) {
                                mDisposable.dispose();
                            }
                            // The first frame is released here, and the timing baseline restarts
                            // so the remaining time counts from when the ad actually appeared.
                            isAppReady = true;
                            mStartTime = System.currentTimeMillis();
                            // 广告开始展示
                            SPUtil.put(MyApp.getInstance(), "show_ad_time", System.currentTimeMillis());
                            // Overlay group shown only once the SDK ad has started.
                            findViewById(R.id.ad_constraintlayout_group).setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onSkippedAd() {
                            if (mDisposable != null) {
                                mDisposable.dispose();
                            }
                            if (!mHasClickSkip && !mGoNext) {
                                toNextActivity();
                            }
                        }

                        @Override
                        public void onDownloadTipsDialogShow() {

                        }

                        @Override
                        public void onDownloadTipsDialogCancel() {

                        }

                        @Override
                        public void onDownloadTipsDialogDismiss() {

                        }
                    });
                }
            }
        }
    }

    /**
     * 显示图片广告
     */
    private void showViewAd(BannerInfo bannerInfo) {
        // Records the display time under the same key as the SDK path.
        SPUtil.put(MyApp.getInstance(), "show_ad_time", System.currentTimeMillis());
        FrameLayout container = findViewById(R.id.fl_ad);
        // Clears the container so repeated calls do not stack images.
        container.removeAllViews();
        container.setVisibility(View.VISIBLE);
        ImageView v = new ImageView(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(params);
        v.setAdjustViewBounds(true);
        // The local splash_bg is shown until Glide loads cnImage; placeholder, error and fallback
        // all use it, so a failed or null URL keeps the background.
        v.setImageResource(R.drawable.splash_bg);
        GlideApp.with(v).load(bannerInfo.cnImage).apply(new RequestOptions()
                .placeholder(R.drawable.splash_bg)
                .error(R.drawable.splash_bg)
                .fallback(R.drawable.splash_bg))
                .into(v);
        // Tapping the image opens the market for this banner; the countdown keeps running
        // meanwhile.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MarketUtils.getTools().startMarket(ImSplashActivity.this, bannerInfo);

            }
        });
        container.addView(v);
    }

    /**
     * 进入页面
     */
    private void goAdNext() {
        // Launches the stored intents as one back stack and closes the splash; it does nothing
        // while mGoIntents is null.
        if (mGoIntents == null) {
            return;
        }
        startActivities(mGoIntents);
        finish();
    }

    /**
     * 初始化
     */
    private void init() {
        // The timing log is written before the guard, so repeated calls still log.
        StatisticsTimeUtil.showDiffTime("Splash init");
        if (isInited)
            return;
        isInited = true;
        // Uses the same non-first-launch condition as showAd, so a fresh install neither fetches
        // version info nor queries the banner.
        if (!Config.isFirstTimeIntoApp()) {
            // 版本更新信息
            requestVersionInfo();
            // 仅非第一次安装才获取广告状态，其他不显示广告
            SplashUtil.querySplashBanner();
        }
        // 加速: 异步加载资源
        new Thread(() -> {
            // 接口返回状态码,翻译用
            RespCode.init(getApplicationContext());
            RegionUtil.init(getApplicationContext());
        }).start();

        isOldUer = false;
        if (!Config.isFirstTimeIntoApp()) {
            // A stored user is routed in this order: a pending force-offline code, then an invalid
            // user or one-key status 2 goes to the login UI, otherwise the IM connection starts.
            // Users without stored login go straight to initPush.
            if (UserUtil.loadUser()) {
                // 已登录
                if (Config.getForceOfflineCode() != 0) {
                    // 被强制下线
                    forceOffline(Config.getForceOfflineCode(), Config.getForceOfflineMsg());
                    return;
                }
                int useStatus = Config.getUsePhoneOneKeyLoginStatus();
                if (!UserUtil.checkUserValid() || useStatus == 2) {
                    // 校验用户数据
                    isAppReady = true;  // 去登录页
                    EnterActivityUtils.goToLoginUI(ImSplashActivity.this, useStatus);
                    return;
                }
                // The outcome arrives later through onLoginSDKSuccess, onLoginSDKFailed or
                // IMConnectSuccessEvent.
                loginIM(MyApp.getInstance().getTalkId(), Config.getUserSig());
                StatisticsTimeUtil.showDiffTime("Splash init initPush");
            } else {
                // 推送
                initPush();
            }
        } else {
            // 推送
            initPush();
        }
    }

    /**
     * 登录IM
     */
    private void loginIM(String token, String userSign) {
        // This activity is passed both as the context and as the ILoginView receiving the result.
        ImUtils.getInstance().connectIM(this, this);
    }


    @Override
    public void finish() {
        super.finish();
        // Removes the exit animation for every finish path, including the early not-task-root
        // exit.
        overridePendingTransition(0, 0);
    }

    /**
     * 初始化Push配置
     */
    private void initPush() {
        // Without an ad the splash leaves now. With an ad it releases the frame and allows
        // skipping, but leaves only on a pending mGoNext; otherwise the ad end or a skip tap does
        // it.
        if (!mShowAdd) {
            // 没有广告
            toNextActivity();
        } else {
            // 有广告，广告完全展示才能跳转
            isAppReady = true;
            mCanSkip = true;
            if (mGoNext) {
                goAdNext();
            }
        }
    }

    /**
     * 需要重新登录
     */
    private void shouldRelogin() {
        // User data is cleared in memory and in storage before navigating, so the next step sees a
        // logged-out state.
        MyApp.getInstance().setUserInfo(null);
        Config.deleteUserInfo();
        if (!mShowAdd) {
            // 没有广告
            toNextActivity();
        } else {
            isAppReady = true;
            mCanSkip = true;
            // If skip was already tapped, nothing else waits, so the splash enters at once.
            if (mHasClickSkip) {
                goEnterActivity();
            } else {
                if (mGoNext) {
                    goAdNext();
                }
            }
        }
    }

    /**
     * Set once startup work (push init, relogin or IM connection) allows leaving on a skip tap.
     */
    private boolean mCanSkip;
    private long mStartTime = 0;
    private Disposable mSubscribeCountDown;

    private void toNextActivity() {
        // Navigation always releases the pre-draw gate first.
        isAppReady = true;
        if (mHasClickSkip) {
            goEnterActivity();
        } else {
            // Remaining wait is worked out from elapsed time: with 500 ms elapsed it is 2000 - 500
            // = 1500 ms. With a banner showing "3" and an ad shown it is 3000 - 500 = 2500 ms. The
            // value feeds the timing log, which clamps it at 0.
            long diff = SPLASH_DURATION - (System.currentTimeMillis() - mStartTime);
            BannerInfo bannerInfo = SplashUtil.getBannerInfo();
            if (null != bannerInfo) {
                // showTime is in seconds; Long.valueOf throws on a non-numeric value.
                long time = TextUtils.isEmpty(bannerInfo.showTime) ? 5000
                        : (Long.valueOf(bannerInfo.showTime) * 1000);
                diff = mShowAdd ? (time - (System.currentTimeMillis() - mStartTime)) : diff;
            }
            StatisticsTimeUtil.showDiffTime("mSubscribeCountDown Pre delay:" + (diff < 0 ? 0 : diff));
            if (!mShowAdd) {
                // 白色
                goEnterActivity();
            } else {
                // 广告
                goEnterActivity();
            }
        }
    }

    /**
     * 进入主界面或其他页面
     */
    private void goEnterActivity() {
        StatisticsTimeUtil.showDiffTime("mSubscribeCountDown after");
        // Marks that the splash has handed off to the next step.
        isOldUer = true;
        EnterActivityUtils.toNextStep(this);
    }

    /**
     * Intent stack started by goAdNext; while null that method returns without leaving.
     */
    private Intent[] mGoIntents;
    /**
     * When true, initPush, shouldRelogin and the IM success handler leave through goAdNext.
     */
    private boolean mGoNext;
    private boolean mHasClickSkip;
    /**
     * Set by showAd when either ad path is taken; it makes startup completion wait for the ad.
     */
    private boolean mShowAdd;
    /**
     * Subscription of the 5-second SDK-ad fallback timer, disposed by each SDK callback and in
     * onDestroy.
     */
    public Disposable mDisposable;


    /**
     * 启动页面使用的次数
     */
    private void splashCount() {
        // Launch counts are skipped on the first launch.
        if (Config.isFirstTimeIntoApp()) {
            return;
        }
        // 启动页面使用的次数
        AppCountInfoManage.addSplashLaunchCount();

        // A launch whose intent carries BUNDLE_FROM equal to BUNDLE_FROM_MESSAGE (1001) also
        // counts as a push launch; a missing extra reads as 0.
        if (BUNDLE_FROM_MESSAGE == getIntent().getIntExtra(BUNDLE_FROM, DEFAULT_VALUE)) {
            AppCountInfoManage.addPushSplashLaunchCount();
        }
    }

    /**
     * 被强制下线
     */
    private void forceOffline(int errorCode, String errorMsg) {
        // The stored code is cleared first so the next launch does not repeat this path;
        // shouldRelogin then clears the user and navigates before the toast is shown.
        Config.setForceOffline(0, "");
        shouldRelogin();
        switch (errorCode) {
            case 8050:
                // For 8050 the toast is suppressed while Config.isUserLogout is set, and the flag
                // is reset so only that one occurrence is silent.
                if (!Config.isUserLogout) {
                    ToastUtil.showShortMessage(R.string.login_im_force_offline);
                }
                Config.isUserLogout = false;
                break;
            case 8051:
                ToastUtil.showShortMessage(R.string.login_im_sig_expired);
                break;
            default:
                // Any other code shows the raw code and message.
                ToastUtil.showShortMessage("Force Offline Code:" + errorCode + " Msg:" + errorMsg);
        }
    }

    /**
     * 判断是否需要更新本地的版本信息
     */
    private void requestVersionInfo() {
        // A request is sent only when UpdateManager reports the stored info as stale.
        if (!UpdateManager.needUpdateVersionInfo()) return;

        String channel = ReleaseUtils.getChannel();
        String localVersion = VersionUtil.getVersionName(this);
        // Sends the channel, the version name prefixed with "V" ("1.2.0" becomes "V1.2.0") and the
        // app name; a non-empty response is saved and failures are ignored.
        RetrofitManager.getService().getAppVersion(channel, "V" + localVersion, getString(R.string.app_name1)).compose(RxCommon.rxCommon()).subscribe(new RespObserver<String>() {
            @Override
            public void onSucceed(String data) {
                if (!TextUtils.isEmpty(data)) {
                    UpdateManager.saveVersionInfo(ImSplashActivity.this, data);
                }
            }

            @Override
            public void onFailed(int code, String failedMsg) {

            }
        });
    }

    /**
     * 收到关闭启动页事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSplashActivityShowAdEvent(FinishSplashActivityEvent splashActivityShowAdEvent) {
        // Any posted FinishSplashActivityEvent closes the splash on the main thread.
        finish();
    }


    /**
     * IM连接成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImConnectSuccessEvent(IMConnectSuccessEvent imConnectSuccessEvent) {
        // Once IM is connected, skipping is allowed; the splash leaves now if skip was tapped or a
        // hand-off is pending, otherwise it waits for the ad or the tap.
        mCanSkip = true;
        if (mHasClickSkip) {
            goEnterActivity();
        } else {
            if (mGoNext) {
                goAdNext();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus, disposes both subscriptions if still active, and releases the
        // update callback.
        EventBus.getDefault().unregister(this);
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        if (client != null) {
            client.releaseCallBack();
        }
    }

    private void showServerIp() {
    }

    private void offlineLogin() {
    }

    @Override
    public void onLoginSDKSuccess() {
        // Success goes through initPush so the ad-waiting rules still apply.
        initPush();
    }

    @Override
    public void onLoginSDKFailed(String module, int errCode, String errMsg) {
        // Failure clears the stored user and moves on as a logged-out session.
        shouldRelogin();
    }

    /**
     * 初始化一键登录
     */
    private void initOneKeyLogin() {
        // One-key login is initialised with the application instance and then given the stored
        // system locale.
        OneKeyLoginManager.getSharedInstance().init(MyApp.getInstance());
        String local = Config.getSysLocal();
        OneKeyLoginManager.getSharedInstance().setLocal(local);
    }

    /**
     * 使用手机号登录功能
     */
    private void initPhoneNumberLoginStatus() {
        // An IMEI stored in MMKV is copied into MyApp only when non-empty.
        String wtimei = MmkvUtils.decodeString("ZenveVelImei");
        if (!TextUtils.isEmpty(wtimei)) {
            MyApp.getInstance().setImei(wtimei);
        }
    }
}

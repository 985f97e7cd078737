/*
 * Shows the launch splash, may show either a self-hosted image ad or a third-party splash ad, and
 * then routes the user once their login state is known. onCreate runs showAd before init, so
 * mShowAdd is already set when init, the IM login callbacks or forceOffline reach initPush or
 * shouldRelogin. Those methods then either move on at once or only mark the page skippable while
 * the ad plays. The ad's end, skip and timeout handlers call toNextActivity, and goEnterActivity
 * hands control to EnterActivityUtils. isAppReady is shared with a pre-draw listener that holds
 * back the first frame until a route or an ad is ready.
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
 * Acts as the ILoginView passed to ImUtils.connectIM, so IM login results come back through
 * onLoginSDKSuccess and onLoginSDKFailed.
 */
public class PushSplashActivity extends BaseMvpActivity implements ILoginView {
    /**
     * 1001 离线推送打开页面
     */
    public static final int BUNDLE_FROM_MESSAGE = 1001;
    /**
     * Intent extra key read by splashCount; a value equal to BUNDLE_FROM_MESSAGE also counts the
     * launch as a push launch.
     */
    public static final String BUNDLE_FROM = "bundle_from";
    public static final String BUNDLE_TO_PAGE = "bundle_to_page";
    /**
     * 2聊天
     */
    public static final int BUNDLE_TO_PAGE_CHAT = 2;
    /**
     * 判断此次从登录界面进入的用户是否为首次进入
     */
    public static boolean isOldUer = false;

    public static int oneKeyLoginState = -1;

    /**
     * Base splash time without an ad; toNextActivity uses it, measured from mStartTime, only to
     * compute the delay it logs.
     */
    private static final long SPLASH_DURATION = 2000;
    private static final long SPLASH_DURATION_AD = 5000;
    /**
     * Default for a missing BUNDLE_FROM extra, so a plain icon launch never matches
     * BUNDLE_FROM_MESSAGE.
     */
    private static final int DEFAULT_VALUE = 0;

    /**
     * Countdown view that is visible only for the self-hosted ad; it also serves as the skip
     * button.
     */
    private SplashCountDownView splashCount;

    /**
     * Set in onCreate and reset when a third-party ad starts showing, so later delay figures count
     * from the moment the ad appeared.
     */
    private long mStartTime = 0;

    /**
     * mShowAdd turns true once showAd picks an ad path; initPush and shouldRelogin then wait for
     * the ad instead of navigating. A true mGoNext stops the ad-end handlers from navigating and
     * makes the readiness handlers call goAdNext.
     */
    private boolean mShowAdd, mGoNext;

    /**
     * Set once login handling is done while an ad is showing; the skip click navigates only when
     * this is true.
     */
    private boolean mCanSkip;
    /**
     * Recorded even while mCanSkip is false, so shouldRelogin, onImConnectSuccessEvent and
     * toNextActivity can go straight on later, and the ad-end handlers stop navigating.
     */
    private boolean mHasClickSkip;
    /**
     * Kept so onDestroy can release the update callback.
     */
    private AppUpdateClient client;

    @Override
    protected int onLayoutResId() {
        return R.layout.activity_splash;
    }


    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    private Disposable mSubscribeCountDown;
    /**
     * Guards init so it runs at most once per activity.
     */
    private boolean isInited = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SplashUtil.init();
        final View content = findViewById(android.R.id.content);
        splashCount = findViewById(R.id.splash_count);
        // Returning false cancels the draw, so the window keeps its pre-layout look until
        // isAppReady is true; the listener then removes itself and lets drawing proceed.
        content.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        if (isAppReady) {
                            content.getViewTreeObserver().removeOnPreDrawListener(this);
                        }
                        return isAppReady;
                    }
                });

        // Sets up the one-key login SDK with the application context and the system locale, before
        // any route can open the login UI.
        OneKeyLoginManager.getSharedInstance().init(MyApp.getInstance());
        String local = Config.getSysLocal();
        OneKeyLoginManager.getSharedInstance().setLocal(local);

        // Restores a previously saved IMEI onto the app instance; an empty stored value leaves it
        // untouched.
        String imei = MmkvUtils.decodeString("ZenveVelImei");
        if (!TextUtils.isEmpty(imei)) {
            MyApp.getInstance().setImei(imei);
        }
        //判断app进入的方式，如果不是点击桌面图标，则直接关闭当前页面
        if(!isTaskRoot()){
            // Marking the app ready lets the pre-draw listener release itself while the activity
            // finishes; EventBus registration, ads and login handling are all skipped on this
            // path.
            isAppReady = true;
            finish();
            return;
        }

        EventBus.getDefault().register(this);
        mStartTime = System.currentTimeMillis();
        // showAd must run before init, because init may call initPush right away, and initPush
        // reads mShowAdd to choose between navigating and waiting for the ad.
        showAd();
        splashCount();

        // The Huawei update check runs only when PayUtils reports Huawei payment.
        if (PayUtils.getInstance(this).isHWPay()) {
            hwInitCheckUpdate();
        }

        init();
         splashCount.setOnClickListener(new View.OnClickListener() {
                     @Override
                    public void onClick(View v) {
                             // The click is recorded first, so a tap made before login handling
                             // settles is honoured later by the readiness handlers.
                             mHasClickSkip = true;
                             if (mCanSkip) {
                                         goEnterActivity();
                                     }
                         }
                 });
    }

    /**
     * Initializes the JOS client and asks it for an app update; only an intent carrying an
     * ApkUpgradeInfo extra leads to Huawei's update dialog, and the other callbacks do nothing.
     */
    private void hwInitCheckUpdate() {
        JosApps.getJosAppsClient(this).init(new AppParams());
        client = JosApps.getAppUpdateClient(this);
        client.checkAppUpdate(this, new CheckUpdateCallBack() {
            @Override
            public void onUpdateInfo(Intent intent) {
                if (intent != null) {
                    Serializable info = intent.getSerializableExtra("");
                    if (info instanceof ApkUpgradeInfo) {
                        client.showUpdateDialog(PushSplashActivity.this, (ApkUpgradeInfo) info, false);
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
     * Runs only after the first launch. It bumps a persisted launch counter and picks at most one
     * ad path: the self-hosted image with a countdown, or a third-party splash ad guarded by a 5
     * second timeout.
     */
    private void showAd() {
        if (!Config.isFirstTimeIntoApp()) {
            int times = SpUtils.getInt(this, "splash_ad_number");
            times++;
            SpUtils.putInt(this, "splash_ad_number", times);
            BannerInfo clientConfig = SplashUtil.getSplashInfo();
            // Example: with ADS_TIMES 3, launches 3, 6 and 9 take the self-hosted branch when
            // splash info exists, and launch 7 falls to the else branch. With ADS_TIMES at 0 or
            // below, only an empty third-party ad list selects the self-hosted ad.
            if (clientConfig != null && ((ApolloConfig.ADS_TIMES > 0 && times % ApolloConfig.ADS_TIMES == 0) || ApolloConfig.AndroidSplashScreenAds.size() == 0)) {
                if (SplashUtil.shouldShowAd()) {
                    mShowAdd = true;
                    splashCount.setVisibility(View.VISIBLE);
                    // A missing showTime becomes 5 seconds; a showTime of "3" makes the countdown
                    // start at 3 and run for 3000 ms.
                    if (TextUtils.isEmpty(clientConfig.showTime)) {
                        clientConfig.showTime = "5";
                    }
                    splashCount.setMaxCount(Integer.parseInt(clientConfig.showTime));
                    splashCount.setDuration(Integer.parseInt(clientConfig.showTime) * 1000L);
                    splashCount.start(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // When the countdown ends it navigates only if the user has not tapped
                            // skip and mGoNext is false, so no second navigation is started.
                            if (!mHasClickSkip && !mGoNext) {
                                toNextActivity();
                            }
                        }

                        @Override
                        public void onAnimationEnd(Animator animation, boolean isReverse) {
                            super.onAnimationEnd(animation, isReverse);
                        }
                    });
                    showViewAd(clientConfig);
                }
            } else {
                // Third-party branch, taken when no splash info exists or the launch count does
                // not select the self-hosted ad.
                if (SplashUtil.shouldSplashAd()) {

                    // 广告未回调时的超时兜底
                    Observable.timer(5, TimeUnit.SECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<Long>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    mDisposable = d;
                                }

                                @Override
                                public void onNext(Long o) {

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

                    // The countdown view is hidden because the third-party ad draws its own
                    // content into fl_ad.
                    splashCount.setVisibility(View.GONE);
                    mShowAdd = true;


                    ADManager.getSharedInstance().requestSplashScreenAd(this, findViewById(R.id.fl_ad), ApolloConfig.AndroidSplashScreenAds, ApolloConfig.ADS_DISPLAYMODE, new AdInteractionListener() {
                        @Override
                        public void onAdShowStart() {
                            // The ad appeared, so the timeout is cancelled, the first frame is
                            // released, and the ad start time is saved both in mStartTime and
                            // under show_ad_time.
                            if (mDisposable != null)
                                mDisposable.dispose();
                            isAppReady = true;
                            mStartTime = System.currentTimeMillis();
                            SPUtil.put(MyApp.getInstance(), "show_ad_time", System.currentTimeMillis());
                            findViewById(R.id.ad_constraintlayout_group).setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAdShowEnd() {
                            if (mDisposable != null)
                                mDisposable.dispose();
                            if (!mHasClickSkip && !mGoNext) {
                                toNextActivity();
                            }
                        }

                        // An ad error navigates without checking the skip flags.
                        @Override
                        public void onAdShowError(int erroCode, String message) {
                            if (mDisposable != null)
                                mDisposable.dispose();
                            toNextActivity();
                        }

                        @Override
                        public void onSkippedAd() {
                            if (mDisposable != null)
                                mDisposable.dispose();
                            if (!mHasClickSkip && !mGoNext) {
                                toNextActivity();
                            }
                        }

                        // A click only cancels the timeout, so the user is not pulled away after 5
                        // seconds; navigation then waits for the end or skip callbacks.
                        @Override
                        public void onAdClicked() {
                            if (mDisposable != null)
                                mDisposable.dispose();
                        }

                        @Override
                        public void onDownloadTipsDialogCancel() {

                        }

                        @Override
                        public void onDownloadTipsDialogDismiss() {

                        }

                        @Override
                        public void onDownloadTipsDialogShow() {

                        }
                    });
                }

            }
        }
    }

    /**
     * Subscription of the 5 second ad timeout; ad callbacks and onDestroy dispose it so it cannot
     * navigate late.
     */
    public Disposable mDisposable;

    /**
     * Replaces fl_ad's content with a full-width image that keeps its aspect ratio. splash_bg is
     * shown until Glide loads cnImage and stays when loading fails or the URL is null; a tap opens
     * the market through MarketUtils with this banner.
     */
    private void showViewAd(BannerInfo clientConfig) {
        SPUtil.put(MyApp.getInstance(), "show_ad_time", System.currentTimeMillis());
        FrameLayout frameLayout = findViewById(R.id.fl_ad);
        frameLayout.removeAllViews();
        frameLayout.setVisibility(View.VISIBLE);
        ImageView view = new ImageView(this);
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setAdjustViewBounds(true);
        view.setImageResource(R.drawable.splash_bg);
        RequestOptions requestOptions = new RequestOptions();
        RequestOptions placeholderRequest = requestOptions
                .placeholder(R.drawable.splash_bg)
                .error(R.drawable.splash_bg)
                .fallback(R.drawable.splash_bg);
        GlideApp.with(view).load(clientConfig.cnImage).apply(placeholderRequest).into(view);

        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarketUtils.getTools().startMarket(PushSplashActivity.this, clientConfig);
            }
        });

        frameLayout.addView(view);
    }


    /**
     * Starts the stored intents as one back stack and finishes; it does nothing while mGoIntents
     * is null.
     */
    private void goAdNext() {
        if (mGoIntents == null) {
            return;
        }
        startActivities(mGoIntents);
        finish();
    }

    private boolean isAppReady = false;

    /**
     * Starts the version and banner requests on later launches, loads RespCode and RegionUtil off
     * the main thread, and picks the login route. That route is a forced logout, an IM login that
     * reports back through the ILoginView callbacks, the login UI, or initPush.
     */
    private void init() {
        StatisticsTimeUtil.showDiffTime("Splash init");
        if (isInited)
            return;
        isInited = true;
        if (!Config.isFirstTimeIntoApp()) {
            requestVersionInfo();
            SplashUtil.querySplashBanner();
        }

        new Thread(() -> {
            RespCode.init(getApplicationContext());
            RegionUtil.init(getApplicationContext());
        }).start();

        isOldUer = false;
        if (!Config.isFirstTimeIntoApp()) {
            //判断是否直接已登录跳转
            if (UserUtil.loadUser()) {
                // A non-zero saved force-offline code takes priority over a normal login.
                if (Config.getForceOfflineCode() != 0) {
                    forceOffline(Config.getForceOfflineCode(), Config.getForceOfflineMsg());
                } else {
                    int loginStatus = Config.getUsePhoneOneKeyLoginStatus();
                    // A login status of 2 sends the user to the login UI even when the stored user
                    // is valid.
                    if (UserUtil.checkUserValid() && loginStatus != 2) {
                        loginIM(MyApp.getInstance().getTalkId(), Config.getUserSig());
                        StatisticsTimeUtil.showDiffTime("Splash init initPush");
                        return;
                    } else {
                        // The page is leaving for the login UI now, so the first frame is
                        // released.
                        isAppReady = true;
                        EnterActivityUtils.goToLoginUI(this, loginStatus);
                        return;
                    }
                }
            } else {
                initPush();
            }
        } else {
            initPush();
        }
    }

    private void loginIM(String szIdentifier, String szSignature) {
        ImUtils.getInstance().connectIM(this, this);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Without an ad it navigates now; with an ad it only releases the frame and enables skipping,
     * leaving navigation to the ad's end, skip or timeout handlers.
     */
    private void initPush() {
        if (!mShowAdd) {
            toNextActivity();
        } else {
            isAppReady = true;
            mCanSkip = true;
            if (mGoNext) {
                goAdNext();
            }
        }
    }

    private void shouldRelogin() {
        // Clears both the in-memory and the stored user before routing, so the next step sees a
        // logged-out state.
        MyApp.getInstance().setUserInfo(null);
        Config.deleteUserInfo();
        if (!mShowAdd) {
            toNextActivity();
        } else {
            isAppReady = true;
            mCanSkip = true;
            if (mHasClickSkip) {
                goEnterActivity();
            } else if (mGoNext) {
                goAdNext();
            }
        }
    }

    /**
     * 跳转到下一个页面
     */
    private void toNextActivity() {
        isAppReady = true;
        if (mHasClickSkip) {
            goEnterActivity();
            return;
        }
        // The remaining delay is computed only for the timing log. Example: 600 ms after
        // mStartTime it is 2000 - 600 = 1400, or 3000 - 600 = 2400 with an ad whose showTime is
        // "3"; a negative value is logged as 0. goEnterActivity is called at once either way.
        long delay = SPLASH_DURATION - (System.currentTimeMillis() - mStartTime);
        BannerInfo clientConfig = SplashUtil.getBannerInfo();
        if (clientConfig != null) {
            long showTime = TextUtils.isEmpty(clientConfig.showTime) ? 5000 : Long.valueOf(clientConfig.showTime) * 1000;
            delay = mShowAdd ? (showTime - (System.currentTimeMillis() - mStartTime)) : delay;
        }
        StatisticsTimeUtil.showDiffTime("mSubscribeCountDown Pre delay:" + (delay < 0 ? 0 : delay));
        if (!mShowAdd) {
            goEnterActivity();
        } else {
            goEnterActivity();
        }
    }

    private void goEnterActivity() {
        StatisticsTimeUtil.showDiffTime("mSubscribeCountDown after");
        // Sets the shared static flag, which init reset to false, before the next step runs.
        isOldUer = true;
        EnterActivityUtils.toNextStep(this);
    }


    /**
     * 启动页相关次数
     */
    private void splashCount() {
        // The first launch moves neither counter.
        if (Config.isFirstTimeIntoApp()) {
            return;
        }

        //每次打开APP启动闪屏累计次数+1
        AppCountInfoManage.addSplashLaunchCount();
        Intent intent = getIntent();
        // Only a launch whose BUNDLE_FROM extra equals 1001 also adds to the push launch count.
        int from = intent.getIntExtra(BUNDLE_FROM, DEFAULT_VALUE);
        if (BUNDLE_FROM_MESSAGE == from) {
            //应用进程被杀死状态下使用推送启动闪屏累计次数+1
            AppCountInfoManage.addPushSplashLaunchCount();
        }
    }


    /**
     * 强制下线
     */
    private void forceOffline(int code, String message) {
        // The saved code is cleared first, so a later launch does not repeat the forced logout.
        Config.setForceOffline(0, "");
        shouldRelogin();
        switch (code) {
            //被顶号
            case 8050:
                // The kick message is suppressed when Config.isUserLogout is set, and the flag is
                // reset so the next kick shows it again.
                if (!Config.isUserLogout) {
                    ToastUtil.showShortMessage(R.string.login_im_force_offline);
                }
                Config.isUserLogout = false;
                break;
            //签名过期
            case 8051:
                ToastUtil.showShortMessage(R.string.login_im_sig_expired);
                break;
            default:
                ToastUtil.showShortMessage("Force Offline Code:" + code + " Msg:" + message);
                break;
        }
    }

    /**
     * 版本检查
     */
    private void requestVersionInfo() {
        // Skips the request when UpdateManager reports that the stored version info is still
        // current.
        if (!UpdateManager.needUpdateVersionInfo()) {
            return;
        }
        String channelName = ReleaseUtils.getChannel();
        String versionName = VersionUtil.getVersionName(this);
        // Sends the channel, the version name prefixed with "V", and the app name; a non-empty
        // reply is saved through UpdateManager, and failures are ignored.
        RetrofitManager.getService()
                .getAppVersion(channelName, "V" + versionName, getString(R.string.app_name))
                .compose(RxCommon.rxCommon())
                .subscribe(new RespObserver<String>() {
                    @Override
                    public void onSucceed(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            UpdateManager.saveVersionInfo(PushSplashActivity.this, result);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }
                });
    }


    /**
     * 关闭该页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSplashActivityShowAdEvent(FinishSplashActivityEvent event) {
        finish();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImConnectSuccessEvent(IMConnectSuccessEvent event) {
        // A successful IM connection makes the page skippable and goes on right away when the user
        // has already tapped skip.
        mCanSkip = true;
        if (mHasClickSkip) {
            goEnterActivity();
        } else if (mGoNext) {
            goAdNext();
        }
    }

    public Disposable disposable;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus and stops the ad timeout, so neither event handlers nor the
        // timer touch this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }

        if (client != null) {
            client.releaseCallBack();
        }
    }

    private void offlineLogin() {
    }


    private void showServerIp() {
    }

    @Override
    public void onLoginSDKSuccess() {
        // IM login succeeded, so routing continues as for a user without a stored session.
        initPush();
    }

    @Override
    public void onLoginSDKFailed(String module, int errCode, String errMsg) {
        // IM login failed, so the stored user is dropped and routing continues as logged out.
        shouldRelogin();
    }

    private Intent[] mGoIntents;
}

/*
 * Runs the launch screen: it picks a cached banner ad, a third-party splash ad or no ad, and
 * meanwhile restores the saved user and logs into IM before handing off to EnterActivityUtils.
 * onCreate holds back the first frame with a pre-draw listener until isAppReady is set. It then
 * calls showAd, which sets mShowAdd, and then init, which either starts the IM login or goes
 * straight to initPush. The flags mShowAdd, mCanSkip, mHasClickSkip and mGoNext are shared by the
 * ad callbacks, the skip button, the IM login callbacks and the EventBus handlers. Whichever of
 * these finishes last decides when goEnterActivity or goAdNext runs. showAd must run before init
 * because initPush and shouldRelogin branch on mShowAdd.
 */
package com.melnetro.zenvevel.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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

public class SplashActivity extends BaseMvpActivity implements ILoginView {

    /**
     * Used as the default when the BUNDLE_FROM extra is missing, and as the "no force-offline
     * code" value that init compares against and forceOffline writes back.
     */
    private static final int DEFAULT_VALUE = 0;

    /**
     * Intent extra read by splashCount; when it equals BUNDLE_FROM_MESSAGE, a push-triggered
     * launch is counted as well.
     */
    public static final String BUNDLE_FROM = "bundle_from";

    public static final int BUNDLE_FROM_MESSAGE = 1001;

    public static final String BUNDLE_TO_PAGE = "bundle_to_page";

    public static final int BUNDLE_TO_PAGE_CHAT = 2;

    /**
     * Minimum splash time in ms, measured from mStartTime; for example, 500 ms after start the
     * remaining delay is 1500.
     */
    private static final long SPLASH_DURATION = 2000;

    /**
     * Banner display time in ms used when the audit banner has no showTime.
     */
    private static final long SPLASH_DURATION_AD = 5000;

    /**
     * Checked by the login-completion paths to run goAdNext, and by the ad-end callbacks to avoid
     * navigating a second time.
     */
    private boolean mGoNext;

    /**
     * Intents started together by goAdNext; goAdNext does nothing while this is null.
     */
    private Intent[] mGoIntents;

    public Disposable disposable;

    private Disposable mSubscribeCountDown;

    private SplashCountDownView splashCount;

    /**
     * Set once login has settled (IM connected, or the relogin or initPush path with an ad). The
     * skip button only navigates when this is true; otherwise the tap is just recorded in
     * mHasClickSkip.
     */
    private boolean mCanSkip;
    /**
     * Splash start time in ms. It is reset when a third-party ad starts, so toNextActivity
     * measures the remaining time from the ad rather than from launch.
     */
    private long mStartTime = 0;

    /**
     * Static flag cleared on every init and set in goEnterActivity.
     */
    public static boolean isOldUer;

    /**
     * Records a skip tap; later completion paths then go straight to goEnterActivity, and the
     * ad-end callbacks stop calling toNextActivity.
     */
    private boolean mHasClickSkip;
    /**
     * Holds the five-second timeout for the third-party ad; each ad callback disposes it so the
     * timeout cannot also navigate.
     */
    public Disposable mDisposable;

    /**
     * Guards init so its one-time setup and login decision run at most once.
     */
    private boolean isInited = false;
    /**
     * Returned by the pre-draw listener, so the window draws nothing until it is true; each path
     * that shows an ad or leaves the screen sets it.
     */
    private boolean isAppReady = false;
    /**
     * Kept so onDestroy can release the update callback.
     */
    private AppUpdateClient client;
    /**
     * True when an ad of either kind is shown; it makes initPush and shouldRelogin wait for the ad
     * instead of navigating at once.
     */
    private boolean mShowAdd;

    public static int oneKeyLoginState = -1;

    @Override
    protected int onLayoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SplashUtil.init();
        final View content = findViewById(android.R.id.content);
        splashCount = findViewById(R.id.splash_count);
        // Returning false from onPreDraw cancels the draw, which keeps the launch window up until
        // isAppReady; the listener removes itself the first time it lets a frame through.
        content.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {

                    @Override
                    public boolean onPreDraw() {
                        if (isAppReady)
                            content.getViewTreeObserver().removeOnPreDrawListener(this);
                        return isAppReady;
                    }
                });

        // Runs before the task-root check, so it also runs when this instance closes immediately.
        OneKeyLoginManager.getSharedInstance().init(MyApp.getInstance());
        String sysLocal = Config.getSysLocal();
        OneKeyLoginManager.getSharedInstance().setLocal(sysLocal);

        // Copies a stored IMEI value into the application object when one was saved.
        String imei = MmkvUtils.decodeString("ZenveVelImei");
        if (!TextUtils.isEmpty(imei)) {
            MyApp.getInstance().setImei(imei);
        }

        // 当前Activity不是任务栈的根时直接关闭，避免重复出现启动页
        if (!isTaskRoot()) {
            // Lets the pre-draw listener pass so finishing is not blocked by a withheld frame.
            isAppReady = true;
            finish();
            return;
        }

        // Registration is needed before init, because the IM login it starts may post
        // IMConnectSuccessEvent.
        EventBus.getDefault().register(this);
        mStartTime = System.currentTimeMillis();
        // Must precede init: initPush and shouldRelogin read the mShowAdd value that showAd sets.
        showAd();
        splashCount();

        if(PayUtils.getInstance(this).isHWPay()){
            hwInitCheckUpdate();
        }
        init();

        // Before login settles, a tap only sets mHasClickSkip; onImConnectSuccessEvent,
        // shouldRelogin or toNextActivity then go straight to goEnterActivity.
        splashCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHasClickSkip = true;
                if (mCanSkip) {
                    goEnterActivity();
                }
            }
        });

    }





    /**
     * Initializes the JOS apps client, then asks the update client to check for an update. When
     * the callback intent carries an ApkUpgradeInfo, the update dialog is shown over this
     * activity. The store and market error callbacks do nothing, so a failed check does not affect
     * the splash flow.
     */
    private void hwInitCheckUpdate(){

        AppParams appParams = new AppParams();
        JosAppsClient appsClient = JosApps.getJosAppsClient(this);
        appsClient.init(appParams);
        client = JosApps.getAppUpdateClient(this);
        CheckUpdateCallBack callback = new CheckUpdateCallBack() {

            /**
             * 检查版本
             * @param intent
             */
            @Override
            public void onUpdateInfo(android.content.Intent intent) {
                if (intent != null) {
                    Serializable info = intent.getSerializableExtra("");
                    if (info instanceof ApkUpgradeInfo) {
                        // 显示更新弹窗
                        client.showUpdateDialog(SplashActivity.this,  (ApkUpgradeInfo)info, false);
                    }
                }
            }

            @Override
            public void onMarketInstallInfo(android.content.Intent intent) {

            }

            @Override
            public void onUpdateStoreError(int errorCode) {

            }

            @Override
            public void onMarketStoreError(int errorCode) {

            }
        };

        client.checkAppUpdate(SplashActivity.this,  callback);
    }

    /**
     * Returning users only: each launch increments the persisted "splash_ad_number" counter. The
     * cached banner is chosen when one exists and the count is a multiple of ADS_TIMES, or no
     * third-party ad sources are configured, or isGoogle holds. For example, with ADS_TIMES 3 that
     * means launches 3, 6 and 9. Otherwise a third-party ad is requested, guarded by a five-second
     * timeout.
     */
    private void showAd() {
        if (!Config.isFirstTimeIntoApp()) {
            //累计开启App次数
            int number = SpUtils.getInt(SplashActivity.this, "splash_ad_number");
            number++;
            SpUtils.putInt(SplashActivity.this, "splash_ad_number", number);
            BannerInfo splashBanner = SplashUtil.getSplashInfo();
            if (splashBanner != null && ((ApolloConfig.ADS_TIMES > 0 && number % ApolloConfig.ADS_TIMES == 0)
                    || ApolloConfig.AndroidSplashScreenAds.size() == 0 || PayUtils.getInstance(this).isGoogle())) {
                if (SplashUtil.shouldShowAd()) {
                    mShowAdd = true;
                    splashCount.setVisibility(View.VISIBLE);
                    // A missing showTime becomes 5; a value of "3" gives a countdown of 3 over
                    // 3000 ms.
                    if (TextUtils.isEmpty(splashBanner.showTime)) {
                        splashBanner.showTime = 5 + "";
                    }
                    splashCount.setMaxCount(Integer.parseInt(splashBanner.showTime));
                    splashCount.setDuration(Integer.parseInt(splashBanner.showTime) * 1000L);
                    splashCount.start(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // Navigates at the end of the countdown only if no skip tap or pending
                            // goAdNext has already taken over.
                            if (!mHasClickSkip && !mGoNext) {
                                toNextActivity();
                            }
                        }

                        @Override
                        public void onAnimationEnd(Animator animation, boolean isReverse) {
                            super.onAnimationEnd(animation, isReverse);
                        }
                    });
                    showViewAd(splashBanner);
                }
            } else {
                if (SplashUtil.shouldSplashAd() && ApolloConfig.AndroidSplashScreenAds.size() > 0 && !PayUtils.getInstance(this).isGoogle()) {
                    // If the ad SDK reports nothing within five seconds, the timer completes (or
                    // errors) and toNextActivity runs anyway.
                    Observable.timer(5, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            mDisposable = d;
                        }

                        @Override
                        public void onNext(Long t) {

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
                    // The countdown view is hidden because the third-party ad is drawn into fl_ad
                    // instead.
                    splashCount.setVisibility(View.GONE);
                    mShowAdd = true;
                    ADManager.getSharedInstance().requestSplashScreenAd(SplashActivity.this, findViewById(R.id.fl_ad), ApolloConfig.AndroidSplashScreenAds, ApolloConfig.ADS_DISPLAYMODE, new AdInteractionListener() {
                        @Override
                        public void onDownloadTipsDialogShow() {
                        }

                        @Override
                        public void onDownloadTipsDialogCancel() {
                        }

                        @Override
                        public void onDownloadTipsDialogDismiss() {
                        }

                        @Override
                        public void onAdClicked() {
                            // A click only cancels the timeout; leaving the screen waits for a
                            // later ad callback.
                            if (mDisposable != null) {
                                mDisposable.dispose();
                            }
                        }

                        @Override
                        public void onAdShowError(int i, String s) {
                            if (mDisposable != null) {
                                mDisposable.dispose();
                            }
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
                            // Lets the first frame draw so the ad is visible, restarts the splash
                            // clock and stores the ad show time under "show_ad_time".
                            isAppReady = true;
                            mStartTime = System.currentTimeMillis();
                            SPUtil.put(MyApp.getInstance(), "show_ad_time", System.currentTimeMillis());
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
                    });
                } else {
                    // With no ad, initPush and shouldRelogin navigate immediately.
                    mShowAdd = false;
                }
            }
        }

    }


    /**
     * Records the show time, then fills fl_ad with a full-width image of bannerInfo.cnImage.
     * splash_bg serves as placeholder, error and fallback image, so something is shown while
     * loading or if the load fails. A tap passes the banner to MarketUtils.
     */
    private void showViewAd(BannerInfo bannerInfo) {
        SPUtil.put(MyApp.getInstance(), "show_ad_time", System.currentTimeMillis());
        final FrameLayout frameLayout = findViewById(R.id.fl_ad);
        frameLayout.removeAllViews();
        frameLayout.setVisibility(View.VISIBLE);
        ImageView imageView = new ImageView(this);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        imageView.setAdjustViewBounds(true);
        imageView.setImageResource(R.drawable.splash_bg);
        GlideApp.with(imageView).load(bannerInfo.cnImage).
                apply(new RequestOptions().placeholder(R.drawable.splash_bg).error(R.drawable.splash_bg).fallback(R.drawable.splash_bg)).
                into(imageView);
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarketUtils.getTools().startMarket(SplashActivity.this, bannerInfo);
            }
        });
        frameLayout.addView(imageView);
    }

    private void goAdNext() {
        if (mGoIntents == null)
            return;
        startActivities(mGoIntents);
        finish();
    }

    /**
     * 引导页初始化
     */
    private void init() {
        // Returning users first trigger the version check and the banner query. RespCode and
        // RegionUtil are initialized on a background thread. Then: a first launch or no saved user
        // goes to initPush; a stored force-offline code goes to forceOffline; a valid user whose
        // one-key login status is not 2 starts the IM login; anyone else is sent to the login
        // screen.
        StatisticsTimeUtil.showDiffTime("Splash init");


        if (isInited) return;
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

            if (UserUtil.loadUser()) {
                if (Config.getForceOfflineCode() != DEFAULT_VALUE) {
                    forceOffline(Config.getForceOfflineCode(), Config.getForceOfflineMsg());
                } else {
                    int oneKeyLoginStatus = Config.getUsePhoneOneKeyLoginStatus();
                    if (UserUtil.checkUserValid() && oneKeyLoginStatus != 2) {
                        // The flow continues in onLoginSDKSuccess, onLoginSDKFailed or
                        // onImConnectSuccessEvent.
                        loginIM(MyApp.getInstance().getTalkId(), Config.getUserSig());
                        StatisticsTimeUtil.showDiffTime("Splash init initPush");
                    } else {
                        // Set before leaving for the login screen so the pre-draw listener does
                        // not hold the window.
                        isAppReady = true;
                        EnterActivityUtils.goToLoginUI(this, oneKeyLoginStatus);
                    }
                }
            } else {
                initPush();
            }
        } else {
            initPush();
        }
    }

    private void loginIM(String userId, String userSig) {

        // This activity is passed as the ILoginView, so the connection result comes back through
        // onLoginSDKSuccess or onLoginSDKFailed.
        ImUtils.getInstance().connectIM(this, this);
    }


    @Override
    public void finish() {
        super.finish();
        // Zero animation resources remove the transition when the splash closes.
        overridePendingTransition(0, 0);
    }

    /**
     * Without an ad, navigates now. With an ad, it allows drawing and skipping, and leaves
     * navigation to the ad callbacks unless goAdNext is pending.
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

    /**
     * Clears the in-memory and stored user, then behaves like initPush, but also honors an earlier
     * skip tap.
     */
    private void shouldRelogin() {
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
     * The remaining time is computed for the timing log. For example, with a banner showTime of
     * "4", an ad shown and 1500 ms elapsed, it logs 2500, and a negative value logs as 0. A skip
     * tap goes straight to goEnterActivity.
     */
    private void toNextActivity() {

        isAppReady = true;
        if (mHasClickSkip) {
            goEnterActivity();
        } else {
            long delay = SPLASH_DURATION - (System.currentTimeMillis() - mStartTime);

            BannerInfo auditBanner = SplashUtil.getBannerInfo();
            if (auditBanner != null) {
                long time = TextUtils.isEmpty(auditBanner.showTime) ? SPLASH_DURATION_AD : Long.valueOf(auditBanner.showTime) * 1000;
                if (mShowAdd) {
                    delay = time - (System.currentTimeMillis() - mStartTime);
                }
            }
            StatisticsTimeUtil.showDiffTime("mSubscribeCountDown Pre delay:" + ((delay < 0) ? 0 : delay));
            if (!mShowAdd) {
                goEnterActivity();
            } else {
                goEnterActivity();
            }
        }
    }

    private void goEnterActivity() {
        // Marks the user as past the splash and hands navigation to EnterActivityUtils.toNextStep.
        StatisticsTimeUtil.showDiffTime("mSubscribeCountDown after");
        isOldUer = true;
        EnterActivityUtils.toNextStep(this);
    }

    /**
     * Counts launches for returning users only, plus a separate push-launch count when the launch
     * came with BUNDLE_FROM_MESSAGE.
     */
    private void splashCount() {
        if (Config.isFirstTimeIntoApp())
            return;
        AppCountInfoManage.addSplashLaunchCount();
        if (BUNDLE_FROM_MESSAGE == getIntent().getIntExtra(BUNDLE_FROM, DEFAULT_VALUE)) {
            AppCountInfoManage.addPushSplashLaunchCount();
        }
    }

    private void offlineLogin() {
    }

    private void showServerIp() {
    }

    /**
     * Clears the stored code first so the next launch does not repeat it, runs the relogin path,
     * then shows a toast chosen by the code.
     */
    private void forceOffline(int code, String msg) {
        Config.setForceOffline(DEFAULT_VALUE, "");
        shouldRelogin();
        switch (code) {
            case 8050:

                // For 8050 the toast is suppressed when isUserLogout is set, and the flag is reset
                // either way.
                if (!Config.isUserLogout) {
                    ToastUtil.showShortMessage(R.string.login_im_force_offline);
                }
                Config.isUserLogout = false;
                break;
            case 8051:
                ToastUtil.showShortMessage(R.string.login_im_sig_expired);
                break;
            default:
                ToastUtil.showShortMessage("Force Offline Code:" + code + " Msg:" + msg);
                break;
        }
    }

    private void requestVersionInfo() {
        // Requests version info only when UpdateManager reports it is needed. It sends the
        // channel, "V" plus the version name (for example "V1.2.0") and the app name. A non-empty
        // reply is saved, and failures are ignored.
        if (!UpdateManager.needUpdateVersionInfo()) {
            return;
        }
        String channel = ReleaseUtils.getChannel();
        String versionName = VersionUtil.getVersionName(this);
        String vName = "V" + versionName;
        RetrofitManager.getService().getAppVersion(channel, vName, getString(R.string.app_name)).compose(RxCommon.rxCommon()).subscribe(new RespObserver<String>() {
            @Override
            public void onFailed(int code, String msg) {

            }

            @Override
            public void onSucceed(String data) {
                if (!TextUtils.isEmpty(data)) {
                    UpdateManager.saveVersionInfo(SplashActivity.this, data);
                }
            }
        });
    }

    /**
     * Lets another component close the splash by posting FinishSplashActivityEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSplashActivityShowAdEvent(FinishSplashActivityEvent splashActivityShowAdEvent) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImConnectSuccessEvent(IMConnectSuccessEvent imConnectSuccessEvent) {
        mCanSkip = true;
        if (mHasClickSkip) {
            goEnterActivity();
        } else if (mGoNext) {
            goAdNext();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes the ad timeout and releases the update callback so neither calls back into a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        if (disposable != null && disposable.isDisposed()) {
            disposable.dispose();
        }
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        if (client != null) {
            client.releaseCallBack();
        }
    }

    @Override
    public void onLoginSDKSuccess() {
        // A successful IM SDK login continues the same way as having no saved user.
        initPush();
    }

    @Override
    public void onLoginSDKFailed(String module, int errorCode, String errMsg) {
        // A failed IM login clears the stored user through shouldRelogin.
        shouldRelogin();
    }


}

/*
 * Loads ads from two SDKs (the KsAdSDK classes and the com.qq.e classes) and places them into
 * FrameLayouts the caller supplies: feed ads, banners, splash screens and rewarded videos. Most
 * loads are wrapped in RxJava Observables whose create body starts the SDK request only when
 * subscribed. When two sources are configured, order type 1 races them with ambArray and falls
 * back to whichever one succeeds, while order type 2 alternates between them using per-feature
 * counters kept on the singleton. Results go back through the listener interfaces declared here,
 * and the splashAD and mBannerView fields carry a loaded ad from the load step to the later show
 * step.
 */
package com.calsarix.openset;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsApkDownloadListener;
import com.kwad.sdk.api.KsBannerAd;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsInnerAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import io.reactivex.Notification;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * One shared instance, reached through getSharedInstance, so its rotation counters, queues and
 * current splash and banner objects last across every screen that uses it.
 */
public class ADManager {
    /**
     * Set when the txSplashScreenAd Observable is subscribed, and read by requestSplashScreenAd to
     * show the fetched full-screen ad; set to null on no-ad and on dismissal, so a show after
     * either of those finds null and shows nothing.
     */
    private SplashAD splashAD;
    /**
     * Queue read by showLogoutInfo, which shows and removes the head on each call; when it is
     * empty that call does nothing.
     */
    private ArrayList<View> infoNomalInfoAds = new ArrayList<>();
    /**
     * Queue read the same way by showLogoutSuccessInfo.
     */
    private final ArrayList<View> infoLogoutSuccessInfoAds = new ArrayList<>();

    /**
     * Private, so the holder's instance is the only one.
     */
    private ADManager() {

    }

    public static ADManager getSharedInstance() {
        return SingleTonHoler.INSTANCE;
    }

    /**
     * Holder idiom: the instance is created when getSharedInstance first touches this class, and
     * JVM class initialisation runs that creation once, even across threads.
     */
    private static class SingleTonHoler {
        private static ADManager INSTANCE = new ADManager();
    }

    /**
     * Passes the boolean unchanged to both SDK initialisers; appId goes only to GDTAdSdkUtils.
     */
    public void init(Application application, String appId, boolean add) {
        AdSDKInitUtil.initSDK(application,add);
        GDTAdSdkUtils.initSDK(application, appId, add);
    }

    /**
     * Loads one feed ad for slot getPosId(1) and shows it in the container, replacing whatever was
     * there. A load error calls error(bottom); a null or empty result calls no callback at all; a
     * dislike tap hands the ad view to close so the caller can remove it.
     */
    public void showHomeInfoFlowAd(int bottom, Activity activity, FrameLayout mNativeAdContainer, OnADInfoListener adCallback) {
        KsScene scene = new KsScene.Builder(AdSDKInitUtil.getPosId(1)).adNum(1).build();
        KsAdSDK.getLoadManager().loadConfigFeedAd(
                scene, new KsLoadManager.FeedAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        Log.e("---------","129-------->>code:"+code+"------>>msg:"+msg);
                        adCallback.error(bottom);
                    }

                    @Override
                    public void onFeedAdLoad(List<KsFeedAd> adList) {
                        // Only the first ad is shown; the scene asked for one with adNum(1).
                        if (adList != null && !adList.isEmpty()) {
                            KsFeedAd mKsFeedAd = adList.get(0);
                            View videoView = mKsFeedAd.getFeedView(activity);
                            mKsFeedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                                @Override
                                public void onAdClicked() {


                                }

                                @Override
                                public void onAdShow() {


                                }

                                @Override
                                public void onDislikeClicked() {
                                    adCallback.close(videoView);
                                }

                                @Override
                                public void onDownloadTipsDialogShow() {


                                }

                                @Override
                                public void onDownloadTipsDialogDismiss() {


                                }
                            });
                            // Clearing first leaves this ad as the container's only child.
                            mNativeAdContainer.removeAllViews();
                            mNativeAdContainer.addView(videoView);
                        }
                    }
                });
    }

    /**
     * agentId is used directly as the KsScene position id in place of a default slot.
     */
    public void showVideoMatchLight(Activity activity, Long agentId, OnADVideoListener onADVideoListener) {
        showVideoAd(activity, agentId, onADVideoListener);
    }

    /**
     * Default slot getPosId(5); the Undo overload without an id uses getPosId(6).
     */
    public void showVideoMatchLight(Activity activity, OnADVideoListener onADVideoListener) {
        showVideoAd(activity, AdSDKInitUtil.getPosId(5), onADVideoListener);
    }

    public void showVideoMatchUndo(Activity activity, OnADVideoListener onADVideoListener) {
        showVideoAd(activity, AdSDKInitUtil.getPosId(6), onADVideoListener);
    }

    public void showVideoMatchUndo(Activity activity, Long agentId, OnADVideoListener onADVideoListener) {
        showVideoAd(activity, agentId,onADVideoListener);
    }

    /**
     * The string goes to showRewardAd, which builds its scene from getPosId(6) whatever is passed,
     * so every method from here to showVideoRegisterForverBanRegion requests the same slot.
     */
    public void showVideoMatchLike(Activity activity, OnADVideoListener onADVideoListener) {
        showRewardAd(activity, "D14A5504FCA6D8FC22982942A9875301", onADVideoListener);
    }

    public void showVideoMatchSuperLight(Activity activity, OnADVideoListener onADVideoListener) {
        showRewardAd(activity, "2E135540C8CE9E605454D4033014757A", onADVideoListener);
    }

    public void showVideoMsgSuperLight(Activity activity, OnADVideoListener onADVideoListener) {
        showRewardAd(activity, "49C01E3872B6A8AD678B77F0A306475C", onADVideoListener);
    }

    public void showVideoAppealAfterBan(Activity activity, OnADVideoListener onADVideoListener) {
        showRewardAd(activity, "5DF1C0AA720B82B622AD56FB15ECE6C0", onADVideoListener);
    }

    public void showVideoLuckyPan(Activity activity, OnADVideoListener onADVideoListener) {
        showRewardAd(activity, "AAA6B81670712B1B5FA76F6FC319571D", onADVideoListener);
    }

    public void showVideoLuckyGift(Activity activity, OnADVideoListener onADVideoListener) {
        showRewardAd(activity, "A9EBD03C75B49A93FBE9115954ED760F", onADVideoListener);
    }

    public void showVideoLikeMeUnlock(Activity activity, OnADVideoListener onADVideoListener) {
        showRewardAd(activity, "B9D1E778037E1030CD5BFFF373CBE640", onADVideoListener);
    }

    public void showVideoRegisterForverBanRegion(Activity activity, OnADVideoListener onADVideoListener) {
        showRewardAd(activity, "F8688572BF272E2DA05E59D195530FC6", onADVideoListener);
    }

    private void sendBroadcastAD(Activity activity, String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.addFlags(Intent.FLAG_EXCLUDE_STOPPED_PACKAGES);
        activity.sendBroadcast(intent);
    }

    // The scene always uses the Kuaishou reward slot; posId is not passed on.
    private void showRewardAd(Activity activity, String posId, OnADVideoListener onADVideoListener) {
        // A null activity returns silently, so no listener callback fires at all.
        if (activity == null) {
            return;
        }
        // Passed empty to the scene as reward-callback extra data.
        HashMap<String, String> extraData = new HashMap<>();
        // 1 = portrait, 2 = landscape
        int screenOrientation = 1;
        // Any requested orientation other than portrait, including unspecified or sensor modes,
        // counts as landscape.
        if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            screenOrientation = 2;
        }
        KsScene scene = new KsScene.Builder(AdSDKInitUtil.getPosId(6))
                .setBackUrl("ksad://returnback")
                .screenOrientation(screenOrientation)
                .rewardCallbackExtraData(extraData)
                .build();
        // onShow fires as soon as the load succeeds, before playback starts; onError covers only
        // load failures, while playback errors are just logged by setRewardListener.
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                onADVideoListener.onError();
            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> adList) {
                onADVideoListener.onShow();
                showRewardVideoAd(activity,adList,onADVideoListener);
            }

            @Override
            public void onRewardVideoResult(List<KsRewardVideoAd> adList) {

            }
        });
    }

    /**
     * Same flow as showRewardAd but with the caller's position id, and load errors are logged with
     * their code and message before onError.
     */
    public void showVideoAd(Activity activity, Long posId, OnADVideoListener onADVideoListener) {

        if (activity == null) {
            return;
        }
        // Passed empty to the scene, as in showRewardAd.
        HashMap<String, String> extraData = new HashMap<>();

        // 1 = portrait, 2 = landscape
        int screenOrientation = 1;
        if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            screenOrientation = 2;
        }

        KsScene scene = new KsScene.Builder(posId)
                .setBackUrl("ksad://returnback")
                .screenOrientation(screenOrientation)
                .rewardCallbackExtraData(extraData)
                .build();
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                Log.e("---------","-------->>code:"+code+"------>>msg:"+msg);
                onADVideoListener.onError();
            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> adList) {
                onADVideoListener.onShow();
                showRewardVideoAd(activity,adList,onADVideoListener);
            }

            @Override
            public void onRewardVideoResult(List<KsRewardVideoAd> adList) {

            }
        });
    }

    /**
     * Runs from the load callback, which can arrive after the user has left, so a finishing
     * activity gets nothing shown and no further callback. Only the first ad of the list is used;
     * a null or empty list does nothing.
     */
    private void showRewardVideoAd(Activity activity,  List<KsRewardVideoAd> adList, OnADVideoListener onADVideoListener) {
        if (activity.isFinishing()) {
            return;
        }
        KsRewardVideoAd mRewardVideoAd = null;
        if (adList != null && !adList.isEmpty()) {
            mRewardVideoAd = adList.get(0);
            setRewardListener(mRewardVideoAd,onADVideoListener);
            // The listeners are attached before showing so no playback event is missed; the play
            // config sets showLandscape(false) whatever orientation the scene was built with.
            mRewardVideoAd.showRewardVideoAd(activity, new KsVideoPlayConfig.Builder().showLandscape(false).build());
        }
    }

    /**
     * Connects playback events to the caller. Only onRewardStepVerify reaches OnADVideoListener,
     * as onVideoEnd with an empty command id; every other event here is only logged, so the caller
     * hears nothing on close, skip or play error.
     */
    private void setRewardListener(KsRewardVideoAd mRewardVideoAd,OnADVideoListener onADVideoListener) {
        //Note: 设置视频播放过程中的相关回调
        mRewardVideoAd.setInnerAdInteractionListener(new KsInnerAd.KsInnerAdInteractionListener() {
            @Override
            public void onAdClicked(KsInnerAd data) {
                Log.e("-----------","激励视频内部广告点击："+data.getType());
            }

            @Override
            public void onAdShow(KsInnerAd data) {
                Log.e("-----------","激励视频内部广告曝光："+data.getType());
            }
        });
        //Note: 设置视频播放过程中的相关回调
        mRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdClicked() {
                Log.e("-----------","激励视频广告点击");
            }

            @Override
            public void onPageDismiss() {
                Log.e("-----------","激励视频广告关闭");
            }

            @Override
            public void onVideoPlayError(final int code, final int extra) {
                Log.e("-----------","激励视频广告播放出错");
            }

            @Override
            public void onVideoPlayEnd() {
                Log.e("-----------","激励视频广告播放完成");
            }

            @Override
            public void onVideoSkipToEnd(long playDuration) {
                Log.e("-----------","激励视频广告跳过播放完成");
            }

            @Override
            public void onVideoPlayStart() {
                Log.e("-----------","激励视频广告播放开始");
            }

            @Override
            public void onRewardVerify() {
                Log.e("-----------","激励视频广告获取激励");
            }

            @Override
            public void onRewardStepVerify(int taskType, int currentTaskStatus) {
                // getTaskStatusStr turns both ints into labels; values other than 0, 1 and 2 log
                // as empty text.
                Log.e("-----------","激励视频广告分阶段获取激励，当前任务类型为："+getTaskStatusStr(taskType)+"，当前完成任务类型为："+getTaskStatusStr(currentTaskStatus));
                onADVideoListener.onVideoEnd("");
            }

            @Override
            public void onExtraRewardVerify(int taskType) {
                Log.e("-----------","激励视频广告获取额外奖励："+taskType);
            }
        });
    }


    /**
     * Rewarded-video callbacks: onError on a load failure, onShow on load success, onVideoEnd on a
     * reward step.
     */
    public interface OnADVideoListener {
        void onError();

        void onShow();

        void onVideoEnd(String commandID);

        void close();
    }

    /**
     * Fills one list item with a feed ad. An ad already stored in baseADBean is shown again
     * without a request; otherwise adSource and orderType choose between a NativeExpressAD load
     * and a KsFeedAd load. bottom is handed back unchanged through error so the caller can tell
     * which item failed.
     */
    public void showInfo(int bottom, Activity activity, FrameLayout mNativeAdContainer, int itemWidth, List<Integer> adSource, int orderType, BaseADBean baseADBean, OnADInfoListener adCallback) {
        // A null or empty source list fails at once with error(bottom) and no close.
        if (adSource == null || adSource.size() == 0) {
            Log.e("-------->>","----广告数组为空");
            adCallback.error(bottom);
            return;
        }
        // Reuse path: showInfoAd stores each shown ad back into baseADBean, so binding the same
        // item again shows the same ad without a new load.
        if (baseADBean.getObject() != null) {
            if (baseADBean.getObject() instanceof KsFeedAd) {
                AdBean bean = new AdBean();
                bean.ksFeedAdList = (KsFeedAd) baseADBean.getObject();
                showInfoAd(bottom, activity, mNativeAdContainer, bean, baseADBean, adCallback);
                return;
            } else if (baseADBean.getObject() instanceof NativeExpressADView) {
                AdBean bean = new AdBean();
                bean.adNativeExpress = (NativeExpressADView) baseADBean.getObject();
                showInfoAd(bottom, activity, mNativeAdContainer, bean, baseADBean, adCallback);
                return;
            }
        }
        // Observable.create defers the load: nothing is requested until subscribe, and each
        // subscription starts a fresh NativeExpressAD request.
        Observable<AdBean> observable = Observable.<AdBean>create(emitter -> {
            NativeExpressAD mExpressAD = new NativeExpressAD(activity, new ADSize(-1, -2), GDTAdSdkUtils.GC_POS_ID, new NativeExpressAD.NativeExpressADListener() {
                @Override
                public void onNoAD(com.qq.e.comm.util.AdError error) {
                    emitter.onError(new Exception());
                }

                @Override
                public void onADLoaded(List<NativeExpressADView> adList) {
                    Log.e("-------->>","----腾讯广告：");
                    // A null or empty result is turned into an error, so the race fallback and the
                    // error consumers treat it like a failed load.
                    if (adList != null && adList.size() > 0) {
                        Random random = new Random();
                        int randomMax = adList.size() - 1;
                        // A list of one gives index 0. For n ads the index falls in 0..n-1; for
                        // example, 3 ads give nextInt(3), so 0, 1 or 2.
                        int randomInt = randomMax <= 0 ? 0 : (random.nextInt(randomMax + 1));
                        NativeExpressADView nativeExpressADView = adList.get(randomInt);
                        AdBean bean = new AdBean();
                        bean.adNativeExpress = nativeExpressADView;
                        emitter.onNext(bean);
                        emitter.onComplete();
                    } else {
                        emitter.onError(new Exception());
                    }
                }

                @Override
                public void onRenderFail(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onADExposure(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onADClicked(NativeExpressADView nativeExpressADView) {

                }

                // After onComplete the create emitter reports itself disposed, so a later close is
                // not sent as a second terminal event.
                @Override
                public void onADClosed(NativeExpressADView nativeExpressADView) {
                    Log.e("-------->>","----腾讯广告：onADClosed");
                    if (!emitter.isDisposed()) {
                        emitter.onError(new Exception());
                    }
                }

                @Override
                public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

                }
            });
            // Requests 3 ads; onADLoaded then shows one picked at random.
            mExpressAD.loadAD(3);
        }).subscribeOn(Schedulers.io());
        // Alternative source: one KsFeedAd sized to itemWidth from slot getPosId(3).
        Observable<AdBean> obs = Observable.<AdBean>create(emitter -> {
            KsScene scene = new KsScene.Builder(AdSDKInitUtil.getPosId(3))
                    .width(itemWidth)
                    .adNum(1).build();
            KsAdSDK.getLoadManager().loadConfigFeedAd(
                    scene, new KsLoadManager.FeedAdListener() {
                        @Override
                        public void onError(int code, String msg) {
                            emitter.onError(new Exception());
                        }

                        @Override
                        public void onFeedAdLoad(List<KsFeedAd> adList) {
                            Log.e("-------->>","----快手：");
                            // As with the other source, an empty list becomes an error.
                            if (adList != null && adList.size() > 0) {
                                AdBean bean = new AdBean();
                                bean.ksFeedAdList = adList.get(0);
                                emitter.onNext(bean);
                                emitter.onComplete();
                            } else {
                                emitter.onError(new Exception());
                            }
                        }
                    });
        }).subscribeOn(Schedulers.io());
        // Race mode, only with exactly two sources: materialize turns each source's error into an
        // ordinary notification, so ambArray follows whichever source signals first, whether that
        // is an ad or a failure.
        if (orderType == 1 && adSource.size() == 2) {
            Observable<AdBean> firstObservable = observable;
            Observable<AdBean> secondObservable = obs;
            Observable.ambArray(firstObservable.materialize(), secondObservable.materialize())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap((Function<Notification<AdBean>, Observable<AdBean>>) adBeanNotification -> {
                        // The first signal was an ad, so it is emitted. The completion
                        // notification that materialize adds after it maps to empty below.
                        if (adBeanNotification.isOnNext()) {
                            return Observable.just(adBeanNotification.getValue());
                        } else if (adBeanNotification.isOnError()) {
                            // The first signal was a failure. merge resubscribes both sources,
                            // which with Observable.create starts two new loads; their failures
                            // become empty, and only if neither yields an ad does the original
                            // error reach the error consumer. If both succeed, each ad reaches
                            // showInfoAd and the later one replaces the earlier in the container.
                            return Observable.merge(
                                    firstObservable.onErrorResumeNext(Observable.empty()),
                                    secondObservable.onErrorResumeNext(Observable.empty()))
                                    .switchIfEmpty(Observable.error(adBeanNotification.getError()));
                        } else {
                            return Observable.empty();
                        }
                    }).subscribe(new Consumer<AdBean>() {
                @Override
                public void accept(AdBean adBean) throws Exception {
                    showInfoAd(bottom, activity, mNativeAdContainer, adBean, baseADBean, adCallback);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    Log.e("-------->>", throwable.getMessage());
                    adCallback.error(bottom);
                    adCallback.close(null);
                }
            });
        } else {
            // Sequential mode: by default the first configured source is used.
            int value = adSource.get(0);
            // Alternation with two sources: the counter is incremented before use, so the first
            // call sees 1 (odd) and picks 2, the second sees 2 and picks 1, and so on. The counter
            // lives on the singleton, so the rotation carries on across screens and items.
            if (adSource.size() == 2 && orderType == 2) {
                circleAdIndex++;
                value = circleAdIndex % 2 == 0 ? 1 : 2;
            }

            // 1 loads NativeExpressAD and any other value loads KsFeedAd. These subscriptions have
            // no observeOn, so their consumers run on whichever thread the SDK callback uses.
            if (value == 1) {
                observable.subscribe(new Consumer<AdBean>() {
                    @Override
                    public void accept(AdBean adBean) throws Exception {
                        showInfoAd(bottom, activity, mNativeAdContainer, adBean, baseADBean, adCallback);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("---------","563-------->>code:"+throwable.getMessage());
                        adCallback.error(bottom);
                        adCallback.close(null);
                    }
                });
            } else {
                obs.subscribe(new Consumer<AdBean>() {
                    @Override
                    public void accept(AdBean adBean) throws Exception {
                        showInfoAd(bottom, activity, mNativeAdContainer, adBean, baseADBean, adCallback);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("---------","577-------->>code:"+throwable.getMessage());
                        adCallback.error(bottom);
                        adCallback.close(null);
                    }
                });
            }
        }
    }

    /**
     * Rotation counter for showInfo.
     */
    private int circleAdIndex = 0;

    private List<Object> sort(List<Object> items) {
       Collections.sort(items, new Comparator<Object>() {
            @Override
            public int compare(Object o1, Object o2) {
                int a = 0;
                if (o1 instanceof NativeExpressADView) {
                    a = ((NativeExpressADView) o1).getECPM();
                }

                if (o1 instanceof KsFeedAd) {
                    a = ((KsFeedAd) o1).getECPM();
                }

                int b = 0;
                if (o2 instanceof NativeExpressADView) {
                    b = ((NativeExpressADView) o2).getECPM();
                }
                if (o2 instanceof KsFeedAd) {
                    b = ((KsFeedAd) o2).getECPM();
                }

                if (a > b) {
                    return -1;
                } else if (a < b) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
       return items;
    }

    /**
     * Puts the ad held by bean into the container and records it in baseADBean for reuse. A
     * KsFeedAd wins over a NativeExpressADView if both are set; a bean with neither, or a null
     * bean, calls error(bottom) and then close(null).
     */
    private void showInfoAd(int bottom, Activity activity, FrameLayout mNativeAdContainer, AdBean bean, BaseADBean baseADBean,OnADInfoListener adCallback) {
        if (bean != null) {
            if (bean.ksFeedAdList != null) {
                KsFeedAd mExpressADView = bean.ksFeedAdList;
                baseADBean.setObject(mExpressADView);
                View videoView = mExpressADView.getFeedView(activity);
                mExpressADView.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdShow() {


                    }

                    // A dislike on a Ks feed ad calls both error and close with the view, so the
                    // caller can drop the item.
                    @Override
                    public void onDislikeClicked() {
                        Log.e("-------->>","----快手发生异常");
                        adCallback.error(bottom);
                        adCallback.close(videoView);
                    }

                    @Override
                    public void onDownloadTipsDialogShow() {

                    }

                    @Override
                    public void onDownloadTipsDialogDismiss() {

                    }
                });
                // addView throws IllegalStateException for a child that already has a parent, so a
                // view still attached elsewhere is skipped and the container keeps its current
                // content.
                if (videoView != null && videoView.getParent() == null) {
                    mNativeAdContainer.removeAllViews();
                    mNativeAdContainer.addView(videoView);
                }
            } else if(bean.adNativeExpress != null) {
                NativeExpressADView mExpressADView = bean.adNativeExpress ;
                mNativeAdContainer.removeAllViews();
                mNativeAdContainer.addView(mExpressADView);
                // render() is called only after the view is attached; baseADBean is updated after
                // that.
                mExpressADView.render();
                baseADBean.setObject(mExpressADView);
            }else{
                adCallback.error(bottom);
                Log.e("-------->>","----腾讯发生异常");
                adCallback.close(null);
            }
        } else {
            Log.e("-------->>","----这里为空");
            adCallback.error(bottom);
            adCallback.close(null);
        }
    }

    /**
     * Posted to the container, so it runs later on the main thread. Shows and removes the first
     * queued view; with an empty queue nothing happens and no callback fires.
     */
    public void showLogoutInfo(Activity activity, FrameLayout mNativeAdContainer, OnADInfoListener loadCallback) {
        mNativeAdContainer.post(new Runnable() {
            @Override
            public void run() {
                int itemWidth = mNativeAdContainer.getWidth();
                if(infoNomalInfoAds.size()>0){
                    View tencentAdView = infoNomalInfoAds.get(0);
                    mNativeAdContainer.removeAllViews();
                    mNativeAdContainer.addView(tencentAdView);
                    if (loadCallback!=null) {
                        loadCallback.loadSuccess(tencentAdView);
                    }
                    // Removing after showing means each queued view is shown at most once.
                    infoNomalInfoAds.remove(0);
                }
            }
        });
    }

    /**
     * Same as showLogoutInfo, but it reads the logout-success queue.
     */
    public void showLogoutSuccessInfo(Activity activity, FrameLayout mNativeAdContainer, OnADInfoListener loadCallback) {
        mNativeAdContainer.post(new Runnable() {
            @Override
            public void run() {
                int itemWidth = mNativeAdContainer.getWidth();

                if(infoLogoutSuccessInfoAds.size()>0){
                    View ksAdView = infoLogoutSuccessInfoAds.get(0);
                    mNativeAdContainer.removeAllViews();
                    mNativeAdContainer.addView(ksAdView);
                    if (loadCallback!=null) {
                        loadCallback.loadSuccess(ksAdView);
                    }
                    infoLogoutSuccessInfoAds.remove(0);


                }
            }
        });

    }

    /**
     * Callbacks for info and banner ads; error carries back the caller's bottom value, or 0 when
     * it comes from the banner method.
     */
    public interface OnADInfoListener {
        void loadSuccess(View ksAdView);

        void close(View videoView);

        void error(int bottom);
    }

    /**
     * Rotation counter for showPersonalInfoBanner.
     */
    private int bannerAdIndex = 0;

    /**
     * Current UnifiedBannerView, replaced on each txUserInfoScreenAd subscription and cleared by
     * destroy(); it is public, so callers can reach it directly.
     */
    public UnifiedBannerView mBannerView;

    /**
     * Shows a banner from either a Ks banner load or a UnifiedBannerView load, using the same race
     * and alternation rules as showInfo. An empty source list hides the container and calls
     * error(0).
     */
    public void showPersonalInfoBanner(Activity activity, FrameLayout mNativeAdContainer, List<Integer> adSources, int orderType, OnADInfoListener onADInfoListener) {
        if (adSources == null || adSources.size() == 0) {
            mNativeAdContainer.setVisibility(View.GONE);
            onADInfoListener.error(0);
            return;
        }
        mNativeAdContainer.setVisibility(View.VISIBLE);
        // Building these Observables starts nothing; each subscription starts its own load.
        Observable<SplashBean> ksSceneSplashScreenAd = ksSceneInfoScreenAd();
        Observable<SplashBean> txSplashScreenAd = txUserInfoScreenAd(activity);
        // Race mode here only needs more than one source, where showInfo needs exactly two.
        if (orderType == 1 && adSources.size() > 1) {
            Observable.ambArray(ksSceneSplashScreenAd.materialize(),txSplashScreenAd.materialize()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(new Function<Notification<SplashBean>, Observable<SplashBean>>() {
                        @Override
                        public Observable<SplashBean> apply(Notification<SplashBean> splashBeanNotification) {
                            if (splashBeanNotification.isOnNext()) {
                                return Observable.just(splashBeanNotification.getValue());
                            } else if (splashBeanNotification.isOnError()) {
                                return Observable.merge(ksSceneSplashScreenAd.onErrorResumeNext(Observable.empty()), txSplashScreenAd.onErrorResumeNext(Observable.empty()))
                                        .switchIfEmpty(Observable.error(splashBeanNotification.getError()));
                            } else {
                                return Observable.empty();
                            }
                        }
                    }).subscribe(new Consumer<SplashBean>() {
                @Override
                public void accept(SplashBean splashBean) throws Exception {
                    if (splashBean != null) {
                        // adType 1 comes from txUserInfoScreenAd, whose loaded banner is in
                        // mBannerView; adType 2 carries a KsBannerAd.
                        if (splashBean.adType == 1) {
                            if (mBannerView != null) {
                                mBannerView.setLoadAdParams(GDTAdSdkUtils.getLoadAdParams("banner"));
                                mNativeAdContainer.removeAllViews();
                                mNativeAdContainer.addView(mBannerView, MetaDataUtil.getUnifiedBannerLayoutParams(activity));
                            }
                        } else if (splashBean.adType == 2) {
                            addBannerView(activity, mNativeAdContainer, splashBean.ksBannerAd);
                        }
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    onADInfoListener.error(0);
                }
            });
        } else {
            // With two sources and order 2 the counter alternates: the first call picks 2, the
            // second 1. Here value 1 means the Ks banner, the reverse of showInfo.
            int value = adSources.get(0);
            if (adSources.size() == 2 && orderType == 2) {
                bannerAdIndex++;
                value = bannerAdIndex % 2 == 0 ? 1 : 2;
            }

            if (value == 1) {
                ksSceneSplashScreenAd.subscribe(new Consumer<SplashBean>() {
                    @Override
                    public void accept(SplashBean splashBean) throws Exception {
                        addBannerView(activity, mNativeAdContainer, splashBean.ksBannerAd);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onADInfoListener.error(0);
                    }
                });
            } else {
                txSplashScreenAd.subscribe(new Consumer<SplashBean>() {
                    @Override
                    public void accept(SplashBean splashBean) throws Exception {
                        if (mBannerView != null) {
                            mBannerView.setLoadAdParams(GDTAdSdkUtils.getLoadAdParams("banner"));
                            mNativeAdContainer.removeAllViews();
                            mNativeAdContainer.addView(mBannerView, MetaDataUtil.getUnifiedBannerLayoutParams(activity));
                            // This branch calls loadAD again after attaching, on top of the load
                            // the Observable already made.
                            mBannerView.loadAD();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onADInfoListener.error(0);
                    }
                });
            }
        }
    }

    /**
     * Shows one Ks feed ad from slot getPosId(4). The container stays hidden until an ad arrives,
     * so a failed or empty load leaves it hidden, and a dislike hides it again.
     */
    public void showMeFragmentBanner(Activity activity, FrameLayout mNativeAdContainer) {
        if (mNativeAdContainer == null)
            return;
        mNativeAdContainer.setVisibility(View.GONE);
        KsScene scene = new KsScene.Builder(AdSDKInitUtil.getPosId(4)).adNum(1).build();
        KsAdSDK.getLoadManager().loadConfigFeedAd(
                scene, new KsLoadManager.FeedAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        Log.e("-----------------------", "广告数据请求失败" + code + msg);
                    }

                    @Override
                    public void onFeedAdLoad(List<KsFeedAd> adList) {
                        if (adList == null || adList.isEmpty()) {
                            return;
                        }
                        mNativeAdContainer.setVisibility(View.VISIBLE);
                        KsFeedAd mKsFeedAd = adList.get(0);
                        View videoView = mKsFeedAd.getFeedView(activity);
                        mNativeAdContainer.removeAllViews();
                        mNativeAdContainer.addView(videoView);

                        //Note:视频播放过程中的相关回调
                        mKsFeedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked() {


                            }

                            @Override
                            public void onAdShow() {


                            }

                            @Override
                            public void onDislikeClicked() {
                                mNativeAdContainer.setVisibility(View.GONE);

                            }

                            @Override
                            public void onDownloadTipsDialogShow() {


                            }

                            @Override
                            public void onDownloadTipsDialogDismiss() {


                            }
                        });
                    }
                });

    }

    /**
     * Builds a single-image native ad view: inflates the layout without attaching it to itemView,
     * binds the shared fields, then loads the first valid image with Glide. The caller must add
     * the returned view itself.
     */
    protected View getSingleImageItemView(Activity activity, ViewGroup itemView, KsNativeAd ksNativeAd) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        ViewGroup parent = itemView;
        View convertView = layoutInflater.inflate(R.layout.native_item_single_image, parent, false);
        AdSingleImageViewHolder imageHolder = new ADManager.AdSingleImageViewHolder(activity, convertView);
        bindCommonData(activity, (ViewGroup) convertView, imageHolder, ksNativeAd);
        List<KsImage> imageList = ksNativeAd.getImageList();
        if (imageList != null && !imageList.isEmpty()) {
            KsImage firstImage = imageList.get(0);
            if (firstImage != null && firstImage.isValid()) {
                Glide.with(activity).load(firstImage.getImageUrl()).into(imageHolder.mAdImage);
            }
        }
        return convertView;
    }

    /**
     * Binds the text, icon, source logo and click handling shared by the native ad layouts. The
     * map tells registerViewForInteraction which views react to clicks, each with the integer the
     * SDK takes for that view; the single-image holder also adds its image view.
     */
    private void bindCommonData(Activity activity, ViewGroup rootView, ADManager.AdBaseViewHolder adBaseViewHolder, KsNativeAd ksNativeAd) {
        Map<View, Integer> clickViews = new HashMap();
        clickViews.put(adBaseViewHolder.mAdContainer, 1);
        clickViews.put(adBaseViewHolder.mAdConvertBtn, 1);
        clickViews.put(adBaseViewHolder.mAdIcon, 2);
        clickViews.put(adBaseViewHolder.mAdName, 2);
        clickViews.put(adBaseViewHolder.mAdDes, 2);
        clickViews.put(adBaseViewHolder.mAdDesc, 2);
        if (adBaseViewHolder instanceof ADManager.AdSingleImageViewHolder) {
            clickViews.put(((ADManager.AdSingleImageViewHolder) adBaseViewHolder).mAdImage, 1);
        }

        ksNativeAd.registerViewForInteraction(activity, rootView, clickViews, new KsNativeAd.AdInteractionListener() {

            public void onAdClicked(View view, KsNativeAd ad) {


            }

            public void onAdShow(KsNativeAd ad) {


            }

            public boolean handleDownloadDialog(DialogInterface.OnClickListener downloadConfirmListener) {
                return false;
            }

            public void onDownloadTipsDialogShow() {


            }

            public void onDownloadTipsDialogDismiss() {


            }
        });
        // mAdDes and mAdDesc both receive the ad description; mAdDesc is set further down.
        adBaseViewHolder.mAdDes.setText(ksNativeAd.getAdDescription());
        String iconUrl = ksNativeAd.getAppIconUrl();
        // With no icon URL the icon view is hidden rather than left empty.
        if (!TextUtils.isEmpty(iconUrl)) {
            Glide.with(activity).load(iconUrl).into(adBaseViewHolder.mAdIcon);
            adBaseViewHolder.mAdIcon.setVisibility(View.VISIBLE);
        } else {
            adBaseViewHolder.mAdIcon.setVisibility(View.GONE);
        }

        adBaseViewHolder.mAdConvertBtn.setText(ksNativeAd.getActionDescription());
        int interactionType = ksNativeAd.getInteractionType();
        // When getInteractionType() returns 1, the title is the app name and the button follows
        // the download state; any other type uses the product name and keeps the action text.
        if (interactionType == 1) {
            adBaseViewHolder.mAdName.setText(ksNativeAd.getAppName());

            bindDownloadListener(adBaseViewHolder, ksNativeAd);
        } else {
            adBaseViewHolder.mAdName.setText(ksNativeAd.getProductName());


        }

        adBaseViewHolder.mAdDesc.setText(ksNativeAd.getAdDescription());
        adBaseViewHolder.mDislikeBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


            }
        });


        // An empty source hides both the label and the logo; otherwise both are filled, the logo
        // from getAdSourceLogoUrl(1).
        String adSource = ksNativeAd.getAdSource();
        if (TextUtils.isEmpty(adSource)) {
            adBaseViewHolder.mAdSourceDesc.setVisibility(View.GONE);
            adBaseViewHolder.mAdSourceDesc.setText("");
            adBaseViewHolder.mAdLogoIcon.setVisibility(View.GONE);
        } else {
            Glide.with(activity).load(ksNativeAd.getAdSourceLogoUrl(1)).into(adBaseViewHolder.mAdLogoIcon);
            adBaseViewHolder.mAdSourceDesc.setTextColor(-6513508);
            adBaseViewHolder.mAdSourceDesc.setText(adSource);
        }
    }

    /**
     * Keeps the convert button text in step with the download: idle and failure bring back the
     * action text, progress shows as for example 42 giving "42/100", and finished, installed and
     * paused show fixed labels.
     */
    private void bindDownloadListener(ADManager.AdBaseViewHolder adBaseViewHolder, KsNativeAd ksNativeAd) {
        ksNativeAd.setDownloadListener(new KsApkDownloadListener() {
            public void onIdle() {
                adBaseViewHolder.mAdConvertBtn.setText(ksNativeAd.getActionDescription());
            }

            public void onDownloadStarted() {
                adBaseViewHolder.mAdConvertBtn.setText("开始下载");
            }

            public void onProgressUpdate(int progress) {
                adBaseViewHolder.mAdConvertBtn.setText(String.format("%s/100", progress));
            }

            public void onDownloadFinished() {
                adBaseViewHolder.mAdConvertBtn.setText("立即安装");
            }

            public void onDownloadFailed() {
                adBaseViewHolder.mAdConvertBtn.setText(ksNativeAd.getActionDescription());
            }

            public void onInstalled() {
                adBaseViewHolder.mAdConvertBtn.setText("立即打开");
            }

            public void onPaused(int progress) {
                adBaseViewHolder.mAdConvertBtn.setText("恢复下载");
            }
        });
    }

    /**
     * Looks up each view of a native ad layout once; an id missing from the inflated layout leaves
     * its field null.
     */
    private static class AdBaseViewHolder {
        TextView mAdDes;
        ImageView mAdIcon;
        TextView mAdName;
        TextView mAdDesc;
        TextView mAdConvertBtn;
        ImageView mDislikeBtn;
        ImageView mAdLogoIcon;
        TextView mAdSourceDesc;
        ViewGroup mAdContainer;

        AdBaseViewHolder(View convertView) {
            this.mAdDes = convertView.findViewById(R.id.ad_desc);
            this.mAdIcon = convertView.findViewById(R.id.app_icon);
            this.mAdName = convertView.findViewById(R.id.app_title);
            this.mAdDesc = convertView.findViewById(R.id.app_desc);
            this.mAdConvertBtn = convertView.findViewById(R.id.app_download_btn);
            this.mDislikeBtn = convertView.findViewById(R.id.ad_dislike);
            this.mAdLogoIcon = convertView.findViewById(R.id.ksad_logo_icon);
            this.mAdSourceDesc = convertView.findViewById(R.id.ksad_logo_text);
            this.mAdContainer = convertView.findViewById(R.id.ad_container);
        }
    }

    /**
     * Adds the image view found only in the single-image layout.
     */
    private static class AdSingleImageViewHolder extends ADManager.AdBaseViewHolder {
        ImageView mAdImage;

        AdSingleImageViewHolder(Activity activity, View convertView) {
            super(convertView);
            this.mAdImage = convertView.findViewById(R.id.ad_image);
        }
    }


    public void showBanner(Activity activity, FrameLayout mNativeAdContainer, OnADListener onADListener) {
        mNativeAdContainer.setVisibility(View.VISIBLE);
        mNativeAdContainer.removeAllViews();

    }

    /**
     * Destroys the banner and drops the field reference to it.
     */
    public void destroy() {
        if (mBannerView != null) {
            mBannerView.destroy();
        }
        mBannerView = null;
    }

    /**
     * Renders the Ks banner with a default video config; a null view leaves the container
     * unchanged.
     */
    private void addBannerView(Activity activity, FrameLayout mNativeAdContainer, KsBannerAd ksBannerAd) {
        View bannerView = ksBannerAd.getView(activity, null, new KsAdVideoPlayConfig.Builder().build());
        if (bannerView != null) {
            mNativeAdContainer.removeAllViews();
            mNativeAdContainer.addView(bannerView);
        }
    }

    public interface OnADListener {
        void onError(String code, String msg);

        void onShow();

        void onClose();
    }

    public interface ShowSplashADListener {
        void onClose();

        void onClick();
    }

    /**
     * Starts WelcomeActivity from the given activity; overridePendingTransition(0, 0) removes the
     * transition animation. A null activity does nothing.
     */
    public void showWelcomeActivity(Activity activity) {
        if (activity == null) return;
        WelcomeActivity.start(activity);
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Rotation counter for requestSplashScreenAd.
     */
    private int splashAdIndex = 0;

    /**
     * Loads a splash ad into splashScanner and reports through listener. A null or empty source
     * list fails at once with onAdShowError(0, ""). With more than one source both loaders are
     * built; with one, only the loader for that source is built (1 for Ks, anything else for
     * SplashAD).
     */
    public void requestSplashScreenAd(Activity activity, FrameLayout splashScanner, List<Integer> adSource, int order, AdInteractionListener listener) {
        if (adSource == null || adSource.size() < 1) {
            listener.onAdShowError(0, "");
            return;
        }
        Observable<SplashBean> ksSceneSplashScreenAd = null;
        Observable<SplashBean> txSplashScreenAd = null;
        if (adSource.size() > 1) {
            ksSceneSplashScreenAd = ksSceneSplashScreenAd(activity, splashScanner, listener);
            txSplashScreenAd = txSplashScreenAd(activity, splashScanner, listener);
        } else {
            int value = adSource.get(0);
            if (value == 1) {
                ksSceneSplashScreenAd = ksSceneSplashScreenAd(activity, splashScanner, listener);
            } else {
                txSplashScreenAd = txSplashScreenAd(activity, splashScanner, listener);
            }
        }
        // Race mode, same materialize and ambArray fallback as showInfo, so a first failure
        // resubscribes both loaders.
        if (order == 1 && adSource.size() > 1) {
            Observable<SplashBean> finalKsSceneSplashScreenAd = ksSceneSplashScreenAd;
            Observable<SplashBean> finalTxSplashScreenAd = txSplashScreenAd;
            Observable.ambArray(ksSceneSplashScreenAd.materialize(), txSplashScreenAd.materialize()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(new Function<Notification<SplashBean>, Observable<SplashBean>>() {
                        @Override
                        public Observable<SplashBean> apply(Notification<SplashBean> splashBeanNotification) {
                            if (splashBeanNotification.isOnNext()) {
                                return Observable.just(splashBeanNotification.getValue());
                            } else if (splashBeanNotification.isOnError()) {
                                return Observable.merge(finalKsSceneSplashScreenAd.onErrorResumeNext(Observable.empty()), finalTxSplashScreenAd.onErrorResumeNext(Observable.empty()))
                                        .switchIfEmpty(Observable.error(splashBeanNotification.getError()));
                            } else {
                                return Observable.empty();
                            }
                        }
                    }).subscribe(new Consumer<SplashBean>() {
                @Override
                public void accept(SplashBean splashBean) throws Exception {
                    if (splashBean != null) {
                        // adType 1 means SplashAD was fetched without showing, and it is shown
                        // here. If splashAD was already cleared by onNoAD or dismissal, nothing is
                        // shown and no callback fires.
                        if (splashBean.adType == 1) {
                            if (splashAD != null) {
                                splashScanner.setVisibility(View.VISIBLE);
                                listener.onAdShowStart();
                                splashScanner.removeAllViews();
                                splashAD.showFullScreenAd(splashScanner);
                            }
                        } else if (splashBean.adType == 2) {
                            addView(activity, splashScanner, splashBean.ksSplashScreenAd, listener);
                        }
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    listener.onAdShowError(0, "");
                }
            });
        } else {
            // Sequential mode. With exactly two sources and order 2 the counter alternates: the
            // first call picks 2 (SplashAD), the second 1 (Ks).
            int value = adSource.get(0);
            if (adSource.size() == 2 && order == 2) {
                splashAdIndex++;
                value = splashAdIndex % 2 == 0 ? 1 : 2;
            }

            if (value == 1) {
                // ksSceneSplashScreenAd is non-null here: value 1 comes either from a single
                // source of 1, for which only the Ks loader was built, or from two or more
                // sources, where both were built.
                ksSceneSplashScreenAd.subscribe(new Consumer<SplashBean>() {
                    @Override
                    public void accept(SplashBean splashBean) throws Exception {
                        addView(activity, splashScanner, splashBean.ksSplashScreenAd, listener);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        listener.onAdShowError(0, "");
                    }
                });
            } else {
                // By the same reasoning txSplashScreenAd is non-null: any value other than 1 comes
                // from a single non-1 source or from a multi-source list.
                Observable<SplashBean> finalTxSplashScreenAd = txSplashScreenAd;
                finalTxSplashScreenAd.subscribe(new Consumer<SplashBean>() {
                    @Override
                    public void accept(SplashBean splashBean) throws Exception {
                        // onAdShowStart is raised here by this code, since SplashAD's own
                        // onADPresent callback is left empty.
                        splashScanner.setVisibility(View.VISIBLE);
                        listener.onAdShowStart();
                        splashScanner.removeAllViews();
                        splashAD.showFullScreenAd(splashScanner);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        listener.onAdShowError(0, "");
                    }
                });
            }
        }
    }

    /**
     * Wraps a Ks splash load from slot getPosId(0); it emits one bean with adType 2 and the loaded
     * ad, or an error. addView attaches the ad to the container later.
     */
    private Observable<SplashBean> ksSceneSplashScreenAd(Activity activity, FrameLayout splashContainer, AdInteractionListener listener) {
        Observable<SplashBean> observable = Observable.<SplashBean>create(emitter -> {
            KsScene scene = new KsScene.Builder(AdSDKInitUtil.getPosId(0)).build();
            KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
                @Override
                public void onError(int i, String s) {
                    emitter.onError(new Exception());
                }

                @Override
                public void onRequestResult(int i) {


                }

                @Override
                public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
                    SplashBean bean = new SplashBean();
                    bean.ksSplashScreenAd = ksSplashScreenAd;
                    bean.adType = 2;
                    emitter.onNext(bean);
                    emitter.onComplete();
                }
            });
        }).subscribeOn(Schedulers.io());
        return observable;
    }

    /**
     * Ks banner load for slot getPosId(7) in portrait (1, as in the reward scenes); it emits
     * adType 2 with the KsBannerAd.
     */
    private Observable<SplashBean> ksSceneInfoScreenAd() {
        Observable<SplashBean> observable = Observable.<SplashBean>create(emitter -> {
            KsScene.Builder builder = new KsScene.Builder(AdSDKInitUtil.getPosId(7));
            builder.screenOrientation(1);
            KsScene scene = builder.build();
            KsAdSDK.getLoadManager().loadBannerAd(scene, new KsLoadManager.BannerAdListener() {
                @Override
                public void onError(int code, String msg) {
                    emitter.onError(new Exception());
                    emitter.onComplete();
                }

                @Override
                public void onBannerAdLoad(KsBannerAd ksBannerAd) {
                    SplashBean bean = new SplashBean();
                    bean.ksBannerAd = ksBannerAd;
                    bean.adType = 2;
                    emitter.onNext(bean);
                    emitter.onComplete();
                }
            });
        }).subscribeOn(Schedulers.io());
        return observable;
    }

    /**
     * Creates a new SplashAD, stores it in splashAD and fetches it without showing. The emitted
     * bean (adType 1) carries no ad, so the consumer reads the field; dismissal calls onAdShowEnd
     * and clears it.
     */
    private Observable<SplashBean> txSplashScreenAd(Activity activity, FrameLayout splashContainer, AdInteractionListener adInteractionListener) {
        Observable<SplashBean> observable = Observable.<SplashBean>create(emitter -> {
            splashAD = new SplashAD(activity, GDTAdSdkUtils.SPLASH_POS_ID, new SplashADListener() {
                @Override
                public void onNoAD(AdError adError) {
                    // Cleared before the error, so requestSplashScreenAd does not show an ad that
                    // failed to load.
                    splashAD = null;
                    emitter.onError(new Exception());
                }

                @Override
                public void onADLoaded(long l) {
                    SplashBean bean = new SplashBean();
                    bean.adType = 1;
                    emitter.onNext(bean);
                    emitter.onComplete();
                }

                @Override
                public void onADPresent() {


                }

                @Override
                public void onADClicked() {


                }

                @Override
                public void onADTick(long l) {


                }

                @Override
                public void onADDismissed() {
                    if (adInteractionListener != null) {
                        adInteractionListener.onAdShowEnd();
                    }
                    splashAD = null;
                }

                @Override
                public void onADExposure() {


                }
            }, 0);
            splashAD.setDeveloperLogo(0);
            splashAD.setLoadAdParams(GDTAdSdkUtils.getLoadAdParams("splash"));
            splashAD.fetchFullScreenAdOnly();
        }).subscribeOn(Schedulers.io());
        return observable;
    }

    /**
     * Wraps a UnifiedBannerView load for showPersonalInfoBanner; the emitted bean (adType 1)
     * carries no ad, so the consumer reads mBannerView.
     */
    private Observable<SplashBean> txUserInfoScreenAd(Activity activity) {
        Observable<SplashBean> observable = Observable.<SplashBean>create(emitter -> {
            // Each subscription replaces mBannerView; the old one is destroyed unless a screen
            // still shows it. onADReceive emits the bean; onNoAD logs and emits an error.
            if (mBannerView != null && mBannerView.getParent() == null) {
                mBannerView.destroy();
            }
            mBannerView = new UnifiedBannerView(activity, GDTAdSdkUtils.BANNER_POS_ID, new UnifiedBannerADListener() {
                @Override
                public void onNoAD(AdError error) {
                    Log.e("------>>", String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s", error.getErrorCode(), error.getErrorMsg()));
                    if (!emitter.isDisposed()) {
                        emitter.onError(new Exception());
                    }
                }

                @Override
                public void onADReceive() {
                    SplashBean bean = new SplashBean();
                    bean.adType = 1;
                    emitter.onNext(bean);
                    emitter.onComplete();
                }

                @Override
                public void onADExposure() {


                }

                @Override
                public void onADClosed() {


                }

                @Override
                public void onADClicked() {


                }

                @Override
                public void onADLeftApplication() {


                }
            });
            mBannerView.setLoadAdParams(GDTAdSdkUtils.getLoadAdParams("banner"));
            mBannerView.loadAD();
        }).subscribeOn(Schedulers.io());
        return observable;
    }

    /**
     * Renders a loaded Ks splash ad into the container and passes each SDK event on to the
     * caller's listener, also logging it. A null ad calls onAdShowError(1, "").
     */
    private void addView(Activity activity, FrameLayout splashContainer, KsSplashScreenAd splashScreenAd, AdInteractionListener adInteractionListener) {
        if (splashScreenAd == null) {
            adInteractionListener.onAdShowError(1, "");
            return;
        }
        View view = splashScreenAd.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                Log.e("-------------->>>", "开屏广告点击");
                adInteractionListener.onAdClicked();

            }

            @Override
            public void onAdShowError(int errorCode, String errorMsg) {
                adInteractionListener.onAdShowError(errorCode, errorMsg);
                Log.e("-------------->>>", "开屏广告显示错误 " + errorCode + " extra " + errorMsg);

            }

            @Override
            public void onAdShowStart() {
                adInteractionListener.onAdShowStart();
                Log.e("-------------->>>", "开屏广告显示开始");

            }

            @Override
            public void onAdShowEnd() {
                adInteractionListener.onAdShowEnd();
                Log.e("-------------->>>", "开屏广告显示结束");

            }

            @Override
            public void onSkippedAd() {
                adInteractionListener.onSkippedAd();
                Log.e("-------------->>>", "用户跳过开屏广告");
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
                adInteractionListener.onDownloadTipsDialogDismiss();
                Log.e("-------------->>>", "开屏广告关闭下载合规弹窗");

            }

            @Override
            public void onDownloadTipsDialogShow() {
                adInteractionListener.onDownloadTipsDialogShow();
                Log.e("-------------->>>", "开屏广告显示下载合规弹窗");

            }

            @Override
            public void onDownloadTipsDialogCancel() {
                adInteractionListener.onDownloadTipsDialogCancel();
                Log.e("-------------->>>", "开屏广告取消下载合规弹窗");

            }
        });
        // The view is built either way but only attached while the activity is not finishing,
        // since the load can complete after the user has left.
        if (!activity.isFinishing()) {
            splashContainer.removeAllViews();
            splashContainer.addView(view);
        }
    }

    /**
     * Labels for reward task types used in the step log: 0, 1 and 2 get text, and any other value
     * gives an empty string.
     */
    private String getTaskStatusStr(int status) {
        String temp = "";
        switch (status) {
            case 0:
                temp = "观看视频";
                break;
            case 1:
                temp = "浏览落地页";
                break;
            case 2:
                temp = "使用APP";
                break;
            default:
                break;
        }
        return temp;
    }

    public void preloadRewardedAd(Activity activity) {
    }
}

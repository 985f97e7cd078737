/*
 * Keeps per-day usage counters in a local greenDAO table, and code across the app calls it to
 * record UI and account events. Every public add method asks getAppCountInfoObservable for today's
 * row. checkEmptyAndCreate finds or inserts that row on the RxJava single scheduler. The method's
 * consumer then changes at most two fields and writes the whole entity back with
 * mAppCountInfoDao.update. Callers return at once, so a counter is not stored yet when an add
 * method returns. Some methods first call BaiDuStatUtils on the caller's thread, and three of them
 * send the upload broadcast through notifyUpload after their write.
 */
package com.melnetro.zenvevel.greendao.gen.manage;

import android.content.Intent;
import android.text.TextUtils;

import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.greendao.gen.AppCountInfoDao;
import com.melnetro.zenvevel.greendao.gen.data.AppCountInfo;
import com.melnetro.zenvevel.utils.BaiDuStatUtils;
import com.melnetro.zenvevel.utils.DateUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * app 相关数据统计   当前页停留等
 */
public class AppCountInfoManage {

    /**
     * The DAO is fetched once, when the class is first loaded, so MyApp's instance and its
     * DaoSession must already exist by the first call into this class. Every add method and
     * checkEmptyAndCreate share this one DAO.
     */
    private static AppCountInfoDao mAppCountInfoDao = MyApp.getInstance().getDaoSession().getAppCountInfoDao();
    /**
     * Because this constant is true, addCircleActionCount raises the world action counter on every
     * call, whatever mFriend value it gets; the friend flag would only decide the outcome if this
     * were false.
     */
    private static final boolean mNowNotSplitWorkdAndFriend = true;


    /**
     * Adds one to AppStart on today's row and is one of the three methods that also trigger
     * notifyUpload.
     */
    public static void addSplashLaunchCount() {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                // Each counter follows the same pattern: read the field from the entity that
                // checkEmptyAndCreate just returned, add to it, then write the whole entity back.
                // No error consumer is passed to subscribe, so a failing query or update goes to
                // RxJava's global error handler rather than to the caller.
                appCountInfo.setAppStart(appCountInfo.getAppStart() + 1);
                mAppCountInfoDao.update(appCountInfo);
                // The update comes before the broadcast on the same thread, so whatever handles
                // the broadcast can already read this launch from the table.
                notifyUpload();
            }
        });
    }

    /**
     * Counts launches that skip the splash path in CountAllNoSplash; unlike addSplashLaunchCount,
     * it sends no upload broadcast.
     */
    public static void addNoSplashLaunchCount() {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setCountAllNoSplash(appCountInfo.getCountAllNoSplash() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * Push-opened launches through the splash path go to PushLoading, kept apart from the ordinary
     * AppStart count.
     */
    public static void addPushSplashLaunchCount() {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setPushLoading(appCountInfo.getPushLoading() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * Push-opened launches that skip splash go to CountNotifyNoSplash, the push counterpart of
     * CountAllNoSplash.
     */
    public static void addPushNoSplashLaunchCount() {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setCountNotifyNoSplash(appCountInfo.getCountNotifyNoSplash() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * HomePage counts displays of the home fragment, while addHomeTabSelectCount below counts tab
     * selections in the separate CutHomePage field.
     */
    public static void addHomeFragmentShowCount() {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setHomePage(appCountInfo.getHomePage() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    public static void addHomeTabSelectCount() {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setCutHomePage(appCountInfo.getCutHomePage() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * Adds timeMillis to HomePageStay exactly as given, with no unit conversion; for example, 1200
     * stored plus 800 gives 2000, and a zero or negative argument leaves the total unchanged or
     * lowers it.
     */
    public static void addHomeFragmentShowTime(final int timeMillis) {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setHomePageStay(appCountInfo.getHomePageStay() + timeMillis);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * Each call adds one to SearchEdgeClick.
     */
    public static void addHomeFragmentMatchClickCount() {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setSearchEdgeClick(appCountInfo.getSearchEdgeClick() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * MatchSuccessCount rises by one per call; no BaiDuStatUtils call is made here.
     */
    public static void addMatchSuccessCount() {

        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setMatchSuccessCount(appCountInfo.getMatchSuccessCount() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * BaiDuStatUtils.addMatchClickNotLike runs synchronously on the caller's thread before the
     * local DoNotLike increment is even scheduled, so the external record is made even if the
     * later database write fails.
     */
    public static void addMatchDoNotLikeCount() {
        BaiDuStatUtils.addMatchClickNotLike();

        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setDoNotLike(appCountInfo.getDoNotLike() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * Same two-step shape as addMatchDoNotLikeCount: the BaiDuStatUtils call happens immediately,
     * and the Like counter is updated later on the scheduler thread.
     */
    public static void addMatchLikeCount() {
        BaiDuStatUtils.addMatchClickLike();

        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setLike(appCountInfo.getLike() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * Records the exposure click twice, once through BaiDuStatUtils right away and once in the
     * local ExposureClick field.
     */
    public static void addMatchExposureCount() {
        BaiDuStatUtils.addMatchClickExposure();

        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setExposureClick(appCountInfo.getExposureClick() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * ExposurePay is counted only locally, with no BaiDuStatUtils call, unlike the exposure click
     * above it.
     */
    public static void addMatchexposurePayCount() {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setExposurePay(appCountInfo.getExposurePay() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }


    /**
     * One is added to Slide for each call.
     */
    public static void addMatchSlideCount() {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setSlide(appCountInfo.getSlide() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }


    /**
     * Undo counts attempts, while addMatchUndoSuccessCount keeps UndoOk in a separate field, so
     * the two totals can be compared for the same day.
     */
    public static void addMatchUndoCount() {
        BaiDuStatUtils.addMatchClickRevert();

        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setUndo(appCountInfo.getUndo() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * UndoOk rises by one per call; it is the success-side partner of Undo.
     */
    public static void addMatchUndoSuccessCount() {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setUndoOk(appCountInfo.getUndoOk() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * aTimeLength is added as an int to SearchEdgeStay; for example, 3000 stored plus 1500 gives
     * 4500.
     */
    public static void addMatchActivityDuration(final int aTimeLength) {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setSearchEdgeStay(appCountInfo.getSearchEdgeStay() + aTimeLength);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * ClickTalk counts chat starts after a match success, kept apart from GoOnSearchEdge, which
     * addMatchSuccessContinueCount fills.
     */
    public static void addMatchSuccessChatCount() {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setClickTalk(appCountInfo.getClickTalk() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * GoOnSearchEdge rises by one per call.
     */
    public static void addMatchSuccessContinueCount() {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setGoOnSearchEdge(appCountInfo.getGoOnSearchEdge() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * LikedPairing and SidesLikedPairing, written by the next method, are separate counters, and
     * each call raises only its own field.
     */
    public static void addMatchLikedPairingCount() {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setLikedPairing(appCountInfo.getLikedPairing() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    public static void addMatchSidesLikedPairingCount() {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setSidesLikedPairing(appCountInfo.getSidesLikedPairing() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * The stored int and the long argument are added as a long, and the sum is then narrowed back
     * to int.
     */
    public static void addCircleTabShowDuration(final long timeLength) {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                // The narrowing cast wraps once the sum passes Integer.MAX_VALUE; for example,
                // 2,000,000,000 stored plus 500,000,000 gives 2,500,000,000, which becomes
                // -1,794,967,296 when stored.
                appCountInfo.setCircleStay((int) (appCountInfo.getCircleStay() + timeLength));
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * HomeCircleClick and TabCircleClick, written by the next method, count two different ways
     * into the circle section and never share a field.
     */
    public static void addCircleButtonClickCount() {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setHomeCircleClick(appCountInfo.getHomeCircleClick() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    public static void addCircleTabSelectCount() {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setTabCircleClick(appCountInfo.getTabCircleClick() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * MessagePushClickCount rises by one per call.
     */
    public static void addMessagePushClickCount() {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setMessagePushClickCount(appCountInfo.getMessagePushClickCount() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * MessageTabSelectCount rises by one per call.
     */
    public static void addMessageTabSelectCount() {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setMessageTabSelectCount(appCountInfo.getMessageTabSelectCount() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * timeLength is a boxed Long, so passing null does not fail here; it fails later inside accept
     * on the scheduler thread.
     */
    public static void addMessageTabShowDuration(final Long timeLength) {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                // Unboxing a null timeLength throws NullPointerException at this point, which
                // reaches RxJava's global error handler and leaves the row unwritten. A non-null
                // value goes through the same long sum and int narrowing as
                // addCircleTabShowDuration.
                appCountInfo.setMessageTabShowDuration((int) (appCountInfo.getMessageTabShowDuration() + timeLength));
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * MeTabSelectCount rises by one per call.
     */
    public static void addMeTabSelectCount() {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setMeTabSelectCount(appCountInfo.getMeTabSelectCount() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * pHomeBannerIndex picks one of six area counters, for example index 2 raises CutKKC. An index
     * outside 0 to 5 matches no case, so no field changes, but the update below still rewrites the
     * row as it stands.
     */
    public static void addHomeTabAreaSelectCount(int pHomeBannerIndex) {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                switch (pHomeBannerIndex) {
                    case 0:
                        appCountInfo.setCutUkraine(appCountInfo.getCutUkraine() + 1);
                        break;
                    case 1:
                        appCountInfo.setCutEA(appCountInfo.getCutEA() + 1);
                        break;
                    case 2:
                        appCountInfo.setCutKKC(appCountInfo.getCutKKC() + 1);
                        break;
                    case 3:
                        appCountInfo.setCutSA(appCountInfo.getCutSA() + 1);
                        break;
                    case 4:
                        appCountInfo.setCutCLS(appCountInfo.getCutCLS() + 1);
                        break;
                    case 5:
                        appCountInfo.setCutRESTS(appCountInfo.getCutRESTS() + 1);
                        break;
                }
                // The write is outside the switch, so it runs for every index, matched or not.
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * HomeTabHiClickCount rises by one per call.
     */
    public static void addHomeTabHiClickCount() {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setHomeTabHiClickCount(appCountInfo.getHomeTabHiClickCount() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }


    /**
     * Changes the entity in memory only and does not write it. Each caller runs its own update
     * afterwards, so this helper must be called before that update or the increment is lost.
     */
    private static void addCircleActionCount(boolean mFriend, AppCountInfo appCountInfo) {
        if (mNowNotSplitWorkdAndFriend || !mFriend) {
            appCountInfo.setCircleWorldActionCount(appCountInfo.getCircleWorldActionCount() + 1);
        }
    }

    /**
     * Each circle interaction method raises the shared world action counter and its own field in a
     * single update. For example, one like and one comment on the same day add 2 to
     * CircleWorldActionCount and 1 each to DynamicStateLike and DynamicStateOneComment.
     */
    public static void addCircleLikeCount(boolean mFriend) {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                addCircleActionCount(true, appCountInfo);
                appCountInfo.setDynamicStateLike(appCountInfo.getDynamicStateLike() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * First-level comments land in DynamicStateOneComment, and replies go to
     * DynamicStateSecondComment through the next method.
     */
    public static void addCircleCommentCount(boolean mFriend) {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                addCircleActionCount(true, appCountInfo);
                appCountInfo.setDynamicStateOneComment(appCountInfo.getDynamicStateOneComment() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * Second-level comments raise DynamicStateSecondComment together with the world action
     * counter.
     */
    public static void addCircleSecondCommentCount(boolean mFriend) {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                addCircleActionCount(true, appCountInfo);
                appCountInfo.setDynamicStateSecondComment(appCountInfo.getDynamicStateSecondComment() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * Likes on comments are kept in CircleCommentLikeCount, apart from likes on posts in
     * DynamicStateLike.
     */
    public static void addCircleCommentLikeCount(boolean mFriend) {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                addCircleActionCount(true, appCountInfo);
                appCountInfo.setCircleCommentLikeCount(appCountInfo.getCircleCommentLikeCount() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * Shares raise DynamicShareComment and the world action counter in one write.
     */
    public static void addCircleShareCount(boolean mFriend) {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                addCircleActionCount(true, appCountInfo);
                appCountInfo.setDynamicShareComment(appCountInfo.getDynamicShareComment() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * Reward successes and failures are counted in separate fields, and each also raises the world
     * action counter.
     */
    public static void addCircleRewardSuccessCount(boolean mFriend) {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                addCircleActionCount(true, appCountInfo);
                appCountInfo.setDynamicStateRewardSuccessful(appCountInfo.getDynamicStateRewardSuccessful() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * Passes the caller's mFriend through to the helper; with the constant set to true, the world
     * action counter still rises on every call.
     */
    public static void addCircleRewardFaileCount(boolean mFriend) {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                addCircleActionCount(mFriend, appCountInfo);
                appCountInfo.setDynamicStateRewardFailure(appCountInfo.getDynamicStateRewardFailure() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * Same shape as the reward failure method: mFriend is forwarded, and
     * CirclePrivatePhotoUnlockCount rises alongside the world action counter.
     */
    public static void addPrivatePhotoUnlockCount(boolean mFriend) {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                addCircleActionCount(mFriend, appCountInfo);
                appCountInfo.setCirclePrivatePhotoUnlockCount(appCountInfo.getCirclePrivatePhotoUnlockCount() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * Every chat message method raises its own type counter and also ChatUser, so ChatUser holds
     * the day's total across the three types. For example, two texts and one voice message add 3
     * to ChatUser.
     */
    public static void addChatSendTextMessageCount() {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setInfoText(appCountInfo.getInfoText() + 1);
                appCountInfo.setChatUser(appCountInfo.getChatUser() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * InfoVoice and ChatUser rise together in one update.
     */
    public static void addChatSendVoiceMessageCount() {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setInfoVoice(appCountInfo.getInfoVoice() + 1);
                appCountInfo.setChatUser(appCountInfo.getChatUser() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * InfoVideo and ChatUser rise together; for example, one video added to the three messages
     * above brings that day's ChatUser increase to 4.
     */
    public static void addChatSendVideoMessageCount() {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setInfoVideo(appCountInfo.getInfoVideo() + 1);
                appCountInfo.setChatUser(appCountInfo.getChatUser() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * PhoneOrEmailRegisterCount rises by one per call.
     */
    public static void addPhoneOrEmailRegisterCount() {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setPhoneOrEmailRegisterCount(appCountInfo.getPhoneOrEmailRegisterCount() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * Login counts logins, and the next method keeps PerfectionLogin as a separate count.
     */
    public static void addLoginCount() {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setLogin(appCountInfo.getLogin() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * PerfectionLogin rises by one per call.
     */
    public static void addComleteLoginCount() {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setPerfectionLogin(appCountInfo.getPerfectionLogin() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * Each sign-in provider below has a pair of methods: the click method writes a LoginCount or
     * LoginClick field, and the auth method writes the matching RegisterCount field. The two never
     * touch each other's field.
     */
    public static void addQQLoginInClickCount() {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setQqLoginCount(appCountInfo.getQqLoginCount() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * Auth-side partner of the click counter above, stored in QqRegisterCount.
     */
    public static void addQQLoginInAuthCount() {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setQqRegisterCount(appCountInfo.getQqRegisterCount() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * Click side for this provider, written to WeixinLoginCount.
     */
    public static void addWeChatLoginInClickCount() {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setWeixinLoginCount(appCountInfo.getWeixinLoginCount() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * Auth side, written to WeixinRegisterCount.
     */
    public static void addWeChatLoginInAuthCount() {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setWeixinRegisterCount(appCountInfo.getWeixinRegisterCount() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * Click side, written to WeiboLoginCount.
     */
    public static void addWeiboLoginInClickCount() {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setWeiboLoginCount(appCountInfo.getWeiboLoginCount() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * Auth side, written to WeiboRegisterCount.
     */
    public static void addWeiboLoginInAuthCount() {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setWeiboRegisterCount(appCountInfo.getWeiboRegisterCount() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * Click side, written to FaceBookLoginCount.
     */
    public static void addFaceBookLoginInClickCount() {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setFaceBookLoginCount(appCountInfo.getFaceBookLoginCount() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * Auth side, written to FaceBookRegisterCount.
     */
    public static void addFaceBookLoginInAuthCount() {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setFaceBookRegisterCount(appCountInfo.getFaceBookRegisterCount() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }
    /**
     * Click side here uses a field named TwitterLoginClick, not a LoginCount name like the other
     * providers.
     */
    public static void addTwitterLoginInClickCount() {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setTwitterLoginClick(appCountInfo.getTwitterLoginClick() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * Auth side, written to TwitterRegisterCount.
     */
    public static void addTwitterLoginInAuthCount() {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setTwitterRegisterCount(appCountInfo.getTwitterRegisterCount() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * Click side, written to GoogleLoginCount.
     */
    public static void addGoogleLoginInClickCount() {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setGoogleLoginCount(appCountInfo.getGoogleLoginCount() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * Auth side, written to GoogleRegisterCount.
     */
    public static void addGoogleLoginInAuthCount() {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setGoogleRegisterCount(appCountInfo.getGoogleRegisterCount() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * The counter shares its long name with the method and rises by one per call.
     */
    public static void addRegisterAndCompleteInfoSelectSimpleCountryCount() {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setRegisterAndCompleteInfoSelectSimpleCountryCount(appCountInfo.getRegisterAndCompleteInfoSelectSimpleCountryCount() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * The field named InviterID is used here as a counter and rises by one per call; nothing
     * identifying an inviter is stored by this method.
     */
    public static void addRegisterAndCompleteInviterIDCount() {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setInviterID(appCountInfo.getInviterID() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * Calls BaiDuStatUtils on the caller's thread, then counts entry to publishing from the circle
     * fragment in PubDynamicIn.
     */
    public static void addPublicCircleEnterFromCircleFragment() {
        BaiDuStatUtils.addMomentsClickPublishMoments();

        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setPubDynamicIn(appCountInfo.getPubDynamicIn() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });

    }

    /**
     * The three publish entry points each keep their own counter, so the source of an entry can be
     * told apart; this one uses MyPubDynamicIn.
     */
    public static void addPublicCircleEnterFromMyMoments() {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setMyPubDynamicIn(appCountInfo.getMyPubDynamicIn() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });

    }

    /**
     * The third entry point, counted in PublicCircleEnterFromPersonalInfo.
     */
    public static void addPublicCircleEnterFromPersonalInfo() {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setPublicCircleEnterFromPersonalInfo(appCountInfo.getPublicCircleEnterFromPersonalInfo() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * Outcomes of the publish flow are counted apart from its entry points: success here and
     * cancel in the next method.
     */
    public static void addPublicCircleResultSuccessCount() {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setPublicCircleResultSuccessCount(appCountInfo.getPublicCircleResultSuccessCount() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * PublicCircleResultCancelCount rises by one per call.
     */
    public static void addPublicCircleResultCancelCount() {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setPublicCircleResultCancelCount(appCountInfo.getPublicCircleResultCancelCount() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * Content type counters follow, one field per kind of post: PublishCommon for text.
     */
    public static void addPublicCircleContentTextCount() {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setPublishCommon(appCountInfo.getPublishCommon() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * PublishImage rises by one per call.
     */
    public static void addPublicCircleContentPhotoCount() {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setPublishImage(appCountInfo.getPublishImage() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * PublishVideo rises by one per call.
     */
    public static void addPublicCircleContentVideoCount() {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setPublishVideo(appCountInfo.getPublishVideo() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * Counts posts with private photos, one per call. The next method adds the number of locked
     * photos in the post instead.
     */
    public static void addPublicCircleContentPrivatePhotoCount() {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setPrivatePhotosRelease(appCountInfo.getPrivatePhotosRelease() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * lockCount is added as given; for example, a post with 3 locked photos adds 3 to
     * PrivatePhotosLock, while the method above adds 1 for that post.
     */
    public static void addPublicCircleContentPrivatePhotoSize(final int lockCount) {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setPrivatePhotosLock(appCountInfo.getPrivatePhotosLock() + lockCount);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * Clicks on a private photo, kept apart from the cancel and confirm results of unlocking in
     * the next two methods.
     */
    public static void addPrivatePhotoClickCount() {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setPrivatePhotosClick(appCountInfo.getPrivatePhotosClick() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * PrivatePhotosCancel rises by one per call.
     */
    public static void addUnlockPrivatePhotosCancel() {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setPrivatePhotosCancel(appCountInfo.getPrivatePhotosCancel() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * PrivatePhotosOk rises by one per call.
     */
    public static void addUnlockPrivatePhotosOk() {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setPrivatePhotosOk(appCountInfo.getPrivatePhotosOk() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * Field mapping for the four video methods: the no-wifi count writes VideoPlay, the no-wifi
     * duration writes CircleVideoPlayNoWifiDuration, the wifi count writes
     * CircleVideoPlayWifiCount, and the wifi duration writes VideoPlayWifi.
     */
    public static void addCircleVideoPlayNoWifiCount() {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setVideoPlay(appCountInfo.getVideoPlay() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * addTime is summed as an int, with no narrowing step, unlike the long-based duration methods
     * above.
     */
    public static void addCircleVideoPlayNoWifiDuration(final int addTime) {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setCircleVideoPlayNoWifiDuration(appCountInfo.getCircleVideoPlayNoWifiDuration() + addTime);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    public static void addCircleVideoPlayWifiCount() {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setCircleVideoPlayWifiCount(appCountInfo.getCircleVideoPlayWifiCount() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * addTime is added to VideoPlayWifi; for example, 600 stored plus 400 gives 1000.
     */
    public static void addCircleVideoPlayWifiDuration(final int addTime) {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setVideoPlayWifi(appCountInfo.getVideoPlayWifi() + addTime);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * Sets SetPassWordLogin to 1 instead of adding, so any number of calls in one day leaves 1 on
     * that day's row. The upload broadcast is sent after the write.
     */
    public static void addRegisterCountNoRepeat() {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setSetPassWordLogin(1);
                mAppCountInfoDao.update(appCountInfo);
                notifyUpload();
            }
        });
    }

    /**
     * AppStartBootPage is increased, not set, so repeated calls on one day add up. The upload
     * broadcast follows the write, as in the two other broadcasting methods.
     */
    public static void addActivateUserNoRepeat() {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setAppStartBootPage(appCountInfo.getAppStartBootPage() + 1);
                mAppCountInfoDao.update(appCountInfo);
                notifyUpload();
            }
        });
    }

    /**
     * Registration step counters follow, each adding one to its own field per call.
     */
    public static void addRegisterStepLanguageAndCitizenship() {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setRegisterStepLanguageAndCitizenship(appCountInfo.getRegisterStepLanguageAndCitizenship() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * RegisterStepCompleteInfo rises by one per call.
     */
    public static void addRegisterStepCompleteInfo() {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setRegisterStepCompleteInfo(appCountInfo.getRegisterStepCompleteInfo() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * Sending a code by phone is counted in SendPhoneCode, and re-sending it in
     * SendPhoneCodeRegain through the Regain method below.
     */
    public static void addRegisterStepPhone() {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setSendPhoneCode(appCountInfo.getSendPhoneCode() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * SendEmailCode rises by one per call.
     */
    public static void addRegisterStepEmail() {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setSendEmailCode(appCountInfo.getSendEmailCode() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * SendPhoneCodeRegain rises by one per call.
     */
    public static void addRegisterStepPhoneRegain() {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setSendPhoneCodeRegain(appCountInfo.getSendPhoneCodeRegain() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * The email counterpart of the phone re-send, stored in SendEmailCodeRegain.
     */
    public static void addRegisterStepEmailRegain() {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setSendEmailCodeRegain(appCountInfo.getSendEmailCodeRegain() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * UploadHeadPortrait rises by one per call.
     */
    public static void addUploadHeadPortraitCount() {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setUploadHeadPortrait(appCountInfo.getUploadHeadPortrait() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * RegisterStepVerifyCode rises by one per call.
     */
    public static void addRegisterStepVerifyCode() {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setRegisterStepVerifyCode(appCountInfo.getRegisterStepVerifyCode() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * RegisterStepLogin rises by one per call.
     */
    public static void addRegisterStepLogin() {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setRegisterStepLogin(appCountInfo.getRegisterStepLogin() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * ShareLink rises by one per call.
     */
    public static void addInviteFriendsShareCount() {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setShareLink(appCountInfo.getShareLink() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * The paid counters that follow each add one to their own field, with no BaiDuStatUtils call
     * and no broadcast.
     */
    public static void addMatchLikePaidCount() {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setLikePaid(appCountInfo.getLikePaid() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * ExposurePaid is a different field from ExposurePay, which addMatchexposurePayCount raises.
     */
    public static void addExposurePaidCount() {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setExposurePaid(appCountInfo.getExposurePaid() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * PrivatePhotosPaid rises by one per call.
     */
    public static void addPrivatePhotosPaidCount() {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setPrivatePhotosPaid(appCountInfo.getPrivatePhotosPaid() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * VideoPaid rises by one per call.
     */
    public static void addVideoPaidPaidCount() {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setVideoPaid(appCountInfo.getVideoPaid() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * MyVipPaid rises by one per call.
     */
    public static void addMyVipPaidCount() {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setMyVipPaid(appCountInfo.getMyVipPaid() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * PrivatePaid is a separate field from PrivatePhotosPaid, and each method raises only its own.
     */
    public static void addPrivatePaidCount() {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setPrivatePaid(appCountInfo.getPrivatePaid() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * BackoutVipPay rises by one per call.
     */
    public static void addBackoutVipPayCount() {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setBackoutVipPay(appCountInfo.getBackoutVipPay() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * LightVipPay rises by one per call.
     */
    public static void addLightVipPayCount() {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setLightVipPay(appCountInfo.getLightVipPay() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * DynamicPaid rises by one per call.
     */
    public static void addDynamicPaid() {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setDynamicPaid(appCountInfo.getDynamicPaid() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * This method writes the field named Pay, while addDrillPayCount below writes DrillPay, so the
     * two are separate counts.
     */
    public static void addRechargeDrillPayCount() {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setPay(appCountInfo.getPay() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * DrillPay rises by one per call.
     */
    public static void addDrillPayCount() {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setDrillPay(appCountInfo.getDrillPay() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * CashPay rises by one per call.
     */
    public static void addCashPayCount() {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setCashPay(appCountInfo.getCashPay() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * Clicks and closes of the activity prompt are stored in ActivityClick and ActivityClose, and
     * each method raises only its own field.
     */
    public static void addActivityClickCount() {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setActivityClick(appCountInfo.getActivityClick() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    public static void addActivityCloseCount() {
        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setActivityClose(appCountInfo.getActivityClose() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * Each version update method makes its BaiDuStatUtils call on the caller's thread first, then
     * counts locally in its own Version field.
     */
    public static void addSmallVersionUpdateCount() {
        BaiDuStatUtils.addAboutUsSmallVersion();

        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setVersionSmall(appCountInfo.getVersionSmall() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * Pairs with addMiddleVersionCloseCount: continuing raises VersionMiddleUpgrade, and closing
     * raises VersionMiddleClose.
     */
    public static void addMiddleVersionUpdateCount() {
        BaiDuStatUtils.addVersionUpdateContinue();

        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setVersionMiddleUpgrade(appCountInfo.getVersionMiddleUpgrade() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * VersionMiddleClose rises by one per call.
     */
    public static void addMiddleVersionCloseCount() {
        BaiDuStatUtils.addVersionUpdateClose();

        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setVersionMiddleClose(appCountInfo.getVersionMiddleClose() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }

    /**
     * VersionBigUpgrade rises by one per call, after BaiDuStatUtils.addVersionUpdatePopup has
     * already run on the caller's thread.
     */
    public static void addBigVersionUpgradeCount() {
        BaiDuStatUtils.addVersionUpdatePopup();

        getAppCountInfoObservable().subscribe(new Consumer<AppCountInfo>() {
            @Override
            public void accept(AppCountInfo appCountInfo) throws Exception {
                appCountInfo.setVersionBigUpgrade(appCountInfo.getVersionBigUpgrade() + 1);
                mAppCountInfoDao.update(appCountInfo);
            }
        });
    }


    /**
     * Sends an Intent with a fixed action and no extras through the application instance. Any
     * receiver registered for that action gets it; nothing here waits for a reply.
     */
    private static void notifyUpload() {
        Intent intent = new Intent("com.melnetro.worldchat_upload");
        MyApp.getInstance().sendBroadcast(intent);
    }

    /**
     * apply ignores the false from just; it only gives map an item to run on. subscribeOn moves
     * the query or insert in checkEmptyAndCreate onto the single scheduler, and observeOn makes
     * each caller's consumer run there too, so neither the lookup nor the write runs on the
     * caller's thread. The source emits one item and completes, so each subscription ends after
     * one consumer call.
     */
    private static Observable<AppCountInfo> getAppCountInfoObservable() {
        return Observable.just(false).map(new Function<Boolean, AppCountInfo>() {
            @Override
            public AppCountInfo apply(Boolean aBoolean) throws Exception {
                return checkEmptyAndCreate();
            }
        }).observeOn(Schedulers.single()).subscribeOn(Schedulers.single());
    }


    // Returns today's record, creating it if it does not exist yet
    private static AppCountInfo checkEmptyAndCreate() {
        // The date key is computed once before the loop, so if the loop runs past midnight, the
        // row found or created is still for the day it started on.
        long timeInMillis = System.currentTimeMillis();
        // The key comes from the current time through DateUtil and is matched against the Time
        // column by exact equality.
        String nowTime = DateUtil.getYYMMDDHorizontalLine(timeInMillis);
        AppCountInfo m = null;
        // The loop ends only once a row is found or inserted. If the sleep is interrupted, the
        // insert is skipped, m stays null, and the query runs again.
        while (m == null) {
            List<AppCountInfo> appCountInfoList = mAppCountInfoDao.queryBuilder().where(AppCountInfoDao.Properties.Time.eq(nowTime)).list();
            // No row for today yet, so one is created. The first call of each day goes through
            // this branch, and later calls find the row.
            if (appCountInfoList.size() == 0) {
                try {
                    // The 200 ms pause runs on the single scheduler thread, so any counter work
                    // queued behind this call waits at least that long on the first call of a day.
                    Thread.sleep(200);
                    long id = mAppCountInfoDao.insert(new AppCountInfo(nowTime));
                    // insert returns the new row id. The row is re-read by that id and the first
                    // result taken, so m is the entity as the DAO loads it, not the one passed to
                    // insert.
                    m = mAppCountInfoDao.queryBuilder().where(AppCountInfoDao.Properties.Id.eq(id)).list().get(0);
                } catch (InterruptedException pE) {
                    pE.printStackTrace();
                }
            } else {
                // If more than one row carries today's key, the first one in the query result is
                // used and the others are left untouched.
                m = appCountInfoList.get(0);
            }
        }
        // The talk id is filled in lazily. If the row has none and the app has user info, the id
        // is copied in and written at once. If user info is null, the field stays empty and this
        // check repeats on the next counter call until a user is available.
        if (TextUtils.isEmpty(m.getTalkId())) {
            UserInfo userInfo = MyApp.getInstance().getUserInfo();
            if (userInfo != null) {
                m.setTalkId(userInfo.getTalkId());
                mAppCountInfoDao.update(m);
            }
        }
        // The returned entity may already have been written once here for the talk id; the
        // caller's consumer then changes its counter and writes it again.
        return m;
    }



    /**
     * Returns a fixed string literal; nothing is read from the package manager or build
     * configuration.
     */
    public static String getVersionName() {
        return "V1.0.9";
    }
}

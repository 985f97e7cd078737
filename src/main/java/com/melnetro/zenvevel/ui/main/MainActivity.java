package com.melnetro.zenvevel.ui.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.huawei.android.hms.common.IapRequestHelper;
import com.jess.arms.integration.AppManager;
import com.jess.arms.utils.MmkvUtils;
import com.luck.picture.lib.utils.SpUtils;
import com.calsarix.openset.ADManager;
import com.belnofen.key.login.OneKeyLoginManager;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.snail.antifake.deviceid.emulator.EmuCheckUtil;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.apollo.ApolloConfig;
import com.melnetro.zenvevel.apollo.FuncSwitchModel;
import com.melnetro.zenvevel.apollo.OfficeModel;
import com.melnetro.zenvevel.apollo.ShieldModel;
import com.melnetro.zenvevel.apollo.TranslateSwitchModel;
import com.melnetro.zenvevel.app.Config;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.IMUserInfo;
import com.melnetro.zenvevel.data.ImageVerifyInfo;
import com.melnetro.zenvevel.data.MessageListBean;
import com.melnetro.zenvevel.data.OfficialEventInfo;
import com.melnetro.zenvevel.data.ReSelectHomeTabEvent;
import com.melnetro.zenvevel.data.ReSelectMessageTabEvent;
import com.melnetro.zenvevel.data.ReviewResultInfo;
import com.melnetro.zenvevel.data.SaveAutomaticInfo;
import com.melnetro.zenvevel.data.SystemNoticeInfo;
import com.melnetro.zenvevel.data.UpdateApolloConfigEvent;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.data.VersionInfo;
import com.melnetro.zenvevel.data.VideoOrderGrapChatInfo;
import com.melnetro.zenvevel.data.VideoOrderResultInfo;
import com.melnetro.zenvevel.dialog.AdolescentDialog;
import com.melnetro.zenvevel.dialog.BaseDialog;
import com.melnetro.zenvevel.dialog.NewbiePackShowDayDialog;
import com.melnetro.zenvevel.dialog.officials.OfficialEventDialog;
import com.melnetro.zenvevel.dialog.officials.OfficialEventUtil;
import com.melnetro.zenvevel.eventbus.BecomeChatterEvent;
import com.melnetro.zenvevel.eventbus.BindAccountEvent;
import com.melnetro.zenvevel.eventbus.CheckBanStateEvent;
import com.melnetro.zenvevel.eventbus.CheckBanStateEvent1;
import com.melnetro.zenvevel.eventbus.ForceOfflineEvent;
import com.melnetro.zenvevel.eventbus.GiftBagsEvent;
import com.melnetro.zenvevel.eventbus.GrapChatEvent;
import com.melnetro.zenvevel.eventbus.HwSupplementOrderEvent;
import com.melnetro.zenvevel.eventbus.InstallApkEvent;
import com.melnetro.zenvevel.eventbus.LogoutEvent;
import com.melnetro.zenvevel.eventbus.MainBecomeChatterEvent;
import com.melnetro.zenvevel.eventbus.MessageCountEvent;
import com.melnetro.zenvevel.eventbus.NetReConnectionEvent;
import com.melnetro.zenvevel.eventbus.OrderStatusEvent;
import com.melnetro.zenvevel.eventbus.QueryCmdUserInfoEvent;
import com.melnetro.zenvevel.eventbus.QueryUserInfoEvent;
import com.melnetro.zenvevel.eventbus.ScrollToTopEvent;
import com.melnetro.zenvevel.eventbus.SystemNoticeMainEvent;
import com.melnetro.zenvevel.eventbus.TabSelectEvent;
import com.melnetro.zenvevel.eventbus.UpdateEvent;
import com.melnetro.zenvevel.eventbus.VideoPaySucceedEvent;
import com.melnetro.zenvevel.greendao.gen.manage.AppCountInfoManage;
import com.melnetro.zenvevel.greendao.gen.manage.FlagAdnInterestingManager;
import com.melnetro.zenvevel.im.ILoginView;
import com.melnetro.zenvevel.im.push.OfflinePushUtil;
import com.melnetro.zenvevel.manager.BaiduAsrManager;
import com.melnetro.zenvevel.manager.BindAccountManager;
import com.melnetro.zenvevel.manager.DayTaskManager;
import com.melnetro.zenvevel.manager.GrapChatPopWindowManager;
import com.melnetro.zenvevel.manager.ProcessSystemNotifyManager;
import com.melnetro.zenvevel.manager.TicketManager;
import com.melnetro.zenvevel.manager.UMStatisticsManager;
import com.melnetro.zenvevel.retrofit.RespCode;
import com.melnetro.zenvevel.retrofit.RespUtil;
import com.melnetro.zenvevel.retrofit.RetrofitManager;
import com.melnetro.zenvevel.rong.VideoCallUtil3;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.rx.RxCommon;
import com.melnetro.zenvevel.ui.EnterActivityUtils;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.ui.SplashActivity;
import com.melnetro.zenvevel.ui.chat.ChatActivity;
import com.melnetro.zenvevel.ui.chat.audio.AudioCallActivity;
import com.melnetro.zenvevel.ui.chat.audio1.Audio1CallActivity;
import com.melnetro.zenvevel.ui.chat.video.recommend.util.AnchorRecomendUtil;
import com.melnetro.zenvevel.ui.chat.video.video3.VideoCallActivity4;
import com.melnetro.zenvevel.ui.chat.video.video5.VideoCallActivity5;
import com.melnetro.zenvevel.ui.chatter.askfor.AskForBecomeChatterActivity;
import com.melnetro.zenvevel.ui.enotion.util.UpdateEmotionUtil;
import com.melnetro.zenvevel.ui.floatview.VideoFloatView;
import com.melnetro.zenvevel.ui.login.LoginUmengActivity;
import com.melnetro.zenvevel.ui.main.home.ActivityModel;
import com.melnetro.zenvevel.ui.mine.auth.FaceAuthActivity;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.paytype.SelectPayTypePresenter;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.vip.OpenVipActivity;
import com.melnetro.zenvevel.ui.review.UploadAvatarActivity;
import com.melnetro.zenvevel.utils.ActivityUtils;
import com.melnetro.zenvevel.utils.AnimatUtils;
import com.melnetro.zenvevel.utils.BaiDuStatUtils;
import com.melnetro.zenvevel.utils.ClickUtil;
import com.melnetro.zenvevel.utils.DateUtil;
import com.melnetro.zenvevel.utils.DeviceIdUtils;
import com.melnetro.zenvevel.utils.DialogUtils;
import com.melnetro.zenvevel.utils.IMMenuListUnreadUtils;
import com.melnetro.zenvevel.utils.ImUtils;
import com.melnetro.zenvevel.utils.IpTool;
import com.melnetro.zenvevel.utils.LanguageUtils;
import com.melnetro.zenvevel.utils.LogUtils;
import com.melnetro.zenvevel.utils.NotificationUtils;
import com.melnetro.zenvevel.utils.RTLUtils;
import com.melnetro.zenvevel.utils.SPUtil;
import com.melnetro.zenvevel.utils.SplashUtil;
import com.melnetro.zenvevel.utils.StatisticsTimeUtil;
import com.melnetro.zenvevel.utils.ToolDateTime;
import com.melnetro.zenvevel.utils.UserUtil;
import com.melnetro.zenvevel.utils.version.UpdateManager;
import com.melnetro.zenvevel.widget.badgeview.QBadgeView;
import com.melnetro.zenvevel.widget.dialog.CommonDialog;
import com.melnetro.zenvevel.widget.tablayout.ZenveVelTabLayout;
import com.melnetro.zenvevel.widget.verify.VerifyImageDialog;

import io.rong.imkit.IMCenter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.CommandMessage;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zenvevel.paylib.PayUtils;

import melnetro.basecode.utils.LogUtil;
import melnetro.basecode.utils.ToastUtil;

/**
 * This is the tabbed home screen. It sets up the tabs, runs the startup requests, and handles the
 * app-wide EventBus events for logout, bans, grab chat and the order float view.
 */
public class MainActivity extends MvpActivity<MainContract.MainView, MainPresenter> implements MainContract.MainView, SupportRequestBackListener, OfficialEventDialog.OnOfficialEventListener, ILoginView {

    private static final int INDEX_HOME = 0;         //首页下表
    private static final int INDEX_MESSAGE = 1;     //消息下表
    private static final int INDEX_CIRCLE = 2;     //圈子
    private static final int REQ_CODE_VIP = 12345;
    public static final int BUNDLE_TO_PAGE_CHAT = 2;
    public static final int BUNDLE_FROM_MESSAGE = 1001;
    public static final String BUNDLE_FROM = "bundle_from";
    public static final String BUNDLE_TO_PAGE = "bundle_to_page";


    @BindView(R.id.tab_layout_main)
    ZenveVelTabLayout mTabLayout;
    @BindView(R.id.view_pager_main)
    ViewPager mViewPager;
    @BindView(R.id.main_bg)
    ImageView mainBg;
    @BindView(R.id.rl_container)
    RelativeLayout mLayoutContainer;
    @BindView(R.id.container_view)
    ConstraintLayout containerView;
    @BindView(R.id.guide_line_main_tab_badge_chat)
    Guideline guideLineMainTabBadgeChat;
    private int[] tabImgIdArr;
    private int mTabTextIdArr[];
    private int mCurTabIndex = 0;

    private MainFragmentPagerAdapter mMainFragmentPagerAdapter;
    private RequestBackListener mRequestBackListener;
    private VerifyImageDialog mVerifyImageDialog;
    private ImageVerifyInfo mImageVerifyInfo;
    private boolean mInForeGround;

    private Dialog curDialog;
    private IMUserInfo grapUserInfo;
    private VideoFloatView mVideoFloatView;
    private QBadgeView mBadgeView;
    private boolean isShowUpdateDialog = false;
    private RongIMClient.OnReceiveMessageWrapperListener mReceiveMessageListener;
    /**
     * A Handler made with no arguments binds to the looper of the thread that builds the activity,
     * which is the main thread.
     */
    private Handler handler = new Handler();
    int supplementtime = 0;

    boolean isOpen;

    @Override
    protected int getContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // Registration happens here and unregistration in onDestroy. All @Subscribe methods below
        // depend on this pair.
        EventBus.getDefault().register(this);
        LogUtils.e("----->>:" + getExternalFilesDir(null).getPath());
        FuncSwitchModel.updateAdSwitch();
        if (MyApp.getInstance().getUserInfo().isNotShowCircle()) {
            tabImgIdArr = new int[]{R.drawable.selector_tab_main_home,
                    R.drawable.selector_tab_main_chat, R.drawable.selector_tab_main_match, R.drawable.selector_tab_main_me};
            mTabTextIdArr = new int[]{R.string.tab_main_home, R.string.tab_main_chat, R.string.tab_main_match, R.string.tab_main_me};

        } else {

            tabImgIdArr = new int[]{R.drawable.selector_tab_main_home,
                    R.drawable.selector_tab_main_chat, R.drawable.selector_tab_main_circle, R.drawable.selector_tab_main_match, R.drawable.selector_tab_main_me};
            mTabTextIdArr = new int[]{R.string.tab_main_home, R.string.tab_main_chat, R.string.tab_main_circle, R.string.tab_main_match, R.string.tab_main_me};

        }

        isOpen = (boolean) SPUtil.get(MyApp.getInstance(), "OPEN_AD_OPEN", false);

        mTabLayout.setOpen(isOpen);

        mMainFragmentPagerAdapter = new MainFragmentPagerAdapter(getSupportFragmentManager(), isOpen);

        mViewPager.setAdapter(mMainFragmentPagerAdapter);
        // The offscreen limit equals the tab count, 4 or 5. Every page stays alive, so switching
        // tabs never recreates a fragment.
        mViewPager.setOffscreenPageLimit(tabImgIdArr.length);
        mTabLayout.setupWithViewPager(mViewPager);

        // The tab bar is disabled while the OPEN_AD_OPEN preference is true.
        mTabLayout.setEnabled(!isOpen);

        //为一个标签设置标签项
        mTabLayout.clearOnTabSelectedListeners();
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            // Custom views are set after setupWithViewPager, because that call rebuilds the tabs
            // from the adapter. It would throw away any views set earlier.
            tab.setCustomView(R.layout.tab_main_item);
            View customView = tab.getCustomView();
            ImageView tabImage = customView.findViewById(R.id.tab_main_image);
            TextView tabText = customView.findViewById(R.id.tab_main_text);
            // Only Chinese shows tab labels; other languages show icons only.
            if (LanguageUtils.isChinese()) {
                tabText.setText(mMainFragmentPagerAdapter.getTabTextId(i));
            } else {
                tabText.setVisibility(View.GONE);
            }
            tabImage.setImageResource(tabImgIdArr[i]);
        }

        //启动页数据拉取
        if (SplashUtil.getBannerInfo() == null) {
            SplashUtil.querySplashBanner();
        }

        checkNotification();

        //销毁亲切页面和首页之间的其他所有页面
        ActivityUtils.finishAllActivityWithOutMainActivity();

        //老用户显示开屏广告
        if (ApolloConfig.isScreenOpenAdSwitchOpen && SplashActivity.isOldUer) {
            StatisticsTimeUtil.showDiffTime("MainActivity showWelcomeActivity");
            ADManager.getSharedInstance().showWelcomeActivity(this);
        }

        //预加载激励视频
        ADManager.getSharedInstance().preloadRewardedAd(this);
        initAdolescent();

        //im总的消息更新
        onUnreadCountChanged();

    }

    private void checkNotification() {
        // The idle handler returns false, so it runs once, on the first idle moment of the main
        // looper. The startup requests below wait until the first layout work is done.
        Looper.myQueue().addIdleHandler(() -> {
            if (!NotificationUtils.isNotificationEnabled(this)) {
                DialogUtils.showConfirmDialog(this, getString(R.string.setting_open_message_push), dialog -> {
                    NotificationUtils.requestNotify(this);
                    dialog.dismiss();
                });
            }

            //处理上次启动点击
            initFromData();

            //检查更新
            checkUpdate();

            //更新用户信息
            presenter.queryUserInfo(MyApp.getInstance().getTalkId(), false);

            //获取审核返回结果
            presenter.getReviewIconNickNameResult();
            //获取活动
            presenter.getOfficialEventInfo();

            MyApp.getInstance().setImei(DeviceIdUtils.createUUID(MyApp.getInstance()));
            IpTool.bindIP(MyApp.getInstance().getTalkId(), MyApp.getInstance().getUserInfo().getCountry(), "");
            BaiduAsrManager.getSharedInstance().refrshToken();
            //屏蔽开关
            ShieldModel.updateShield();
            //检查通话状态
            TicketManager.getSharedInstance().check(true);

            // The pending automatic report is read from SpUtils here. initData reads the same key
            // from MMKV, so each store is retried and cleared on its own.
            String aw = SpUtils.getString(MyApp.getInstance(), "SaveAutomaticReport");
            if (!TextUtils.isEmpty(aw)) {
                SaveAutomaticInfo SaveAutomaticInfo = MyApp.getInstance().getGson().fromJson(aw, SaveAutomaticInfo.class);
                if (SaveAutomaticInfo != null) {
                    // The stored type has to be a numeric string, because Integer.parseInt throws
                    // on anything else.
                    RetrofitManager.getService().saveAutomaticReport(MyApp.getInstance().getTalkId(), SaveAutomaticInfo.getTargetIds(), SaveAutomaticInfo.getCount(), SaveAutomaticInfo.getNumber(), Integer.parseInt(SaveAutomaticInfo.getType()), SaveAutomaticInfo.getName(), "0", SaveAutomaticInfo.getStartCount(), SaveAutomaticInfo.getCorrelationId(), ApolloConfig.numberOfPeopleTime)
                            .compose(RxCommon.rxCommon())
                            .subscribe(new RespObserver<JSONObject>() {
                                @Override
                                public void onSucceed(JSONObject response) {
                                    super.onSucceed(response);
                                    // The pending report is cleared only on success. A failed
                                    // upload keeps it, so the next launch tries again.
                                    SpUtils.putString(MyApp.getInstance(), "SaveAutomaticReport", "");
                                    SpUtils.putString(MyApp.getInstance(), "isVerifyImageId", response.getString("id"));
                                    if ("7".equals(SaveAutomaticInfo.getType()) && ApolloConfig.SLIDING_POPUP == 1) {
                                        getVerifyImage(response.getString("id"));
                                    }
                                }

                                @Override
                                public void onError(Throwable t) {
                                    super.onError(t);
                                }
                            });
                }
            } else {
                // If no report is pending, an unfinished image verification from an earlier
                // session is reopened, as long as the sliding popup switch is 1.
                boolean is = SpUtils.getBoolean(MyApp.getInstance(), "isVerifyImage", false);
                if (ApolloConfig.SLIDING_POPUP == 1 && is) {
                    getVerifyImage(SpUtils.getString(MyApp.getInstance(), "isVerifyImageId"));
                }
            }

            initWorlds();
            queryUserBlockStatus();
            checkEmulatorFromCache();

            // The result of removing this SYSTEM conversation is ignored either way.
            IMCenter.getInstance().removeConversation(Conversation.ConversationType.SYSTEM, "16202903", new RongIMClient.ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {

                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {

                }
            });

            onUnreadCountChanged();

            //获取官方关注
            OfficeModel officeModel = new OfficeModel();
            officeModel.getOfficeInfo();
            officeModel.getFollowIds();

            if (MyApp.getInstance().getUserInfo() != null) {
                //更新表情包配置 测试、线上
                UpdateEmotionUtil.updateEmotionFromInternrt();

            }

            AnchorRecomendUtil.startTimer();

            if (MyApp.getInstance().getUserInfo() != null) {
                TranslateSwitchModel te = new TranslateSwitchModel();
                te.init();
                te.getFuncSwitch();
            }
            supplementHwOrder();

            new ActivityModel().insertLotteruAction(1, new RespObserver<JSONObject>() {
                @Override
                public void onSucceed(JSONObject response) {
                    super.onSucceed(response);
                }
            });

            DayTaskManager.getSharedInstance().init();

            if (MyApp.getInstance().getUserInfo() != null && MyApp.getInstance().getUserInfo().getUserType() == 2) {
                presenter.getOrderStatus();
            }

            // uploadLog becomes true only when the current talkId is in the configured list. A
            // missing list stores false.
            if (ApolloConfig.UploadLog != null) {
                boolean uploadLog = false;
                for (String talkId : ApolloConfig.UploadLog) {
                    if (MyApp.getInstance().getTalkId().equals(talkId)) {
                        uploadLog = true;
                        break;
                    }
                }
                MmkvUtils.encode("uploadLog", uploadLog);
            } else {
                MmkvUtils.encode("uploadLog", false);
            }

            ApolloConfig.UPLOAD_TEXT_MESAGE_LOG = SpUtils.getBoolean(this, "TEXT_MESAGE_LOG", false);

            return false;
        });
    }

    private void initUploadTextMessageLog() {
        presenter.uploadMessageLogFile();
    }


    //订单补发 开始
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHwSupplementOrderEvent(HwSupplementOrderEvent hwSupplementOrderEvent) {
        // removeCallbacksAndMessages(null) drops every pending callback on this handler, not just
        // the supplement pass.
        if (hwSupplementOrderEvent.isStop) {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        } else {
            if (PayUtils.getInstance(MainActivity.this).isHWPay()) {
                // Each start event resets the counter and cancels pending passes before scheduling
                // one new pass 20 000 ms later. Repeated events therefore never stack their
                // passes.
                supplementtime = 0;
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            supplementtime++;
                            supplementHwOrder();
                            if (supplementtime >= 5) {
                                if (handler != null) {
                                    handler.removeCallbacksAndMessages(null);
                                    return;
                                }
                            }
                        }
                    }, 20 * 1000);
                }
            }
        }
    }


    public void supplementHwOrder() {
        // Unfinished purchases are handled only on the HW pay channel. Each data/signature pair
        // from IapRequestHelper goes to a fresh SelectPayTypePresenter that has no view.
        if (PayUtils.getInstance(MainActivity.this).isHWPay()) {
            IapRequestHelper.initIap(MainActivity.this, new IapRequestHelper.SupplementHwOrderInterface() {
                @Override
                public void onSupplementHwOrder(String inAppPurchaseData, String inAppSignature) {
                    SelectPayTypePresenter selectPayTypePresenter = new SelectPayTypePresenter(null, null, null);
                    selectPayTypePresenter.supplementHwOrder(MainActivity.this, inAppPurchaseData, inAppSignature);
                }
            });
        }
    }

    //订单补发 结束


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateApolloConfigEvent(UpdateApolloConfigEvent updateApolloConfigEvent) {
        AnchorRecomendUtil.startTimer();
    }

    @Override
    protected void initData() {
        mBadgeView = new QBadgeView(this);
        mBadgeView.setShowShadow(false);
        mBadgeView.setBadgeTextSize(10, true);
        // The badge corner is mirrored for right-to-left layouts.
        mBadgeView.setBadgeGravity(RTLUtils.isRight2Left() ? Gravity.END | Gravity.TOP : Gravity.START | Gravity.TOP);
        mBadgeView.setBadgeBackgroundColor(ContextCompat.getColor(this, R.color.red_common));
        mBadgeView.bindTarget(findViewById(R.id.main_tab_badge_chat));
        if (MyApp.getInstance().getUserInfo().isNotShowCircle()) {
            // With four tabs the chat badge guideline moves to 37 % of the width, so the badge
            // stays over the chat icon.
            guideLineMainTabBadgeChat.setGuidelinePercent(0.37f);
        }
        //屏蔽开关
        ShieldModel.updateShield();
        //检查通话状态
        TicketManager.getSharedInstance().check(true);

        // Same report retry as in the idle handler, but read from and cleared in MMKV.
        String aw = MmkvUtils.decodeString("SaveAutomaticReport");

        if (!TextUtils.isEmpty(aw)) {
            SaveAutomaticInfo SaveAutomaticInfo = MyApp.getInstance().getGson().fromJson(aw, SaveAutomaticInfo.class);
            if (SaveAutomaticInfo != null) {
                RetrofitManager.getService().saveAutomaticReport(MyApp.getInstance().getTalkId(), SaveAutomaticInfo.getTargetIds(), SaveAutomaticInfo.getCount(), SaveAutomaticInfo.getNumber(), Integer.parseInt(SaveAutomaticInfo.getType()), SaveAutomaticInfo.getName(), "0", SaveAutomaticInfo.getStartCount(), SaveAutomaticInfo.getCorrelationId(), ApolloConfig.numberOfPeopleTime)
                        .compose(RxCommon.rxCommon())
                        .subscribe(new RespObserver<JSONObject>() {
                            @Override
                            public void onSucceed(JSONObject response) {
                                super.onSucceed(response);
                                MmkvUtils.encode("SaveAutomaticReport", "");
                                MmkvUtils.encode("isVerifyImageId", response.getString("id"));
                                if ("7".equals(SaveAutomaticInfo.getType()) && ApolloConfig.SLIDING_POPUP == 1) {
                                    getVerifyImage(response.getString("id"));
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                super.onError(t);
                            }
                        });
            }
        } else {
            // The isVerifyImage flag is read from MMKV, the same store that getVerifyImage writes
            // to.
            boolean is = MmkvUtils.decodeBoolean("isVerifyImage",false);
            if (ApolloConfig.SLIDING_POPUP == 1 && is) {
                getVerifyImage(MmkvUtils.decodeString("isVerifyImageId"));
            }
        }

        initWorlds();
        queryUserBlockStatus();
        checkEmulatorFromCache();

        IMCenter.getInstance().removeConversation(Conversation.ConversationType.SYSTEM, "16202903", new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {

            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {

            }
        });

        //im总的消息更新
        onUnreadCountChanged();
        //监听消息的接收
        mReceiveMessageListener = new RongIMClient.OnReceiveMessageWrapperListener() {
            // Returning false leaves the message to other listeners. Every received message starts
            // a new unread query.
            @Override
            public boolean onReceived(final Message message, int left, boolean hasPackage, boolean offline) {
                onUnreadCountChanged();
                return false;
            }
        };
        IMCenter.getInstance().addOnReceiveMessageListener(mReceiveMessageListener);

    }

    @Override
    protected void initEvent() {
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // While isOpen is true, tab selection changes neither the index nor the page.
                if (isOpen) return;

                mCurTabIndex = tab.getPosition();

                if (tab.getCustomView() != null) {
                    AnimatUtils.addSpringAnim(tab.getCustomView().findViewById(R.id.tab_main_image));
                }

                // Case positions follow the five-tab order. With the circle tab hidden there are
                // four tabs, so positions from 2 on are shifted by one to match the cases.
                int caseIndex = (MyApp.getInstance().getUserInfo().isNotShowCircle() && mCurTabIndex >= INDEX_CIRCLE) ? mCurTabIndex + 1 : mCurTabIndex;
                switch (caseIndex) {
                    case INDEX_HOME:
                        UMStatisticsManager.addHome();
                        break;
                    case INDEX_MESSAGE:
                        if (isOpen) return;
                        EventBus.getDefault().post(new MessageListBean());
                        UMStatisticsManager.addChatPage();
                        checkShowCircleEventDialog();
                        // The type-6 redirect fires at most once while ApolloConfig.isAuthActivity
                        // stays true. The flag is set before starting either screen, so a second
                        // tab switch cannot open another one.
                        if (MyApp.getInstance().getUserInfo().getUserType() == 6 && !ApolloConfig.isAuthActivity) {
                            ApolloConfig.isAuthActivity = true;
                            // The country is lowercased and matched against four region codes. A
                            // match opens AskForBecomeChatterActivity; any other country opens
                            // FaceAuthActivity. Both use request code 1002.
                            if (TextUtils.equals(MyApp.getInstance().getUserInfo().getCountry().toLowerCase(), "cn") || TextUtils.equals(MyApp.getInstance().getUserInfo().getCountry().toLowerCase(), "tw")
                                    || TextUtils.equals(MyApp.getInstance().getUserInfo().getCountry().toLowerCase(), "hk") || TextUtils.equals(MyApp.getInstance().getUserInfo().getCountry().toLowerCase(), "mo")) {
                                AskForBecomeChatterActivity.start(MainActivity.this, 1002, true);
                            } else {
                                FaceAuthActivity.start(MainActivity.this, 1002, null, 2, true);
                            }
                        }
                        break;

                    case INDEX_CIRCLE:
                        if (isOpen) return;
                        UMStatisticsManager.addSquarePage();
                        if (MyApp.getInstance().getUserInfo().getUserType() == 6 && !ApolloConfig.isAuthActivity) {
                            ApolloConfig.isAuthActivity = true;
                            if (TextUtils.equals(MyApp.getInstance().getUserInfo().getCountry().toLowerCase(), "cn") || TextUtils.equals(MyApp.getInstance().getUserInfo().getCountry().toLowerCase(), "tw")
                                    || TextUtils.equals(MyApp.getInstance().getUserInfo().getCountry().toLowerCase(), "hk") || TextUtils.equals(MyApp.getInstance().getUserInfo().getCountry().toLowerCase(), "mo")) {
                                AskForBecomeChatterActivity.start(MainActivity.this, 1002, true);
                            } else {
                                FaceAuthActivity.start(MainActivity.this, 1002, null, 2, true);
                            }
                        }
                        break;
                    case 3:
                        if (isOpen) return;
                        UMStatisticsManager.addFatePage();
                        mainBg.setImageResource(R.mipmap.home_bg_1);
                        if (MyApp.getInstance().getUserInfo().getUserType() == 6 && !ApolloConfig.isAuthActivity) {
                            ApolloConfig.isAuthActivity = true;
                            if (TextUtils.equals(MyApp.getInstance().getUserInfo().getCountry().toLowerCase(), "cn") || TextUtils.equals(MyApp.getInstance().getUserInfo().getCountry().toLowerCase(), "tw")
                                    || TextUtils.equals(MyApp.getInstance().getUserInfo().getCountry().toLowerCase(), "hk") || TextUtils.equals(MyApp.getInstance().getUserInfo().getCountry().toLowerCase(), "mo")) {
                                AskForBecomeChatterActivity.start(MainActivity.this, 1002, true);
                            } else {
                                FaceAuthActivity.start(MainActivity.this, 1002, null, 2, true);
                            }
                        }
                        break;
                    case 4:
                        if (isOpen) return;
                        UMStatisticsManager.addMyPage();
                        if (MyApp.getInstance().getUserInfo().getUserType() == 6 && !ApolloConfig.isAuthActivity) {
                            ApolloConfig.isAuthActivity = true;
                            if (TextUtils.equals(MyApp.getInstance().getUserInfo().getCountry().toLowerCase(), "cn") || TextUtils.equals(MyApp.getInstance().getUserInfo().getCountry().toLowerCase(), "tw")
                                    || TextUtils.equals(MyApp.getInstance().getUserInfo().getCountry().toLowerCase(), "hk") || TextUtils.equals(MyApp.getInstance().getUserInfo().getCountry().toLowerCase(), "mo")) {
                                AskForBecomeChatterActivity.start(MainActivity.this, 1002, true);
                            } else {
                                FaceAuthActivity.start(MainActivity.this, 1002, null, 2, true);
                            }
                        }

                        break;
                }
                mViewPager.setCurrentItem(mCurTabIndex, false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting page 2 scrolls it to the top, page 0 reloads home, and page 1
                // reloads the message list.
                if (mViewPager.getCurrentItem() == 2) {
                    EventBus.getDefault().post(new ScrollToTopEvent());
                } else if (mViewPager.getCurrentItem() == 0) {
                    EventBus.getDefault().post(new ReSelectHomeTabEvent());
                }

                if (mViewPager.getCurrentItem() == 1) {
                    EventBus.getDefault().post(new ReSelectMessageTabEvent());
                }

            }
        });

        if (ProcessSystemNotifyManager.sharedInstance().getSystemNotifyInfo() != null) {
            try {
                ProcessSystemNotifyManager.sharedInstance().openActivity(ProcessSystemNotifyManager.sharedInstance().getSystemNotifyInfo());
                ProcessSystemNotifyManager.sharedInstance().resetSystemNotifyInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabSelectEvent(TabSelectEvent tabSelectEvent) {
        // An event for the tab already shown does nothing. Otherwise the tab's custom view is
        // marked selected by hand and the pager jumps without animation.
        if (mCurTabIndex == tabSelectEvent.index) return;
        mCurTabIndex = tabSelectEvent.index;
        mTabLayout.getTabAt(mCurTabIndex).getCustomView().setSelected(true);
        mViewPager.setCurrentItem(mCurTabIndex, false);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (null != savedInstanceState) {
            mCurTabIndex = savedInstanceState.getInt("curTabIndex");
        }
        mCurTabIndex = getIntent().getIntExtra(BUNDLE_TO_PAGE, mCurTabIndex);
        super.onCreate(savedInstanceState);
        // A pending force-offline code stops the rest of onCreate. The push token, one-key login
        // and pay status requests never start for a session that is being thrown out.
        if (Config.getForceOfflineCode() != 0) {
            forceOffline(Config.getForceOfflineCode(), Config.getForceOfflineMsg());
            return;
        }
        getWindow().setBackgroundDrawable(null);
        AppCountInfoManage.addHomeFragmentShowCount();

        doubleClickBack();
        OfflinePushUtil.requestPushToken(this);
        OneKeyLoginManager.getSharedInstance().preLogin(AppManager.getAppManager().getmApplication(), null);

        onQueryUserPayStatus();

        sendCommandMessage("OPEN_UPLOAD_TEXT_MESAGE_LOG", null);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetReConnectionEvent(NetReConnectionEvent netReConnectionEvent) {
        //检查通话状态
        TicketManager.getSharedInstance().check(false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // onNewIntent falls back to the home tab when no extra is given, unlike onCreate, which
        // falls back to the saved index. setIntent makes later getIntent calls see this intent.
        mCurTabIndex = getIntent().getIntExtra(BUNDLE_TO_PAGE, INDEX_HOME);
        mTabLayout.getTabAt(mCurTabIndex).getCustomView().setSelected(true);
        mViewPager.setCurrentItem(mCurTabIndex, true);
    }

    private void initFromData() {
        int checkFromId = getIntent().getIntExtra(BUNDLE_FROM, 0);
        // Only launches marked BUNDLE_FROM_MESSAGE count as push clicks.
        if (BUNDLE_FROM_MESSAGE == checkFromId) {
            AppCountInfoManage.addMessagePushClickCount();
        }
    }


    public void setCurrentTab(int index) {
        mViewPager.setCurrentItem(index);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mReceiveMessageListener != null) {
            IMCenter.getInstance().removeOnReceiveMessageListener(mReceiveMessageListener);
        }
        AnchorRecomendUtil.stopTimer();
        DayTaskManager.getSharedInstance().reset();
        if (mMainFragmentPagerAdapter != null) {
            mMainFragmentPagerAdapter.clear();
        }
        GSYVideoManager.releaseAllVideos();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onForceOffline(ForceOfflineEvent forceOfflineEvent) {
        forceOffline(forceOfflineEvent.getCode(), forceOfflineEvent.getMsg());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(LogoutEvent logoutEvent) {
        logout();
    }

    /**
     * The APK install runs on an EventBus background thread, away from the main thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onInstallApk(InstallApkEvent installApkEvent) {
        UpdateManager.installApk(this, UpdateManager.getApkFilePath(this, Config.getApkDownloadId()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderStatusChanged(OrderStatusEvent orderStatusEvent) {
        // Status changes are ignored until the float view exists.
        if (mVideoFloatView != null)
            mVideoFloatView.setStatus(orderStatusEvent.getStatus(), false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("curTabIndex", mCurTabIndex);
    }

    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    /**
     * 被其他设备顶下，服务器强制退出
     */
    private void forceOffline(int code, String reason) {
        // The stored offline code is cleared before anything else. Otherwise the non-zero check in
        // onCreate would force a logout again on the next launch.
        Config.setForceOffline(0, "");
        switch (code) {
            case 8051:
                ToastUtil.showShortMessage(R.string.login_im_sig_expired);
                break;
            case 8050:
                // The 8050 toast is skipped when the user logged out on purpose. The flag is then
                // reset, so the next 8050 shows its toast again.
                if (!Config.isUserLogout) {
                    ToastUtil.showShortMessage(R.string.login_im_force_offline);
                }
                Config.isUserLogout = false;
                break;
            default:
                ToastUtil.showShortMessage("Force Offline Code:" + code + " Msg:" + reason);
        }
        logout();
        LogUtil.e("forceOffline: " + code + ";message: " + reason);
    }

    /**
     * The order matters: the grab-chat view is closed and IM logout happens before user data is
     * cleared and navigation moves on.
     */
    private void logout() {
        GrapChatPopWindowManager.getInstance().updateGrapChatBottomView(3);
        ImUtils.logoutIM();
        IMMenuListUnreadUtils.reset();
        UserUtil.clearUserInfo(false);
        EnterActivityUtils.toNextStep(this);
    }

    /**
     * This variant finishes every activity and opens the login screen directly, carrying the tip.
     * It does not reset the IM unread counters the way logout() does.
     */
    private void logout(String tip) {
        GrapChatPopWindowManager.getInstance().updateGrapChatBottomView(3);
        ImUtils.logoutIM();
        UserUtil.clearUserInfo(false);
        ActivityUtils.finishAllActivity();
        Intent toAnchorIntent = new Intent(this, LoginUmengActivity.class);
        toAnchorIntent.putExtra("bundle_tip", tip);
        toAnchorIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(toAnchorIntent);
        finish();
    }


    private void checkUpdate() {
        UpdateManager um = new UpdateManager(MainActivity.this);
        um.checkUpdateIgnoreSmall(new UpdateManager.OnUpdateListener() {
            @Override
            public void onUpdate(String ut, VersionInfo versionInfo) {
                // Type "3" counts as a big upgrade and "2" as a middle update. Other types are not
                // counted.
                if ("3".equals(ut)) {
                    AppCountInfoManage.addBigVersionUpgradeCount();
                } else if ("2".equals(ut)) {
                    AppCountInfoManage.addMiddleVersionUpdateCount();
                }

            }

            @Override
            public void onCancel(String ut) {
                // Cancelling a type "3" update closes the main screen. Cancelling type "2" only
                // notifies listeners and counts the close.
                if ("3".equals(ut)) {
                    MainActivity.this.finish();
                } else if ("2".equals(ut)) {
                    EventBus.getDefault().post(new UpdateEvent());
                    AppCountInfoManage.addMiddleVersionCloseCount();
                }
            }
        });

        // This flag is read once, right after the check starts. While it is true, official event
        // dialogs are suppressed.
        isShowUpdateDialog = um.ifShowDialog();
        if (UserUtil.shouldUpdateSystemInfo(MyApp.getInstance().getUserInfo())) {
            //需要更新签名和兴趣，要清除本地兴趣
            try {
                // Failing to clear the stored interests is ignored, so the version info update
                // still goes out.
                FlagAdnInterestingManager.clearData();
            } catch (Exception e) {

            }
            //更新用户版本信息
            presenter.updateUserVersionInfo();
        }

    }


    /**
     * 需要更新头像昵称
     */
    @Override
    public void shouldReUploadIconNickName() {
        UploadAvatarActivity.start(this, 1);
    }

    /**
     * 需要封禁通知
     */
    @Override
    public void shouldBannedDialog(int status, String msg, long date) {
        String string;
        // Status 99 means a permanent ban; every other status shows the end date.
        if (status == 99) {
            string = getString(R.string.banned_result_permanent);
        } else {
            string = getString(R.string.banned_result_has_date, DateUtil.getYYMMDDHHMMHorizontalLine(date));
        }

        // In the foreground the ban is shown as a dialog that cannot be cancelled, and logout
        // happens only on confirm. In the background it logs out at once and passes the text to
        // the login screen.
        if (mInForeGround) {
            new CommonDialog.Builder(this)
                    .setTitle(string)
                    .setNegativeButton("", dialog -> {

                    })
                    .setPositiveClickListener(dialog -> {
                        dialog.dismiss();
                        logout();
                    })
                    .setCancelAble(false)
                    .create()
                    .show();
        } else {
            logout(string);
        }

    }

    @Override
    public void showWarningDialog(ReviewResultInfo info) {
        new CommonDialog.Builder(this).setTitle(getString(R.string.warning_title))
                .setDes(TextUtils.isEmpty(info.banned.translateReason) ? getString(R.string.your_account_has_problem) : info.banned.translateReason)
                .setIKnowButton(R.string.common_dialog_phone_registered_negative, new CommonDialog.OnDialogOptionClickListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        // ClickUtil.cantClick blocks repeated taps. The dialog is kept so it can
                        // be closed once the status update succeeds.
                        if (ClickUtil.cantClick()) return;
                        curDialog = dialog;
                        presenter.updateUserStatus();
                    }
                })
                .setCancelAble(false)
                .create().show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkBanned(CheckBanStateEvent checkBanStateEvent) {
        presenter.getReviewIconNickNameResult();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkBanned1(CheckBanStateEvent1 checkBanStateEvent) {
        logout();
    }

    @Override
    public void onBackPressed() {
        // The back press is consumed only when the registered listener returns true.
        if (mRequestBackListener != null) {
            if (mRequestBackListener.requestBack()) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void setRequestBackListener(RequestBackListener requestBackListener) {
        this.mRequestBackListener = requestBackListener;
    }


    /**
     * 更新未读数量
     */
    public void setMsgUnread(int anchorUnReadCount) {
        LogUtil.e("------------------------------>>>mBadgeView:" + mBadgeView);
        if (mBadgeView != null) {
            // The badge shows private unread messages plus the last system message count. Example:
            // 3 unread plus 2 system gives 5.
            mBadgeView.setBadgeNumber(anchorUnReadCount + sysMessageNumber);
        }
    }
    public int sysMessageNumber;
    /**
     * This only stores the number. The badge changes on the next setMsgUnread call.
     */
    public void setSysMessageNumber(int number){
        LogUtil.e("------------------------------>>>mBadgeView:" + mBadgeView);
        sysMessageNumber = number;
    }


    @Override
    public void showOfficialEventDialog(OfficialEventInfo officialEventInfo) {
        if (isShowUpdateDialog) return;
        OfficialEventDialog dialog = new OfficialEventDialog(MainActivity.this, "official");
        dialog.setCancelable(false, false);
        dialog.show(officialEventInfo, this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBecomeChatterEvent(BecomeChatterEvent becomeChatterEvent) {
        if (becomeChatterEvent.isBecomeChatter) {
            presenter.getOrderStatus();
        } else {
            if (mVideoFloatView != null)
                mVideoFloatView.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBecomeChatterEvent(MainBecomeChatterEvent mainBecomeChatterEvent) {
        int identStatus = MyApp.getInstance().getUserInfo().getIdentStatus();
        LogUtils.e("------->>> MainActivity identtatus:" + identStatus);
        // Face auth opens when the event asks for it, or when identStatus is 0, 4, 5 or 7.
        if (mainBecomeChatterEvent.isBecomeChatter || identStatus == 0 || identStatus == 4
                || identStatus == 5 || identStatus == 7) {
            FaceAuthActivity.start(this, 1003, null, 1, mainBecomeChatterEvent.isBecomeChatter);
        }
    }

    @Override
    public void getOrderStatusSucceed(int status) {
        // The float view is created and added to the container only once. Later results only
        // change its status.
        if (mVideoFloatView == null) {
            mVideoFloatView = new VideoFloatView(this);
            mVideoFloatView.setStatus(status, true);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.RIGHT_OF, -1);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
            mVideoFloatView.setLayoutParams(layoutParams);
            mVideoFloatView.setChangeStatusListener(new VideoFloatView.ChangeStatusListener() {
                @Override
                public void onChangeStatus() {
                    // The request sends the opposite of the current status: 0 becomes 1, any other
                    // value becomes 0.
                    presenter.setOrderStatus(VideoFloatView.mStatus == 0 ? 1 : 0);
                }
            });
            mLayoutContainer.addView(mVideoFloatView);
        } else
            mVideoFloatView.setStatus(status, false);

        mVideoFloatView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setOrderStatusSucceed(int status) {
        mVideoFloatView.setStatus(status, false);
    }

    @Override
    public void updateUserStatusSucceed() {
        // The warning dialog is closed only if it is still showing, and the reference is dropped
        // after.
        if (curDialog != null && curDialog.isShowing()) {
            curDialog.dismiss();
            curDialog = null;
        }
    }

    @Override
    public void userNeedTicket() {
        TicketManager.getSharedInstance().startTicketActivity();
    }

    @Override
    public void onOfficialEvent(OfficialEventDialog dialog, OfficialEventInfo eventInfo) {
        // Only "at_01" is handled. Any other event type leaves the dialog open.
        if ("at_01".equals(eventInfo.getType())) {
            AppCountInfoManage.addActivityClickCount();
            OpenVipActivity.start(this, this, REQ_CODE_VIP, 0);
            dialog.dismiss();
        }
    }

    /**
     * 检查是否需要弹出显示加入圈子活动弹窗
     */
    private void checkShowCircleEventDialog() {
        OfficialEventInfo info = OfficialEventUtil.getPromptDialog("st_03");
        if (info != null) {
            showOfficialEventDialog(info);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stat start and end use the name of the current tab, so onPause and onResume must see the
        // same mCurTabIndex.
        BaiDuStatUtils.onEnd(this, mMainFragmentPagerAdapter.getName(mCurTabIndex));
        mInForeGround = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        FaceAuthActivity.isStartActivity = false;
        BaiDuStatUtils.onStart(this, mMainFragmentPagerAdapter.getName(mCurTabIndex));
        mInForeGround = true;
        // Returning to the main screen finishes any ChatActivity still in the stack.
        ActivityUtils.finishActivityWithClass(ChatActivity.class);
        onUnreadCountChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindAccountEvent(BindAccountEvent bindAccountEvent) {
        BindAccountManager.getInstance().checkBind();
    }

    public boolean checkUserInConversationList(String userId) {
        if (mMainFragmentPagerAdapter != null) {
            return mMainFragmentPagerAdapter.checkUserInConversationList(userId);
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1001 with RESULT_OK posts a video payment success.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            EventBus.getDefault().post(new VideoPaySucceedEvent());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGrapChatEvent(GrapChatEvent grapChatEvent) {
        if (grapChatEvent.isShowGrapChatView) {
            // A grab-chat prompt is ignored while any call screen is open or the prompt is already
            // visible.
            if (ActivityUtils.containsActivity(Audio1CallActivity.class)
                    || ActivityUtils.containsActivity(AudioCallActivity.class)
                    || ActivityUtils.containsActivity(VideoCallActivity4.class) || ActivityUtils.containsActivity(VideoCallActivity5.class)
                    || GrapChatPopWindowManager.getInstance().isGrapChatViewVisible()) {
                return;
            }

            // Visible is set before the permission check so a second event cannot open a second
            // permission dialog. Declining the permission sets it back to false.
            GrapChatPopWindowManager.getInstance().setGrapChatViewVisible(true);

            // An event without a user keeps the previous grapUserInfo.
            if (grapChatEvent.userInfo != null) {
                grapUserInfo = grapChatEvent.userInfo;
            }

            if (GrapChatPopWindowManager.getInstance().canDrawOverlays(this)) {
                showGrapChatBottomView(grapUserInfo);
            } else {
                new CommonDialog.Builder(ActivityUtils.currentActivity())
                        .setTitle(getString(R.string.need_open_float_permission))
                        .setPositiveButton(R.string.open_permission, new CommonDialog.OnDialogOptionClickListener() {
                            @Override
                            public void onClick(Dialog dialog) {
                                showGrapChatBottomView(grapUserInfo);
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.not_open_permission, new CommonDialog.OnDialogOptionClickListener() {
                            @Override
                            public void onClick(Dialog dialog) {
                                dialog.dismiss();
                                GrapChatPopWindowManager.getInstance().setGrapChatViewVisible(false);
                            }
                        })
                        .setCancelAble(false)
                        .show();
            }
        } else {
            GrapChatPopWindowManager.getInstance().updateGrapChatBottomView(3);
        }
    }

    private void showGrapChatBottomView(IMUserInfo userInfo) {
        GrapChatPopWindowManager.getInstance().showGrapChatBottomView(ActivityUtils.currentActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GrapChatPopWindowManager.getInstance().updateGrapChatBottomView(2);
                presenter.createGrapChatVideoCallOrder(userInfo);
            }
        });
    }

    @Override
    public void createVideoCallOrderSuccess(VideoOrderResultInfo info) {
        // An order without userInfo closes the grab-chat view with state 3 and asks the user to
        // keep waiting.
        if (info.userInfo != null) {
            GrapChatPopWindowManager.getInstance().updateGrapChatBottomView(2);
            VideoOrderGrapChatInfo videoOrderGrapChatInfo = new VideoOrderGrapChatInfo();
            videoOrderGrapChatInfo.orderNum = info.orderNo;
            videoOrderGrapChatInfo.channelName = info.channelName;
            videoOrderGrapChatInfo.userInfo = info.userInfo;
            VideoCallUtil3.sendGrapChatMsg(info.userInfo.getTalkId(), videoOrderGrapChatInfo);

        } else {
            GrapChatPopWindowManager.getInstance().updateGrapChatBottomView(3);
            showToast(getString(R.string.cant_grap_chat_please_go_on));
        }
    }

    @Override
    public void createVideoCallOrderFailed(int errorCode) {
        GrapChatPopWindowManager.getInstance().updateGrapChatBottomView(3);
        // Only error 135 shows a toast. Other failures just close the view.
        if (errorCode == RespCode.ORDER_TAKEN)
            showToast(getString(R.string.cant_grap_chat_please_go_on));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showSystemNoticeDialog(SystemNoticeMainEvent systemNoticeEvent) {
        String systemDate = (String) SPUtil.get("SYSTEM_NOTICE_EVENT", "");
        // The violation notice shows at most once per calendar day. The time of showing is stored
        // before the dialog opens, so an event that arrives again the same day is ignored.
        if (TextUtils.isEmpty(systemDate) || !DateUtil.isToday(systemDate)) {
            SPUtil.put("SYSTEM_NOTICE_EVENT", DateUtil.getNowDateFormat1("yyyy-MM-dd HH:mm:ss"));
            new CommonDialog.Builder(this).setTitle(getString(R.string.video_violation_warning))
                    .setDes(R.string.you_are_suspected)
                    .setIKnowButton(R.string.common_dialog_phone_registered_negative, new CommonDialog.OnDialogOptionClickListener() {
                        @Override
                        public void onClick(Dialog dialog) {
                            SystemNoticeInfo.isDialog = false;
                            dialog.dismiss();
                        }
                    })
                    .setCancelAble(false)
                    .create().show();
        }

    }


    @Override
    public void fillUserInfo(UserInfo userInfo) {
        // identStatus 4 and 7 both open face auth before the user info is saved.
        if (userInfo.getIdentStatus() == 4) {
            LogUtils.e("------------>>>>MainActivity   fillUserInfo.getIdentStatus：" + userInfo.getIdentStatus());
            FaceAuthActivity.start(this, 1003, null, 1, true);
        } else if (userInfo.getIdentStatus() == 7) {
            LogUtils.e("------------>>>>MainActivity   fillUserInfo.getIdentStatus：" + userInfo.getIdentStatus());
            FaceAuthActivity.start(this, 1003, null, 1, true);
        }
        UserUtil.updateUserInfo(userInfo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQueryUserInfo(QueryUserInfoEvent queryUserInfoEvent) {
        LogUtils.e("------------>>>>MainActivity   QueryUserInfoEvent");
        presenter.queryUserInfo(MyApp.getInstance().getTalkId(), false);
    }

    public void getVerifyImage(String vid) {
        // The pending flag is saved before the request. If verification is not finished, the next
        // launch reopens it through the isVerifyImage branch; a successful check clears the flag
        // and the id.
        MmkvUtils.encode("isVerifyImage", true);
        showProgressView();
        RetrofitManager.getService().getVerifyImage(MyApp.getInstance().getUserInfo().getNationCode(),
                MyApp.getInstance().getTalkId(), 11)
                .compose(RxCommon.rxCommon())
                .subscribeWith(new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject response) {
                        super.onSucceed(response);
                        hideProgressView();

                        mImageVerifyInfo = RespUtil.getObject(response, "imageVerify", ImageVerifyInfo.class);
                        mVerifyImageDialog = new VerifyImageDialog.Builder(MainActivity.this)
                                .setCutOutImage(mImageVerifyInfo.cutoutImage) // 抠图
                                .setOriginImage(mImageVerifyInfo.originImage)  //原始图
                                .setShadeImage(mImageVerifyInfo.shadeImage)   //阴影部分
                                .setCancelAble(false)
                                .setY(Float.valueOf(mImageVerifyInfo.y))
                                .setRefreshClick(new VerifyImageDialog.OnRefreshClick() {
                                    @Override
                                    public void onRefreshClick() {
                                        showProgressView();
                                        RetrofitManager.getService().getVerifyImage(MyApp.getInstance().getUserInfo().getNationCode(),
                                                MyApp.getInstance().getTalkId(), 11)
                                                .compose(RxCommon.rxCommon())
                                                .subscribeWith(new RespObserver<JSONObject>() {
                                                    @Override
                                                    public void onSucceed(JSONObject response) {
                                                        mImageVerifyInfo = RespUtil.getObject(response, "imageVerify", ImageVerifyInfo.class);
                                                        mVerifyImageDialog.refresh(mImageVerifyInfo);
                                                        hideProgressView();
                                                    }

                                                    @Override
                                                    public void onFailed(int code, String message) {
                                                        super.onFailed(code, message);
                                                        hideProgressView();
                                                    }
                                                });
                                    }
                                })
                                .setDragListener(position -> {
                                    showProgressView();
                                    RetrofitManager.getService().checkVerifyImage1(MyApp.getInstance().getUserInfo().getNationCode(),
                                            MyApp.getInstance().getTalkId(), position + "", mImageVerifyInfo == null ? "0" : mImageVerifyInfo.y, vid, 11)
                                            .compose(RxCommon.rxCommon())
                                            .subscribeWith(new RespObserver<JSONObject>() {
                                                @Override
                                                public void onSucceed(JSONObject result) {
                                                    super.onSucceed(result);
                                                    hideProgressView();
                                                    mVerifyImageDialog.succeed();
                                                    MmkvUtils.encode("isVerifyImage", false);
                                                    MmkvUtils.encode("isVerifyImageId", "");
                                                }

                                                @Override
                                                public void onFailedWithData(int errorCode, String errorMsg, JSONObject data) {
                                                    hideProgressView();
                                                    mVerifyImageDialog.fail();
                                                    // Only errors 107 and 127 carry a new image in the
                                                    // data. Other failures mark the dialog as failed but
                                                    // keep the current image.
                                                    if (errorCode == RespCode.IMAGE_VERIFY_FAILED || errorCode == 127) {
                                                        mImageVerifyInfo = RespUtil.getObject(data, "imageVerify", ImageVerifyInfo.class);
                                                        mVerifyImageDialog.setRefreshInfo(mImageVerifyInfo);
                                                    }
                                                }
                                            });

                                })
                                .create();
                        hideProgressView();
                        mVerifyImageDialog.show();
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        super.onFailed(errorCode, errorMsg);
                        hideProgressView();
                    }
                });
    }

    //查询用户充值状态接口
    public void onQueryUserPayStatus() {
        RetrofitManager.getService()
                .queryUserPayStatus(MyApp.getInstance().getUserInfo().getTalkId())
                .compose(RxCommon.rxCommon())
                .subscribeWith(new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject response) {
                        super.onSucceed(response);
                        hideProgressView();
                        int status = response.getIntValue("userPayStatus");
                        // The pay status is stored app-wide for other screens to read.
                        MyApp.getInstance().setUserPayStatus(status);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        hideProgressView();
                    }
                });
    }

    private void initWorlds() {
        RetrofitManager.getService().getChatWords()
                .compose(RxCommon.rxCommon())
                .subscribeWith(new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject response) {
                        super.onSucceed(response);
                        String words = response.getString("words");
                        if (TextUtils.isEmpty(words)) return;
                        // Words are comma separated. An empty response keeps the previous list.
                        ApolloConfig.worlds = Arrays.asList(words.split(","));
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        hideProgressView();
                    }
                });
    }


    private void queryUserBlockStatus() {
        RetrofitManager.getService()
                .queryUserBlockStatus(MyApp.getInstance().getTalkId(), MyApp.getInstance().getUserInfo() == null ? "" : MyApp.getInstance().getUserInfo().getPhone())
                .compose(RxCommon.rxCommon())
                .subscribeWith(new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject response) {
                        super.onSucceed(response);
                        // SHIELD is true only when userBlockStatus equals 2.
                        ApolloConfig.SHIELD = response.getIntValue("userBlockStatus") == 2;
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        hideProgressView();
                    }
                });
    }

    public void onUnreadCountChanged() {
        // Only PRIVATE conversations are counted. On error the badge keeps its last value.
        RongIMClient.getInstance().getUnreadCount(new Conversation.ConversationType[]{Conversation.ConversationType.PRIVATE}, new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                setMsgUnread(integer);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    public void checkEmulatorFromCache() {
        // The emulator check runs only when ANDROID_IMITATE is 1. Both a positive result and an
        // exception are reported through the IM error log.
        if (ApolloConfig.ANDROID_IMITATE != 1) {
            return;
        }
        try {
            EmuCheckUtil.checkEmulatorFromCache(this, new EmuCheckUtil.CheckEmulatorCallBack() {
                @Override
                public void onCheckSuccess(boolean isSimulator) {
                    if (isSimulator) {
                        ImUtils.sendImitateErrorLog("用户ID：" + MyApp.getInstance().getTalkId() + "检测为模拟器");
                    }
                }

                @Override
                public void onCheckFaild() {

                }
            });
        } catch (Exception exception) {
            ImUtils.sendImitateErrorLog(MyApp.getInstance().getTalkId() + " 检测模拟器产生异常，请关闭检测   exception:" + exception.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQueryUserInfo(QueryCmdUserInfoEvent queryUserInfoEvent) {
        // The chat ban is set to 2 and saved before face auth starts.
        MyApp.getInstance().getUserInfo().setBannedChat(2);
        UserUtil.updateUserInfo(MyApp.getInstance().getUserInfo());
        FaceAuthActivity.start(this, 1003, null, 1, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftBagsEvent(GiftBagsEvent giftBagsEvent) {
        Activity activity = ActivityUtils.currentActivity();
        // The newbie pack dialog attaches to the activity in front, and only when that activity is
        // a FragmentActivity.
        if (activity != null && activity instanceof FragmentActivity) {
            new NewbiePackShowDayDialog.Builder((FragmentActivity) activity, giftBagsEvent).show();
        }
    }


    private AdolescentDialog.Builder builder;

    public void initAdolescent() {
        // The adolescent dialog never appears on the Google pay channel.
        if (!PayUtils.getInstance(MainActivity.this).isGoogle()) {
            long currentTime = (long) SPUtil.get("data_time", 0L);
            // This local isOpen hides the field and is read again from the same preference key.
            boolean isOpen = (boolean) SPUtil.get("OPEN_AD_OPEN", false);
            String date = ToolDateTime.getNowDateFormat("yyyy-MM-dd");
            long dateNew = ToolDateTime.date2TimeStamp(date);
            // The dialog shows when no date is stored, when the stored date is before today's
            // midnight, or always while isOpen is true. Example: a stored value of yesterday at
            // 00:00 is less than today at 00:00, so it shows.
            if (currentTime == 0 || currentTime < dateNew || isOpen) {
                builder = new AdolescentDialog.Builder(MainActivity.this, isOpen);
                builder.show().addOnDismissListener(new BaseDialog.OnDismissListener() {
                    @Override
                    public void onDismiss(BaseDialog dialog) {
                        // The value saved on dismiss is today's midnight timestamp, so it limits
                        // the dialog to once per calendar day.
                        SPUtil.put("data_time", ToolDateTime.date2TimeStamp(ToolDateTime.getNowDateFormat("yyyy-MM-dd")));
                    }
                });
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageCountEvent(MessageCountEvent messageCountEvent) {
        onUnreadCountChanged();
    }

    private void sendCommandMessage(String type, String event) {
        CommandMessage commandMessage = CommandMessage.obtain(type, event);
        sendCommandMessage(commandMessage);
    }

    private void sendCommandMessage(CommandMessage commandMessage) {
    }

}

package com.melnetro.zenvevel.app;

import com.melnetro.zenvevel.rong.VideoCallUtil3;
import com.melnetro.zenvevel.eventbus.NewMessageEvent;
import org.greenrobot.eventbus.EventBus;
import io.rong.message.CommandMessage;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.Conversation;
import com.melnetro.zenvevel.manager.LockNewFunctionManager;
import io.rong.imlib.RongIMClient;
import com.melnetro.zenvevel.utils.DeviceIdUtils;
import com.melnetro.zenvevel.apollo.ApolloModel;

import android.text.TextUtils;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.FacebookSdk;
import com.google.gson.Gson;
import com.jess.arms.base.App;
import com.jess.arms.base.delegate.AppDelegate;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.MmkvUtils;
import com.melnetro.zenvevel.BuildConfig;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.greendao.gen.DaoMaster;
import com.melnetro.zenvevel.greendao.gen.DaoSession;
import com.melnetro.zenvevel.utils.ReleaseUtils;


import io.rong.imkit.IMCenter;
import melnetro.basecode.utils.LogUtil;

/**
 * The Application. It is also MVPArms' {@link App}: its delegate reads the ConfigModule named in the
 * manifest ({@code com.jess.arms.base.GlobalConfiguration}) and builds the app component.
 * <p>
 * onCreate only opens the key-value store and the framework. The SDKs, IM and the database start in
 * {@link #init()}, which the splash calls once the user has accepted the privacy contract (and which
 * runs here directly on later launches, once it has been accepted).
 * <p>
 * The signed-in user (info, talkId, IM token, talk signature) is held here in memory; {@link Config}
 * keeps the persisted copy.
 */
public class MyApp extends Application implements App {
    /** RongCloud app key: the IM SDK keeps its store under files/<app key>/, as the migration screens read it. */
    private static final String RONG_APP_KEY = "ik1qhw09ilyqp";
    private static final String DB_NAME = "zenvevel-db";

    private static MyApp instance;
    private static int sStatusBarHeight;

    private AppDelegate mAppDelegate;
    private final Gson mGson = new Gson();
    private DaoSession mDaoSession;
    private boolean mInited;
    private long startTime;

    private UserInfo userInfo;
    private String talkId;
    private String token;
    private String userSign;
    private String imei;
    private boolean showMoments;
    private int userPayStatus;

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        if (mAppDelegate == null) {
            mAppDelegate = new AppDelegate(base);
        }
        mAppDelegate.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        startTime = System.currentTimeMillis();
        MmkvUtils.init(this);
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        sStatusBarHeight = resId > 0 ? getResources().getDimensionPixelSize(resId) : 0;
        mAppDelegate.onCreate(this);
        // The contract was accepted on an earlier launch: start everything now.
        if (MmkvUtils.decodeBoolean("user_agree_privacy")) {
            init();
        }
    }

    /**
     * Starts what needs the user's consent: routing, the channel, the database, IM and the
     * background data task. Runs once.
     */
    public synchronized void init() {
        if (mInited) return;
        mInited = true;
        if (BuildConfig.DEBUG) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(this);
        ReleaseUtils.init();
        mDaoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, DB_NAME).getWritableDb()).newSession();
        IMCenter.init(this, RONG_APP_KEY, true);
        // Received IM messages: call signalling goes to the call handler, the rest to the open
        // chat and call screens (NewMessageEvent).
        IMCenter.getInstance().addOnReceiveMessageListener(new RongIMClient.OnReceiveMessageWrapperListener() {
            @Override
            public boolean onReceived(Message message, int left, boolean hasPackage, boolean offline) {
                if (message.getContent() instanceof CommandMessage
                        && VideoCallUtil3.isVideoCallCommand(((CommandMessage) message.getContent()).getName())) {
                    VideoCallUtil3.dealVideoCallCommand(message);
                } else {
                    // each private message from the other side counts toward the chat's locked functions
                    if (message.getConversationType() == Conversation.ConversationType.PRIVATE && !(message.getContent() instanceof CommandMessage)) {
                        LockNewFunctionManager.getSharedInstance().addReceiveMsgTimes(getTalkId(), message.getSenderUserId());
                    }
                    EventBus.getDefault().post(new NewMessageEvent(message, left));
                }
                return false;
            }
        });
        // Facebook sign-in (its provider does the same where the host creates providers).
        FacebookSdk.sdkInitialize(this);
        new Thread(new DataBaseTask(), "DataBaseTask").start();
        // The server's project config (hosts, switches, prices); the saved copy applies first.
        ApolloModel.getsInstance().updateConfigs();
        LogUtil.d("MyApp init done");
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (mAppDelegate != null) mAppDelegate.onTerminate(this);
    }

    @NonNull
    @Override
    public AppComponent getAppComponent() {
        return mAppDelegate.getAppComponent();
    }

    public Gson getGson() {
        return mGson;
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    public long getStartTime() {
        return startTime;
    }

    /** Height of the status bar in px: the room a full-screen header leaves above its content. */
    public static int getStatusBarBgHeight() {
        return sStatusBarHeight;
    }

    public int getsStatusBarHeight() {
        return sStatusBarHeight;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /** A copy of the current user to edit, so the held one changes only once the edit is saved. */
    public UserInfo getUserInfoNewInstance() {
        return userInfo == null ? null : mGson.fromJson(mGson.toJson(userInfo), UserInfo.class);
    }

    public String getTalkId() {
        return talkId;
    }

    public void setTalkId(String talkId) {
        this.talkId = talkId;
    }

    /** The IM (RongCloud) token. */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /** The talk signature the server checks on each request ("ut"). */
    public String getUserSign() {
        return userSign;
    }

    public void setUserSign(String userSign) {
        this.userSign = userSign;
    }

    /** The device id sent with each request: the stored one, else this device's own. */
    public String getImei() {
        if (TextUtils.isEmpty(imei)) {
            imei = DeviceIdUtils.createUUID(this);
        }
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setShowMoments(boolean showMoments) {
        this.showMoments = showMoments;
    }

    public int getUserPayStatus() {
        return userPayStatus;
    }

    public void setUserPayStatus(int userPayStatus) {
        this.userPayStatus = userPayStatus;
    }
}

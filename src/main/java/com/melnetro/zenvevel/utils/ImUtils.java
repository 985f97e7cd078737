/*
 * Wraps the Rong IM SDK for the app. It connects and reacts to connection status, logs the user
 * out when forced offline, converts user profiles to and from Rong UserInfo with a JSON extra
 * field, sends private messages or inserts them locally, and announces changes over EventBus.
 * Profile data flows from server or local models into RongUserInfoWrapInfo, whose extra JSON
 * fillExtraInfo builds and getExtraInfo reads back, and then into the Rong kit cache plus an
 * EventBus post. Sends and history queries go through RongIMClient, which connectIM connects.
 * Several log senders push diagnostic text as chat messages to fixed accounts and then clear the
 * local traces.
 */
package com.melnetro.zenvevel.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jess.arms.utils.MmkvUtils;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.adapter.HomeAdapter;
import com.melnetro.zenvevel.apollo.ApolloConfig;
import com.melnetro.zenvevel.app.Config;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.ClearUnreadMessageStatusEvent;
import com.melnetro.zenvevel.data.IMUserInfo;
import com.melnetro.zenvevel.data.IMUserInfoWrapResultInfo;
import com.melnetro.zenvevel.data.RongUserInfoExtraInfo;
import com.melnetro.zenvevel.data.RongUserInfoWrapInfo;
import com.melnetro.zenvevel.data.SystemMessageInfo;
import com.melnetro.zenvevel.data.SystemNoticeInfo;
import com.melnetro.zenvevel.data.VisitorUserInfo;
import com.melnetro.zenvevel.eventbus.CheckBanStateEvent1;
import com.melnetro.zenvevel.eventbus.CleanLikeUnreadCountEvent;
import com.melnetro.zenvevel.eventbus.CleanUnreadFriendRequestEvent;
import com.melnetro.zenvevel.eventbus.DeleteFriendEvent;
import com.melnetro.zenvevel.eventbus.ForceOfflineEvent;
import com.melnetro.zenvevel.eventbus.IMConnectSuccessEvent;
import com.melnetro.zenvevel.eventbus.NewChatSystemMessageEvent;
import com.melnetro.zenvevel.eventbus.NewFriendRequestEvent;
import com.melnetro.zenvevel.eventbus.NewLikeEvent;
import com.melnetro.zenvevel.eventbus.NewMessageEvent;
import com.melnetro.zenvevel.eventbus.NewSystemMessageEvent;
import com.melnetro.zenvevel.eventbus.UpdateMessageEvent;
import com.melnetro.zenvevel.greendao.gen.manage.SayHiInfoManager;
import com.melnetro.zenvevel.im.ChatUtil;
import com.melnetro.zenvevel.im.ILoginView;
import com.melnetro.zenvevel.retrofit.RetrofitManager;
import com.melnetro.zenvevel.retrofit.SummaryUtils;
import com.melnetro.zenvevel.rong.RongIMCustomMessage;
import com.melnetro.zenvevel.rong.UIConversation;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.rx.RxCommon;
import com.melnetro.zenvevel.translate.TranslateManager;
import com.melnetro.zenvevel.ui.EnterActivityUtils;
import com.melnetro.zenvevel.ui.chat.ChatActivity;
import com.melnetro.zenvevel.ui.enotion.EmotionEealViewModel;

import io.rong.imkit.IMCenter;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.CommandMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.EventBus;

import melnetro.basecode.utils.LogUtil;
import melnetro.basecode.utils.ToastUtil;

/**
 * Singleton holder whose instance has no state of its own; connectIM and forceOffline are its only
 * instance methods, and everything else is static.
 */
public class ImUtils {
    private static ImUtils mInstance;
    private static HashMap<String, HashMap<String, RongUserInfoWrapInfo>> sIMUserCache = new HashMap<>();

    private ImUtils() {
    }

    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists, and
     * the inner test stops two threads that both saw null from each building one.
     */
    public static ImUtils getInstance() {
        if (mInstance == null) {
            synchronized (ImUtils.class) {
                if (mInstance == null) {
                    mInstance = new ImUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * @description 登入IM
     */
    public void connectIM(final ILoginView mILoginView, final Context mContext) {
        LogUtil.e("connectIM ");
        // Only the main app process connects. A process whose name differs from the package name
        // skips everything below, so a secondary process of the same app never opens its own IM
        // session.
        if (MyApp.getInstance().getApplicationInfo().packageName.equals(SystemUtils.getCurProcessName(MyApp.getInstance().getApplicationContext()))) {
            // Nothing happens unless a stored user loads, so the status listener is registered
            // only for a logged-in user.
            if (UserUtil.loadUser()) {
                String token = MyApp.getInstance().getToken();
                LogUtil.d("connectIM token empty:" + TextUtils.isEmpty(token));
                // The listener is added before connect is called, so status changes during the
                // connect attempt already reach it.
                IMCenter.getInstance().addConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
                    @Override
                    public void onChanged(ConnectionStatus connectionStatus) {
                        LogUtil.e("连接状态   " + connectionStatus);
                        // Every handled status except CONNECTED sets
                        // willUpdateEmotionFromInternrt. Only KICKED_OFFLINE_BY_OTHER_CLIENT runs
                        // the local logout directly. The others post events (CheckBanStateEvent1,
                        // or ForceOfflineEvent with 8050 or 8051) and leave the reaction to
                        // subscribers.
                        switch (connectionStatus) {

                            case CONNECTED://连接成功。
                                EventBus.getDefault().post(new IMConnectSuccessEvent());
                                break;

                            case KICKED_OFFLINE_BY_OTHER_CLIENT://用户账户在其他设备登录，本机会被踢掉线
                                // Runs the full logout through forceOffline with code 8050 and an
                                // empty message, using the context captured when connectIM was
                                // called.
                                forceOffline(8050, "", mContext);
                                EmotionEealViewModel.willUpdateEmotionFromInternrt = true;
                                break;

                            case CONN_USER_BLOCKED://用户被封了

                                // A blocked account is not logged out here; the event only asks a
                                // subscriber to check the ban state.
                                EventBus.getDefault().post(new CheckBanStateEvent1());
                                EmotionEealViewModel.willUpdateEmotionFromInternrt = true;
                                break;

                            case TOKEN_INCORRECT://token无效
                                // Clears stored user info with false, unlike the true that
                                // forceOffline passes, then posts 8051 with the expired-login text
                                // and uploads a log line. TIMEOUT below takes the same path.
                                UserUtil.clearUserInfo(false);
                                EventBus.getDefault().post(new ForceOfflineEvent(8051, MyApp.getInstance().getString(R.string.login_im_sig_expired)));
                                UserUtil.uploadLog(MyApp.getInstance().getTalkId(), "登录token已过期");
                                EmotionEealViewModel.willUpdateEmotionFromInternrt = true;
                                break;

                            case UNCONNECTED://连接断开。
                                // A plain disconnect posts 8050 with an empty message and clears
                                // nothing locally.
                                EventBus.getDefault().post(new ForceOfflineEvent(8050, ""));
                                EmotionEealViewModel.willUpdateEmotionFromInternrt = true;
                                break;

                            case TIMEOUT://登录超时。
                                UserUtil.clearUserInfo(false);
                                EventBus.getDefault().post(new ForceOfflineEvent(8051, MyApp.getInstance().getString(R.string.login_im_sig_expired)));
                                UserUtil.uploadLog(MyApp.getInstance().getTalkId(), "登录token已过期");
                                EmotionEealViewModel.willUpdateEmotionFromInternrt = true;
                                break;

                            default:
                                break;
                        }
                    }
                });
                // With an empty token connect is skipped, so the listener is registered but
                // mILoginView is never told of success or failure.
                if (!TextUtils.isEmpty(token)) {
                    IMCenter.getInstance().connect(token, new RongIMClient.ConnectCallback() {
                        @Override
                        public void onSuccess(String s) {
                            LogUtil.e("ImUtils", "connect   onSuccess");
                            // With no view to notify, the success is only reported to the server
                            // through uploadLog.
                            if (mILoginView == null) {
                                UserUtil.uploadLog(MyApp.getInstance().getTalkId(), "mILoginView 是空的 没有走回调");
                                return;
                            }
                            mILoginView.onLoginSDKSuccess();
                        }

                        @Override
                        public void onError(RongIMClient.ConnectionErrorCode connectionErrorCode) {
                            LogUtil.e("ImUtils", "Connect Err:" + connectionErrorCode.getValue() + " Msg:" + connectionErrorCode);
                            // 34001: 已经连接
                            if (connectionErrorCode.getValue() == 34001) {
                                // An already-connected error counts as success for the view. With
                                // a null view it is dropped silently, whereas other errors with a
                                // null view get uploaded.
                                if (mILoginView != null) {
                                    mILoginView.onLoginSDKSuccess();
                                }
                            } else {
                                if (mILoginView == null) {
                                    UserUtil.uploadLog(MyApp.getInstance().getTalkId(), "连接失败 ：" + connectionErrorCode.getValue());
                                    return;
                                }
                                // Other failures reach the view with an empty first argument, the
                                // numeric error code and a fixed message.
                                mILoginView.onLoginSDKFailed("", connectionErrorCode.getValue(), "连接失败");
                            }
                        }

                        @Override
                        public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {

                        }
                    });
                }
            }
        }
    }

    /**
     * @description 强制下线逻辑
     */
    private void forceOffline(int code, String msg, Context context) {
        // Resets the stored force-offline record to 0 and an empty message before any toast or
        // cleanup.
        Config.setForceOffline(0, "");

        // Picks the toast: 8051 shows the expired text, 8050 depends on isUserLogout, and any
        // other code shows the raw code and message. For 8050 the flag is always reset afterwards,
        // so the next kick toasts again.
        switch (code) {
            case 8051:
                ToastUtil.showShortMessage(R.string.login_im_sig_expired);
                break;

            case 8050:
                //判断是否是后台登出 如果是就不吐司
                if (!Config.isUserLogout){
                    ToastUtil.showShortMessage(R.string.login_im_force_offline);
                }
                Config.isUserLogout = false;
                break;

            default:
                ToastUtil.showShortMessage("Force Offline Code:" + code + " Msg:" + msg);
                break;
        }

        // Teardown order: drop the in-memory token, log the IM client out, reset menu unread
        // counts, delete the saved token, clear user info, then clear talk id and profile.
        // Navigation comes last, so the next screen sees a fully logged-out state.
        MyApp.getInstance().setToken(null);
        ImUtils.logoutIM();
        IMMenuListUnreadUtils.reset();
        Config.deleteUserToken();
        MyApp.getInstance().setToken(null);
        UserUtil.clearUserInfo(true);
        MyApp.getInstance().setTalkId(null);
        MyApp.getInstance().setUserInfo(null);
        EnterActivityUtils.toNextStep(context);
    }

    /**
     * @description IM退出登入
     */
    public static void logoutIM() {
        RongIMClient.getInstance().logout();
    }

    /**
     * @description 进入私人聊天
     */
    public static void startPrivateChat(Context mContext, UIConversation uiConversation) {
        ChatActivity.navToChat(mContext, uiConversation, Conversation.ConversationType.PRIVATE);
    }

    /**
     * @description 刷新聊天对方人用户信息
     */
    public static void updateUserInfoCache(String targetTalkID, RongUserInfoWrapInfo rongUserInfoWrapInfo) {
        // Builds a Rong kit UserInfo from the wrapper's id, name, portrait string and extra JSON.
        // The id comes from the wrapper, not from targetTalkID.
        UserInfo userInfo = new UserInfo(rongUserInfoWrapInfo.id, rongUserInfoWrapInfo.name, Uri.parse(rongUserInfoWrapInfo.portraitUri));
        userInfo.setExtra(rongUserInfoWrapInfo.extra);

        // The kit cache is updated before the EventBus post goes out.
        RongUserInfoManager.getInstance().refreshUserInfoCache(userInfo);
        refreshUserInfoCache(rongUserInfoWrapInfo.toUserInfo());
    }

    public static UserInfo getUserInfoFromCache(String targetTalkID) {
        // Reads the Rong kit cache and may return null; updateRemark checks for that case.
        return RongUserInfoManager.getInstance().getUserInfo(targetTalkID);
    }

    public static void refreshUserInfoCache(UserInfo userInfo) {
        // Touches no cache itself: it only posts the io.rong UserInfo object as an EventBus event,
        // so subscribers must listen for that type.
        EventBus.getDefault().post(userInfo);
    }

    /**
     * @description 清除未读点赞数量
     */
    public static void sendCleanLikeUnreadEvent() {
        EventBus.getDefault().post(new CleanLikeUnreadCountEvent());
    }

    /**
     * Maps talk id, name and head portrait straight across. The remaining profile fields,
     * including level, hotType and dayNumber, are serialized into the extra JSON by the IMUserInfo
     * overload of fillExtraInfo.
     */
    public static RongUserInfoWrapInfo imuserInfo2RongUserInfo(IMUserInfo userInfoStr) {
        return new RongUserInfoWrapInfo(userInfoStr.getTalkId(),
                userInfoStr.getName(),
                userInfoStr.getHeadPortrait(),
                fillExtraInfo(userInfoStr));
    }

    /**
     * Reverse of imuserInfo2RongUserInfo. Returns null rather than a partial object when the
     * UserInfo has no extra JSON, and a null portrait becomes an empty string. userType, level,
     * hotType and dayNumber in the extra are not copied back.
     */
    public static IMUserInfo imLibUserInfo2IMUserInfo(UserInfo imLibUserInfo) {
        IMUserInfo userInfo = new IMUserInfo();
        userInfo.setName(imLibUserInfo.getName());
        userInfo.setTalkId(imLibUserInfo.getUserId());

        userInfo.setHeadPortrait((imLibUserInfo.getPortraitUri() == null) ? "" : imLibUserInfo.getPortraitUri().toString());
        RongUserInfoExtraInfo extraInfo = getExtraInfo(imLibUserInfo);
        if (extraInfo == null) {
            return null;
        }
        userInfo.setHeadPortrait((imLibUserInfo.getPortraitUri() == null) ? "" : imLibUserInfo.getPortraitUri().toString());
        userInfo.setRemark(extraInfo.remark);
        userInfo.setCountry(extraInfo.country);
        userInfo.setSex(extraInfo.sex);
        userInfo.setVip(extraInfo.vip);
        userInfo.setLanguage(extraInfo.language);
        userInfo.setIsFriend(extraInfo.isFriend);
        return userInfo;
    }

    /**
     * @description 聊天中插入已加锁消息
     */
    public static void InsertLockMoreFunctionMsg(String talkId) {
        // Inserts the tip only into the local store, as an outgoing message already marked SENT,
        // so nothing goes over the network. On success an UpdateMessageEvent flagged new and not
        // translating lets the open chat append it; insert errors are ignored.
        RongIMCustomMessage message = RongIMCustomMessage.obtainLockMoreFunctionTipsMessage();
        RongIMClient.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, talkId, Message.SentStatus.SENT, message,
                new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(Message message) {
                        UpdateMessageEvent updateMessageEvent = new UpdateMessageEvent(message);
                        updateMessageEvent.setTranslating(false);
                        updateMessageEvent.setNew(true);
                        EventBus.getDefault().post(updateMessageEvent);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
    }

    /**
     * @description 聊天中插入通话消耗消息
     */
    public static void InsertVideoAudioChatComsumeMsg(String callTime, String talkId) {
        // Same local-insert path as the lock tip, with callTime carried inside the custom message.
        RongIMCustomMessage message = RongIMCustomMessage.obtainVideoAudioChatConsume(callTime);
        RongIMClient.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, talkId, Message.SentStatus.SENT, message,
                new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(Message message) {
                        UpdateMessageEvent updateMessageEvent = new UpdateMessageEvent(message);
                        updateMessageEvent.setTranslating(false);
                        updateMessageEvent.setNew(true);
                        EventBus.getDefault().post(updateMessageEvent);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
    }


    /**
     * Overload for the app's data.UserInfo: fills the seven base fields only, without level,
     * hotType and dayNumber, and returns the app Gson's JSON.
     */
    private static String fillExtraInfo(com.melnetro.zenvevel.data.UserInfo userInfo) {
        RongUserInfoExtraInfo extraInfo = new RongUserInfoExtraInfo();
        extraInfo.remark = userInfo.getRemark();
        extraInfo.country = userInfo.getCountry();
        extraInfo.sex = userInfo.getSex();
        extraInfo.vip = userInfo.getVip();
        extraInfo.userType = userInfo.getUserType();
        extraInfo.language = userInfo.getLanguage();
        extraInfo.isFriend = userInfo.getIsFriend();
        return MyApp.getInstance().getGson().toJson(extraInfo);
    }

    /**
     * Inverse of fillExtraInfo. Returns null for a null or empty extra; otherwise Gson parses it,
     * and fields missing from the JSON keep their defaults.
     */
    public static RongUserInfoExtraInfo getExtraInfo(UserInfo userInfo) {
        if (TextUtils.isEmpty(userInfo.getExtra())) {
            return null;
        }
        return MyApp.getInstance().getGson().fromJson(userInfo.getExtra(), RongUserInfoExtraInfo.class);
    }

    /**
     * Extra JSON for an IMUserInfo: the same seven base fields as the data.UserInfo overload plus
     * level, hotType and dayNumber. It is stored as the Rong UserInfo extra and read back by
     * getExtraInfo.
     */
    public static String fillExtraInfo(IMUserInfo userInfo) {
        RongUserInfoExtraInfo extraInfo = new RongUserInfoExtraInfo();
        extraInfo.remark = userInfo.getRemark();
        extraInfo.country = userInfo.getCountry();
        extraInfo.sex = userInfo.getSex();
        extraInfo.vip = userInfo.getVip();
        extraInfo.userType = userInfo.getUserType();
        extraInfo.language = userInfo.getLanguage();
        extraInfo.isFriend = userInfo.getIsFriend();

        //扩展信息
        extraInfo.level = userInfo.getLevel();
        extraInfo.hotType = userInfo.getHotType();
        extraInfo.dayNumber = userInfo.getDayNumber();
        return MyApp.getInstance().getGson().toJson(extraInfo);
    }

    public static void sendNewFriendEvent(VisitorUserInfo visitorUserInfo) {
        //发送更新聊天列表界面未读信息条数
        EventBus.getDefault().post(new NewFriendRequestEvent(visitorUserInfo));
    }

    public static void sendCleanUnreadFriendRequestEvent() {
        EventBus.getDefault().post(new CleanUnreadFriendRequestEvent());
    }

    public static void sendNewLikeEvent() {
        //发送更新聊天列表界面未读信息条数
        EventBus.getDefault().post(new NewLikeEvent());
    }

    /**
     * The event carries both sides of the friendship: the current user's talk id first, then the
     * other user's.
     */
    public static void sendDeleteFriendEvent(String senderTalkId) {
        EventBus.getDefault().post(new DeleteFriendEvent(MyApp.getInstance().getTalkId(), senderTalkId));
    }

    public static void sendDeleteFriendEventFromBlackList(String senderTalkId) {
        // Same event with an extra true argument, so subscribers can tell this path from
        // sendDeleteFriendEvent.
        EventBus.getDefault().post(new DeleteFriendEvent(MyApp.getInstance().getTalkId(), senderTalkId, true));
    }

    public static void sendNewSystemMessageEvent() {
        //发送更新消息界面系统消息通知Item
        EventBus.getDefault().post(new NewSystemMessageEvent());
    }

    /**
     * Copies the notice into a SystemMessageInfo marked unread. id is assigned twice, and the last
     * assignment wins, so it ends up as systemNoticeInfo.id.
     */
    public static void sendNewChatSystemMessageEvent(SystemNoticeInfo systemNoticeInfo) {
        SystemMessageInfo systemMessageInfo = new SystemMessageInfo();
        systemMessageInfo.type = systemNoticeInfo.type;
        systemMessageInfo.id = systemNoticeInfo.type;
        systemMessageInfo.info = systemNoticeInfo.content;
        systemMessageInfo.infoType = systemNoticeInfo.infoType;
        systemMessageInfo.title = systemNoticeInfo.title;
        systemMessageInfo.id = systemNoticeInfo.id;
        systemMessageInfo.noticeRead = false;
        //发送更新消息界面系统消息通知Item
        EventBus.getDefault().post(new NewChatSystemMessageEvent(systemMessageInfo));
    }


    /**
     * The title prefers a non-empty remark from the extra JSON over the Rong name. Example: name
     * "Ann" with extra remark "Sis" gives "Sis", while an empty remark or no extra gives "Ann".
     * Extra and icon are copied before the choice and do not depend on it.
     */
    public static void updateConversation(UIConversation uiConversation, UserInfo userInfo) {
        uiConversation.setExtra(userInfo.getExtra());
        uiConversation.setIconUrl(userInfo.getPortraitUri());
        String remark = userInfo.getName();
        if (!TextUtils.isEmpty(userInfo.getExtra())) {
            RongUserInfoExtraInfo extraInfo = getExtraInfo(userInfo);
            if (extraInfo != null && !TextUtils.isEmpty(extraInfo.remark)) {
                remark = extraInfo.remark;
            }
        }

        uiConversation.setUIConversationTitle(remark);
    }

    public static void clearUnreadMessageStatus(String targetID) {
        // Clears the unread status in the SDK store for the private chat. The event is posted only
        // when the SDK reports true, and errors are swallowed, so listeners never hear of a failed
        // clear.
        RongIMClient.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, targetID, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (aBoolean) {
                    EventBus.getDefault().post(new ClearUnreadMessageStatusEvent(targetID));
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * Case-insensitive substring test made by upper-casing both sides; a null or empty keyword or
     * target never matches. Example: keyword "ab" and name "Label" become "AB" and "LABEL", which
     * matches.
     */
    private static boolean checkContainsKeyWord(String keyWord, String target) {
        if (TextUtils.isEmpty(keyWord) || TextUtils.isEmpty(target)) {
            return false;
        }
        return target.toUpperCase().contains(keyWord.toUpperCase());
    }

    /**
     * Each entry is added at most once, by the first test that hits, in this order: talk id, name,
     * remark, then recent text messages. The talk id and message text checks use plain contains
     * and are case-sensitive, unlike the name and remark checks. Every entry that fails the first
     * three tests costs one blocking history query.
     */
    public static List<com.melnetro.zenvevel.data.UserInfo> searchByIM(final String ketword, List<com.melnetro.zenvevel.data.UserInfo> rongConversations) {
        final List<com.melnetro.zenvevel.data.UserInfo> matchConversations = new ArrayList<>();
        if (rongConversations != null) {
            //先筛选IM中已经缓存了的信息
            for (final com.melnetro.zenvevel.data.UserInfo conversation : rongConversations) {

                //根据TalkID过滤
                if (conversation.getTalkId().contains(ketword)) {
                    matchConversations.add(conversation);
                    continue;
                }

                //根据用户名过滤
                if (checkContainsKeyWord(ketword, conversation.getName())) {
                    matchConversations.add(conversation);
                    continue;
                }

                //根据用户备注名过滤
                if (checkContainsKeyWord(ketword, conversation.getRemark())) {
                    matchConversations.add(conversation);
                    continue;
                }

                //IM 获取最新n条会话消息，异步匹配
                // The callback arrives on the main thread, so the caller's thread (never the main
                // one) waits for it before testing the next entry.
                final CountDownLatch latch = new CountDownLatch(1);
                // Requests up to 50 history messages for this private chat, passing -1 as the
                // starting message id. The first text hit ends the scan of that entry.
                RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, conversation.getTalkId(), -1, 50,
                        new RongIMClient.ResultCallback<List<Message>>() {
                            @Override
                            public void onSuccess(List<Message> messages) {
                                for (Message message : messages) {
                                    //目前只处理文字
                                    if (message.getContent() instanceof TextMessage) {
                                        TextMessage textMessage = (TextMessage) message.getContent();
                                        if (textMessage.getContent().contains(ketword)) {
                                            // matchConversations is written from the callback
                                            // thread; the later latch.await in the caller makes
                                            // this write visible before the next entry is tested.
                                            matchConversations.add(conversation);
                                            break;
                                        }
                                    }
                                }
                                latch.countDown();
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                // Errors release the latch too; without this the search would wait
                                // forever on this entry.
                                latch.countDown();
                            }
                        });
                try {
                    // An interruption is only printed, and the loop carries on to the next entry.
                    latch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return matchConversations;
    }


    /**
     * @description IM UIConversation转UserInfo
     */
    public static List<com.melnetro.zenvevel.data.UserInfo> uiConversation2Userinfo(List<UIConversation> uiConversations) {
        // Builds one data.UserInfo per conversation: id from the target id, name from the
        // displayed title (which may be a remark, see updateConversation), and portrait as a
        // string.
        List<com.melnetro.zenvevel.data.UserInfo> userInfos = new ArrayList<>();
        Gson gson = MyApp.getInstance().getGson();
        for (UIConversation uiConversation : uiConversations) {
            com.melnetro.zenvevel.data.UserInfo userInfo = new com.melnetro.zenvevel.data.UserInfo();
            userInfo.setTalkId(uiConversation.getConversationTargetId());
            userInfo.setHeadPortrait((uiConversation.getIconUrl() == null) ? "" : uiConversation.getIconUrl().toString());
            userInfo.setName(uiConversation.getUIConversationTitle());

            // Gson returns null for a null or empty extra, leaving sex, country, friend flag, vip
            // and remark unset.
            RongUserInfoExtraInfo extraInfo = gson.fromJson(uiConversation.getExtra(), RongUserInfoExtraInfo.class);
            if (extraInfo != null) {
                userInfo.setSex(extraInfo.sex);
                userInfo.setCountry(extraInfo.country);
                userInfo.setIsFriend(extraInfo.isFriend);
                userInfo.setVip(extraInfo.vip);
                userInfo.setRemark(extraInfo.remark);
            }

            userInfos.add(userInfo);
        }
        return userInfos;
    }

    /**
     * 发送礼物
     */
    public static void sendGiftMessage(String giftCode, float usPrice, int diaNum, int showOrgin, String activityId, String talkId) {

        // Goes through sendMessage with a null callback, so a successful send posts a
        // NewMessageEvent.
        sendMessage(talkId,
                RongIMCustomMessage.obtainGiftMessage(1, giftCode, usPrice, diaNum, showOrgin, activityId),
                null);
    }

    /**
     * 发送 new_friend 信息
     */
    public static void sendNewFriendMessage(final String name, String talkId, String targetLanguage, IRongCallback.ISendMessageCallback iSendMessageCallback) {
        Message myMessage = new Message();
        myMessage.setConversationType(Conversation.ConversationType.PRIVATE);
        myMessage.setTargetId(talkId);
        myMessage.setContent(RongIMCustomMessage.obtainNewFriendMessage(name));
        // The push summary is built for the receiver's language and passed to sendMessage as the
        // push content.
        String summaryContent = SummaryUtils.getContentSummary(myMessage.getContent(), targetLanguage, false);
        // A caller's callback replaces the default one entirely, so in that case no
        // NewMessageEvent is posted here.
        if (iSendMessageCallback != null) {
            RongIMClient.getInstance().sendMessage(myMessage, summaryContent, null, iSendMessageCallback);
        } else {
            RongIMClient.getInstance().sendMessage(myMessage, summaryContent, null, new IRongCallback.ISendMessageCallback() {
                @Override
                public void onAttached(Message message) {

                }

                @Override
                public void onSuccess(Message message) {
                    EventBus.getDefault().post(new NewMessageEvent(message, 0));
                }

                @Override
                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                }
            });
        }


    }

    /**
     * 发送 debar friend 信息
     */
    public static void sendDeleteFriendMessage(String talkId) {
        Message myMessage = new Message();
        myMessage.setConversationType(Conversation.ConversationType.PRIVATE);
        myMessage.setTargetId(talkId);
        // A command message of type DELETE_FRIEND with empty data, sent with no push content; both
        // the result and errors are ignored.
        myMessage.setContent(CommandMessage.obtain("DELETE_FRIEND", ""));
        RongIMClient.getInstance().sendMessage(myMessage, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    /**
     * 发送 匹配成功信息
     */
    public static void sendMatchSuccessMessage(String name, com.melnetro.zenvevel.data.UserInfo userInfo) {
        // Adapter overload: takes the target's talk id, name and language from userInfo and passes
        // the caller's name as myName.
        sendMatchSuccessMessage(userInfo.getTalkId(), name, userInfo.getName(), userInfo.getLanguage());
    }

    /**
     * 发送 匹配成功信息
     */
    public static void sendMatchSuccessMessage(String talkId, String myName, String targetName, String targetLanguage) {
        Message myMessage = new Message();
        myMessage.setConversationType(Conversation.ConversationType.PRIVATE);
        myMessage.setTargetId(talkId);
        myMessage.setContent(RongIMCustomMessage.obtainMatchSuccessMessage(myName, targetName));
        // The summary is built in the target's language, as for the new-friend message. Success
        // posts a NewMessageEvent and errors are dropped.
        String summaryContent = SummaryUtils.getContentSummary(myMessage.getContent(), targetLanguage, false);

        RongIMClient.getInstance().sendMessage(myMessage, summaryContent, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
                EventBus.getDefault().post(new NewMessageEvent(message, 0));
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    /**
     * 发送 文字信息
     */
    public static void sendMessage(String talkId, RongIMCustomMessage rongIMCustomMessage, IRongCallback.ISendMessageCallback iSendMessageCallback) {
        // Shared private-chat sender; the push content uses the SummaryUtils overload without a
        // target language.
        Message myMessage = new Message();
        myMessage.setConversationType(Conversation.ConversationType.PRIVATE);
        myMessage.setTargetId(talkId);

        myMessage.setContent(rongIMCustomMessage);
        // With a null callback, the default one below posts NewMessageEvent(message, 0) on
        // success; a given callback replaces that behavior.
        if (iSendMessageCallback != null) {
            RongIMClient.getInstance().sendMessage(myMessage, SummaryUtils.getContentSummary(rongIMCustomMessage, false), null, iSendMessageCallback);
        } else {
            RongIMClient.getInstance().sendMessage

                    (myMessage, SummaryUtils.getContentSummary(rongIMCustomMessage, false), null, new IRongCallback.ISendMessageCallback() {
                        @Override
                        public void onAttached(Message message) {

                        }

                        @Override
                        public void onSuccess(Message message) {
                            EventBus.getDefault().post(new NewMessageEvent(message, 0));
                        }

                        @Override
                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        }
                    });
        }

    }


    //判断该用户是否在会话列表中
    public static boolean checkUserInConversationList(String externTag, String officialTag) {

        // The lookup runs asynchronously and its result is never read here; only its error path
        // writes a say-hi record that pairs externTag with officialTag.
        RongIMClient.getInstance().getConversation(Conversation.ConversationType.PRIVATE, officialTag, new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                //大多时候 不为空 什么都不干
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                //获取失败时写入 say hi 信息
                SayHiInfoManager.insertSayHiInfo(externTag, officialTag);
            }
        });
        // Returns false right away, before the lookup callback has run.
        return false;
    }


    private static void insertTestMessages(int i, Long aLong) throws Exception {

        for (int j = 0; j < 5; j++) {
            int targetId = (int) ((long) j + aLong * 5 + i);
            LogUtil.e("targetID  " + targetId);
            TextMessage messageContent = TextMessage.obtain("测试内容");

            RongIMClient.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, String.valueOf(targetId), Message.SentStatus.SENDING, messageContent, new RongIMClient.ResultCallback<Message>() {
                @Override
                public void onSuccess(Message message) {
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                }
            });
        }
    }


    /**
     * Sets the remark on the passed object and rebuilds the extra JSON from it.
     */
    public static void updateRemark(IMUserInfo userInfo, String name) {
        userInfo.setRemark(name);

        String extraInfo = fillExtraInfo(userInfo);
        //刷新聊天界面
        UserInfo cachedUserInfo = ImUtils.getUserInfoFromCache(userInfo.getTalkId());
        // Only a user already in the Rong cache gets the new extra, an EventBus post and a
        // database save. For an uncached user only the in-memory remark on the argument changes.
        if (cachedUserInfo != null) {
            cachedUserInfo.setExtra(extraInfo);

            refreshUserInfoCache(cachedUserInfo);
            //更新会话列表名字
            com.melnetro.zenvevel.greendao.gen.manage.RongUserInfoManager.updateUserInfo(MyApp.getInstance().getTalkId(), userInfo.getTalkId(), ImUtils.imuserInfo2RongUserInfo(userInfo));
        }
    }

    public static void deleteMessage(int messageId) {
        // Wraps the single id in an array for the batch delete; the outcome is ignored.
        int messageIds[] = {messageId};
        RongIMClient.getInstance().deleteMessages(messageIds, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    public static void sendMessageLog(String log) {
        // The text carries a translation extra built from it when it is non-empty.
        final TextMessage message = new TextMessage(log);
        if (!TextUtils.isEmpty(log)) {
            message.setExtra(ChatUtil.createTranslationExtra(log));
        }


        // Sent to ApolloConfig.officialNumber.
        Message officialMessage = Message.obtain(ApolloConfig.officialNumber,
                Conversation.ConversationType.PRIVATE,
                message);

        RongIMClient.getInstance().sendMessage(officialMessage, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message aMessage) {
                // On success the local copy is deleted by id and the whole conversation is
                // removed, so the log never shows in the user's list. On failure both stay.
                int[] messageIds = new int[1];
                messageIds[0] = aMessage.getMessageId();
                RongIMClient.getInstance().deleteMessages(messageIds, null);
                RongIMClient.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, ApolloConfig.officialNumber, null);
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    public static void sendErrorLog(String content) {
        // Does nothing, not even the local log line, when ANDROID_UPLOAD_AVATAR_LOG is 0.
        if (ApolloConfig.ANDROID_UPLOAD_AVATAR_LOG == 0) return;
        LogUtil.e("------------->>>" + content);
        final TextMessage message = new TextMessage(content);
        if (!TextUtils.isEmpty(content)) {
            message.setExtra(ChatUtil.createTranslationExtra(content));
        }

        Message officialMessage = Message.obtain("28027257",
                Conversation.ConversationType.PRIVATE,
                message);

        RongIMClient.getInstance().sendMessage(officialMessage, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message aMessage) {

                // The conversation is removed on both success and failure; the sent message is not
                // deleted by id on this path.
                IMCenter.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, "28027257", null);
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                IMCenter.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, "28027257", null);
            }
        });
    }

    public static void sendImitateErrorLog(String content) {
        // Unlike sendErrorLog, the local log line is written before the switch check, so it
        // appears even when upload is off. The rest is the same send-and-remove path.
        LogUtil.e("------------->>>" + content);
        if (ApolloConfig.ANDROID_UPLOAD_AVATAR_LOG == 0) return;
        final TextMessage message = new TextMessage(content);
        if (!TextUtils.isEmpty(content)) {
            message.setExtra(ChatUtil.createTranslationExtra(content));
        }


        Message officialMessage = Message.obtain("28027257",
                Conversation.ConversationType.PRIVATE,
                message);

        RongIMClient.getInstance().sendMessage(officialMessage, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message aMessage) {

                IMCenter.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, "28027257", null);
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                IMCenter.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, "28027257", null);
            }
        });
    }

    public static void sendTextMessageLog(String content) {
        if (!ApolloConfig.UPLOAD_TEXT_MESAGE_LOG) return;
    }


    public static void sendTextErrorLog(String content) {
        LogUtil.e("------------->>>" + content);
        // Gated by the MMKV flag uploadLog, which is false when unset, rather than by
        // ApolloConfig.
        if (!MmkvUtils.decodeBoolean("uploadLog", false)) return;
        final TextMessage message = new TextMessage(content);
        if (!TextUtils.isEmpty(content)) {
            message.setExtra(ChatUtil.createTranslationExtra(content));
        }


        Message officialMessage = Message.obtain("18888937",
                Conversation.ConversationType.PRIVATE,
                message);

        RongIMClient.getInstance().sendMessage(officialMessage, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message aMessage) {
                // Only the message is deleted on success; the conversation is left in place.
                int[] messageIds = new int[1];
                messageIds[0] = aMessage.getMessageId();
                RongIMClient.getInstance().deleteMessages(messageIds, null);
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
            }
        });
    }


    /**
     * 发送文字错误日志
     */
    public static void sendErrorMessage(String content) {
        // No switch gates this method: every call sends.
        final TextMessage message = new TextMessage(content);
        if (!TextUtils.isEmpty(content)) {
            message.setExtra(ChatUtil.createTranslationExtra(content));
        }


        Message officialMessage = Message.obtain("18971371",
                Conversation.ConversationType.PRIVATE,
                message);

        RongIMClient.getInstance().sendMessage(officialMessage, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message aMessage) {
                // Success deletes the message by id and then removes the conversation; errors
                // leave both in place.
                int[] messageIds = new int[1];
                messageIds[0] = aMessage.getMessageId();
                RongIMClient.getInstance().deleteMessages(messageIds, null);
                RongIMClient.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, "18971371", null);
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    public static void updateUserInfo(String targetTalkId) {
        String myTalkId = MyApp.getInstance().getTalkId();
        // Asks the server for the target's IM profile, sending the current user's talk id, country
        // and language. It needs a loaded user profile, because getUserInfo() is dereferenced
        // directly.
        RetrofitManager.getService().getUserDetailInfoIM(myTalkId, targetTalkId, MyApp.getInstance().getUserInfo().getCountry(), MyApp.getInstance().getUserInfo().getLanguage())
                .compose(RxCommon.rxCommon())
                .subscribe(new RespObserver<IMUserInfoWrapResultInfo>() {
                    @Override
                    public void onSucceed(IMUserInfoWrapResultInfo data) {
                        super.onSucceed(data);
                        // A response without userIm changes nothing locally.
                        if (data != null && data.userIm != null) {
                            // Resolves to the private IMUserInfo overload because of the argument
                            // type, so this is not a recursive call.
                            ImUtils.updateUserInfo(data.userIm);
                        }
                    }

                    @Override
                    public void onFailedWithData(int code, String msg, IMUserInfoWrapResultInfo data) {
                        super.onFailedWithData(code, msg, data);
                        super.onFailed(code, msg);
                    }
                });
    }

    /**
     * Writes the profile to three places in order: the local database keyed by own and target talk
     * id, the Rong kit cache plus an EventBus post, and the translator's other-side language and
     * country.
     */
    private static void updateUserInfo(IMUserInfo userInfo) {
        String myTalkId = MyApp.getInstance().getTalkId();
        String targetTalkId = userInfo.getTalkId();
        //更新到本地数据库
        RongUserInfoWrapInfo rongUserInfoWrapInfo = imuserInfo2RongUserInfo(userInfo);
        com.melnetro.zenvevel.greendao.gen.manage.RongUserInfoManager.addOrUpdateUserInfo(myTalkId, targetTalkId, rongUserInfoWrapInfo);
        //更新到内存
        ImUtils.updateUserInfoCache(targetTalkId, rongUserInfoWrapInfo);

        TranslateManager.getInstance().setOther(userInfo.getLanguage(), userInfo.getCountry());
    }

    public static void createLotOfMessage(int times) {
    }

    /**
     * 无效方法
     */
    @Deprecated
    public static void sendHiMessage(String matchBaleId, HomeAdapter adapter) {
    }

}

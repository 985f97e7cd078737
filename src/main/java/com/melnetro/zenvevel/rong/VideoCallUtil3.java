/*
 * Handles incoming Rong IM command messages for calls and keeps the local call-record messages
 * that show their outcome. Commands whose name contains "CALL_" are routed by
 * dealVideoCallCommand. Incoming dial requests are filtered, answered with CALL_BUSY or shown on a
 * call screen, and then recorded as an inserted incoming message. Gift commands are checked with
 * the server first, and the remaining call commands go to the manager that matches the foreground
 * call activity. The JSON builders and parsers here define the payload keys that both ends of a
 * call read and write. Call records are first marked as dialing, then their extra JSON is
 * rewritten with the result; getVideoCallString and getBlueDiaString turn that extra into display
 * text, and the shared statics isAnchor and chatFinishStatus feed into the accept record.
 */
package com.melnetro.zenvevel.rong;

import android.content.Context;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.apollo.ApolloConfig;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.AgoraToken;
import com.melnetro.zenvevel.data.EndVideoOrderInfo;
import com.melnetro.zenvevel.data.IMUserInfo;
import com.melnetro.zenvevel.data.RewardGiftInfo;
import com.melnetro.zenvevel.data.RongUserInfoExtraInfo;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.data.VideoOrderGrapChatInfo;
import com.melnetro.zenvevel.eventbus.NewMessageEvent;
import com.melnetro.zenvevel.eventbus.UpdateMessageEvent;
import com.melnetro.zenvevel.im.ChatUtil;
import com.melnetro.zenvevel.im.call.Audio1CallManager;
import com.melnetro.zenvevel.im.call.AudioCallManager;
import com.melnetro.zenvevel.im.call.VideoCallManager;
import com.melnetro.zenvevel.im.call.VideoCallManager3;
import com.melnetro.zenvevel.manager.GrapChatPopWindowManager;
import com.melnetro.zenvevel.retrofit.RespCode;
import com.melnetro.zenvevel.retrofit.RetrofitManager;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.rx.RxCommon;
import com.melnetro.zenvevel.ui.SplashActivity;
import com.melnetro.zenvevel.ui.chat.audio.AudioCallActivity;
import com.melnetro.zenvevel.ui.chat.audio1.Audio1CallActivity;
import com.melnetro.zenvevel.ui.chat.video.MeiYanSettingActivity;
import com.melnetro.zenvevel.ui.chat.video.recommend.AnchorRecommendActivity;
import com.melnetro.zenvevel.ui.chat.video.video3.VideoCallActivity4;
import com.melnetro.zenvevel.ui.chat.video.video5.VideoCallActivity5;
import com.melnetro.zenvevel.ui.main.MainActivity;
import com.melnetro.zenvevel.utils.ActivityUtils;
import com.melnetro.zenvevel.utils.BanUtils;
import com.melnetro.zenvevel.utils.LogUtils;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.CommandMessage;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;

import melnetro.basecode.utils.LogUtil;

/**
 * Every member is static, so the two public static fields are process-wide state shared by all
 * calls.
 */
public class VideoCallUtil3 {

    /**
     * Result codes that go into chatFinishStatus and then into the accept record's errorStatus
     * field; the only one this class assigns itself is CHAT_FINISH_SUCCESS.
     */
    public static final int CHAT_FINISH_SUCCESS = 0;
    public static final int CHAT_FINISH_DEFAULT_ERROR = 1;
    public static final int CHAT_FINISH_END_VIDEO_ORDER_FAILED = 2;
    public static final int CHAT_FINISH_END_ERROR_VIDEO_ORDER_FAILED = 3;
    /**
     * Defaults to 0, which is CHAT_FINISH_SUCCESS. updateAcceptMessage writes its current value as
     * errorStatus and resets it to success once settlement data has been parsed.
     */
    public static int chatFinishStatus;
    private static final String TAG = VideoCallUtil3.class.getSimpleName();

    // 是否是主播
    public static boolean isAnchor = false;

    //////////////////////////////////////////////////////////////
    /// Use to handle agora command message                 ///////
    //////////////////////////////////////////////////////////////
    public static boolean isVideoCallCommand(String commandName) {

        // Matches "CALL_" anywhere in the name, not only as a prefix. A null or empty name returns
        // false.
        if (!TextUtils.isEmpty(commandName) && commandName.contains("CALL_")) {
            return true;

        } else {
            return false;
        }
    }

    /**
     * 处理视频通话命令消息
     *
     * @param message
     */
    public static void dealVideoCallCommand(final Message message) {


        // The content is cast without a check, so a message whose content is not a CommandMessage
        // throws ClassCastException here.
        final CommandMessage command = (CommandMessage) message.getContent();
        String name = command.getName();

        LogUtils.e("-------------------->>>>name:" + name);



        // A switch on a null String throws NullPointerException, so a command with no name fails
        // at this point.
        switch (name) {

            // Both dial commands share dialing(); the flag only chooses between the video and the
            // audio screens and record types.
            case "CALL_DIALING":
                dialing(message, true);
                break;
            case "CALL_AUDIO_DIALING":
                dialing(message, false);
                break;
            case "CALL_BLUEDIAMOND_GIFT":
            case "CALL_PINK_GIFT":

                // A gift from a target that is not a ZenveVel user is deleted unread, unless the
                // local user type is 2.
                if (!UserInfo.isZenveVelUser(message.getTargetId()) && MyApp.getInstance().getUserInfo().getUserType() != 2) {
                    // Deleting the message locally keeps a rejected gift out of the conversation
                    // before any server call is made.
                    ChatUtil.deleteMessage(message.getMessageId());
                    //对方不是世界聊用户普通用户不接受礼物
                    return;
                }

                // The server check gets the sender, the local talkId, the gift order number and a
                // gift kind of 2 for blue diamond or 1 otherwise. Only a result of 1 passes the
                // command on to the active call manager.
                RetrofitManager.getService()
                        .checkGift(
                                message.getTargetId(),
                                MyApp.getInstance().getTalkId(),
                                parseIDFromGiftData(command),
                                RewardGiftInfo.isBlueDiamond(parseBlueGiftData(command)) ? 2 : 1

                        ).compose(RxCommon.rxCommon())
                        .subscribe(new RespObserver<JSONObject>() {
                            @Override
                            public void onSucceed(JSONObject jsonObject) {
                                super.onSucceed(jsonObject);
                                // getIntValue returns 0 when "result" is missing, so a reply with
                                // no result is treated as a rejection and the message is deleted.
                                int result = jsonObject.getIntValue("result");
                                if (result == 1) {
                                    VideoCallUtil3.commandComeIn(message, command);
                                } else {

                                    //check 不送礼物
                                    ChatUtil.deleteMessage(message.getMessageId());

                                }
                            }

                            @Override
                            public void onFailed(int code, String msg) {

                                //check 不送礼物
                                ChatUtil.deleteMessage(message.getMessageId());

                                // For a cancelled, banned or missing account, the message is still
                                // deleted but the base failure handling in RespObserver is
                                // skipped.
                                if (code == RespCode.ACCOUNT_CANCELLED || code == RespCode.ACCOUNT_BANNED || code == RespCode.USER_NOT_EXIST) {
                                    return;
                                }
                                super.onFailed(code, msg);
                            }
                        });
                break;

            // These commands need no server check; they go straight to whichever call manager
            // matches the foreground activity.
            case "CALL_BUSY":                  //对方忙线
            case "CALL_ESTABLISH":             //当双方建立连接时
            case "CALL_CANCEL":                //主叫端hang up
            case "CALL_REJECT":                //被叫端reject
            case "CALL_TIMEOUT":               //通话超时
            case "CALL_HANGUP":                //任一端主动发起hang up
            case "CALL_ACCEPT":                //对端接受视频通话时
            case "CALL_VIDEO_SWITCH_TRANS":    //开关字幕时
            case "CALL_VIDEO_SUBTITLE":        //字幕信息
                commandComeIn(message, command);
                break;

            default:
                // An unknown CALL_ command is only logged, and the message is left as it is.
                LogUtil.e(TAG, "No cur command name in video call type : " + name);
                break;
        }
    }

    /**
     * Chooses the manager from the current foreground activity: VideoCallActivity5 goes to
     * VideoCallManager, VideoCallActivity4 to VideoCallManager3, and each audio screen to its own
     * manager. When none of the four screens is in front, the command is dropped without notice.
     */
    private static void commandComeIn(Message message, CommandMessage command) {
        if (ActivityUtils.currentActivity() instanceof VideoCallActivity5) {
            VideoCallManager.getInstance().commandComeIn(message.getTargetId(), command);

        } else if (ActivityUtils.currentActivity() instanceof VideoCallActivity4) {
            // While BanUtils.isGon() is true, commands meant for VideoCallActivity4 are ignored.
            if (BanUtils.isGon()) {
                return;
            }
            VideoCallManager3.getInstance().commandComeIn(message.getTargetId(), command);

        } else if (ActivityUtils.currentActivity() instanceof AudioCallActivity) {
            AudioCallManager.getInstance().commandComeIn(message.getTargetId(), command);
        } else if (ActivityUtils.currentActivity() instanceof Audio1CallActivity) {
            Audio1CallManager.getInstance().commandComeIn(message.getTargetId(), command);
        }
    }

    public static void dialing(Message message, boolean isVideo) {


        // For user type 2, a dial whose data has no orderNum is ignored outright, and no busy
        // reply or call record is created.
        if (MyApp.getInstance().getUserInfo().getUserType() == 2) {
            // 主播只接带订单号的来电
            JSONObject jsonObject;
            // When the data yields no JSON object, the check below returns before anything else
            // happens.
            jsonObject = JSONObject.parseObject((((CommandMessage) message.getContent()).getData()));

            if (jsonObject == null) {
                return;
            }

            if (TextUtils.isEmpty(jsonObject.getString("orderNum"))) {
                return;
            }
        }



        boolean inVideo = false;
        // 大于10秒不进其他视频界面
        if (System.currentTimeMillis() - RongIMClient.getInstance().getDeltaTime() - message.getSentTime() < 10000) {
            JSONObject jsonObject = JSONObject.parseObject((((CommandMessage) message.getContent()).getData()));
            boolean grapChatVisible = GrapChatPopWindowManager.getInstance().isGrapChatViewVisible();

            // 如果当前在悬浮窗界面，且自动接听的是抢单，则跳转界面
            if (jsonObject.getBooleanValue("isGrapChat") && grapChatVisible) {
                grapChatVisible = false;
            }

            // The user counts as busy if any call screen, the beauty setting screen or the
            // recommend screen is in the activity stack, or if the grab-chat popup is showing.
            boolean beInVideo = ActivityUtils.containsActivity(VideoCallActivity4.class)
                    || ActivityUtils.containsActivity(VideoCallActivity5.class)
                    || ActivityUtils.containsActivity(AudioCallActivity.class)
                    || ActivityUtils.containsActivity(Audio1CallActivity.class)
                    || ActivityUtils.containsActivity(MeiYanSettingActivity.class)
                    || ActivityUtils.containsActivity(AnchorRecommendActivity.class)
                    || grapChatVisible;
            // 如果不在视频界面，关闭主界面或者启动界面，则在进入视频界面
            if (beInVideo) {
                // Replies CALL_BUSY to the caller. Setting inVideo keeps the call record inserted
                // below from being attached to the call managers, so it cannot disturb the current
                // call.
                busy(message.getTargetId(), isVideo);
                inVideo = true;
            } else {
                // Cleared before a new call screen opens; showChatUI sets it again for user type 2
                // on order calls.
                isAnchor = false;
                LogUtils.e("----------RongIMClient.getInstance().getDeltaTime() :" + RongIMClient.getInstance().getDeltaTime());

                // 消息须在 app 启动前 40 秒之后收到才自动接听
                boolean startApp40SecondsBeIn = MyApp.getInstance().getStartTime() - 40 * 1000 < message.getReceivedTime();
                // True while the splash screen is in the stack but the main screen is not yet; in
                // that state no call screen is opened.
                boolean startApp = ActivityUtils.containsActivity(SplashActivity.class) && !ActivityUtils.containsActivity(MainActivity.class);


                // This only decides whether a call screen opens; the call record is still inserted
                // afterwards.
                if (startApp40SecondsBeIn && !startApp) {

                    callIn(((CommandMessage) message.getContent()), isVideo);
                }
            }
        } else {
            // 超时的来电不打开界面，也不覆盖当前通话的消息
            inVideo = true;
        }
        // Each dial that reaches this point gets a call record, whether it was answered busy,
        // shown on screen or skipped as too old.
        callIn(message, inVideo, isVideo);

    }

    /**
     * Rebuilds the caller's profile from the keys written by createUserInfoData, stores the order
     * fields as extra JSON on a Rong UserInfo, and then opens the screen that fits the call.
     */
    public static void callIn(CommandMessage message, boolean isVideo) {
        JSONObject jsonObject = JSONObject.parseObject(message.getData());
        String headPortrait = jsonObject.getString("headPortrait");
        // A missing head portrait becomes an empty Uri, so Uri.parse never receives null.
        Uri avatarUri = Uri.parse(headPortrait == null ? "" : headPortrait);
        String talkId = jsonObject.getString("talkId");
        String nickname = jsonObject.getString("name");
        io.rong.imlib.model.UserInfo info = new io.rong.imlib.model.UserInfo(talkId, nickname, avatarUri);

        RongUserInfoExtraInfo extraInfo = new RongUserInfoExtraInfo();
        extraInfo.language = jsonObject.getString("language");
        extraInfo.country = jsonObject.getString("country");
        extraInfo.orderNum = jsonObject.getString("orderNum");
        // Missing numeric or boolean keys read as 0 or false through fastjson's getIntValue and
        // getBooleanValue.
        extraInfo.orderPrice = jsonObject.getIntValue("orderPrice");
        extraInfo.userType = jsonObject.getIntValue("userType");
        extraInfo.isGrapChat = jsonObject.getBooleanValue("isGrapChat");

        extraInfo.channelName = jsonObject.getString("channelName");

        info.setExtra(JSONObject.toJSONString(extraInfo));

        /**
         *  主播向非主播发起的无订单通话
         */
        if (TextUtils.isEmpty(extraInfo.orderNum) && MyApp.getInstance().getUserInfo().getUserType() != 2 &&
                extraInfo.userType == 2) {

            if (isVideo) {
                // While BanUtils.isGon() is true, no video screen opens on this path.
                if (BanUtils.isGon()) {
                    return;
                }
                VideoCallActivity4.callIn(MyApp.getInstance(), info);

            } else {
                AudioCallActivity.callIn(MyApp.getInstance(), info);
            }
        } else {
            showChatUI(isVideo, info, extraInfo);
        }
    }

    /**
     * Screens are chosen as follows: video with no order goes to VideoCallActivity5, video with an
     * order to VideoCallActivity4, audio with no order to Audio1CallActivity, and audio with an
     * order to AudioCallActivity.
     */
    private static void showChatUI(boolean isVideo, io.rong.imlib.model.UserInfo info, RongUserInfoExtraInfo extraInfo) {
        if (isVideo) {
            if (TextUtils.isEmpty(extraInfo.orderNum)) {
                VideoCallActivity5.callIn(MyApp.getInstance(), info);

            } else {
                // isAnchor is set only for order calls when the local user type is 2;
                // updateAcceptMessage later copies it into the accept record.
                if (MyApp.getInstance().getUserInfo().getUserType() == 2) {
                    isAnchor = true;
                }
                VideoCallActivity4.callIn(MyApp.getInstance(), info);
            }

        } else {
            if (TextUtils.isEmpty(extraInfo.orderNum)) {

                Audio1CallActivity.callIn(MyApp.getInstance(), info);
            } else {
                if (MyApp.getInstance().getUserInfo().getUserType() == 2) {
                    isAnchor = true;
                }

                // 付费语音聊天
                AudioCallActivity.callIn(MyApp.getInstance(), info);
            }
        }
    }

    ///////////////////////////////////////////////////////////////
    /// Use to handle agora message data extra               ///////
    //////////////////////////////////////////////////////////////
    public static String createUserInfoData(UserInfo userData, String orderNum, int orderPrice, boolean isGrapChat, String channelName) {
        // Builds the caller payload that callIn reads back, so these key names must match the ones
        // read there. fastjson leaves null values out by default, so a null orderNum or
        // channelName reads back as null and the call is treated as having no order.
        JSONObject msgData = new JSONObject();
        msgData.put("talkId", userData.getTalkId());
        msgData.put("name", userData.getName());
        msgData.put("headPortrait", userData.getHeadPortrait());
        msgData.put("language", userData.getLanguage());
        msgData.put("country", userData.getCountry());
        msgData.put("orderNum", orderNum);
        msgData.put("userType", userData.getUserType());
        msgData.put("orderPrice", orderPrice);
        // 是否是抢单
        msgData.put("isGrapChat", isGrapChat);

        // 聊天时的频道名
        msgData.put("channelName", channelName);

        return msgData.toJSONString();
    }

    public static String createUserInfoData(UserInfo userData) {
        // Shorter payload with no order fields; a receiver sees no orderNum and takes the no-order
        // screen path.
        JSONObject msgData = new JSONObject();
        msgData.put("talkId", userData.getTalkId());
        msgData.put("name", userData.getName());
        msgData.put("headPortrait", userData.getHeadPortrait());
        msgData.put("language", userData.getLanguage());
        msgData.put("country", userData.getCountry());
        msgData.put("userType", userData.getUserType());

        return msgData.toJSONString();
    }

    public static String createSwitchTransData(boolean switchTrans) {
        // Payload for turning subtitles on or off, read back by parseSwitchTransData.
        JSONObject msgData = new JSONObject();
        msgData.put("switchTrans", switchTrans);

        return msgData.toJSONString();
    }

    /**
     * 关闭开启字幕
     *
     * @param message
     * @return
     */
    public static boolean parseSwitchTransData(CommandMessage message) {
        try {
            // A parse failure, data that yields no object (the NullPointerException is caught) and
            // a missing key all give false.
            JSONObject msgData = JSONObject.parseObject(message.getData());
            Boolean switchTrans = msgData.getBoolean("switchTrans");
            return switchTrans != null ? switchTrans : false;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static String createVideoAcceptData(String otherChannelId, AgoraToken agoraToken) {
        // channelId is always written, and orderNum only when the token has one. channelInfo holds
        // the whole token as a nested JSON string, not as an object.
        JSONObject msgData = new JSONObject();
        msgData.put("channelId", otherChannelId);
        if (!TextUtils.isEmpty(agoraToken.getOrderNum())) {
            msgData.put("orderNum", agoraToken.getOrderNum());
        }
        msgData.put("channelInfo", JSON.toJSONString(agoraToken));

        return msgData.toJSONString();
    }

    public static String parseChannelIdData(CommandMessage message) {
        try {
            // Returns null when the data cannot be parsed or has no channelId.
            JSONObject msgData = JSONObject.parseObject(message.getData());
            return msgData.getString("channelId");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void sendGrapChatMsg(String targetId, VideoOrderGrapChatInfo videoOrderResultInfo) {

        // Copies the local user's profile into a fresh IMUserInfo so the receiver of the grab-chat
        // message can show who answered.
        IMUserInfo userInfo = new IMUserInfo();
        userInfo.setSex(MyApp.getInstance().getUserInfo().getSex());
        userInfo.setName(MyApp.getInstance().getUserInfo().getName());
        userInfo.setCountry(MyApp.getInstance().getUserInfo().getCountry());
        userInfo.setLanguage(MyApp.getInstance().getUserInfo().getLanguage());
        userInfo.setVip(MyApp.getInstance().getUserInfo().getVip());
        userInfo.setBirthday(MyApp.getInstance().getUserInfo().getBirthday());
        userInfo.setTalkId(MyApp.getInstance().getUserInfo().getTalkId());
        userInfo.setHeadPortrait(MyApp.getInstance().getUserInfo().getHeadPortrait());
        userInfo.setUserType(MyApp.getInstance().getUserInfo().getUserType());
        userInfo.setOrderPrice(MyApp.getInstance().getUserInfo().getOrderPrice());

        // This mutates the caller's VideoOrderGrapChatInfo before sending it.
        videoOrderResultInfo.userInfo = userInfo;
        // This payload is serialized with the app's Gson instance, not with fastjson as the other
        // payloads are.
        CommandMessage message = CommandMessage.obtain("MSG_RECEIVE_MSG_GRAP_CHAT", MyApp.getInstance().getGson().toJson(videoOrderResultInfo));

        // The send callbacks are empty, so a failed send is not reported or retried.
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, targetId, message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(io.rong.imlib.model.Message message) {

            }

            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {

            }

            @Override
            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {

            }
        });
    }


    public static String createSubtitleData(String recognizedText, String translatedText) {
        // Keys read by parseSubtitleData: recognition goes to index 0 and translation to index 1.
        JSONObject msgData = new JSONObject();
        msgData.put("recognition", recognizedText);
        msgData.put("translation", translatedText);

        return msgData.toJSONString();
    }

    public static String[] parseSubtitleData(CommandMessage message) {
        // The empty-string defaults survive only when parsing throws before assignment; a missing
        // key yields null. The returned array always has two elements.
        String recognizedText = "";
        String translatedText = "";
        try {
            JSONObject msgData = JSONObject.parseObject(message.getData());
            recognizedText = msgData.getString("recognition");
            translatedText = msgData.getString("translation");

        } catch (Exception e) {
            e.printStackTrace();

        }

        return new String[]{recognizedText, translatedText};
    }


    public static String createBlueGiftData(String code, int num, String giftOrderNo) {
        // giftCode is read by parseBlueGiftData and giftOrderNo by parseIDFromGiftData, which
        // reads it as an int even though it is written here as a String.
        JSONObject msgData = new JSONObject();
        msgData.put("giftCode", code);
        msgData.put("giftNumber", num);
        msgData.put("giftOrderNo", giftOrderNo);

        return msgData.toJSONString();
    }

    public static String parseBlueGiftData(CommandMessage message) {
        try {
            // Returns null on any parse failure or a missing giftCode.
            JSONObject msgData = JSONObject.parseObject(message.getData());
            return msgData.getString("giftCode");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static int parseIDFromGiftData(CommandMessage message) {
        try {
            // Returns 0 when the key is missing or when any exception occurs while reading it.
            JSONObject msgData = JSONObject.parseObject(message.getData());
            return msgData.getIntValue("giftOrderNo");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /////////////////////////////////////////////////////////////////
    /// Use to handle agora message data extra                 ///////
    ////////////////////////////////////////////////////////////////
    public static String getVideoCallString(Context mContext, String typeString, String extra, boolean isSend) {
        // Picks the text for a call record from its type and direction. The type comes from the
        // extra JSON when it has one and from typeString otherwise; a type not listed below gives
        // an empty string.
        String content = "";
        String type = "";
        String timeStr = "";
        Long duration = null;
        // A null or empty extra skips parsing, so type, duration and time keep their empty
        // defaults.
        if (extra != null && !extra.isEmpty()) {

            try {
                JSONObject jsonObject = JSONObject.parseObject(extra);
                type = jsonObject.getString("type");
                duration = jsonObject.getLong("duration");
                timeStr = jsonObject.getString("time");
            } catch (Exception e) {
                e.printStackTrace();
                timeStr = "";
            }

        }

        type = TextUtils.isEmpty(type) ? typeString : type;

        switch (type) {
            case "CALL_ACCEPT":

                // Accepted calls show the formatted length from getVideoCallTime, where a "time"
                // string takes priority over the duration.
                content = mContext.getString(R.string.chat_video_hangup, getVideoCallTime(duration, timeStr));
                break;
            case "CALL_DIALING":
            case "CALL_AUDIO_DIALING":
                // isSend picks the _opposite resource for an outgoing dial, while for cancel the
                // plain resource goes to the sender, so the two mappings run the opposite way.
                content = mContext.getString(isSend ? R.string.chat_video_timeout_opposite : R.string.chat_video_timeout);

                break;
            case "CALL_CANCEL":

                content = mContext.getString(isSend ? R.string.chat_video_cancel : R.string.chat_video_cancel_opposite);
                break;
            case "CALL_REJECT":

                content = mContext.getString(isSend ? R.string.chat_video_reject_opposite : R.string.chat_video_reject);
                break;
            case "CALL_BUSY":

                content = mContext.getString(R.string.chat_video_busy);
                break;
            case "CALL_HANGUP":

                // Hangup uses the raw "time" string, which may be empty, not a formatted duration.
                content = mContext.getString(R.string.chat_video_hangup, timeStr);
                break;

        }
        return content;
    }

    // 获取蓝钻SpannableString
    public static SpannableString getBlueDiaString(Context mContext, String extra, boolean isSend) {

        // Shows the blue diamond count from an accept record's blueDiaNum, with the '*' replaced
        // by a diamond icon. A missing key reads as 0.
        JSONObject jsonObject = JSONObject.parseObject(extra);
        int blueDiaNum = jsonObject.getIntValue("blueDiaNum");
        // Example: blueDiaNum 12 gives " 12 * ", so startIndex is 4 and only that single character
        // is covered by the icon.
        String t = " " + blueDiaNum + " * ";
        SpannableString spannableString = new SpannableString(t);
        int startIndex = t.indexOf("*");
        // The right-side icon is used for sent messages and the left-side icon for received ones,
        // matching the bubble side.
        ImageSpan imageSpans = isSend
                ? new ImageSpan(mContext, R.mipmap.ic_chat_video_blue_diamond_right, ImageSpan.ALIGN_BASELINE)
                : new ImageSpan(mContext, R.mipmap.ic_chat_video_blue_diamond_left, ImageSpan.ALIGN_BASELINE);

        spannableString.setSpan(imageSpans, startIndex, startIndex + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableString;
    }


    private static String getVideoCallTime(Long duration, String timeStr) {
        // A server-supplied time string always takes priority over the duration computed locally.
        if (!TextUtils.isEmpty(timeStr)) {
            return timeStr;
        }
        if (duration != null && duration > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            DecimalFormat decimalFormat = new DecimalFormat("00");
            // Splits the milliseconds into parts. Example: 3,725,000 gives h=1, m=2, s=5, so
            // "01:02:05"; 65,000 gives "01:05"; and 9,000 gives "00:09".
            long h = duration / (1000 * 60 * 60);
            long m = duration % (1000 * 60 * 60) / (1000 * 60);
            long s = duration % (1000 * 60 * 60) % (1000 * 60) / 1000;
            if (h > 0) {
                stringBuilder.append(decimalFormat.format(h))
                        .append(":")
                        .append(decimalFormat.format(m))
                        .append(":")
                        .append(decimalFormat.format(s));
            } else if (m > 0) {
                stringBuilder.append(decimalFormat.format(m))
                        .append(":")
                        .append(decimalFormat.format(s));
            } else {
                stringBuilder.append("00:")
                        .append(decimalFormat.format(s));
            }

            return stringBuilder.toString();

        } else {
            // A null, zero or negative duration is shown as one second, "00:01".
            return "00:01";
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////
    //////  User to handle video call status
    /////////////////////////////////////////////////////////////////////////////////////
    public static void busy(String targetId, boolean isVideo) {
        JSONObject jsonObject = new JSONObject();
        // The busy reply tells the caller whether the rejected call was audio. The send result is
        // ignored.
        jsonObject.put("audioCall", !isVideo);
        CommandMessage message = CommandMessage.obtain("CALL_BUSY", jsonObject.toJSONString());
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, targetId, message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(io.rong.imlib.model.Message message) {

            }

            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {

            }

            @Override
            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * 插入来电消息
     */
    public static void callIn(io.rong.imlib.model.Message message, boolean inVideo, boolean isVideo) {

        // Inserts a local incoming call record with the caller's sender id, received status and
        // original sent time, so it sorts at the time the call was made.
        RongIMCustomMessage customMessage = isVideo
                ? RongIMCustomMessage.obtainVideoCallMessage()
                : RongIMCustomMessage.obtainAudioCallMessage();

        RongIMClient.getInstance().insertIncomingMessage(
                Conversation.ConversationType.PRIVATE,
                message.getTargetId(),
                message.getSenderUserId(),
                message.getReceivedStatus(),
                customMessage,
                message.getSentTime(),
                new RongIMClient.ResultCallback<io.rong.imlib.model.Message>() {
                    @Override
                    public void onSuccess(io.rong.imlib.model.Message message) {
                        // The new record is marked as dialing first; later outcomes overwrite this
                        // extra through the update methods.
                        createDialingMessage(message, isVideo);

                        // When the user is already busy or the dial is stale, no manager receives
                        // the record, so the active call's own record stays untouched.
                        if (!inVideo) {
                            VideoCallManager3.getInstance().initMessage(message);
                            VideoCallManager.getInstance().initMessage(message);
                            AudioCallManager.getInstance().initMessage(message);
                            Audio1CallManager.getInstance().initMessage(message);
                        }
                        // Posted whether or not the managers received the record, so message lists
                        // always show the new entry.
                        EventBus.getDefault().post(new NewMessageEvent(message, 0));
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
    }

    /**
     * 发起拨号
     */
    public static void callOut(String targetId, boolean isVideo) {
        // Inserts a local outgoing call record already marked SENT, so the caller's side shows the
        // call at once.
        RongIMCustomMessage customMessage = isVideo
                ? RongIMCustomMessage.obtainVideoCallMessage()
                : RongIMCustomMessage.obtainAudioCallMessage();
        RongIMClient.getInstance().insertOutgoingMessage(
                Conversation.ConversationType.PRIVATE,
                targetId,
                io.rong.imlib.model.Message.SentStatus.SENT,
                customMessage,
                new RongIMClient.ResultCallback<io.rong.imlib.model.Message>() {
                    @Override
                    public void onSuccess(io.rong.imlib.model.Message message) {
                        createDialingMessage(message, isVideo);
                        // Outgoing records go to VideoCallManager3 and the two audio managers
                        // only; VideoCallManager is not given this message.
                        VideoCallManager3.getInstance().initMessage(message);
                        AudioCallManager.getInstance().initMessage(message);
                        Audio1CallManager.getInstance().initMessage(message);
                        EventBus.getDefault().post(new NewMessageEvent(message, 0));
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
    }

    private static void createDialingMessage(io.rong.imlib.model.Message message, boolean isVideo) {
        JSONObject dialingExtra = new JSONObject();
        // The "type" value here is what getVideoCallString reads to pick the dialing text.
        dialingExtra.put("type", isVideo ? "CALL_DIALING" : "CALL_AUDIO_DIALING");
        changeVideoOrVideoCallExtra(message, dialingExtra.toJSONString(), isVideo);
    }

    // 计算分钟，超出整分钟 5 秒以上按多一分钟计
    private static int calculateMinute(int duration) {
        // Any duration up to 60,000 ms, including zero or negative values, bills as one minute.
        if (duration <= 60000) {
            return 1;
        }

        int min = duration / 60000;
        // Whole minutes, plus one when the remainder is more than 5,000 ms. Example: 65,000 gives
        // 1, 65,001 gives 2, 125,000 gives 2 and 130,000 gives 3.
        boolean add = (duration % 60000) > 5000;
        if (add) min = min + 1;

        return min;
    }

    /**
     * 更新通话时长
     */
    public static void updateAcceptMessage(io.rong.imlib.model.Message message, CommandMessage commandMessage, long duration, int blueDia, String callbackInfo, int orderPrice, boolean isVideo) {

        // Builds the accept record's extra. Local price estimates come first, settlement data from
        // a command or from callbackInfo overrides them when present, and the display fields are
        // always written last.
        LogUtil.d("updateAcceptMessage duration:" + duration
                + " blueDiaNum:" + blueDia + "  orderPrice:" + orderPrice + " endInfo:" + callbackInfo);
        JSONObject acceptExtra = new JSONObject();
        if (orderPrice > 0) {
            int min = calculateMinute((int) duration);
            // Estimates use config prices. Example: duration 130,000 gives min 3, so with
            // orderPrice 60, blueDia is 180 and usPrice is 3 times the unit price.
            acceptExtra.put("usPrice", min * (isVideo ? ApolloConfig.Video_call_unit_price : ApolloConfig.Voice_call_unit_price));
            acceptExtra.put("usGift", blueDia * ApolloConfig.Gift_Price);
            acceptExtra.put("giftDia", blueDia);
            acceptExtra.put("blueDia", min * orderPrice);
            acceptExtra.put("errorStatus", chatFinishStatus);
        }

        // 有结算结果时以结算结果为准
        if (commandMessage != null) {

            try {
                // If Gson throws, the catch leaves the estimated fields, duration and blueDia as
                // they were.
                EndVideoOrderInfo info = MyApp.getInstance().getGson().fromJson(commandMessage.getData(), EndVideoOrderInfo.class);
                duration = info.talkTime;
                blueDia = info.giftDia;
                // Parsed settlement data counts as a successful finish, and the shared status is
                // reset for later calls.
                chatFinishStatus = CHAT_FINISH_SUCCESS;

                acceptExtra.put("usPrice", info.usPrice);
                acceptExtra.put("usGift", info.usGift);
                acceptExtra.put("giftDia", info.giftDia);
                acceptExtra.put("blueDia", info.blueDia);

                acceptExtra.put("errorStatus", chatFinishStatus);
                acceptExtra.put("time", info.time);

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (!TextUtils.isEmpty(callbackInfo)) {
            // Same mapping as the command branch, but the data comes from the callback string.
            EndVideoOrderInfo info = MyApp.getInstance().getGson().fromJson(callbackInfo, EndVideoOrderInfo.class);
            duration = info.talkTime;
            blueDia = info.giftDia;
            chatFinishStatus = CHAT_FINISH_SUCCESS;

            acceptExtra.put("usPrice", info.usPrice);
            acceptExtra.put("usGift", info.usGift);
            acceptExtra.put("giftDia", info.giftDia);
            acceptExtra.put("blueDia", info.blueDia);
            acceptExtra.put("time", info.time);
            acceptExtra.put("errorStatus", chatFinishStatus);
        }

        // isAnchor is the shared static set by showChatUI when the call screen opened.
        acceptExtra.put("isAnchor", isAnchor);
        acceptExtra.put("isVideo", isVideo);

        acceptExtra.put("type", "CALL_ACCEPT");
        acceptExtra.put("orderPrice", orderPrice);
        // duration and blueDiaNum hold the settled values when settlement data was parsed,
        // otherwise the caller's values. getVideoCallString and getBlueDiaString read these
        // fields.
        acceptExtra.put("duration", duration);
        acceptExtra.put("blueDiaNum", blueDia);

        changeVideoOrVideoCallExtra(message, acceptExtra.toJSONString(), isVideo);
    }

    public static void updateAcceptMessage(io.rong.imlib.model.Message message, long duration, int number, int orderPrice, boolean isVideo) {
        // With no command and an empty callbackInfo, only the local estimates are used, and only
        // when orderPrice > 0.
        updateAcceptMessage(message, null, duration, number, "", orderPrice, isVideo);
    }

    public static void updateCancelMessage(io.rong.imlib.model.Message message, boolean isVideo) {
        // Cancel, reject and busy records replace the entire extra with just a type, which drops
        // any earlier fields.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", "CALL_CANCEL");
        changeVideoOrVideoCallExtra(message, jsonObject.toJSONString(), isVideo);
    }

    public static void updateRejectMessage(io.rong.imlib.model.Message message, boolean isVideo) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", "CALL_REJECT");
        changeVideoOrVideoCallExtra(message, jsonObject.toJSONString(), isVideo);
    }

    public static void updateBusyMessage(io.rong.imlib.model.Message message, boolean isVideo) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", "CALL_BUSY");
        changeVideoOrVideoCallExtra(message, jsonObject.toJSONString(), isVideo);
    }

    private static void changeVideoOrVideoCallExtra(io.rong.imlib.model.Message message, String extra, boolean isVideo) {
        // A null message is ignored, so the update methods can be called before a record exists.
        if (message == null) {
            return;
        }
        // Persists the extra through Rong. Only a true result also updates the in-memory message
        // and posts UpdateMessageEvent so lists can redraw; errors are ignored.
        RongIMClient.getInstance().setMessageExtra(message.getMessageId(), extra, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (aBoolean) {
                    message.setExtra(extra);
                    EventBus.getDefault().post(new UpdateMessageEvent(message));
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    public static void updateUnreadStatus(io.rong.imlib.model.Message message) {
        if (message == null) return;
        // The in-memory status is set to read before it is persisted, so the object shows as read
        // even if the later write fails.
        message.getReceivedStatus().setRead();
        RongIMClient.getInstance().setMessageReceivedStatus(message.getMessageId(), message.getReceivedStatus(), new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {

                // Posted on each successful callback, whatever Boolean value the callback
                // receives.
                EventBus.getDefault().post(new Event.MessageLeftEvent(0));
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }
}

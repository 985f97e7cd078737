/*
 * Handles video-call signalling carried as Rong IM command messages and keeps a local chat record
 * for each call. Incoming commands whose names contain "CALL_" go through dealVideoCallCommand. A
 * fresh dial either replies busy or opens the call screen, and then always inserts a call record;
 * the other known commands are handed to VideoCallManager. The create and parse pairs build and
 * read the small JSON payloads carried in command data. Each call record's extra field holds JSON
 * whose "type" (plus "duration" once accepted) is rewritten through changeVideoCallExtra as the
 * call moves on, and getVideoCallString turns that extra back into display text.
 */
package com.melnetro.zenvevel.rong;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.RongUserInfoExtraInfo;
import com.melnetro.zenvevel.eventbus.NewMessageEvent;
import com.melnetro.zenvevel.eventbus.UpdateMessageEvent;
import com.melnetro.zenvevel.im.call.VideoCallManager;
import com.melnetro.zenvevel.ui.SplashActivity;
import com.melnetro.zenvevel.ui.chat.video.video5.VideoCallActivity5;
import com.melnetro.zenvevel.ui.main.MainActivity;
import com.melnetro.zenvevel.utils.ActivityUtils;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.CommandMessage;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;

import melnetro.basecode.utils.LogUtil;

public class VideoCallUtil {
    private static final String TAG = "VideoCallUtil";

    /**
     * Matches any non-empty name containing "CALL_" anywhere, not only as a prefix; names that
     * match here but have no case below are just logged by dealVideoCallCommand.
     */
    public static boolean isVideoCallCommand(String commandName) {
        return !TextUtils.isEmpty(commandName) && commandName.contains("CALL_");
    }

    /**
     * The content is cast to CommandMessage, so any other content type throws ClassCastException.
     * A null command name would throw NullPointerException in the string switch, so check the name
     * with isVideoCallCommand first.
     */
    public static void dealVideoCallCommand(Message message) {
        CommandMessage commandMessage = (CommandMessage) message.getContent();
        String commandName = commandMessage.getName();
        switch (commandName) {
            case "CALL_DIALING":
                dialing(message);
                break;
            case "CALL_CANCEL":
            case "CALL_ACCEPT":
            case "CALL_REJECT":
            case "CALL_BUSY":
            case "CALL_HANGUP":
            case "CALL_ESTABLISH":
            case "CALL_TIMEOUT":
            case "CALL_VIDEO_SWITCH_TRANS":
            case "CALL_VIDEO_SUBTITLE":
                // The conversation target id is passed along so the manager can tie the command to
                // the right peer.
                VideoCallManager.getInstance().commandComeIn(message.getTargetId(),commandMessage);
                break;
            default:
                LogUtil.e(TAG, "No cur command name in video call type : " + commandName);
                break;
        }
    }

    /**
     * 正在呼叫
     */
    public static void dialing(Message message) {

        // busyState stays false unless a busy reply is sent below; the call record at the end is
        // inserted whatever happens here, even for stale dials.
        boolean busyState = false;
        // This is the message age on the server clock: local now minus the server delta minus the
        // send time. Example: now 100000, delta 2000, sent 95000 gives 3000 ms, which is under
        // 10000, so the dial is acted on. An older dial only gets a record.
        long time = System.currentTimeMillis() - RongIMClient.getInstance().getDeltaTime() - message.getSentTime();
        if (time < 10000L) {
            // If a call screen is already open, the caller is told the user is busy, and the
            // record is later left unbound from the manager.
            if (ActivityUtils.containsActivity(VideoCallActivity5.class)) {
                busyState = true;
                //如果存在通话界面置为用户忙
                busy(message.getTargetId());
            } else if(!ActivityUtils.containsActivity(SplashActivity.class) || ActivityUtils.containsActivity(MainActivity.class)){
                //如果没有通话界面则启动通话界面
                CommandMessage commandMessage = (CommandMessage) message.getContent();
                // The screen opens only when the splash screen is gone or the main screen exists.
                // The message's target id replaces any talkId found in the payload.
                callIn(commandMessage, message.getTargetId());
            }
        }

        //插入一条数据显示呼入
        callIn(message, busyState);
    }

    /**
     * No sender override is given, so the peer id comes from the payload's "talkId".
     */
    public static void callIn(CommandMessage commandMessage) {
        callIn(commandMessage, null);
    }

    /**
     * Reads the keys written by createUserInfoData. A missing "headPortrait" passes null to
     * Uri.parse, which throws. Language and country go into the UserInfo extra as serialized
     * RongUserInfoExtraInfo JSON.
     */
    private static void callIn(CommandMessage commandMessage, String senderId) {
        String dataString = commandMessage.getData();
        LogUtil.e("VideoCallUtil", dataString);
        JSONObject jsonObject = JSONObject.parseObject(dataString);
        Uri uri = Uri.parse(jsonObject.getString("headPortrait"));
        String talkId = TextUtils.isEmpty(senderId) ? jsonObject.getString("talkId") : senderId;
        String name = jsonObject.getString("name");
        UserInfo userInfo = new UserInfo(talkId, name, uri);
        RongUserInfoExtraInfo extraInfo = new RongUserInfoExtraInfo();
        extraInfo.language = jsonObject.getString("language");
        extraInfo.country = jsonObject.getString("country");
        userInfo.setExtra(JSONObject.toJSONString(extraInfo));
        VideoCallActivity5.callIn(MyApp.getInstance(), userInfo);
    }

    /**
     * Writes exactly the keys that callIn reads, so a dial payload built here can be parsed on the
     * receiving side.
     */
    public static String createUserInfoData(com.melnetro.zenvevel.data.UserInfo userInfo) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("talkId", userInfo.getTalkId());
        jsonObject.put("name", userInfo.getName());
        jsonObject.put("headPortrait", userInfo.getHeadPortrait());
        jsonObject.put("language", userInfo.getLanguage());
        jsonObject.put("country", userInfo.getCountry());
        return jsonObject.toJSONString();
    }

    public static String createSwitchTransData(boolean switchTrans) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("switchTrans", switchTrans);
        return jsonObject.toJSONString();
    }

    /**
     * Returns false when the data does not parse or when "switchTrans" is absent or null.
     */
    public static boolean parseSwitchTransData(CommandMessage commandMessage) {
        try {
            String data = commandMessage.getData();
            JSONObject jsonObject = JSONObject.parseObject(data);
            Boolean switchTrans = jsonObject.getBoolean("switchTrans");
            return switchTrans != null ? switchTrans : false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static String createChannelIdData(String channelId) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("channelId", channelId);
        return jsonObject.toJSONString();
    }

    /**
     * Returns null when parsing fails or when "channelId" is absent.
     */
    public static String parseChannelIdData(CommandMessage commandMessage) {
        try {
            String data = commandMessage.getData();
            JSONObject jsonObject = JSONObject.parseObject(data);
            return jsonObject.getString("channelId");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String createSubtitleData(String recognition,String translation) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("recognition", recognition);
        jsonObject.put("translation", translation);
        return jsonObject.toJSONString();
    }

    /**
     * Returns [recognition, translation]. Either entry is null when its key is absent. If parsing
     * throws, both entries keep their initial empty strings.
     */
    public static String[] parseSubtitleData(CommandMessage commandMessage) {
        String recognition = "";
        String translation = "";
        try {
            String data = commandMessage.getData();
            JSONObject jsonObject = JSONObject.parseObject(data);
            recognition = jsonObject.getString("recognition");
            translation = jsonObject.getString("translation");
            return new String[]{recognition, translation};
        } catch (Exception e) {
            e.printStackTrace();
            return new String[]{recognition, translation};
        }
    }

    /**
     * 获取会话列表与聊天记录中的视屏通话内容
     *
     * @param isCaller 是否为呼叫方
     */
    public static String getVideoCallString(Context context, String extra, boolean isCaller) {
        // type starts empty, so a null, empty or unparseable extra falls through the switch and
        // returns an empty string.
        String result = "";
        String type = "";
        Long duration = null;
        try {
            if (extra != null && !extra.isEmpty()) {
                JSONObject jsonObject = JSONObject.parseObject(extra);
                type = jsonObject.getString("type");
                duration = jsonObject.getLong("duration");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (type) {
            case "CALL_DIALING":
                // A record still marked CALL_DIALING was never answered, so it reads as a timeout.
                // The wording differs for the caller and the callee, as with cancel and reject
                // below.
                result = context.getString(isCaller ? R.string.chat_video_timeout_opposite : R.string.chat_video_timeout);
                break;
            case "CALL_CANCEL":
                result = context.getString(isCaller ? R.string.chat_video_cancel : R.string.chat_video_cancel_opposite);
                break;
            case "CALL_REJECT":
                result = context.getString(isCaller ? R.string.chat_video_reject_opposite : R.string.chat_video_reject);
                break;
            case "CALL_ACCEPT":
                // Duration is stored in milliseconds by updateAcceptMessage and formatted by
                // getVideoCallTime.
                result = context.getString(R.string.chat_video_hangup, getVideoCallTime(duration));
                break;
            case "CALL_BUSY":
                result = context.getString(R.string.chat_video_busy);
                break;
        }
        return result;
    }

    /**
     * 通话时间
     */
    private static String getVideoCallTime(Long duration) {
        // Worked examples: 3725000 ms gives 1 h, 2 min, 5 s, shown as "01:02:05". 65000 gives
        // "01:05". 5000 gives "00:05". A positive value under 1000 gives "00:00". Null or
        // non-positive values give "00:01".
        if (duration != null && duration > 0) {
            StringBuilder builder = new StringBuilder();
            DecimalFormat df = new DecimalFormat("00");
            long hour = duration / (60 * 60 * 1000);
            long minute = (duration % (60 * 60 * 1000)) / (60 * 1000);
            //余数继续除获得秒
            long second = ((duration % (60 * 60 * 1000)) % (60 * 1000)) / 1000;
            if (hour > 0) {
                return builder.append(df.format(hour)).append(":").append(df.format(minute)).append(":").append(df.format(second)).toString();
            } else if (minute > 0) {
                return builder.append(df.format(minute)).append(":").append(df.format(second)).toString();
            } else {
                return builder.append("00:").append(df.format(second)).toString();
            }
        } else {
            return "00:01";
        }
    }

    /**
     * 用户忙
     */
    public static void busy(String targetId) {
        // The busy reply carries no data, and every outcome of the send is ignored.
        CommandMessage commandMessage = CommandMessage.obtain("CALL_BUSY", null);
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, targetId, commandMessage, null, null, new IRongCallback.ISendMessageCallback() {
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
     * 呼入，插入消息
     *
     * @param isBusy  是否为占线状态
     */
    public static void callIn(Message message, boolean isBusy) {
        // Inserts an incoming record into the private conversation using the original sender,
        // received status and sent time, so it sorts where the dial happened. On success the
        // record is marked as dialing, bound to the manager unless busy, and announced through
        // NewMessageEvent. An insert error is silently dropped.
        RongIMCustomMessage rongIMCustomMessage = RongIMCustomMessage.obtainVideoCallMessage();
        RongIMClient.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, message.getTargetId(),
                message.getSenderUserId(), message.getReceivedStatus(),
                rongIMCustomMessage, message.getSentTime(), new RongIMClient.ResultCallback<Message>() {

                    @Override
                    public void onSuccess(Message inMessage) {
                        // The dialing type is written asynchronously, so listeners may see the new
                        // record before its extra is set.
                        createDialingMessage(inMessage);
                        if (!isBusy) {
                            VideoCallManager.getInstance().initMessage(inMessage);
                        }
                        EventBus.getDefault().post(new NewMessageEvent(inMessage, 0));
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
    }

    /**
     * 呼出，插入消息
     */
    public static void callOut(String targetId) {
        // Outgoing counterpart of callIn: the record is stored as already sent and is always bound
        // to the manager.
        RongIMCustomMessage rongIMCustomMessage = RongIMCustomMessage.obtainVideoCallMessage();
        RongIMClient.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, targetId,
                Message.SentStatus.SENT, rongIMCustomMessage, new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(Message message) {
                        createDialingMessage(message);
                        VideoCallManager.getInstance().initMessage(message);
                        EventBus.getDefault().post(new NewMessageEvent(message, 0));
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
    }

    /**
     * 创建正在拨打的Message
     */
    private static void createDialingMessage(Message message) {
        // Marks a new record as a call in progress; the update methods below later overwrite the
        // whole extra with the final outcome.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", "CALL_DIALING");
        changeVideoCallExtra(message, jsonObject.toJSONString());
    }

    /**
     * 更新通话时间与蓝钻数量
     */
    public static void updateAcceptMessage(Message message, long callTime, int blueDiamondNumber) {
        // The whole extra is replaced, so the earlier "type" is lost. blueDiaNum is stored here
        // but getVideoCallString does not read it.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", "CALL_ACCEPT");
        jsonObject.put("duration", callTime);
        jsonObject.put("blueDiaNum", blueDiamondNumber);
        changeVideoCallExtra(message, jsonObject.toJSONString());
    }

    /**
     * 更新取消通话
     */
    public static void updateCancelMessage(Message message) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", "CALL_CANCEL");
        changeVideoCallExtra(message, jsonObject.toJSONString());
    }

    /**
     * 更新拒绝通话
     */
    public static void updateRejectMessage(Message message) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", "CALL_REJECT");
        changeVideoCallExtra(message, jsonObject.toJSONString());
    }

    /**
     * 更新用户忙
     */
    public static void updateBusyMessage(Message message) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", "CALL_BUSY");
        changeVideoCallExtra(message, jsonObject.toJSONString());
    }

    /**
     * 修改Message中的extra字段
     */
    private static void changeVideoCallExtra(Message message, String extra) {
        // A null message is ignored, so callers may pass a record that was never created.
        if (message == null) {
            return;
        }
        // The in-memory extra and UpdateMessageEvent are applied only after storage reports true.
        // On false or on error the message object keeps its old extra.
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

    /**
     * 更新已读未读状态
     */
    public static void updateUnreadStatus(Message message) {
        if (message == null) {
            return;
        }
        // The message's own status object is marked read in place before it is saved, so the
        // passed message shows as read even if saving fails.
        Message.ReceivedStatus status = message.getReceivedStatus();
        status.setRead();
        RongIMClient.getInstance().setMessageReceivedStatus(message.getMessageId(), status, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                // MessageLeftEvent is posted whenever the callback succeeds, whatever the returned
                // boolean.
                EventBus.getDefault().post(new Event.MessageLeftEvent(0));
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }
}

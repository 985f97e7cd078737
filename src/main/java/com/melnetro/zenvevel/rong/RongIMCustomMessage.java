/*
 * Builds the app's own IM message content. Each factory picks a Type and, where there is a
 * payload, writes it as a fastjson JSON string; the message keeps the type's name. The type is
 * held as a plain String, so the no-arg constructor and setters can carry any name, even one
 * outside Type. Tip factories carry empty data.
 */
package com.melnetro.zenvevel.rong;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.data.UserInfo;

import io.rong.imlib.model.MessageContent;

/**
 * The app's own IM message: a type (one of {@link Type}, by name) and its data as JSON. Calls,
 * gifts, say-hi, friend requests, matches and the local tips of the chat all travel as this.
 * A call record keeps its state (dialing, accepted, ...) in the message's extra.
 */
public class RongIMCustomMessage extends MessageContent {

    /**
     * The constant names are the stored and sent type text, so renaming one changes what is sent.
     */
    public enum Type {
        GIFT, VIDEO_CALL, AUDIO_CALL, ANCHOR_VIDEO,
        CALL_HANGUP, CALL_DIALING, CALL_AUDIO_DIALING, CALL_ACCEPT, CALL_CANCEL, CALL_FAIL, CALL_REJECT, CALL_TIMEOUT, CALL_BUSY,
        SAY_HI, NEW_FRIEND, MATCH_SUCCESS, BE_BLOCKED,
        RECEIVE_MSG_LOCK_MORE_FUNCTION, LOCK_MORE_FUNCTION, RECHARGE_CHAT_TIPS, RECHARGE_TIPS,
        VIDEO_AUDIO_CHAT_CONSUME, SENSITIVE_WORDS, ADD_WARNING_TIPS, ADD_FRIEND_TIPS, EMOTION_CHAT
    }

    /**
     * Type.name() of the chosen constant, or whatever setType was given.
     */
    private String type;
    /**
     * JSON text of the payload. It is "" when there is none, and the raw string for the call cost
     * record.
     */
    private String data;

    /**
     * Leaves type and data null, to be filled in through the setters.
     */
    public RongIMCustomMessage() {
    }

    public RongIMCustomMessage(Type type, String data) {
        this.type = type.name();
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String getObjectName() {
        return "app:CustomMsg";
    }

    private static RongIMCustomMessage of(Type type, JSONObject data) {
        // A null payload becomes "" rather than the text "null", so readers can test for empty
        // data.
        return new RongIMCustomMessage(type, data == null ? "" : data.toJSONString());
    }

    public static RongIMCustomMessage obtainVideoCallMessage() {
        return of(Type.VIDEO_CALL, null);
    }

    public static RongIMCustomMessage obtainAudioCallMessage() {
        return of(Type.AUDIO_CALL, null);
    }

    public static RongIMCustomMessage obtainBlockedMessage() {
        return of(Type.BE_BLOCKED, null);
    }

    /**
     * Builds an EMOTION_CHAT message with no data.
     */
    public static RongIMCustomMessage obtainEmotionCallMessage() {
        return of(Type.EMOTION_CHAT, null);
    }

    /**
     * This and the tip factories that follow only mark the type, with data "".
     */
    public static RongIMCustomMessage obtainLockMoreFunctionTipsMessage() {
        return of(Type.LOCK_MORE_FUNCTION, null);
    }

    public static RongIMCustomMessage obtainReceiveMsgLockMoreFunTipsMessage() {
        return of(Type.RECEIVE_MSG_LOCK_MORE_FUNCTION, null);
    }

    public static RongIMCustomMessage obtainRechargeChatTipsMessage() {
        return of(Type.RECHARGE_CHAT_TIPS, null);
    }

    public static RongIMCustomMessage obtainRechargeTipsMessage() {
        return of(Type.RECHARGE_TIPS, null);
    }

    public static RongIMCustomMessage obtainWarningMessage() {
        return of(Type.ADD_WARNING_TIPS, null);
    }

    /** The cost record of a finished call; callTime is its settlement as JSON (usPrice, usGift, giftDia, blueDia). */
    public static RongIMCustomMessage obtainVideoAudioChatConsume(String callTime) {
        // callTime is stored as given, without any parsing or checking.
        return new RongIMCustomMessage(Type.VIDEO_AUDIO_CHAT_CONSUME, callTime);
    }

    /**
     * The JSON key names here are what readers of the message look up.
     */
    public static RongIMCustomMessage obtainGiftMessage(int giftNumber, String giftCode, float usPrice, int diaNum,
                                                        int showOrgin, String activityId) {
        JSONObject json = new JSONObject();
        json.put("giftNumber", giftNumber);
        json.put("giftCode", giftCode);
        // usPrice goes under giftUsPrice and diaNum under giftDiaNum.
        json.put("giftUsPrice", usPrice);
        json.put("giftDiaNum", diaNum);
        json.put("showOrgin", showOrgin);
        // A null activityId is left out of the text, since fastjson skips null values by default.
        json.put("activityId", activityId);
        return of(Type.GIFT, json);
    }

    public static RongIMCustomMessage obtainMatchSuccessMessage(String sendName, String receiverName) {
        JSONObject json = new JSONObject();
        json.put("sendName", sendName);
        json.put("receiverName", receiverName);
        return of(Type.MATCH_SUCCESS, json);
    }

    public static RongIMCustomMessage obtainNewFriendMessage(String requesterName) {
        JSONObject json = new JSONObject();
        json.put("requesterName", requesterName);
        return of(Type.NEW_FRIEND, json);
    }

    /** A greeting: sourceText in the sender's language, translation in the receiver's (language). */
    public static RongIMCustomMessage obtainSayHiMessage(UserInfo sender, String sourceText, String translation, String language) {
        JSONObject json = new JSONObject();
        json.put("sourceText", sourceText);
        json.put("translation", translation);
        json.put("language", language);
        // talkId and name are added only when the sender is known; otherwise the JSON holds just
        // the three text fields.
        if (sender != null) {
            json.put("talkId", sender.getTalkId());
            json.put("name", sender.getName());
        }
        return of(Type.SAY_HI, json);
    }
}

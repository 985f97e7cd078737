/*
 * Holds text fields for an order: the user and anchor ids and names, language, anchor country,
 * body and gift total, plus an order type code. The fields are package-private and this class has
 * no accessors, so only same-package code or reflection-based tools can read them.
 */
package com.melnetro.zenvevel.data;

public class VideoOrderInfo {
    String body;
    String talkId;
    String name;
    String language;
    String anchorTalkId;
    String anchorName;
    String anchorCountry;
    String giftTotal;
    int orderType;//1：视频聊天，6：抢聊
    public static final int ORDER_TYPE_VIDEO_CHAT = 1;
    public static final int ORDER_TYPE_GRAP_CHAT = 6;

    public VideoOrderInfo(String body, String talkId, String name, String language, String anchorTalkId, String anchorName, String anchorCountry, String giftTotal) {
        // This constructor always sets orderType to ORDER_TYPE_VIDEO_CHAT (1).
        orderType = ORDER_TYPE_VIDEO_CHAT;
        this.body = body;
        this.talkId = talkId;
        this.name = name;
        this.language = language;
        this.anchorTalkId = anchorTalkId;
        this.anchorName = anchorName;
        this.anchorCountry = anchorCountry;
        this.giftTotal = giftTotal;
    }

    /**
     * Stores orderType as given, without comparing it to ORDER_TYPE_VIDEO_CHAT or
     * ORDER_TYPE_GRAP_CHAT.
     */
    public VideoOrderInfo(String body, String talkId, String name, String language, String anchorTalkId, String anchorName, String anchorCountry, String giftTotal, int orderType) {
        this.body = body;
        this.talkId = talkId;
        this.name = name;
        this.language = language;
        this.anchorTalkId = anchorTalkId;
        this.anchorName = anchorName;
        this.anchorCountry = anchorCountry;
        this.giftTotal = giftTotal;
        this.orderType = orderType;
    }
}

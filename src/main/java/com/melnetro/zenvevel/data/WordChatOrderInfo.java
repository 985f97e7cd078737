/*
 * Describes one word-chat order: its number, the user's talkId, name and language, the anchor's
 * talkId, name and country, an end time, a chat count and a flag for where the free count is kept.
 * All fields are private and are reached through plain getters and setters, none of which checks
 * its value.
 */
package com.melnetro.zenvevel.data;

/**
 * A paid word-chat order. isLocalChatMsgCount 1 = the free count is kept locally, 2 = on the server.
 */
public class WordChatOrderInfo {

    private String orderNo;
    /**
     * talkId belongs to the ordering user and anchorTalkId to the other party; both are plain
     * Strings and this class never relates them.
     */
    private String talkId;
    private String name;
    private String language;
    private String anchorTalkId;
    private String anchorName;
    private String anchorCountry;
    private long endTime;
    /**
     * chatNum is an int count that reads 0 until set.
     */
    private int chatNum;
    /**
     * This is an int, not a boolean, so any value other than 1 or 2, including the 0 an unset
     * instance holds, matches neither case the class comment names.
     */
    private int isLocalChatMsgCount;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getTalkId() {
        return talkId;
    }

    public void setTalkId(String talkId) {
        this.talkId = talkId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getAnchorTalkId() {
        return anchorTalkId;
    }

    public void setAnchorTalkId(String anchorTalkId) {
        this.anchorTalkId = anchorTalkId;
    }

    public String getAnchorName() {
        return anchorName;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public String getAnchorCountry() {
        return anchorCountry;
    }

    public void setAnchorCountry(String anchorCountry) {
        this.anchorCountry = anchorCountry;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getChatNum() {
        return chatNum;
    }

    public void setChatNum(int chatNum) {
        this.chatNum = chatNum;
    }

    public int getIsLocalChatMsgCount() {
        return isLocalChatMsgCount;
    }

    public void setIsLocalChatMsgCount(int isLocalChatMsgCount) {
        this.isLocalChatMsgCount = isLocalChatMsgCount;
    }
}

/*
 * Holds one draw record, covering who drew, which gift and its states, as public fields with
 * getters and setters and no logic.
 */
package com.melnetro.zenvevel.data;

/**
 * One turntable draw record.
 */
public class LotteryRecordInfo {

    /**
     * Public as well as behind accessors, so code may set it either way with the same effect.
     */
    public int id;
    public String name;
    public String talkId;
    public String giftName;
    public String giftCode;
    /**
     * actionType, status and sendStatus are plain ints whose codes this class does not interpret;
     * an unset one reads 0.
     */
    public int actionType;
    public int status;
    public int sendStatus;
    /**
     * A long, so the time fits without overflow; it is stored as given, with no unit or zone
     * applied here.
     */
    public long createTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTalkId() {
        return talkId;
    }

    public void setTalkId(String talkId) {
        this.talkId = talkId;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftCode() {
        return giftCode;
    }

    public void setGiftCode(String giftCode) {
        this.giftCode = giftCode;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}

package com.melnetro.zenvevel.data;

/** A call's diagnostic log, sent to the server at its end: who, the device, the order, the channel credentials, the engine's states and the user's actions with their times. */
public class VideoLog {
    private String talkId;
    private String phoneModel;
    private String orderNum;
    private String agoraToken;
    private String agoraState = "";
    private String endVideoData;
    private String actionTime = "";

    public String getTalkId() {
        return talkId;
    }

    public void setTalkId(String talkId) {
        this.talkId = talkId;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getAgoraToken() {
        return agoraToken;
    }

    public void setAgoraToken(String agoraToken) {
        this.agoraToken = agoraToken;
    }

    public String getAgoraState() {
        return agoraState;
    }

    public void setAgoraState(String agoraState) {
        this.agoraState = agoraState;
    }

    public String getEndVideoData() {
        return endVideoData;
    }

    public void setEndVideoData(String endVideoData) {
        this.endVideoData = endVideoData;
    }

    public String getActionTime() {
        return actionTime;
    }

    public void setActionTime(String actionTime) {
        this.actionTime = actionTime;
    }

}

package com.melnetro.zenvevel.data;

/** The credentials to join a call channel, as the server (or the answering side over IM) gives them: the channel, its token, this side's uid and the call's order. */
public class AgoraToken {
    private String token;
    private String channelName;
    private String uid;
    private String orderNum;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

}

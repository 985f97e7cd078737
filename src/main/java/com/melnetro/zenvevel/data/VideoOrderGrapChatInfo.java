package com.melnetro.zenvevel.data;

public class VideoOrderGrapChatInfo {

    public String orderNum;
    public String channelName;
    public UserInfo userInfo;
}

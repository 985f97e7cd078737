package com.melnetro.zenvevel.data;

/**
 * A grab-chat video order sent to the anchor: order, channel and the caller.
 */
public class VideoOrderGrapChatInfo {

    public String orderNum;
    public String channelName;
    public IMUserInfo userInfo;
}

/*
 * Plain holder for an order number, an IMUserInfo and a channel name.
 */
package com.melnetro.zenvevel.data;

public class VideoOrderResultInfo {
    public String orderNo;
    public IMUserInfo userInfo;
    public String channelName;
}

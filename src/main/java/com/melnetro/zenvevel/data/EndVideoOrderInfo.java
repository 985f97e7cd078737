/*
 * Public fields that describe a voice or video call order after the call ends; there is no logic,
 * so callers read and write them directly.
 */
package com.melnetro.zenvevel.data;

public class EndVideoOrderInfo {

    public String orderNo;
    public long talkTime;
    public int type;
    public String time;
    public float usPrice;// 结束语音/视频 后的单价

    public float usGift;

    public int orderStatus;

    public String incomePrice;

    // 蓝钻
    public int blueDia;

    // 礼物钻
    public int giftDia;

    public boolean killApp;
}

/*
 * Carries one diamond income row as public fields that also have a getter and setter each, so
 * callers may use either path. No method checks or converts a value.
 */
package com.melnetro.zenvevel.data;

/**
 * One diamond income entry.
 */
public class DiamondEarning {

    public long id;
    public String name;
    public String headPortrait;
    public String talkId;
    /**
     * orderType and giftTotal are plain ints that read 0 until set. Nothing here limits orderType
     * to known kinds or checks giftTotal for being negative.
     */
    public int orderType;
    public int giftTotal;
    public long createTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getTalkId() {
        return talkId;
    }

    public void setTalkId(String talkId) {
        this.talkId = talkId;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getGiftTotal() {
        return giftTotal;
    }

    public void setGiftTotal(int giftTotal) {
        this.giftTotal = giftTotal;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}

/*
 * Describes one gift trade from both sides: the sender through name, headPortrait and sendTalkId,
 * and the receiver through the receive* fields. Every field is public and also has a getter and
 * setter. Nothing is validated or derived.
 */
package com.melnetro.zenvevel.data;

/**
 * One sent or received gift.
 */
public class GiftTradeInfo {

    public long id;
    public String giftCode;
    /**
     * giftNumber and diaNumber are separate counts, and no method here derives one from the other.
     */
    public int giftNumber;
    public int diaNumber;
    public String name;
    public String headPortrait;
    public String sendTalkId;
    public String receiveName;
    public String receiveHeadPortrait;
    public String receiveTalkId;
    /**
     * channel is an int stored unchecked, the same kind of code GiftTradeAllInfo carries per
     * total. Nothing here ties a trade to such a total.
     */
    public int channel;
    /**
     * createTime is a primitive long, so an unset row reads 0 rather than null.
     */
    public long createTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getGiftCode() {
        return giftCode;
    }

    public void setGiftCode(String giftCode) {
        this.giftCode = giftCode;
    }

    public int getGiftNumber() {
        return giftNumber;
    }

    public void setGiftNumber(int giftNumber) {
        this.giftNumber = giftNumber;
    }

    public int getDiaNumber() {
        return diaNumber;
    }

    public void setDiaNumber(int diaNumber) {
        this.diaNumber = diaNumber;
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

    public String getSendTalkId() {
        return sendTalkId;
    }

    public void setSendTalkId(String sendTalkId) {
        this.sendTalkId = sendTalkId;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public String getReceiveHeadPortrait() {
        return receiveHeadPortrait;
    }

    public void setReceiveHeadPortrait(String receiveHeadPortrait) {
        this.receiveHeadPortrait = receiveHeadPortrait;
    }

    public String getReceiveTalkId() {
        return receiveTalkId;
    }

    public void setReceiveTalkId(String receiveTalkId) {
        this.receiveTalkId = receiveTalkId;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}

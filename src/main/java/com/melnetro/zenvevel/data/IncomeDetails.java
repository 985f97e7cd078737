package com.melnetro.zenvevel.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One diamond consumption: with whom, what kind of order, how many diamonds and when. The row it
 * shows as: a love order (8) has its own row, chat type 1 a row without duration, the others a row
 * with the duration.
 */
public class IncomeDetails implements MultiItemEntity {

    public static final int TYPE_DETAILS_NO_DURATION = 1;
    public static final int TYPE_DETAILS_DURATION = 2;
    public static final int TYPE_TODAY_LOVE = 8;

    public long id;
    public String talkId;
    public String name;
    public String headPortrait;
    public int orderType;
    public int giftTotal;
    public int productNum;
    public String time;
    public long createTime;
    public int chatType;

    public String getTalkId() {
        return talkId;
    }

    public String getName() {
        return name;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    @Override
    public int getItemType() {
        if (orderType == 8) {
            return TYPE_TODAY_LOVE;
        }
        return chatType == 1 ? TYPE_DETAILS_NO_DURATION : TYPE_DETAILS_DURATION;
    }
}

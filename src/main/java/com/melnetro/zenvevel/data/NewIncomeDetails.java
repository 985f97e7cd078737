/*
 * Holds one income entry as public fields and maps its chat type to a row type for a multi-item
 * list.
 */
package com.melnetro.zenvevel.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One income entry. The chat type set from its order type picks its row: 1 text, 2 video (with
 * duration), 3 voice (duration only), 4 pink-diamond income.
 */
public class NewIncomeDetails implements MultiItemEntity {

    public static final int TYPE_TEXT = 1;
    public static final int TYPE_VIDEO = 2;
    /**
     * The four row types are 1, 2, 5 and 7, none equal to NewIncomeDay's 3 or 4, so entries and
     * day headers never report the same item type.
     */
    public static final int TYPE_VOICE = 5;
    public static final int TYPE_PINK = 7;

    public long id;
    public String talkId;
    public String name;
    public String headPortrait;
    public int orderType;
    public int giftTotal;
    public int productNum;
    public String time;
    public double usPrice;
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

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    @Override
    public int getItemType() {
        // Any chat type other than 1 to 3 falls to TYPE_PINK, including the unset 0, so chatType 0
        // returns 7.
        switch (chatType) {
            case 1:
                return TYPE_TEXT;
            case 2:
                return TYPE_VIDEO;
            case 3:
                return TYPE_VOICE;
            default:
                return TYPE_PINK;
        }
    }
}

package com.melnetro.zenvevel.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * The income total of one day, the date header of the income list. chatType 4 is a pink-diamond
 * day, 1-3 the blue-diamond chat type selected; video days (2) and pink days count in one header
 * kind (4), the other chat types in the other (3).
 */
public class NewIncomeDay implements MultiItemEntity {

    public static final int TYPE_DAY = 3;
    public static final int TYPE_DAY_WITH_TOTAL = 4;

    public String everyday;
    public int chatType;
    public int diaTotal;
    public int videoTimeTotal;
    public double usPrice;

    @Override
    public int getItemType() {
        return (chatType == 2 || chatType == 4) ? TYPE_DAY_WITH_TOTAL : TYPE_DAY;
    }
}

package com.melnetro.zenvevel.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * The consumption total of one day, the date header of the consumption list. chatType is the
 * diamond type of the list it is in (1 pink, 2 blue) and picks the header row.
 */
public class IncomeDay implements MultiItemEntity {

    public static final int TYPE_TODAY_BLUE = 3;
    public static final int TYPE_TODAY_PINK = 4;

    public String everyday;
    public int chatType;
    public int diaTotal;
    public int videoTimeTotal;

    @Override
    public int getItemType() {
        return chatType == 2 ? TYPE_TODAY_BLUE : TYPE_TODAY_PINK;
    }
}

package com.melnetro.zenvevel.magicindicator.buildins.commonnavigator.abs;

/**
 * One title of the navigator.
 */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** @param leavePercent 0 to 1 while the pager moves away from this title */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** @param enterPercent 0 to 1 while the pager moves onto this title */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}

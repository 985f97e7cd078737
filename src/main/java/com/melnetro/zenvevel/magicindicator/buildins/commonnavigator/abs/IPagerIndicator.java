/*
 * The indicator drawn over CommonNavigator's titles. It receives each title's bounds through
 * onPositionDataProvide after every layout, then the pager's scroll, selection and state
 * callbacks.
 */
package com.melnetro.zenvevel.magicindicator.buildins.commonnavigator.abs;

import com.melnetro.zenvevel.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * The moving mark under the selected title.
 */
public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onPositionDataProvide(List<PositionData> dataList);
}

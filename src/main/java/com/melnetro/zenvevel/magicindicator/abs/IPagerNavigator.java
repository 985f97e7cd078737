/*
 * The contract between MagicIndicator and its content: the three pager callbacks, attach and
 * detach around setNavigator, and a request to rebuild from data.
 */
package com.melnetro.zenvevel.magicindicator.abs;

/**
 * What MagicIndicator forwards the pager's scroll to.
 */
public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void notifyDataSetChanged();
}

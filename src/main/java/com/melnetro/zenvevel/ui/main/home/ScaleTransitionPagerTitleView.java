/*
 * Scales a tab title in both axes from the enter and leave progress the navigator reports. The
 * scale moves linearly between the minimum and full size, and is applied after the base class's
 * own handling.
 */
package com.melnetro.zenvevel.ui.main.home;

import android.content.Context;

import com.melnetro.zenvevel.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * A tab title that grows to full size as the pager moves onto it and shrinks to 75% as it moves
 * away.
 */
public class ScaleTransitionPagerTitleView extends SimplePagerTitleView {
    private float mMinScale = 0.75f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // Example: enterPercent 0.4 gives 0.75 + 0.25 × 0.4 = 0.85.
        float scale = mMinScale + (1.0f - mMinScale) * enterPercent;
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // Example: leavePercent 0.4 gives 1 − 0.25 × 0.4 = 0.9.
        float scale = 1.0f + (mMinScale - 1.0f) * leavePercent;
        setScaleX(scale);
        setScaleY(scale);
    }

    public float getMinScale() {
        return mMinScale;
    }

    public void setMinScale(float minScale) {
        // There is no range check; the new value applies from the next enter or leave callback.
        mMinScale = minScale;
    }
}

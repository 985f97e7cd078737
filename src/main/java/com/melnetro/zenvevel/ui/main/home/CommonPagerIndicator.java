/*
 * Keeps the indicator's left and right edges in two fields. Each scroll callback recomputes them
 * by blending the bounds of the current tab with those of the next tab. onDraw paints the drawable
 * across that span at the view's bottom, lifted by the y offset. Tab positions come in through
 * onPositionDataProvide, and both they and a drawable must be set before scrolling moves anything.
 * The mode decides which part of each tab's position data supplies its bounds.
 */
package com.melnetro.zenvevel.ui.main.home;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.melnetro.zenvevel.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.melnetro.zenvevel.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * Draws a drawable under the current tab and slides it towards the next tab as the pager scrolls.
 * Mode 0 spans the whole tab, 1 its text, 2 a fixed drawable width centred on the tab.
 */
public class CommonPagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private int mMode = MODE_MATCH_EDGE;
    private Drawable mIndicatorDrawable;
    /**
     * Height in pixels of the painted strip; the width is used only in MODE_EXACTLY.
     */
    private int mDrawableHeight;
    private int mDrawableWidth;
    private float mYOffset;
    private List<PositionData> mPositionDataList;
    /**
     * Both edges start at 0, so nothing is drawn until the first scroll callback.
     */
    private float mLeft;
    private float mRight;

    public CommonPagerIndicator(Context context) {
        super(context);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Without a drawable or positions, the last computed edges are kept as they are.
        if (mIndicatorDrawable == null || mPositionDataList == null || mPositionDataList.isEmpty()) {
            return;
        }
        PositionData current = data(position);
        // On the last tab, position + 1 is clamped back onto that tab. For example, with 3 tabs
        // and position 2, data(3) gives index 2, so the indicator stays put.
        PositionData next = data(position + 1);
        float[] a = bounds(current);
        float[] b = bounds(next);
        // Example: with a = [0, 100], b = [100, 220] and offset 0.5, left = 50 and right = 160.
        mLeft = a[0] + (b[0] - a[0]) * positionOffset;
        mRight = a[1] + (b[1] - a[1]) * positionOffset;
        invalidate();
    }

    private PositionData data(int index) {
        // Clamps the index into 0 .. size - 1; a negative index gives 0.
        int i = Math.max(0, Math.min(index, mPositionDataList.size() - 1));
        return mPositionDataList.get(i);
    }

    private float[] bounds(PositionData data) {
        switch (mMode) {
            case MODE_WRAP_CONTENT:
                return new float[]{data.mContentLeft, data.mContentRight};
            case MODE_EXACTLY:
                float center = data.horizontalCenter();
                // Example: with a centre of 150 and a width of 40, the bounds are 130 to 170. A
                // width of 0 gives an empty span, which onDraw skips.
                return new float[]{center - mDrawableWidth / 2f, center + mDrawableWidth / 2f};
            default:
                return new float[]{data.mLeft, data.mRight};
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Skips a zero or negative width, as happens before the first scroll.
        if (mIndicatorDrawable == null || mRight <= mLeft) {
            return;
        }
        // The bottom is measured up from the view's bottom edge by mYOffset; the int casts
        // truncate.
        int bottom = (int) (getHeight() - mYOffset);
        mIndicatorDrawable.setBounds((int) mLeft, bottom - mDrawableHeight, (int) mRight, bottom);
        mIndicatorDrawable.draw(canvas);
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        // Stored without a redraw; the new positions take effect at the next scroll callback.
        mPositionDataList = dataList;
    }

    public void setMode(int mode) {
        // Only 0, 1 and 2 are accepted.
        if (mode < MODE_MATCH_EDGE || mode > MODE_EXACTLY) {
            throw new IllegalArgumentException("mode " + mode + " not supported.");
        }
        mMode = mode;
    }

    public void setIndicatorDrawable(Drawable drawable) {
        mIndicatorDrawable = drawable;
    }

    public void setDrawableHeight(int drawableHeight) {
        mDrawableHeight = drawableHeight;
    }

    public void setDrawableWidth(int drawableWidth) {
        mDrawableWidth = drawableWidth;
    }

    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
    }
}

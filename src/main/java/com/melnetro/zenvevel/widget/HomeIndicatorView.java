/*
 * Draws mCount dots of 3 dp radius, 6 dp apart, centred in the view. The dot at mSelected is
 * opaque white and the rest are half-transparent white. setCount hides the view when there are
 * zero or one pages.
 */
package com.melnetro.zenvevel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A row of dots, one per banner page; the current one is drawn solid white. */
public class HomeIndicatorView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCount;
    private int mSelected;
    private final float mRadius;
    private final float mGap;

    public HomeIndicatorView(Context context) {
        this(context, null);
    }

    public HomeIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = context.getResources().getDisplayMetrics().density;
        mRadius = 3 * d;
        mGap = 6 * d;
    }

    public void setCount(int count) {
        mCount = count;
        // Keeps the selection in range when the count shrinks. setCurrentSelected has no such
        // check, so an out-of-range index leaves every dot unselected.
        if (mSelected >= count) {
            mSelected = 0;
        }
        setVisibility(count > 1 ? VISIBLE : GONE);
        invalidate();
    }

    public void setCurrentSelected(int index) {
        mSelected = index;
        invalidate();
    }

    public int getCurrentSelected() {
        return mSelected;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCount <= 1) {
            return;
        }
        // E.g. 3 dots at density 2 (radius 6 px, gap 12 px): 3·12 + 2·12 = 60 px. On a 200 px wide
        // view the first centre is at 70 + 6 = 76, then 100 and 124.
        float total = mCount * 2 * mRadius + (mCount - 1) * mGap;
        float x = (getWidth() - total) / 2 + mRadius;
        float y = getHeight() / 2f;
        for (int i = 0; i < mCount; i++) {
            mPaint.setColor(i == mSelected ? 0xFFFFFFFF : 0x80FFFFFF);
            canvas.drawCircle(x, y, mRadius, mPaint);
            x += 2 * mRadius + mGap;
        }
    }
}

// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout), which no registry serves.
package com.scwang.smartrefresh.layout.footer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

/** A footer of three balls that pulse while more is loading; empty once there is no more data. */
public class BallPulseFooter extends InternalAbstract implements RefreshFooter {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private ValueAnimator mAnimator;
    private float mPhase;
    private boolean mNoMoreData;

    public BallPulseFooter(Context context) {
        this(context, null);
    }

    public BallPulseFooter(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setWillNotDraw(false);
        mRadius = 4 * context.getResources().getDisplayMetrics().density;
        mPaint.setColor(0xffeeeeee);
        setMinimumHeight((int) (60 * context.getResources().getDisplayMetrics().density));
    }

    /**
     * One paint color serves both idle and animating balls here, whereas the library's footer
     * keeps a separate normal color and uses the animating color only while loading.
     */
    public BallPulseFooter setAnimatingColor(int color) {
        mPaint.setColor(color);
        invalidate();
        return this;
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        if (mNoMoreData) {
            return;
        }
        if (mAnimator == null) {
            mAnimator = ValueAnimator.ofFloat(0f, 1f);
            mAnimator.setDuration(750);
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mAnimator.addUpdateListener(a -> {
                mPhase = (float) a.getAnimatedValue();
                invalidate();
            });
        }
        mAnimator.start();
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mPhase = 0;
        invalidate();
        return 0;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (noMoreData && mAnimator != null) {
            mAnimator.cancel();
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mNoMoreData) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float gap = mRadius * 3;
        for (int i = 0; i < 3; i++) {
            // each ball lags the one before it by a third of the cycle
            float t = (mPhase + i / 3f) % 1f;
            float scale = 0.5f + 0.5f * Math.abs(1f - 2f * t);
            canvas.drawCircle(cx + (i - 1) * gap, cy, mRadius * scale, mPaint);
        }
    }
}

/*
 * Draws a faint full ring with a pink arc over it that grows clockwise from 12 o'clock in
 * proportion to progress out of MAX. Callers set the duration and start point, register an end
 * listener, then call start(). start() runs a linear ValueAnimator from the start value to MAX,
 * storing each value in mProgress and redrawing. The end listener fires only when a run finishes
 * without being cancelled. Restarting or detaching removes the old run's listeners before
 * cancelling it, so a replaced run never reports completion.
 */
package com.melnetro.zenvevel.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The ring around the exposure button that fills while an exposure runs. Progress is on a 0-1000
 * scale: start() runs it from setStartProcess to 1000 over setDuration ms, then calls the end
 * listener.
 */
public class ExposureProgressView extends View {
    public static final int MAX = 1000;

    public interface OnAnimatorEndListener {
        void onAnimatorEnd();
    }

    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    /**
     * Zero until setDuration is called, so start() without it jumps straight to MAX.
     */
    private long mDuration = 0;
    private int mStart;
    private int mProgress;
    private ValueAnimator mAnimator;
    private OnAnimatorEndListener mEndListener;

    public ExposureProgressView(Context context) {
        this(context, null);
    }

    public ExposureProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 3 dp stroke for both rings, converted to pixels for this display.
        float stroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        mBgPaint.setStyle(Paint.Style.STROKE);
        mBgPaint.setStrokeWidth(stroke);
        mBgPaint.setColor(0x33FFFFFF);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(stroke);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(0xFFFF4F8B);
    }

    public void setDuration(long duration) {
        mDuration = Math.max(0, duration);
    }

    /** Where start() begins, 0 (nothing shown yet) to 1000. */
    public void setStartProcess(int start) {
        // Clamped to 0..MAX, so 1500 becomes 1000 and -5 becomes 0. mProgress is also reset, so
        // the ring shows the start point before start() runs.
        mStart = Math.max(0, Math.min(MAX, start));
        mProgress = mStart;
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    public void setOnAnimatorEndListener(OnAnimatorEndListener listener) {
        mEndListener = listener;
    }

    public void start() {
        // Listeners are removed before the cancel so the old run's cancel and end callbacks never
        // reach mEndListener.
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.cancel();
        }
        // Begins at mStart, not the current mProgress, so a restart jumps back to the start point.
        // E.g. start 250 with 3000 ms runs 250 to 1000 linearly, 100 units every 400 ms.
        mAnimator = ValueAnimator.ofInt(mStart, MAX);
        mAnimator.setDuration(mDuration);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(a -> {
            mProgress = (int) a.getAnimatedValue();
            invalidate();
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            // One flag per run: ValueAnimator calls onAnimationEnd after onAnimationCancel, and
            // this flag tells a cancel apart from a natural finish.
            private boolean mCancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mCancelled && mEndListener != null) {
                    mEndListener.onAnimatorEnd();
                }
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Same order as in start(): listeners go first, so a detached view never reports
        // completion.
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insets the oval by half the stroke so the stroke's outer edge stays inside the view's
        // bounds.
        float inset = mProgressPaint.getStrokeWidth() / 2;
        mOval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(mOval, 0, 360, false, mBgPaint);
        // Sweep angle from progress: 250 gives 90°, a quarter ring starting at the top.
        canvas.drawArc(mOval, -90, 360f * mProgress / MAX, false, mProgressPaint);
    }
}

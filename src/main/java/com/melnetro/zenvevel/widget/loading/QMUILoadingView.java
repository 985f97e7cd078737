/*
 * Draws a spinner of twelve round-capped strokes around the view's centre, each with its own
 * alpha, and animates it with a repeating ValueAnimator. The animator steps mStep through 0 to 11
 * every 600 ms and invalidates the view on each update. start() creates the animator on its first
 * call and reuses it after that. stop() and detaching from the window cancel it.
 */
package com.melnetro.zenvevel.widget.loading;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A spinning loading indicator (twelve fading strokes); start() and stop() run and halt it.
 */
public class QMUILoadingView extends View {
    private static final int LINES = 12;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mAnimator;
    private int mStep;

    public QMUILoadingView(Context context) {
        this(context, null);
    }

    public QMUILoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFF9E9E9E);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void start() {
        if (mAnimator == null) {
            // Created only once and kept after stop(), so a later start() reuses it. The isStarted
            // check below keeps a spinner that is already running from restarting.
            mAnimator = ValueAnimator.ofInt(0, LINES - 1);
            mAnimator.setDuration(600);
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mAnimator.setInterpolator(new LinearInterpolator());
            mAnimator.addUpdateListener(a -> {
                mStep = (int) a.getAnimatedValue();
                invalidate();
            });
        }
        if (!mAnimator.isStarted()) {
            mAnimator.start();
        }
    }

    public void stop() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }

    public boolean isRunning() {
        return mAnimator != null && mAnimator.isRunning();
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Strokes scale to the shorter side. A zero size, before layout, draws nothing.
        int size = Math.min(getWidth(), getHeight());
        if (size == 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        mPaint.setStrokeWidth(size / 12f);
        for (int i = 0; i < LINES; i++) {
            mPaint.setAlpha(255 * (1 + (i + mStep) % LINES) / LINES);
            canvas.save();
            canvas.rotate(i * 360f / LINES, cx, cy);
            // For a size of 120 the stroke is 10 px wide and runs from 50 px to 30 px above the
            // centre. It is inset by one stroke width, so the round cap stays inside the view.
            canvas.drawLine(cx, cy - size / 2f + size / 12f, cx, cy - size / 4f, mPaint);
            canvas.restore();
        }
    }
}

/*
 * Draws WAVES concentric circles behind the children, each growing from the centre to the smaller
 * half-size and fading as it grows. A repeating linear ValueAnimator drives mPhase from 0 to 1
 * every PERIOD_MS and invalidates on each frame; onDraw turns the phase into radii and alphas.
 * start, stop, setVisibility and onDetachedFromWindow share mAnimator, and onDraw draws only while
 * it runs.
 */
package com.melnetro.zenvevel.widget.WaterWave.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

/**
 * Ripples spreading out from the centre and fading, behind a ringing avatar. start() begins them
 * (again from the start if they run); they stop when the layout leaves the window or is hidden.
 */
public class WaveLayout extends FrameLayout {
    private static final int WAVES = 3;
    private static final long PERIOD_MS = 2400;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mAnimator;
    private float mPhase;

    public WaveLayout(Context context) {
        this(context, null);
    }

    public WaveLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default, so without this call no rings would be drawn.
        setWillNotDraw(false);
        mPaint.setColor(0xFFFFFFFF);
    }

    public void setWaveColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    public boolean isRunning() {
        return mAnimator != null && mAnimator.isRunning();
    }

    public void start() {
        // Cancels any running animator first, so repeated start calls never leave two animators
        // updating mPhase.
        stop();
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(PERIOD_MS);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(a -> {
            mPhase = (float) a.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    public void stop() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        // The redraw after cancelling clears the rings, because onDraw returns early once no
        // animator is running.
        invalidate();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility != VISIBLE) {
            stop();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isRunning()) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float max = Math.min(cx, cy);
        // The alpha of the set colour, used as the ceiling so a translucent wave colour stays
        // translucent.
        int alpha = (mPaint.getColor() >>> 24) & 0xff;
        int color = mPaint.getColor();
        for (int i = 0; i < WAVES; i++) {
            // The waves are spaced a third of a period apart; for example, at phase 0.5 they sit
            // at t = 0.5, 0.833 and 0.167 of the maximum radius.
            float t = (mPhase + i / (float) WAVES) % 1f;
            // A ring starts at half the colour's alpha and fades to zero at full size; at t 0.5
            // with alpha 255, this gives 63.
            mPaint.setAlpha((int) ((1f - t) * 0.5f * alpha));
            canvas.drawCircle(cx, cy, max * t, mPaint);
        }
        // setAlpha changed the paint's colour, so the colour saved above is put back for the next
        // frame and for setWaveColor readers.
        mPaint.setColor(color);
    }
}

/*
 * Draws a pink heart path sized to the smaller of the view's width and height, and pulses it while
 * the view is both visible and attached. The visibility and attach callbacks start and cancel one
 * shared ValueAnimator. Its updates write mScale and request a redraw, and onDraw rebuilds the
 * path from that scale on every frame.
 */
package com.melnetro.zenvevel.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A heart that beats while it is shown, over the exposure offer.
 */
public class ExposureHeartOpenAnimView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mHeart = new Path();
    private ValueAnimator mBeat;
    /**
     * Current beat factor, 0.85 to 1, written by mBeat and read by onDraw; it keeps its last value
     * when the beat is cancelled.
     */
    private float mScale = 1f;

    public ExposureHeartOpenAnimView(Context context) {
        this(context, null);
    }

    public ExposureHeartOpenAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFFFF4F8B);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // This callback also fires for ancestors' visibility changes, and the attach check keeps a
        // beat from starting before the view is in a window.
        if (visibility == VISIBLE && isAttachedToWindow()) {
            startBeat();
        } else if (mBeat != null) {
            mBeat.cancel();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() == VISIBLE) {
            startBeat();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mBeat != null) {
            mBeat.cancel();
        }
    }

    private void startBeat() {
        // Stops the attach and visibility callbacks from stacking animators; a cancelled animator
        // is no longer running, so a new one replaces it.
        if (mBeat != null && mBeat.isRunning()) {
            return;
        }
        // Runs 0.85 to 1 in 600 ms and back again, endlessly, so one full beat takes 1.2 s.
        mBeat = ValueAnimator.ofFloat(0.85f, 1f);
        mBeat.setDuration(600);
        mBeat.setRepeatCount(ValueAnimator.INFINITE);
        mBeat.setRepeatMode(ValueAnimator.REVERSE);
        mBeat.addUpdateListener(a -> {
            mScale = (float) a.getAnimatedValue();
            invalidate();
        });
        mBeat.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // E.g. a 100×80 view at scale 0.85 gets a 68 px heart with top (80 - 68) / 2 = 6, centred
        // horizontally at x 50.
        float size = Math.min(w, h) * mScale;
        float cx = w / 2;
        float top = (h - size) / 2;
        mHeart.reset();
        // Both curves run between the notch, 30% down from the top, and the tip at top + size, so
        // together they close a single outline.
        mHeart.moveTo(cx, top + size * 0.3f);
        mHeart.cubicTo(cx - size * 0.5f, top - size * 0.1f, cx - size * 0.6f, top + size * 0.55f, cx, top + size);
        mHeart.cubicTo(cx + size * 0.6f, top + size * 0.55f, cx + size * 0.5f, top - size * 0.1f, cx, top + size * 0.3f);
        canvas.drawPath(mHeart, mPaint);
    }
}

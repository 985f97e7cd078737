/*
 * Draws a track with two round thumbs and fills the part between them, mapping whole values from
 * mMin to mMax evenly across the width inside the padding and the thumb radius. On a touch down
 * the nearer thumb is picked and jumps to the finger; moves keep dragging it, and lifting or
 * cancelling lets it go. moveTo keeps left at or below right, redraws, and calls the listener only
 * when a value really changed. The two setters clamp in the same way but redraw without calling
 * the listener.
 */
package com.jalvinor.twowayslider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A range slider with two thumbs over whole numbers from 18 to 72 (the age filter). The left value
 * never passes the right one; every change is reported with both values.
 */
public class TwoWaySlider extends View {

    /**
     * Called only from a drag (moveTo), never from setLeftProgress or setRightProgress.
     */
    public interface OnSeekBarChangeListener {
        void onProgressChanged(int progressLeft, int progressRight);
    }

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBallPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBallStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private final float mTrackHeight;
    private int mMin = 18;
    private int mMax = 72;
    /**
     * The thumbs start at the two ends, so the whole range is selected.
     */
    private int mLeft = mMin;
    private int mRight = mMax;
    private int mDragging; // 0 none, 1 left, 2 right
    private OnSeekBarChangeListener mListener;

    public TwoWaySlider(Context context) {
        this(context, null);
    }

    public TwoWaySlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are given in dp and kept in pixels for the current screen density.
        mRadius = dp(12);
        mTrackHeight = dp(4);
        mTrackPaint.setColor(0xFFE5E5E5);
        mRangePaint.setColor(0xFFFF4F8B);
        mBallPaint.setColor(0xFFFFFFFF);
        mBallStrokePaint.setColor(0xFFFF4F8B);
        mBallStrokePaint.setStyle(Paint.Style.STROKE);
        mBallStrokePaint.setStrokeWidth(dp(2));
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        mListener = listener;
    }

    public int getLeftProgress() {
        return mLeft;
    }

    public int getRightProgress() {
        return mRight;
    }

    public void setLeftProgress(int progress) {
        // Keeps the left value within mMin and the current right value, e.g. 80 with right at 72
        // gives 72 and 5 gives 18. To widen both ends, set the right value first, or the left one
        // is clamped to the old right.
        mLeft = Math.max(mMin, Math.min(progress, mRight));
        invalidate();
    }

    public void setRightProgress(int progress) {
        // Keeps the right value within the current left value and mMax, e.g. 10 with left at 30
        // gives 30.
        mRight = Math.min(mMax, Math.max(progress, mLeft));
        invalidate();
    }

    /**
     * Thumb centres are inset by one radius, so a thumb at either end stays inside the view.
     */
    private float startX() {
        return getPaddingLeft() + mRadius;
    }

    private float endX() {
        return getWidth() - getPaddingRight() - mRadius;
    }

    /**
     * Linear map from value to x, e.g. a 540px span and value 45 gives startX + 540 * 27 / 54 =
     * startX + 270.
     */
    private float xOf(int value) {
        return startX() + (endX() - startX()) * (value - mMin) / (float) (mMax - mMin);
    }

    /**
     * Inverse of xOf; before layout the width is 0 or less, and mMin is returned.
     */
    private int valueAt(float x) {
        float width = endX() - startX();
        if (width <= 0) {
            return mMin;
        }
        // Touches past either end are pinned to it, and rounding snaps to the nearest whole value.
        float fraction = Math.max(0f, Math.min(1f, (x - startX()) / width));
        return mMin + Math.round(fraction * (mMax - mMin));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Tall enough for a thumb's diameter plus 8dp and the vertical padding; the width is left
        // to the parent.
        int height = (int) (mRadius * 2 + dp(8)) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        // The full track goes first, then the selected range over it, then the thumbs, so the
        // thumbs cover the range ends.
        canvas.drawRoundRect(startX(), cy - mTrackHeight / 2, endX(), cy + mTrackHeight / 2, mTrackHeight, mTrackHeight, mTrackPaint);
        float left = xOf(mLeft);
        float right = xOf(mRight);
        canvas.drawRect(left, cy - mTrackHeight / 2, right, cy + mTrackHeight / 2, mRangePaint);
        for (float x : new float[]{left, right}) {
            canvas.drawCircle(x, cy, mRadius, mBallPaint);
            // The ring is inset by 1dp so its 2dp stroke stays inside the white disc.
            canvas.drawCircle(x, cy, mRadius - dp(1), mBallStrokePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float x = event.getX();
                // Distance from the touch to each thumb decides which one is dragged.
                float dl = Math.abs(x - xOf(mLeft));
                float dr = Math.abs(x - xOf(mRight));
                // on equal thumbs, dragging left of them moves the left one
                mDragging = dl < dr || (dl == dr && x < xOf(mLeft)) ? 1 : 2;
                // Stops a scrolling parent from taking over the gesture while a thumb is held.
                getParent().requestDisallowInterceptTouchEvent(true);
                // A tap away from a thumb moves the chosen thumb straight to the tap.
                moveTo(x);
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With no thumb held, later move events change nothing in moveTo.
                mDragging = 0;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(float x) {
        int value = valueAt(x);
        int oldLeft = mLeft;
        int oldRight = mRight;
        // The dragged thumb stops at the other one, e.g. left dragged to 60 while right is 50 ends
        // at 50.
        if (mDragging == 1) {
            mLeft = Math.min(value, mRight);
        } else if (mDragging == 2) {
            mRight = Math.max(value, mLeft);
        }
        // Moves within the same whole value cause no redraw and no callback.
        if (oldLeft != mLeft || oldRight != mRight) {
            invalidate();
            if (mListener != null) {
                mListener.onProgressChanged(mLeft, mRight);
            }
        }
    }
}

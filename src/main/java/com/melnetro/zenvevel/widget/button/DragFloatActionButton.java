/*
 * An image view that handles its own touches: a press records the raw screen position, moves
 * beyond the touch slop drag the view by the change since the last event, clamped inside the
 * parent, and a release with no drag becomes a click. mDragged carries the state from move to up,
 * so the order DOWN, MOVE, UP is what separates a tap from a drag.
 */
package com.melnetro.zenvevel.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A floating button the user can drag inside its parent; a tap without movement is a click.
 */
public class DragFloatActionButton extends AppCompatImageView {
    private float mDownX;
    private float mDownY;
    private boolean mDragged;
    private final int mTouchSlop;

    public DragFloatActionButton(Context context) {
        this(context, null);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = android.view.ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view itself moves during a drag,
                // which would shift view-relative coordinates.
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                mDragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownX;
                float dy = event.getRawY() - mDownY;
                // Until the finger leaves the slop circle, moves are swallowed so a shaky tap
                // still counts as a click. The first move past it then applies the whole distance
                // from the press.
                if (!mDragged && Math.hypot(dx, dy) < mTouchSlop) {
                    return true;
                }
                mDragged = true;
                View parent = (View) getParent();
                // The upper bound keeps the whole button inside the parent; with no parent, there
                // is effectively no upper bound.
                float x = clamp(getX() + dx, 0, parent == null ? Float.MAX_VALUE : parent.getWidth() - getWidth());
                float y = clamp(getY() + dy, 0, parent == null ? Float.MAX_VALUE : parent.getHeight() - getHeight());
                setX(x);
                setY(y);
                // The reference point is reset after each move, so the next dx and dy are
                // increments rather than totals.
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
                // Only a release with no drag clicks; a drag ends with the button left where it
                // was dropped.
                if (!mDragged) {
                    performClick();
                }
                return true;
            // Other actions, such as CANCEL, go to the image view's default handling, and mDragged
            // keeps its value until the next DOWN.
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private static float clamp(float v, float min, float max) {
        return Math.max(min, Math.min(max, v));
    }
}

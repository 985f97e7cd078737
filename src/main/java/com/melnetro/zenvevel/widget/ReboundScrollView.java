package com.melnetro.zenvevel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView whose content can be pulled past either end and springs back on release.
 */
public class ReboundScrollView extends ScrollView {

    /** Share of the finger's travel the content follows while pulled past an end. */
    private static final float PULL_RATIO = 0.4f;
    private static final long REBOUND_DURATION = 250;

    private float mLastY;
    private boolean mPulling;

    public ReboundScrollView(Context context) {
        super(context);
    }

    public ReboundScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReboundScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private boolean atTop() {
        return getScrollY() == 0;
    }

    private boolean atBottom() {
        View child = content();
        return child == null || child.getHeight() <= getHeight() + getScrollY();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View child = content();
        if (child == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mLastY;
                mLastY = ev.getY();
                boolean pullDown = dy > 0 && atTop();
                boolean pullUp = dy < 0 && atBottom();
                if (mPulling || pullDown || pullUp) {
                    float next = child.getTranslationY() + dy * PULL_RATIO;
                    // Stop pulling once the content is back in place.
                    if ((mPulling && child.getTranslationY() > 0 && next < 0)
                            || (mPulling && child.getTranslationY() < 0 && next > 0)) {
                        next = 0;
                    }
                    child.setTranslationY(next);
                    mPulling = next != 0;
                    if (mPulling) {
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPulling) {
                    mPulling = false;
                    child.animate().translationY(0).setDuration(REBOUND_DURATION).start();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}

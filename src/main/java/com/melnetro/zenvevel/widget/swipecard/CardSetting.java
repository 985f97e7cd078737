/*
 * Holds the stack's tuning values and its single swipe listener. The layout manager reads scale
 * and offset from it, and the swipe callback reads threshold, tilt, directions and the listener.
 * Only the load-more count and the listener have setters, so the other values keep their defaults.
 */
package com.melnetro.zenvevel.widget.swipecard;

import androidx.recyclerview.widget.ItemTouchHelper;

/** How the card stack looks and behaves, and who hears its events. */
public class CardSetting<T> {
    private int showCount = 3;
    private float cardScaleGap = 0.05f;
    private int cardTranslateYGapDp = 12;
    /**
     * This is the fraction of the list's width or height a drag must cover to count as a swipe.
     * The callback also divides drag distances by it to get tilt and stacking progress.
     */
    private float swipeThreshold = 0.3f;
    private float rotateDegree = 15f;
    /**
     * These are ItemTouchHelper bit flags, handed as swipe flags only to the top card.
     */
    private int swipeDirections = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP;
    private int shouldLoadMoreCount = 3;
    private OnSwipeCardListener<T> swipeListener;

    public int getShowCount() {
        return showCount;
    }

    public float getCardScaleGap() {
        return cardScaleGap;
    }

    public int getCardTranslateYGapDp() {
        return cardTranslateYGapDp;
    }

    public float getSwipeThreshold() {
        return swipeThreshold;
    }

    public float getRotateDegree() {
        return rotateDegree;
    }

    public int getSwipeDirections() {
        return swipeDirections;
    }

    /** When this many cards are left, more should be loaded. */
    public int getShouldLoadMoreCount() {
        return shouldLoadMoreCount;
    }

    public void setShouldLoadMoreCount(int shouldLoadMoreCount) {
        this.shouldLoadMoreCount = shouldLoadMoreCount;
    }

    public OnSwipeCardListener<T> getSwipeListener() {
        return swipeListener;
    }

    public void setSwipeListener(OnSwipeCardListener<T> swipeListener) {
        this.swipeListener = swipeListener;
    }
}

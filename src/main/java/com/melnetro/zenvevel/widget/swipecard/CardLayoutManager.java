/*
 * Lays out up to showCount adapter items centred in the list, all measured at the same size, then
 * shrinks and lowers each one by its position so the stack looks layered with only position 0 at
 * full scale. Every layout pass rebuilds the stack from scratch. Attaching to a window also
 * attaches the swipe helper, so the helper serves whichever list this manager lays out. Scrolling
 * is off on both axes, so cards move only through the swipe helper's translations.
 */
package com.melnetro.zenvevel.widget.swipecard;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melnetro.zenvevel.widget.swipecard.utils.ReItemTouchHelper;

/**
 * Lays the cards out as a stack: position 0 on top, up to showCount cards, each one below a bit
 * smaller and lower. Attaches the swipe helper to the list it serves.
 */
public class CardLayoutManager extends RecyclerView.LayoutManager {
    private final ReItemTouchHelper mItemTouchHelper;
    private final CardSetting<?> mSetting;

    public CardLayoutManager(ReItemTouchHelper itemTouchHelper, CardSetting<?> setting) {
        mItemTouchHelper = itemTouchHelper;
        mSetting = setting;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Attaching here ties the touch helper to the same list this manager lays out, without the
        // caller attaching it separately.
        mItemTouchHelper.attachToRecyclerView(view);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Every attached view goes back to the scrap first, so a card removed by a swipe drops out
        // and the remaining ones are laid out again from position 0.
        detachAndScrapAttachedViews(recycler);
        int count = Math.min(getItemCount(), mSetting.getShowCount());
        // the lowest card first, so the top card is drawn last
        for (int position = count - 1; position >= 0; position--) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int w = getDecoratedMeasuredWidth(view);
            int h = getDecoratedMeasuredHeight(view);
            int left = (getWidth() - w) / 2;
            int top = (getHeight() - h) / 2;
            layoutDecoratedWithMargins(view, left, top, left + w, top + h);
            float density = view.getResources().getDisplayMetrics().density;
            // With the defaults (gap 0.05, 12 dp), position 2 gets scale 0.9 and sits 24 dp lower,
            // which is 72 px at density 3.
            float scale = 1 - position * mSetting.getCardScaleGap();
            view.setScaleX(scale);
            view.setScaleY(scale);
            view.setTranslationY(position * mSetting.getCardTranslateYGapDp() * density);
            // Rotation and X translation are cleared because a recycled view may still carry the
            // tilt and offset of an earlier swipe.
            view.setRotation(0f);
            view.setTranslationX(0f);
        }
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }
}

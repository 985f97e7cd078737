// Stand-in for ChipsLayoutManager (com.beloo.widget.chipslayoutmanager): lays items out left to
// right in rows like chips, starting a new row when the next item does not fit or the row holds
// maxViewsInRow items. Only the builder members the app calls.
package com.beloo.widget.chipslayoutmanager;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ChipsLayoutManager extends RecyclerView.LayoutManager {
    private int mMaxViewsInRow = Integer.MAX_VALUE;
    private boolean mScrollingEnabled = true;
    private int mScrollOffset;
    private int mContentHeight;

    private ChipsLayoutManager() {
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft();
        int top = getPaddingTop() - mScrollOffset;
        int rowHeight = 0;
        int inRow = 0;
        int right = getWidth() - getPaddingRight();
        // Every item is bound, added and placed on each layout pass, even far below the screen,
        // and scrolling only shifts those views; the library's manager lays out and recycles just
        // the visible rows.
        for (int i = 0; i < getItemCount(); i++) {
            View v = recycler.getViewForPosition(i);
            addView(v);
            measureChildWithMargins(v, 0, 0);
            int w = getDecoratedMeasuredWidth(v);
            int h = getDecoratedMeasuredHeight(v);
            boolean fits = getWidth() == 0 || left + w <= right || inRow == 0;
            if (!fits || inRow >= mMaxViewsInRow) {
                left = getPaddingLeft();
                top += rowHeight;
                rowHeight = 0;
                inRow = 0;
            }
            layoutDecoratedWithMargins(v, left, top, left + w, top + h);
            left += w;
            rowHeight = Math.max(rowHeight, h);
            inRow++;
        }
        mContentHeight = top + rowHeight + mScrollOffset + getPaddingBottom();
    }

    @Override
    public boolean canScrollVertically() {
        return mScrollingEnabled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int max = Math.max(0, mContentHeight - getHeight());
        int target = Math.max(0, Math.min(max, mScrollOffset + dy));
        int consumed = target - mScrollOffset;
        mScrollOffset = target;
        offsetChildrenVertical(-consumed);
        return consumed;
    }

    public static class Builder {
        private final ChipsLayoutManager mManager = new ChipsLayoutManager();

        public Builder setMaxViewsInRow(int max) {
            mManager.mMaxViewsInRow = max <= 0 ? Integer.MAX_VALUE : max;
            return this;
        }

        public Builder setScrollingEnabled(boolean enabled) {
            mManager.mScrollingEnabled = enabled;
            return this;
        }

        public ChipsLayoutManager build() {
            return mManager;
        }
    }
}

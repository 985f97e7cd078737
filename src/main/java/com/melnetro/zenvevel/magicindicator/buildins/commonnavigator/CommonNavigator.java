/*
 * Builds a horizontally scrolling strip of title views with an indicator layer stacked over them,
 * all supplied by a CommonNavigatorAdapter. init() rebuilds the whole view tree when the adapter
 * is set or reports a change, on attach to MagicIndicator, and on notifyDataSetChanged. Each
 * layout pass then measures every title into PositionData and hands that list to the indicator.
 * Scroll callbacks shade the two titles around a swipe, move the indicator and scroll the strip to
 * centre the current title. onPageSelected records the index so that later rebuilds keep the
 * selection.
 */
package com.melnetro.zenvevel.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnetro.zenvevel.magicindicator.abs.IPagerNavigator;
import com.melnetro.zenvevel.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.melnetro.zenvevel.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.melnetro.zenvevel.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.melnetro.zenvevel.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrollable row of titles from a CommonNavigatorAdapter, with the adapter's indicator drawn
 * over them. Titles are told when they are selected and how far the pager moves onto or off them.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private FrameLayout mIndicatorContainer;
    private IPagerIndicator mIndicator;
    private CommonNavigatorAdapter mAdapter;
    /**
     * Refilled on every layout pass with one entry per title child, in child order. It is empty
     * between init and the next layout.
     */
    private final List<PositionData> mPositionDataList = new ArrayList<>();
    /**
     * Survives rebuilds; init clamps it to the new title count.
     */
    private int mCurrentIndex;
    /**
     * Read only by init when it sizes the titles, so it must be set before the next rebuild to
     * take effect.
     */
    private boolean mAdjustMode;

    /**
     * Any adapter notifyDataSetChanged rebuilds every view from scratch.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            init();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    public CommonNavigatorAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        // With the same adapter there is no rebuild, and the observer is not registered twice.
        if (mAdapter == adapter) {
            return;
        }
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        // Also runs for a null adapter, which leaves an empty strip.
        init();
    }

    public IPagerTitleView getPagerTitleView(int index) {
        // Returns null before the first init or for an index outside the current children.
        if (mTitleContainer == null || index < 0 || index >= mTitleContainer.getChildCount()) {
            return null;
        }
        return (IPagerTitleView) mTitleContainer.getChildAt(index);
    }

    private void init() {
        // Discards the old views and positions. The adapter creates titles and the indicator anew,
        // so any state they held is lost.
        removeAllViews();
        mPositionDataList.clear();
        mScrollView = new HorizontalScrollView(getContext());
        mScrollView.setHorizontalScrollBarEnabled(false);
        // Fill-viewport stretches the row to the visible width when it is narrower, which lets
        // weighted titles in adjust mode share the full width.
        mScrollView.setFillViewport(true);
        FrameLayout inner = new FrameLayout(getContext());
        mTitleContainer = new LinearLayout(getContext());
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        mIndicatorContainer = new FrameLayout(getContext());
        inner.addView(mTitleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        inner.addView(mIndicatorContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The inner frame stacks the indicator layer over the title row, both sized to the row.
        mScrollView.addView(inner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = null;
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = mAdapter.getTitleView(getContext(), i);
            // A title that is not a View is skipped, and later titles move down one child index.
            if (title instanceof View) {
                // Adjust mode gives every title an equal share of the width (width 0, weight 1);
                // otherwise each title is as wide as its content.
                LinearLayout.LayoutParams lp = mAdjustMode
                        ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                        : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                mTitleContainer.addView((View) title, lp);
            }
        }
        mIndicator = mAdapter.getIndicator(getContext());
        if (mIndicator instanceof View) {
            mIndicatorContainer.addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Example: with current index 5 and only 3 titles now, it becomes 2; with 0 titles it
        // becomes 0.
        if (mCurrentIndex >= count) {
            mCurrentIndex = Math.max(0, count - 1);
        }
        // Puts every new title into its full selected or unselected state before any scroll
        // arrives.
        selectTitles(mCurrentIndex);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mAdapter == null || mTitleContainer == null) {
            return;
        }
        mPositionDataList.clear();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View v = mTitleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.mLeft = v.getLeft();
            data.mTop = v.getTop();
            data.mRight = v.getRight();
            data.mBottom = v.getBottom();
            if (v instanceof TextView) {
                TextView tv = (TextView) v;
                // For a text title, the content span is the text width centred in the view. A
                // title spanning 100 to 200 with text 60 wide gets content 120 to 180. Padding is
                // not involved.
                int textWidth = (int) tv.getPaint().measureText(tv.getText().toString());
                int center = data.mLeft + data.width() / 2;
                data.mContentLeft = center - textWidth / 2;
                data.mContentRight = center + textWidth / 2;
            } else {
                data.mContentLeft = data.mLeft;
                data.mContentRight = data.mRight;
            }
            data.mContentTop = data.mTop;
            data.mContentBottom = data.mBottom;
            mPositionDataList.add(data);
        }
        // Every layout resends the positions and puts the indicator back on the current index with
        // zero offset, so it is placed correctly after a rebuild or resize.
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(mPositionDataList);
            mIndicator.onPageScrolled(mCurrentIndex, 0, 0);
        }
    }

    private void selectTitles(int index) {
        // Casts each child to IPagerTitleView; init adds only children that are titles.
        int count = mTitleContainer == null ? 0 : mTitleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) mTitleContainer.getChildAt(i);
            // The selected title gets onSelected and a full onEnter; every other title gets
            // onDeselected and a full onLeave.
            if (i == index) {
                title.onSelected(i, count);
                title.onEnter(i, count, 1f, false);
            } else {
                title.onDeselected(i, count);
                title.onLeave(i, count, 1f, false);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mAdapter == null || mTitleContainer == null) {
            return;
        }
        int count = mTitleContainer.getChildCount();
        // Only mid-swipe between two existing titles: the title at position leaves and the next
        // one enters by the same fraction. For example, offset 0.3 gives leave 0.3 and enter 0.3.
        // The direction flag passed is always true here.
        if (position >= 0 && position < count && positionOffset > 0 && position + 1 < count) {
            ((IPagerTitleView) mTitleContainer.getChildAt(position)).onLeave(position, count, positionOffset, true);
            ((IPagerTitleView) mTitleContainer.getChildAt(position + 1)).onEnter(position + 1, count, positionOffset, true);
        }
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        if (position >= 0 && position < mPositionDataList.size()) {
            PositionData data = mPositionDataList.get(position);
            // Centres the strip on the title at position, not between titles. A title centred at
            // 450 in a 360-wide strip scrolls to 270; a negative target becomes 0, and the scroll
            // view limits the far end.
            int target = data.horizontalCenter() - mScrollView.getWidth() / 2;
            mScrollView.scrollTo(Math.max(0, target), 0);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Stored so that init and onLayout restore this selection.
        mCurrentIndex = position;
        selectTitles(position);
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mIndicator != null) {
            mIndicator.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onAttachToMagicIndicator() {
        // Views are built when the navigator enters a MagicIndicator, even if setAdapter already
        // built them.
        init();
    }

    /**
     * Does nothing; the adapter observer stays registered.
     */
    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        init();
    }
}

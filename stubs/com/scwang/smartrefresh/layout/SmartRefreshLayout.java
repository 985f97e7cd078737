// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout), which no registry serves.
// A vertical pull-to-refresh / pull-up-to-load layout: one content child, a header above it and a
// footer below it, moved together by a spinner offset.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private enum State { NONE, PULL_DOWN, PULL_UP, REFRESHING, LOADING }

    protected boolean mFooterNoMoreData = false;
    protected boolean mEnableRefresh = true;
    protected boolean mEnableLoadMore = true;
    protected boolean mEnableLoadMoreWhenContentNotFull = true;
    protected boolean mEnableNestedScroll = true;
    protected boolean mEnableScrollContentWhenRefreshed = true;
    protected boolean mEnableScrollContentWhenLoaded = true;
    protected float mHeaderTriggerRate = 1f;
    protected float mFooterTriggerRate = 1f;
    protected float mDragRate = 0.5f;
    protected float mHeaderMaxDragRate = 2.5f;

    private RefreshHeader mHeader;
    private RefreshFooter mFooter;
    private View mContent;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    private State mState = State.NONE;
    private int mSpinner;
    private ValueAnimator mSpinnerAnimator;
    private final int mTouchSlop;
    private float mDownY;
    private boolean mDragging;
    private final int mDefaultHeaderHeight;
    private final int mDefaultFooterHeight;
    private RecyclerView mWatchedRecycler;

    private final RecyclerView.OnScrollListener mAutoLoadListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // reaching the end of the list by scrolling loads the next page, as a pull-up would
            if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                autoLoadMore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = context.getResources().getDisplayMetrics().density;
        mDefaultHeaderHeight = (int) (100 * density);
        mDefaultFooterHeight = (int) (60 * density);
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    // ---- parts ----

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        if (mHeader != null) {
            removeView(mHeader.getView());
        }
        mHeader = header;
        if (header != null) {
            addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (mFooter != null) {
            removeView(mFooter.getView());
        }
        mFooter = footer;
        if (footer != null) {
            addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            footer.setNoMoreData(mFooterNoMoreData);
        }
        return this;
    }

    private boolean isPart(View child) {
        return (mHeader != null && child == mHeader.getView()) || (mFooter != null && child == mFooter.getView());
    }

    private View content() {
        if (mContent == null || mContent.getParent() != this) {
            mContent = null;
            for (int i = 0; i < getChildCount(); i++) {
                if (!isPart(getChildAt(i))) {
                    mContent = getChildAt(i);
                    break;
                }
            }
        }
        return mContent;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        View target = scrollTarget(content());
        if (target instanceof RecyclerView && target != mWatchedRecycler) {
            mWatchedRecycler = (RecyclerView) target;
            mWatchedRecycler.addOnScrollListener(mAutoLoadListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mSpinnerAnimator != null) {
            mSpinnerAnimator.cancel();
        }
    }

    // ---- settings ----

    public RefreshLayout setHeaderTriggerRate(float rate) {
        mHeaderTriggerRate = rate;
        return this;
    }

    public RefreshLayout setDragRate(float rate) {
        mDragRate = rate;
        return this;
    }

    public RefreshLayout setHeaderMaxDragRate(float rate) {
        mHeaderMaxDragRate = rate;
        return this;
    }

    public RefreshLayout setEnableScrollContentWhenRefreshed(boolean enabled) {
        // This flag and the one set below are stored but never read in this stub, so turning them
        // off has no effect, unlike the library, where they decide whether the content may scroll
        // while the header or footer stays open.
        mEnableScrollContentWhenRefreshed = enabled;
        return this;
    }

    public RefreshLayout setEnableScrollContentWhenLoaded(boolean enabled) {
        mEnableScrollContentWhenLoaded = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        mEnableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableNestedScroll(boolean enabled) {
        mEnableNestedScroll = enabled;
        // Only the flag and the view's own nested-scrolling switch change here; this stub does not
        // act as a nested-scrolling parent, so unlike the library it never moves the spinner from
        // nested scroll events sent by an inner RecyclerView or NestedScrollView.
        setNestedScrollingEnabled(enabled);
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
        return this;
    }

    // ---- states ----

    @Override
    public boolean isRefreshing() {
        return mState == State.REFRESHING;
    }

    @Override
    public boolean isLoading() {
        return mState == State.LOADING;
    }

    @Override
    public boolean autoRefresh() {
        if (!mEnableRefresh || mState != State.NONE) {
            return false;
        }
        startRefreshing();
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        if (!canLoadMore() || mState != State.NONE) {
            return false;
        }
        startLoading();
        return true;
    }

    private boolean canLoadMore() {
        if (!mEnableLoadMore || mFooterNoMoreData) {
            return false;
        }
        if (!mEnableLoadMoreWhenContentNotFull) {
            View target = scrollTarget(content());
            // content that does not fill the view can scroll neither way
            return target != null && (target.canScrollVertically(-1) || target.canScrollVertically(1));
        }
        return true;
    }

    private void startRefreshing() {
        mState = State.REFRESHING;
        int height = headerHeight();
        animateSpinner(height);
        if (mHeader != null) {
            mHeader.onMoving(false, 1f, height, height, maxDragHeight());
            mHeader.onStartAnimator(this, height, maxDragHeight());
        }
        // the listener hears of it after the current frame, as with the library's animation
        post(() -> {
            if (mState == State.REFRESHING && mRefreshListener != null) {
                mRefreshListener.onRefresh(this);
            }
        });
    }

    private void startLoading() {
        mState = State.LOADING;
        int height = footerHeight();
        animateSpinner(-height);
        if (mFooter != null) {
            mFooter.onMoving(false, 1f, height, height, height);
            mFooter.onStartAnimator(this, height, height);
        }
        post(() -> {
            if (mState == State.LOADING && mLoadMoreListener != null) {
                mLoadMoreListener.onLoadMore(this);
            }
        });
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        if (mState == State.REFRESHING || mState == State.PULL_DOWN) {
            if (mHeader != null) {
                // Unlike the library, which holds the finish state for the number of milliseconds
                // that onFinish returns before closing, this stub ignores that value and starts
                // closing at once.
                mHeader.onFinish(this, success);
            }
            mState = State.NONE;
            animateSpinner(0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        if (mState == State.LOADING || mState == State.PULL_UP) {
            if (mFooter != null) {
                mFooter.onFinish(this, success);
            }
            mState = State.NONE;
            animateSpinner(0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore(true);
        return setNoMoreData(true);
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        mFooterNoMoreData = noMoreData;
        if (mFooter != null) {
            mFooter.setNoMoreData(noMoreData);
        }
        return this;
    }

    // ---- spinner ----

    private int headerHeight() {
        int h = mHeader == null ? 0 : mHeader.getView().getMeasuredHeight();
        return h > 0 ? h : mDefaultHeaderHeight;
    }

    private int footerHeight() {
        int h = mFooter == null ? 0 : mFooter.getView().getMeasuredHeight();
        return h > 0 ? h : mDefaultFooterHeight;
    }

    private int maxDragHeight() {
        return (int) (headerHeight() * mHeaderMaxDragRate);
    }

    private void animateSpinner(int to) {
        if (mSpinnerAnimator != null) {
            mSpinnerAnimator.cancel();
        }
        if (mSpinner == to) {
            return;
        }
        mSpinnerAnimator = ValueAnimator.ofInt(mSpinner, to);
        mSpinnerAnimator.setDuration(250);
        mSpinnerAnimator.addUpdateListener(a -> moveSpinner((int) a.getAnimatedValue(), false));
        mSpinnerAnimator.start();
    }

    private void moveSpinner(int spinner, boolean dragging) {
        mSpinner = spinner;
        View c = content();
        if (c != null) {
            c.setTranslationY(spinner);
        }
        if (mHeader != null) {
            // Header and footer are always moved with the content; this stub never asks
            // getSpinnerStyle, unlike the library, which places them by their spinner style, such
            // as fixed behind or scaled.
            mHeader.getView().setTranslationY(Math.max(spinner, 0));
            if (spinner >= 0 && mState != State.REFRESHING) {
                int h = headerHeight();
                mHeader.onMoving(dragging, spinner / (float) h, spinner, h, maxDragHeight());
            }
        }
        if (mFooter != null) {
            mFooter.getView().setTranslationY(Math.min(spinner, 0));
            if (spinner <= 0 && mState != State.LOADING) {
                int h = footerHeight();
                mFooter.onMoving(dragging, -spinner / (float) h, -spinner, h, h);
            }
        }
    }

    // ---- measuring ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        View c = content();
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child == c) {
                int spec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                        ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                        : MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                child.measure(childWidth, spec);
                contentHeight = child.getMeasuredHeight();
            } else {
                child.measure(childWidth, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
        setMeasuredDimension(width, MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? contentHeight : height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        View c = content();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int h = child.getMeasuredHeight();
            if (child == c) {
                child.layout(0, 0, width, height);
            } else if (mHeader != null && child == mHeader.getView()) {
                child.layout(0, -h, width, 0);
            } else {
                child.layout(0, height, width, height + h);
            }
        }
    }

    // ---- touch ----

    private static View scrollTarget(View view) {
        if (view == null || view instanceof RecyclerView || view instanceof AbsListView || view instanceof ScrollView
                || view instanceof NestedScrollView || view instanceof WebView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = scrollTarget(group.getChildAt(i));
                if (found != null && found != group.getChildAt(i) || found instanceof RecyclerView
                        || found instanceof AbsListView || found instanceof ScrollView
                        || found instanceof NestedScrollView || found instanceof WebView) {
                    return found;
                }
            }
        }
        return view;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mState == State.REFRESHING || mState == State.LOADING) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                View target = scrollTarget(content());
                if (dy > mTouchSlop && mEnableRefresh && (target == null || !target.canScrollVertically(-1))) {
                    mState = State.PULL_DOWN;
                    mDragging = true;
                    mDownY = ev.getY();
                } else if (dy < -mTouchSlop && canLoadMore() && (target == null || !target.canScrollVertically(1))) {
                    mState = State.PULL_UP;
                    mDragging = true;
                    mDownY = ev.getY();
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                int offset = (int) ((ev.getY() - mDownY) * mDragRate);
                if (mState == State.PULL_DOWN) {
                    moveSpinner(Math.max(0, Math.min(offset, maxDragHeight())), true);
                } else {
                    moveSpinner(Math.min(0, Math.max(offset, -footerHeight() * 2)), true);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                mDragging = false;
                State pulled = mState;
                mState = State.NONE;
                if (pulled == State.PULL_DOWN && mSpinner >= headerHeight() * mHeaderTriggerRate) {
                    startRefreshing();
                } else if (pulled == State.PULL_UP && -mSpinner >= footerHeight() * mFooterTriggerRate) {
                    startLoading();
                } else {
                    animateSpinner(0);
                }
                return true;
            }
            default:
                return true;
        }
    }
}

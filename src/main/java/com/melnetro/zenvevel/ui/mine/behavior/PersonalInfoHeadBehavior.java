package com.melnetro.zenvevel.ui.mine.behavior;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The profile content slides up over the header picture: while the content is scrolled up, it
 * first moves up (translationY towards 0) before its list scrolls; scrolled down at the list top,
 * it moves back down to below the header. The header height comes from the activity
 * (SupportGetChildHeightListener). showType keeps room at the bottom for the action bar shown
 * (0 none, 1 message bar, 2 match buttons).
 */
public class PersonalInfoHeadBehavior extends CoordinatorLayout.Behavior<View> {

    public interface SupportGetChildHeightListener {
        int getChildHeight();
    }

    public interface OnScrollListener {
        void onScrollStateChanged(int newState);
    }

    private OnScrollListener mOnScrollListener;
    private int mShowType;
    private ValueAnimator mAnimator;

    public PersonalInfoHeadBehavior() {
    }

    public PersonalInfoHeadBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    public void setShowType(int showType) {
        mShowType = showType;
    }

    public int getShowType() {
        return mShowType;
    }

    private int headHeight(View child) {
        if (child.getContext() instanceof SupportGetChildHeightListener) {
            return ((SupportGetChildHeightListener) child.getContext()).getChildHeight();
        }
        return 0;
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull View child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);
        float d = child.getResources().getDisplayMetrics().density;
        int bottom = mShowType == 0 ? 0 : (int) ((mShowType == 2 ? 96 : 64) * d);
        child.setPadding(child.getPaddingLeft(), child.getPaddingTop(), child.getPaddingRight(), bottom);
        return true;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
                                       @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        boolean vertical = (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
        if (vertical && mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(RecyclerView.SCROLL_STATE_DRAGGING);
        }
        return vertical;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target,
                                  int dx, int dy, @NonNull int[] consumed, int type) {
        float t = child.getTranslationY();
        if (dy > 0 && t > 0) {
            // scrolling up: the content moves up first
            float move = Math.min(dy, t);
            child.setTranslationY(t - move);
            consumed[1] = (int) move;
        } else if (dy < 0 && !target.canScrollVertically(-1)) {
            // scrolling down at the list top: the content moves back below the header
            float max = headHeight(child);
            float move = Math.min(-dy, max - t);
            if (move > 0) {
                child.setTranslationY(t + move);
                consumed[1] = (int) -move;
            }
        }
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, int type) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        }
    }

    /** Moves the content from fromY back to the top (0), animated. */
    public void startAnimator(float fromY) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(fromY, 0f);
        mAnimator.setDuration(250);
        mAnimator.addUpdateListener(a -> {
            if (mChild != null) {
                mChild.setTranslationY((float) a.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    /** The content view this behavior moves (known from its first measure). */
    private View mChild;

    @Override
    public boolean onMeasureChild(@NonNull CoordinatorLayout parent, @NonNull View child, int parentWidthMeasureSpec,
                                  int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        mChild = child;
        return super.onMeasureChild(parent, child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
    }
}

/*
 * Places a content view below the tab views of a CoordinatorLayout and shows or hides it. A tab
 * view is any sibling whose behavior is a NoticeChildBehavior. toggle stores the open tab index
 * and visibility, then asks for a new layout. onMeasureChild counts the tabs' height as used, and
 * onLayoutChild sets the view's top from the tabs up to the open one. The view is only known once
 * onLayoutChild has run, so a toggle before that only stores the state.
 */
package com.melnetro.zenvevel.ui.circleMsg.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * The notification list under the notification tabs: while a tab is open the list sits right
 * under that tab (the tabs after it move down below the list); while none is, it is hidden.
 */
public class NoticeContentBehavior extends CoordinatorLayout.Behavior<View> {

    /**
     * Index among NoticeChildBehavior.tabs(parent) of the tab the content sits under.
     */
    private int mOpenPosition = 0;
    /**
     * Starts true, so the content shows before any toggle.
     */
    private boolean mOpen = true;
    /**
     * Set only in onLayoutChild and null until the first layout.
     */
    private View mChild;

    public NoticeContentBehavior() {
    }

    public NoticeContentBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    int getOpenPosition() {
        return mOpenPosition;
    }

    boolean isOpen() {
        return mOpen;
    }

    int getContentHeight() {
        // Reports 0 when closed or not yet laid out, for example a closed list measured at 400
        // gives 0.
        return mChild == null || !mOpen ? 0 : mChild.getMeasuredHeight();
    }

    /**
     * Opens the list under tab pos, or closes it.
     */
    public void toggle(int pos, boolean isOpen) {
        mOpenPosition = pos;
        mOpen = isOpen;
        if (mChild != null) {
            // INVISIBLE rather than GONE keeps the view measured and laid out while closed.
            mChild.setVisibility(isOpen ? View.VISIBLE : View.INVISIBLE);
            mChild.requestLayout();
        }
    }

    @Override
    public boolean onMeasureChild(@NonNull CoordinatorLayout parent, @NonNull View child, int parentWidthMeasureSpec,
                                  int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        // The list takes what the tabs leave.
        int tabsHeight = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View sibling = parent.getChildAt(i);
            if (NoticeChildBehavior.of(sibling) != null) {
                tabsHeight += sibling.getMeasuredHeight();
            }
        }
        // The summed tab height replaces the caller's heightUsed: a 1000 px parent with three 100
        // px tabs leaves the list at most 700.
        parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, tabsHeight);
        return true;
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull View child, int layoutDirection) {
        mChild = child;
        int top = 0;
        int index = 0;
        // Adds tab heights up to and including the open tab: heights 100, 120 and 80 with open
        // index 1 give top 220; an index past the last tab gives the sum of all.
        for (View sibling : NoticeChildBehavior.tabs(parent)) {
            top += sibling.getMeasuredHeight();
            if (index == mOpenPosition) {
                break;
            }
            index++;
        }
        child.layout(0, top, child.getMeasuredWidth(), top + child.getMeasuredHeight());
        return true;
    }

    /**
     * Returns null when the view has no CoordinatorLayout params or another behavior.
     */
    static NoticeContentBehavior of(View view) {
        if (view.getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.Behavior<?> behavior = ((CoordinatorLayout.LayoutParams) view.getLayoutParams()).getBehavior();
            if (behavior instanceof NoticeContentBehavior) return (NoticeContentBehavior) behavior;
        }
        return null;
    }
}

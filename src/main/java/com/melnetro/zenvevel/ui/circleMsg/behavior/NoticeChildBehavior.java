/*
 * CoordinatorLayout behavior that places each tab view at a top offset, summed from the heights of
 * the tabs before it in layout order. That order comes from tabs(), which records each tab's child
 * index the first time it sees it and sorts by that index. Tabs therefore keep their places when
 * the screen brings one view to the front. When a NoticeContentBehavior is open, its content
 * height is added below the tab at its open position. setSelect copies the selected flag onto the
 * view most recently laid out.
 */
package com.melnetro.zenvevel.ui.circleMsg.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * One notification tab (all, rewards, comments, likes) stacked under the ones before it; the tabs
 * after the open one sit below the list.
 */
public class NoticeChildBehavior extends CoordinatorLayout.Behavior<View> {

    /**
     * Applied to the view on every layout, and at once by setSelect when a view is already known.
     */
    private boolean mSelect;
    /**
     * The view most recently laid out with this behavior; null before the first layout, when
     * setSelect only stores the flag.
     */
    private View mChild;
    /** Where the tab stands in the layout, kept though the screen brings the selected tab to the front. */
    private int mPosition = -1;

    public NoticeChildBehavior() {
    }

    public NoticeChildBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isSelect() {
        return mSelect;
    }

    public void setSelect(boolean select) {
        mSelect = select;
        if (mChild != null) {
            mChild.setSelected(select);
        }
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull View child, int layoutDirection) {
        mChild = child;
        child.setSelected(mSelect);
        // If several children carry a content behavior, the last one in child order is used.
        NoticeContentBehavior content = null;
        for (int i = 0; i < parent.getChildCount(); i++) {
            NoticeContentBehavior b = NoticeContentBehavior.of(parent.getChildAt(i));
            if (b != null) content = b;
        }
        int top = 0;
        int index = 0;
        for (View sibling : tabs(parent)) {
            if (sibling == child) break;
            top += sibling.getMeasuredHeight();
            // index counts the tabs above child; the open content lies under the tab at the open
            // position. Example: tabs 40 px tall, content 300 px, open at 0; the third tab's top
            // is 40 + 300 + 40 = 380.
            if (content != null && content.isOpen() && index == content.getOpenPosition()) {
                top += content.getContentHeight();
            }
            index++;
        }
        // Placed at x 0 with its own measured width and height; only the top comes from the loop
        // above.
        child.layout(0, top, child.getMeasuredWidth(), top + child.getMeasuredHeight());
        // Returning true tells CoordinatorLayout the child has been placed, so its default layout
        // is skipped.
        return true;
    }

    /** The tabs in the layout's order (bringToFront changes the children's order). */
    static List<View> tabs(CoordinatorLayout parent) {
        List<View> tabs = new ArrayList<>();
        for (int i = 0; i < parent.getChildCount(); i++) {
            NoticeChildBehavior b = of(parent.getChildAt(i));
            if (b == null) continue;
            // Set only while it is still -1, so it keeps the child index seen on the first call.
            if (b.mPosition < 0) b.mPosition = i;
            tabs.add(parent.getChildAt(i));
        }
        // of(v) is not null here, because only views with this behavior were added.
        tabs.sort(Comparator.comparingInt(v -> of(v).mPosition));
        return tabs;
    }

    static NoticeChildBehavior of(View view) {
        // Views whose params are not CoordinatorLayout's, or whose behavior is of another type,
        // give null.
        if (view.getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.Behavior<?> behavior = ((CoordinatorLayout.LayoutParams) view.getLayoutParams()).getBehavior();
            if (behavior instanceof NoticeChildBehavior) return (NoticeChildBehavior) behavior;
        }
        return null;
    }
}

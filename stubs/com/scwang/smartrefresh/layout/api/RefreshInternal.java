// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout), which no registry serves.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/** What the layout asks of its header and footer. */
public interface RefreshInternal {
    View getView();

    SpinnerStyle getSpinnerStyle();

    /**
     * @param isDragging    true while the finger moves it, false while it settles by itself
     * @param percent       offset / height
     * @param offset        how far it is pulled, in px
     * @param height        its own height, in px
     * @param maxDragHeight the farthest it can be pulled, in px
     */
    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** @return how long, in ms, the finish state stays before the layout closes */
    int onFinish(RefreshLayout refreshLayout, boolean success);
}

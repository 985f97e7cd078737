/*
 * Keeps the activity's root content view sized to the window's visible area by re-measuring it
 * after every global layout pass.
 */
package com.melnetro.zenvevel.ui.chat.video.video3;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 软键盘弹出时，将内容视图高度调整为窗口可见区域的高度
 */

public class AndroidBug5497Workaround {

    private View mChildOfContent;
    private int usableHeightPrevious;
    private ViewGroup.LayoutParams frameLayoutParams;

    /**
     * Must run after the content view is set, because it takes child 0 of android.R.id.content and
     * keeps that child's layout params for later edits.
     */
    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        frameLayoutParams = mChildOfContent.getLayoutParams();
    }

    /**
     * The new object stays alive only through the listener it registers, so callers need not hold
     * a reference.
     */
    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();

        // The comparison prevents a loop: requestLayout causes another global layout, which then
        // finds the same height and does nothing. usableHeightPrevious starts at 0, so the first
        // pass sets the height.
        if (usableHeightNow != usableHeightPrevious) {
            frameLayoutParams.height = usableHeightNow;
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // The bottom edge of the visible frame is used, not its height, so space above the frame
        // such as a status bar counts; a bottom of 1120 px sets the child height to 1120.
        return r.bottom;
    }
}

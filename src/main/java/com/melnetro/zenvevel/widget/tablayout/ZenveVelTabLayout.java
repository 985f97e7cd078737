/*
 * Tab bar that can be switched into a mode where it swallows all touches. While the flag is set,
 * touches are intercepted before the tabs see them and are then consumed, so no tab can be
 * selected by touch.
 */
package com.melnetro.zenvevel.widget.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.android.material.tabs.TabLayout;

/**
 * The main screen's tab bar. While "open" (the opening-ad mode) it takes no touches, so the tabs
 * can't be switched.
 */
public class ZenveVelTabLayout extends TabLayout {
    private boolean mOpen;

    public ZenveVelTabLayout(Context context) {
        super(context);
    }

    public ZenveVelTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZenveVelTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOpen(boolean open) {
        mOpen = open;
    }

    public boolean isOpen() {
        return mOpen;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting while open keeps the events from ever reaching the tab children.
        return mOpen || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mOpen) {
            // Returning true consumes the whole gesture, so it is not passed on to the views
            // behind the bar.
            return true;
        }
        return super.onTouchEvent(ev);
    }
}

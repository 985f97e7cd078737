package com.melnetro.zenvevel.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A vertical list whose scrolling can be turned off (while a video plays full screen, say).
 */
public class ControlScrollLinearLayoutManager extends LinearLayoutManager {

    private boolean mCanScroll = true;

    public ControlScrollLinearLayoutManager(Context context) {
        super(context);
    }

    public void setCanScroll(boolean canScroll) {
        mCanScroll = canScroll;
    }

    @Override
    public boolean canScrollVertically() {
        return mCanScroll && super.canScrollVertically();
    }
}

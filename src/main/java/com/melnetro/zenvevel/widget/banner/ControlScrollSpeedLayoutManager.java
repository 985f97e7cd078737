/*
 * Sets a fixed scroll speed for smoothScrollToPosition by creating a new LinearSmoothScroller for
 * each call, with calculateSpeedPerPixel scaled by mSpeed. setSpeed may be called at any time; a
 * scroll already under way keeps reading mSpeed through the anonymous scroller.
 */
package com.melnetro.zenvevel.widget.banner;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager whose smoothScrollToPosition runs at an adjustable speed: 1 is the normal
 * speed, 0.25 a quarter of it (for banners that glide from page to page).
 */
public class ControlScrollSpeedLayoutManager extends LinearLayoutManager {
    private static final float MILLISECONDS_PER_INCH = 25f;

    private float mSpeed = 1f;

    public ControlScrollSpeedLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setSpeed(float speed) {
        // Zero and negative values are ignored, which keeps the divisor in calculateSpeedPerPixel
        // positive.
        if (speed > 0) {
            mSpeed = speed;
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // This gives milliseconds per pixel. At speed 1 it is 25 ms per inch; at 0.25 it
                // is 100 ms per inch, so the scroll takes four times as long.
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi / mSpeed;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}

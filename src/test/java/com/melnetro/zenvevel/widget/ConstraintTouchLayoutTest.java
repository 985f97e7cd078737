/*
 * Robolectric test that calls ConstraintTouchLayout.onTouchEvent directly with synthetic events.
 * It compares the solid colour of the layout's GradientDrawable background at rest, while pressed,
 * while moving and after release.
 */
package com.melnetro.zenvevel.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The pressed feedback of the touch layout: a press swaps in the pressed background, lifting the
 * finger puts the resting one back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConstraintTouchLayoutTest {

    private static int color(ConstraintTouchLayout layout) {
        // The background is cast to GradientDrawable, so any other background type throws
        // ClassCastException. getColor returns a ColorStateList, and its default colour is the
        // value compared.
        return ((GradientDrawable) layout.getBackground()).getColor().getDefaultColor();
    }

    private static MotionEvent event(int action) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both the current uptime, at point (10, 10) with no meta
        // state. No parent dispatch is involved because onTouchEvent is called directly.
        return MotionEvent.obtain(now, now, action, 10, 10, 0);
    }

    @Test
    public void pressSwapsTheBackgroundAndReleaseRestoresIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConstraintTouchLayout layout = new ConstraintTouchLayout(activity);
        int rest = color(layout);

        layout.onTouchEvent(event(MotionEvent.ACTION_DOWN));
        int pressed = color(layout);
        // A move during the press must keep the pressed colour, not restore the resting one.
        layout.onTouchEvent(event(MotionEvent.ACTION_MOVE));
        assertEquals(pressed, color(layout));
        layout.onTouchEvent(event(MotionEvent.ACTION_UP));

        assertNotEquals(rest, pressed);
        assertEquals(rest, color(layout));
    }
}

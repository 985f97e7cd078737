/*
 * Robolectric test that measures and lays out a ThreeParallelogramHeader at 1080 px wide with an
 * unspecified height. It then feeds pull values to onMoving and reads the translationY of the
 * header's first child, which holds the icons.
 */
package com.melnetro.zenvevel.widget.refresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The pull-down header of the list screens: its icons drop in once the pull reaches the trigger
 * distance and are hidden again when the pull is released short of it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThreeParallelogramHeaderTest {

    private ThreeParallelogramHeader header;
    private View icons;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        header = new ThreeParallelogramHeader(activity);
        icons = header.getChildAt(0);
        // UNSPECIFIED lets the header choose its own height, so the icons get a non-zero height.
        header.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        header.layout(0, 0, 1080, header.getMeasuredHeight());
    }

    @Test
    public void iconsDropInAtTheTriggerAndHideWhenReleasedShort() {
        int height = icons.getHeight();
        assertTrue(height > 0);
        // At rest the icons sit one full height above their place.
        assertEquals(-height, icons.getTranslationY(), 0.01f);

        // A pull of 60 against the 100 passed after it, a percent of 0.6, leaves the icons hidden.
        header.onMoving(true, 0.6f, 60, 100, 200);
        assertEquals(-height, icons.getTranslationY(), 0.01f);

        header.onMoving(true, 1.0f, 100, 100, 200);
        // At 100 of 100 the icons drop in. 300 ms of idling lets that movement finish before it is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(0f, icons.getTranslationY(), 0.01f);

        // A release (false) at 0.4 hides the icons at once, with no idling needed.
        header.onMoving(false, 0.4f, 40, 100, 200);
        assertEquals(-height, icons.getTranslationY(), 0.01f);
    }
}

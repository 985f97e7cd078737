/*
 * Builds the sheet for sex 1 and ages 20 to 40, with a listener that stores the three submitted
 * values in picked. The dialog is shown and the main looper idled so layout and posted work finish
 * before any view is read. The test then checks the labels and the first selection, switches sex,
 * and drags the slider. Last, it submits and compares what the listener received. drag sends a
 * down, move and up sequence across the slider.
 */
package com.melnetro.zenvevel.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.jalvinor.twowayslider.TwoWaySlider;
import com.melnetro.zenvevel.OnScreen;
import com.melnetro.zenvevel.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The home filter sheet (sex and age range): the sex buttons read Man, Woman and All, one is
 * selected at a time, the slider moves the shown range, and submit hands the picked values to the
 * home screen and closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeSelectDialogTest {

    private FragmentActivity activity;
    /**
     * Stays null until the listener runs, so the assertNotNull after submit proves submit called
     * it.
     */
    private int[] picked;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
    }

    /**
     * All three events sit at the view's vertical centre, 10 ms apart. The single move jumps
     * straight to toX, so the slider sees one large step rather than a gradual drag.
     */
    private static void drag(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, y, 0));
    }

    @Test
    public void submitReportsTheChosenSexAndAgeRange() {
        // Sex 1 is the preselected Man (checked just below), and 20 and 40 are the starting age
        // bounds.
        HomeSelectDialog.Builder builder = new HomeSelectDialog.Builder(activity, 1, 20, 40);
        builder.setHomeSelectClickListener((sex, begin, end) -> picked = new int[]{sex, begin, end});
        BaseDialog dialog = builder.create();
        dialog.show();
        // Idling lets the dialog attach and lay out its views, which assertTopDown needs for
        // window positions.
        shadowOf(Looper.getMainLooper()).idle();

        View man = dialog.findViewById(R.id.btn_select_man);
        View woman = dialog.findViewById(R.id.btn_select_woman);
        View all = dialog.findViewById(R.id.btn_all);
        assertTrue(man.isSelected());
        assertEquals("Man", ((TextView) man).getText().toString());
        assertEquals("Woman", ((TextView) woman).getText().toString());
        assertEquals("All", ((TextView) all).getText().toString());
        // the sheet draws its own background (the dialog's window is transparent); the age range reads above its slider
        assertNotNull(((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).getBackground());
        OnScreen.assertTopDown(dialog.findViewById(R.id.tv_age_middle), dialog.findViewById(R.id.age_seekbar));

        // The sex buttons are exclusive: selecting Woman deselects the other two.
        woman.performClick();
        assertTrue(woman.isSelected());
        assertFalse(man.isSelected());
        assertFalse(all.isSelected());

        TwoWaySlider slider = dialog.findViewById(R.id.age_seekbar);
        // Laid out by hand at 1000 px wide, so the touch x values map onto a known track. At x 999
        // the right thumb sits at its end.
        slider.layout(0, 0, 1000, 100);
        drag(slider, 999, 0); // the right thumb cannot pass the left one
        TextView range = dialog.findViewById(R.id.tv_age_middle);
        // The right thumb starts at 40 and is dragged to 0, but it stops at the left thumb's 20,
        // giving "20 - 20".
        assertEquals("20 - 20", range.getText().toString());

        dialog.findViewById(R.id.btnSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(picked);
        // Woman is reported as 0, while the builder took 1 for Man.
        assertEquals(0, picked[0]);
        assertEquals(20, picked[1]);
        assertEquals(20, picked[2]);
        // Submit also closes the sheet.
        assertFalse(dialog.isShowing());
    }
}

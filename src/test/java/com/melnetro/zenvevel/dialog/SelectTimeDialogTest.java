/*
 * Two tests open the sheet with today as the begin date and a chosen end date; a listener stores
 * both dates in picked. open shows the dialog and idles the main looper. tapDone looks for the
 * toolbar view whose text matches the complete string. It requires exactly one match, clicks it,
 * and idles so the listener and the dismissal both run.
 */
package com.melnetro.zenvevel.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.melnetro.zenvevel.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Date;

/**
 * The date-range sheet of the income detail: "Done" hands the begin and end dates to the screen
 * and closes; reset clears both, so the screen gets no range.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelectTimeDialogTest {

    private FragmentActivity activity;
    /**
     * Stays null until Done is tapped.
     */
    private Date[] picked;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private BaseDialog open(Date end) {
        BaseDialog dialog = new SelectTimeDialog.Builder(activity, new Date(), end)
                .setOnSelectTimeListener((begin, finish) -> picked = new Date[]{begin, finish})
                .create();
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private void tapDone(BaseDialog dialog) {
        ArrayList<View> found = new ArrayList<>();
        // The search covers only the toolbar and uses the string resource, so it follows the label
        // in any language.
        dialog.findViewById(R.id.toolbar).findViewsWithText(found, activity.getString(R.string.complete), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void doneHandsOnTheRangeAndCloses() {
        // The end date is exactly one day earlier (86,400,000 ms). The assert below expects this
        // same instant back, not a date rounded to the day.
        Date end = new Date(System.currentTimeMillis() - 86_400_000L);
        BaseDialog dialog = open(end);

        tapDone(dialog);

        assertNotNull(picked);
        // Only non-null is checked here, since the begin date was taken from the clock when the
        // sheet opened.
        assertNotNull(picked[0]);
        assertEquals(end, picked[1]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void resetClearsBothDates() {
        BaseDialog dialog = open(new Date());
        dialog.findViewById(R.id.image_reset).performClick();
        // Reset alone leaves the sheet open; the cleared range reaches the screen only through
        // Done.
        assertTrue(dialog.isShowing());

        tapDone(dialog);

        // Both dates arrive as null, which is how the screen is told there is no range.
        assertNull(picked[0]);
        assertNull(picked[1]);
    }
}

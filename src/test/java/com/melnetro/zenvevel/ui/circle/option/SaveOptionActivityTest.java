package com.melnetro.zenvevel.ui.circle.option;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.ui.mine.CommerceSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The save sheet an image viewer opens offers Save and Cancel at the bottom of the screen; Cancel closes it. */
@RunWith(RobolectricTestRunner.class)
public class SaveOptionActivityTest {

    @Test
    public void saveSheetOpensAndCancelCloses() {
        // as the image viewer opens it for the image shown
        Activity viewer = Robolectric.buildActivity(Activity.class).setup().get();
        SaveOptionActivity.start(viewer, "https://example.org/a.jpg", 1, false);
        Intent opened = shadowOf(viewer).getNextStartedActivity();
        SaveOptionActivity sheet = Robolectric.buildActivity(SaveOptionActivity.class, opened).setup().get();

        RecyclerView rows = sheet.findViewById(R.id.rcv);
        CommerceSession.waitFor(() -> rows.getChildCount() == 4 && rows.getTranslationY() == 0);
        // a bottom sheet: the rows at the bottom of the window, over the dim background that fills it
        Rect window = new Rect();
        Rect shown = new Rect();
        Rect dim = new Rect();
        sheet.findViewById(android.R.id.content).getGlobalVisibleRect(window);
        rows.getGlobalVisibleRect(shown);
        sheet.findViewById(R.id.view_bg).getGlobalVisibleRect(dim);
        assertTrue(shown.bottom == window.bottom && shown.top > window.centerY());
        assertEquals(window, dim);
        TextView save = rows.getChildAt(0).findViewById(R.id.txt);
        TextView cancel = rows.getChildAt(2).findViewById(R.id.txt);
        assertEquals(sheet.getString(R.string.save), save.getText().toString());
        cancel.performClick();
        CommerceSession.waitFor(sheet::isFinishing);

        assertTrue(sheet.isFinishing());
    }
}

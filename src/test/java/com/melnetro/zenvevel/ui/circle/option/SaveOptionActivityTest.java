package com.melnetro.zenvevel.ui.circle.option;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.ui.mine.CommerceSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J19/J23: the save sheet an image viewer opens offers Save and Cancel; Cancel closes it. */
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
        CommerceSession.waitFor(() -> rows.getChildCount() == 4);
        TextView save = rows.getChildAt(0).findViewById(R.id.txt);
        TextView cancel = rows.getChildAt(2).findViewById(R.id.txt);
        assertEquals(sheet.getString(R.string.save), save.getText().toString());
        cancel.performClick();
        CommerceSession.waitFor(sheet::isFinishing);

        assertTrue(sheet.isFinishing());
    }
}

package com.melnetro.zenvevel.ui.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.server.FakeServer;
import com.melnetro.zenvevel.ui.main.MainActivityTest;
import com.melnetro.zenvevel.ui.mine.CommerceSession;
import com.melnetro.zenvevel.widget.ToolbarView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Settings: the title bar keeps its own height and the rows below it are on screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingActivityTest {
    @Before
    public void setUp() {
        FakeServer.start();
    }

    @After
    public void tearDown() {
        FakeServer.stop();
    }

    @Test
    public void theBarKeepsItsHeightAndTheRowsShowBelowIt() {
        MainActivityTest.signIn(FakeServer.state(), "Ann");
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        RecyclerView rows = screen.findViewById(R.id.rcv);
        CommerceSession.waitFor(() -> rows.getChildCount() > 0);

        ToolbarView bar = screen.findViewById(R.id.toolbar);
        int barHeight = screen.getResources().getDimensionPixelSize(R.dimen.p3_toolbar_height);
        assertEquals(barHeight, bar.getHeight() - bar.getPaddingTop() - bar.getPaddingBottom());
        int screenHeight = screen.getWindow().getDecorView().getHeight();
        int shown = 0;
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            int[] at = new int[2];
            row.getLocationInWindow(at);
            assertTrue(at[1] >= bar.getBottom());
            if (row.getHeight() > 0 && at[1] + row.getHeight() <= screenHeight) shown++;
        }
        assertTrue(shown >= 5);
    }
}

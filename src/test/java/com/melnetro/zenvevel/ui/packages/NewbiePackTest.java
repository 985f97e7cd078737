package com.melnetro.zenvevel.ui.packages;

import static com.melnetro.zenvevel.ui.mine.CommerceSession.signIn;
import static com.melnetro.zenvevel.ui.mine.CommerceSession.tap;
import static com.melnetro.zenvevel.ui.mine.CommerceSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.server.FakeServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J33: the newbie pack's gift of the day is claimed from its dialog, once a day. */
@RunWith(RobolectricTestRunner.class)
public class NewbiePackTest {

    private String me;

    @Before
    public void setUp() {
        FakeServer.start();
        me = signIn("Eve", 1);
    }

    @After
    public void tearDown() {
        FakeServer.stop();
    }

    private ActivityController<NewbiePackActivity> open() {
        long asked = calls("queryTaskGift");
        ActivityController<NewbiePackActivity> screen = Robolectric.buildActivity(NewbiePackActivity.class).setup();
        waitFor(() -> calls("queryTaskGift") > asked);
        return screen;
    }

    /** The header's count of days claimed in a row, once the page shows it. */
    private static String daysShown(NewbiePackActivity screen) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        TextView days = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayout().findViewById(R.id.head_number_view);
        return days.getText().toString();
    }

    private static long calls(String name) {
        return FakeServer.state().calls.stream().filter(name::equals).count();
    }

    @Test
    public void theDaysGiftIsClaimedOnce() {
        int before = FakeServer.state().wallet(me).getIntValue("blueDia");
        ActivityController<NewbiePackActivity> first = open();
        NewbiePackActivity screen = first.get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog claim = ShadowDialog.getLatestDialog();
        assertNotNull(claim);
        tap(claim.findViewById(R.id.insert_task_gift));
        waitFor(() -> "1".equals(daysShown(screen)));

        assertEquals("1", daysShown(screen));
        assertEquals(1, calls("insertTaskGift"));
        assertEquals(before + 10, FakeServer.state().wallet(me).getIntValue("blueDia"));

        // Back the same day: no claim is offered again.
        NewbiePackActivity again = open().get();
        waitFor(() -> "1".equals(daysShown(again)));
        assertEquals("1", daysShown(again));
        assertSame(claim, ShadowDialog.getLatestDialog());
        assertEquals(1, calls("insertTaskGift"));
        assertEquals(before + 10, FakeServer.state().wallet(me).getIntValue("blueDia"));
    }
}

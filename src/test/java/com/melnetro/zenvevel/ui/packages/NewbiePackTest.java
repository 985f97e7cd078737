package com.melnetro.zenvevel.ui.packages;

import static com.melnetro.zenvevel.ui.mine.CommerceSession.signIn;
import static com.melnetro.zenvevel.ui.mine.CommerceSession.tap;
import static com.melnetro.zenvevel.ui.mine.CommerceSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.melnetro.zenvevel.OnScreen;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.server.FakeServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/**
 * The newbie pack's gift of the day is claimed from its dialog, once a day; its tasks not done yet lead to where they are
 * done. On a 360x640dp phone the rules link and more than one task row show whole; the rules and the prizes open from it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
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
        // today's cell is the day claimed; the days to come show their numbers
        RecyclerView cells = ((BaseQuickAdapter<?, ?>) ((RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter())
                .getHeaderLayout().findViewById(R.id.head_recycler_view);
        layout(cells);
        assertEquals(screen.getString(R.string.today), dayLabel(cells, 0));
        assertEquals("2", dayLabel(cells, 1));
        assertEquals("7", dayLabel(cells, 6));

        // Back the same day: no claim is offered again.
        NewbiePackActivity again = open().get();
        waitFor(() -> "1".equals(daysShown(again)));
        assertEquals("1", daysShown(again));
        assertSame(claim, ShadowDialog.getLatestDialog());
        assertEquals(1, calls("insertTaskGift"));
        assertEquals(before + 10, FakeServer.state().wallet(me).getIntValue("blueDia"));

        // the tasks are rows under the head: the rules link and the first two tasks' states show whole
        RecyclerView tasks = again.findViewById(R.id.recycler_view);
        ShadowLooper.idleMainLooper();
        View rules = ((BaseQuickAdapter<?, ?>) tasks.getAdapter()).getHeaderLayout().findViewById(R.id.gz);
        OnScreen.assertWhole(rules, tasks.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.status_view),
                tasks.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.status_view));
        tap(rules);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityRulesActivity rulesPage = Robolectric.buildActivity(ActivityRulesActivity.class, next).setup().get();
        OnScreen.assertWhole(rulesPage.findViewById(R.id.content));
        ArrayList<View> prizes = new ArrayList<>();
        again.findViewById(R.id.toolbar).findViewsWithText(prizes, "奖品", View.FIND_VIEWS_WITH_TEXT);
        tap(prizes.get(0));
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        NewbiePackListActivity prizePage = Robolectric.buildActivity(NewbiePackListActivity.class, next).setup().get();
        RecyclerView received = prizePage.findViewById(R.id.recycler_view);
        waitFor(() -> received.getChildCount() > 0);
        OnScreen.assertWhole(received.getChildAt(0).findViewById(R.id.number_view));

        // the first task (like a moment) is not done yet: tapping it leaves for the moments tab
        layout(tasks);
        TextView status = tasks.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.status_view);
        assertEquals("未完成", status.getText().toString());
        tap(tasks.findViewHolderForAdapterPosition(1).itemView);
        assertTrue(again.isFinishing());
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
    }

    private static String dayLabel(RecyclerView cells, int day) {
        return ((TextView) cells.findViewHolderForAdapterPosition(day).itemView.findViewById(R.id.number_index)).getText().toString();
    }
}

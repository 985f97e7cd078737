package com.melnetro.zenvevel.ui.main.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.server.FakeServer;
import com.melnetro.zenvevel.server.ServerState;
import com.melnetro.zenvevel.ui.fans.FansListActivity;
import com.melnetro.zenvevel.ui.main.MainActivity;
import com.melnetro.zenvevel.ui.main.MainActivityTest;
import com.melnetro.zenvevel.ui.mine.CommerceSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J26: the Me tab shows the user's profile header with fans and follows, and opens the fans list. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        FakeServer.start();
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        FakeServer.stop();
    }

    @Test
    public void meTabShowsHeaderCountsAndOpensFans() {
        ServerState s = FakeServer.state();
        String me = MainActivityTest.signIn(s, "Ann").getTalkId();
        String bob = s.addUser("Bob", 2, "US").getString("talkId");
        String carl = s.addUser("Carl", 2, "US").getString("talkId");
        ServerState.set(s.follows, me).add(bob);
        ServerState.set(s.follows, me).add(carl);
        ServerState.set(s.follows, carl).add(me);

        controller = Robolectric.buildActivity(MainActivity.class).create().start().resume();
        MainActivity main = controller.get();
        // the pager's own steps for its last tab (a laid-out main screen crashes in the home tab, see the report)
        ViewPager pager = main.findViewById(R.id.view_pager_main);
        PagerAdapter pages = pager.getAdapter();
        int last = pages.getCount() - 1;
        pages.startUpdate(pager);
        Object tab = pages.instantiateItem(pager, last);
        pages.finishUpdate(pager);
        pages.setPrimaryItem(pager, last, tab);
        assertTrue(tab instanceof MeFragment);
        View view = ((MeFragment) tab).getView();
        TextView fans = view.findViewById(R.id.txt_fans_count);
        TextView focus = view.findViewById(R.id.txt_focus_count);
        CommerceSession.waitFor(() -> "1".contentEquals(fans.getText()));

        assertEquals("Ann", ((TextView) view.findViewById(R.id.txt_nickname)).getText().toString());
        assertEquals("1", fans.getText().toString());
        assertEquals("2", focus.getText().toString());

        view.findViewById(R.id.txt_fans_count_layout).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FansListActivity.class.getName(), next.getComponent().getClassName());
    }

}

package com.melnetro.zenvevel.ui.floatview;

import static com.melnetro.zenvevel.ui.mine.CommerceSession.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.melnetro.zenvevel.OnScreen;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.server.FakeServer;
import com.melnetro.zenvevel.ui.main.MainActivity;
import com.melnetro.zenvevel.ui.main.MainActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** J16/J17: a chatter's main screen shows the floating calls switch with its tip, above the tab bar; a tap switches it on the server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VideoFloatViewTest {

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
    public void theCallsSwitchShowsWholeAboveTheTabs() {
        UserInfo me = MainActivityTest.signIn(FakeServer.state(), "Eve");
        me.setUserType(2);
        FakeServer.state().user(me.getTalkId()).put("userType", 2);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        waitFor(() -> main.findViewById(R.id.image_switch_bg) != null && main.findViewById(R.id.image_switch_bg).getHeight() > 0);

        View toggle = main.findViewById(R.id.image_switch_bg);
        OnScreen.assertWhole(main.findViewById(R.id.text_video_float), toggle);
        OnScreen.assertTopDown(main.findViewById(R.id.text_video_float), toggle, main.findViewById(R.id.tab_layout_main));

        ((View) toggle.getParent().getParent().getParent()).performClick();
        waitFor(() -> FakeServer.state().received("setOrderStatus"));
        assertEquals(0, (int) FakeServer.state().anchorOrderStatus.get(me.getTalkId()));
    }
}

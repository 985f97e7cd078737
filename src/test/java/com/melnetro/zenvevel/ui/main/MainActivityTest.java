package com.melnetro.zenvevel.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.server.FakeServer;
import com.melnetro.zenvevel.server.ServerState;
import com.melnetro.zenvevel.ui.mine.CommerceSession;
import com.melnetro.zenvevel.ui.review.UploadAvatarActivity;
import com.melnetro.zenvevel.widget.tablayout.ZenveVelTabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * J08: a signed-in user lands on the main screen, which shows its tabs and switches between them;
 * a user whose name and picture passed review is not sent to upload them again.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Signs a new server user in, as a login leaves the app: user info, talk id and token set. */
    public static UserInfo signIn(ServerState s, String name) {
        JSONObject me = s.addUser(name, 1, "US");
        UserInfo user = MyApp.getInstance().getGson().fromJson(me.toJSONString(), UserInfo.class);
        MyApp.getInstance().init();
        MyApp.getInstance().setUserInfo(user);
        MyApp.getInstance().setTalkId(user.getTalkId());
        MyApp.getInstance().setToken(s.newToken(user.getTalkId()));
        MyApp.getInstance().setImei("robolectric-device");
        return user;
    }

    @Before
    public void setUp() {
        FakeServer.start();
    }

    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            // the screen's subscriptions to the app-wide wallet and event streams end with it
            controller.pause().stop().destroy();
        }
        FakeServer.stop();
    }

    @Test
    public void mainScreenShowsItsTabsAndSwitches() {
        signIn(FakeServer.state(), "Ann");
        controller = Robolectric.buildActivity(MainActivity.class).create().start().resume();
        MainActivity activity = controller.get();
        ShadowLooper.idleMainLooper();

        ZenveVelTabLayout tabs = activity.findViewById(R.id.tab_layout_main);
        ViewPager pager = activity.findViewById(R.id.view_pager_main);
        assertTrue(tabs.getTabCount() >= 4);
        assertEquals(tabs.getTabCount(), pager.getAdapter().getCount());

        int last = tabs.getTabCount() - 1;
        tabs.getTabAt(last).select();
        ShadowLooper.idleMainLooper();
        assertEquals(last, pager.getCurrentItem());
        tabs.getTabAt(0).select();
        ShadowLooper.idleMainLooper();
        assertEquals(0, pager.getCurrentItem());

        List<String> started = new ArrayList<>();
        long until = System.currentTimeMillis() + 3000;
        CommerceSession.waitFor(() -> {
            for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) started.add(i.getComponent().getClassName());
            return FakeServer.state().received("getReviewIconNickNameResult") && System.currentTimeMillis() > until;
        });
        assertFalse(started.contains(UploadAvatarActivity.class.getName()));
    }
}

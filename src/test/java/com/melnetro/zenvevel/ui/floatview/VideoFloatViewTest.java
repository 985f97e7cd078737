package com.melnetro.zenvevel.ui.floatview;

import static com.melnetro.zenvevel.ui.mine.CommerceSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.melnetro.zenvevel.OnScreen;
import com.melnetro.zenvevel.R;
import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.rong.VideoCallUtil3;
import com.melnetro.zenvevel.server.FakeServer;
import com.melnetro.zenvevel.server.ServerState;
import com.melnetro.zenvevel.ui.chat.video.video3.VideoCallActivity4;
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
import org.robolectric.annotation.Config;

import io.rong.message.CommandMessage;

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

    /** A chatter with calls on refuses a call: the switch still shows on, so one tap turns calls off. */
    @Test
    public void refusingACallLeavesTheCallsSwitchAsItWas() {
        ServerState s = FakeServer.state();
        UserInfo me = MainActivityTest.signIn(s, "Eve");
        me.setUserType(2);
        s.user(me.getTalkId()).put("userType", 2);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        waitFor(() -> main.findViewById(R.id.image_switch_bg) != null && main.findViewById(R.id.image_switch_bg).getHeight() > 0);
        View toggle = (View) main.findViewById(R.id.image_switch_bg).getParent().getParent().getParent();
        toggle.performClick();
        waitFor(() -> VideoFloatView.mStatus == 0);

        // Bob calls her: his order is on the server, the call rings on her phone, she refuses it
        UserInfo bob = MyApp.getInstance().getGson().fromJson(s.addUser("Bob", 1, "US").toJSONString(), UserInfo.class);
        String orderNum = s.newOrderNo();
        JSONObject order = new JSONObject(true);
        order.put("orderNo", orderNum);
        order.put("type", 1);
        order.put("talkId", bob.getTalkId());
        order.put("anchorTalkId", me.getTalkId());
        order.put("channelName", "ch" + orderNum);
        order.put("orderStatus", 0);
        s.orders.put(orderNum, order);
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        shadowOf((KeyguardManager) RuntimeEnvironment.getApplication().getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        VideoCallUtil3.callIn(CommandMessage.obtain("CALL", VideoCallUtil3.createUserInfoData(bob, orderNum, 20, false, "ch" + orderNum)), true);
        Intent ring = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (ring != null && !VideoCallActivity4.class.getName().equals(ring.getComponent().getClassName())) {
            ring = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        ActivityController<VideoCallActivity4> call = Robolectric.buildActivity(VideoCallActivity4.class, ring).create().start().resume().visible();
        call.get().onVideoCallViewAction(2);
        waitFor(() -> call.get().isFinishing());
        call.pause().stop().destroy();
        assertEquals(0, VideoFloatView.mStatus);

        CommerceSession.resetClickGuard();
        toggle.performClick();
        waitFor(() -> Integer.valueOf(1).equals(s.anchorOrderStatus.get(me.getTalkId())));
        assertEquals(1, (int) s.anchorOrderStatus.get(me.getTalkId()));
    }
}

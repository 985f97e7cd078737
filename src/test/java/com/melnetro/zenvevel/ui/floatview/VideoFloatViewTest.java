/*
 * Tests the floating calls switch on the main screen at a 360 by 640 dp phone size, with the fake
 * server started before each test. openAsAnchor marks the signed-in user as user type 2, both
 * locally and on the server, builds MainActivity and waits until the switch is laid out. The first
 * test checks the layout and taps the floating view, three parents above the switch image, and
 * reads the order status the server recorded. It then plays a refused incoming call and taps
 * again. The second test drags the floating view and checks that it keeps the dropped place after
 * another layout.
 */
package com.melnetro.zenvevel.ui.floatview;

import static com.melnetro.zenvevel.ui.mine.CommerceSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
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

/**
 * A chatter's main screen shows the floating calls switch with its tip, above the tab bar; a tap switches it on the
 * server, and refusing a call leaves it as it was.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VideoFloatViewTest {

    /**
     * Kept so tearDown can pause, stop and destroy the activity; it stays null if a test fails
     * before openAsAnchor builds it.
     */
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

    /** Opens the main screen for an anchor, whose calls switch floats over it. */
    private MainActivity openAsAnchor(UserInfo me) {
        // The type is set both on the local user object and on the server's record, so either
        // source reads 2.
        me.setUserType(2);
        FakeServer.state().user(me.getTalkId()).put("userType", 2);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // waitFor polls until the switch image exists and has a nonzero height, since the position
        // checks need a laid-out view.
        waitFor(() -> main.findViewById(R.id.image_switch_bg) != null && main.findViewById(R.id.image_switch_bg).getHeight() > 0);
        return main;
    }

    @Test
    public void theCallsSwitchShowsWholeAboveTheTabs() {
        UserInfo me = MainActivityTest.signIn(FakeServer.state(), "Eve");
        MainActivity main = openAsAnchor(me);

        View toggle = main.findViewById(R.id.image_switch_bg);
        OnScreen.assertWhole(main.findViewById(R.id.text_video_float), toggle);
        OnScreen.assertTopDown(main.findViewById(R.id.text_video_float), toggle, main.findViewById(R.id.tab_layout_main));

        ((View) toggle.getParent().getParent().getParent()).performClick();
        waitFor(() -> FakeServer.state().received("setOrderStatus"));
        // After the first tap the server holds status 0 for her.
        assertEquals(0, (int) FakeServer.state().anchorOrderStatus.get(me.getTalkId()));

        // with calls on she refuses Bob's call (his order is on the server): the switch still shows on,
        // so her next tap turns calls off
        ServerState s = FakeServer.state();
        // Bob's server record is turned into a UserInfo by a Gson round trip of its JSON.
        UserInfo bob = MyApp.getInstance().getGson().fromJson(s.addUser("Bob", 1, "US").toJSONString(), UserInfo.class);
        String orderNum = s.newOrderNo();
        // Bob's order is stored with orderStatus 0 under the number the call message carries, so
        // the refused call refers to an existing order.
        s.orders.put(orderNum, new JSONObject(true).fluentPut("orderNo", orderNum).fluentPut("type", 1).fluentPut("talkId", bob.getTalkId())
                .fluentPut("anchorTalkId", me.getTalkId()).fluentPut("channelName", "ch" + orderNum).fluentPut("orderStatus", 0));
        // Camera and microphone are granted and the keyguard is locked before the call arrives, so
        // the call runs with those permissions on a locked screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        shadowOf((KeyguardManager) RuntimeEnvironment.getApplication().getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        VideoCallUtil3.callIn(CommandMessage.obtain("CALL", VideoCallUtil3.createUserInfoData(bob, orderNum, 20, false, "ch" + orderNum)), true);
        Intent ring = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Started activities are drained one at a time until the call screen's intent turns up;
        // any started before it are skipped.
        while (!VideoCallActivity4.class.getName().equals(ring.getComponent().getClassName())) {
            ring = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        ActivityController<VideoCallActivity4> call = Robolectric.buildActivity(VideoCallActivity4.class, ring).setup();
        // Action 2 is the refusal used here; the call screen must then finish before its
        // controller is torn down.
        call.get().onVideoCallViewAction(2);
        waitFor(() -> call.get().isFinishing());
        call.pause().stop().destroy();
        // The static status is still 0 after the refusal, the value the first tap set.
        assertEquals(0, VideoFloatView.mStatus);
        CommerceSession.resetClickGuard();
        ((View) toggle.getParent().getParent().getParent()).performClick();
        // The second tap switches her status on the server from 0 to 1.
        waitFor(() -> Integer.valueOf(1).equals(s.anchorOrderStatus.get(me.getTalkId())));
        assertEquals(1, (int) s.anchorOrderStatus.get(me.getTalkId()));
    }

    /** Dragged up and left, the switch stays where it was dropped when the screen lays out again. */
    @Test
    public void aDraggedSwitchStaysWhereItWasDropped() {
        MainActivity main = openAsAnchor(MainActivityTest.signIn(FakeServer.state(), "Eve"));
        VideoFloatView floating = (VideoFloatView) main.findViewById(R.id.image_switch_bg).getParent().getParent().getParent();
        // The view's start position and its centre are recorded; the drag begins at the centre.
        int left = floating.getLeft();
        int top = floating.getTop();
        float x = floating.getWidth() / 2f;
        float y = floating.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // Down at the centre, a move by 60 px left and 80 px up, and up at the same point 400 ms
        // after down, so the expected spot is left minus 60 and top minus 80.
        floating.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        floating.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, x - 60, y - 80, 0));
        floating.dispatchTouchEvent(MotionEvent.obtain(down, down + 400, MotionEvent.ACTION_UP, x - 60, y - 80, 0));

        // A fresh layout is forced and awaited to check that the dropped position outlives
        // relayout.
        floating.requestLayout();
        waitFor(() -> !floating.isLayoutRequested());
        assertEquals(left - 60, floating.getLeft());
        assertEquals(top - 80, floating.getTop());
    }
}

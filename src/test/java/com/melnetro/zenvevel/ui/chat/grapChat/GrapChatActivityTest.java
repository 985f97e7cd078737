/*
 * Tests the quick-match screen against the fake server. setUp starts the server, signs in Ann and
 * grants the camera, audio and storage permissions. Each test adds anchors with anchor(), then
 * match() opens the screen, taps tv_grap_chat and waits for either a started activity or a toast.
 * The first test checks that the call intent is built from the women only. The second checks that
 * two anchors end in the busy toast and no call.
 */
package com.melnetro.zenvevel.ui.chat.grapChat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.OnScreen;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.retrofit.RetrofitManager;
import com.melnetro.zenvevel.server.FakeServer;
import com.melnetro.zenvevel.server.ServerState;
import com.melnetro.zenvevel.ui.chat.audio.AudioCallActivityTest;
import com.melnetro.zenvevel.ui.chat.video.video3.VideoCallActivity4;
import com.melnetro.zenvevel.ui.main.MainActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Quick match ("grab chat"): the user picks women, the server offers the free anchors, and
 * the call goes out to them; with fewer than three free anchors the user is told they are busy.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GrapChatActivityTest {
    /**
     * Set in setUp. Tests add users to this state and read the app's requests back from its
     * lastRequests.
     */
    private ServerState s;

    @Before
    public void setUp() {
        FakeServer.start();
        s = FakeServer.state();
        MainActivityTest.signIn(s, "Ann");
        // Granted on the application before any screen is built, so a permission check during the
        // match finds them already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        FakeServer.stop();
    }

    /** An anchor who turned calls on with the main screen's switch (status 0; a new anchor's switch is off). */
    private void anchor(String name, int sex) {
        JSONObject anchor = s.addUser(name, sex, "US");
        anchor.put("userType", 2);
        // The status goes through the app's own Retrofit service, and blockingFirst waits for the
        // reply, so the anchor is already free when match() asks the server.
        RetrofitManager.getService().setOrderStatus(anchor.getString("talkId"), 0).blockingFirst();
    }

    private GrapChatActivity match() {
        // visible() attaches the window, so the views are laid out and OnScreen.assertWhole can
        // measure them.
        GrapChatActivity screen = Robolectric.buildActivity(GrapChatActivity.class).setup().visible().get();
        screen.findViewById(R.id.tv_grap_chat).performClick();
        // The wait ends on either outcome, and each test then checks which one happened.
        // AudioCallActivityTest.waitFor gives up after 10 seconds.
        AudioCallActivityTest.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        return screen;
    }

    @Test
    public void matchingWomenCallsTheFreeWomenAnchors() {
        // Three women (sex 0) and one man (sex 1). A women-only match must leave Max out, which
        // the size of 3 below checks.
        anchor("Cat", 0);
        anchor("Dee", 0);
        anchor("Eve", 0);
        anchor("Max", 1);
        GrapChatActivity screen = match();
        // the count of people joined reads with its word, both whole on the screen
        TextView count = screen.findViewById(R.id.tv_join_num);
        ViewGroup row = (ViewGroup) count.getParent();
        TextView word = null;
        // Scans the siblings of the count for the TextView holding the grap_chat_joined string.
        // contentEquals compares any CharSequence, so styled text still matches.
        for (int i = 0; i < row.getChildCount(); i++) {
            View v = row.getChildAt(i);
            if (v instanceof TextView && screen.getString(R.string.grap_chat_joined).contentEquals(((TextView) v).getText())) word = (TextView) v;
        }
        assertNotNull("the count has no word", word);
        OnScreen.assertWhole(count, word);

        Intent call = shadowOf(screen).getNextStartedActivity();
        assertNotNull(call);
        assertEquals(VideoCallActivity4.class.getName(), call.getComponent().getClassName());
        // The default of -1 makes a request without a sex field fail, instead of reading as 0.
        assertEquals(0, s.lastRequests.get("queryFastChat").integer("sex", -1));
        assertEquals(3, JSON.parseArray(call.getStringExtra("grapChatUsers")).size());
        for (Object u : JSON.parseArray(call.getStringExtra("grapChatUsers"))) {
            assertEquals(0, ((JSONObject) u).getIntValue("sex"));
        }
    }

    @Test
    public void fewerThanThreeFreeAnchorsAreBusy() {
        anchor("Cat", 0);
        anchor("Dee", 0);
        GrapChatActivity screen = match();

        // Two free anchors is one short of three, so no activity may have been started.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(screen.getString(R.string.cant_grap_chatter_is_busy), ShadowToast.getTextOfLatestToast());
    }
}

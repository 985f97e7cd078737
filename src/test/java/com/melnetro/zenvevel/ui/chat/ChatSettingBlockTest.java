/*
 * Robolectric tests drive the chat settings screen against a fake HTTP server and an in-memory IM
 * server. Setup starts the fake server, registers two users, stores the first as the logged-in
 * user and connects the IM client as them; teardown logs out and stops the server. One test checks
 * that switching on the black list records a save request and makes the IM server refuse the
 * partner's next message. The other stops the server first and checks the detail row still opens
 * the profile screen.
 */
package com.melnetro.zenvevel.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.kyleduo.switchbutton.SwitchButton;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.server.FakeServer;
import com.melnetro.zenvevel.ui.mine.PersonalInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import com.melnetro.zenvevel.ui.mine.CommerceSession;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.rong.imkit.IMCenter;
import io.rong.imlib.RongIMServer;
import io.rong.message.TextMessage;

/** Chat settings: putting the partner on the black list reaches the server, and their messages stop. */
@RunWith(RobolectricTestRunner.class)
public class ChatSettingBlockTest {
    /**
     * Talk ids issued by the fake server: me is the logged-in user and other is the chat partner.
     */
    private String me;
    private String other;

    @Before
    public void login() {
        FakeServer.start();
        MyApp.getInstance().init();
        me = FakeServer.state().addUser("Ann", 2, "US").getString("talkId");
        other = FakeServer.state().addUser("Bob", 1, "US").getString("talkId");
        UserInfo info = new UserInfo();
        info.setTalkId(me);
        info.setName("Ann");
        info.setCountry("US");
        info.setLanguage("en");
        MyApp.getInstance().setUserInfo(info);
        MyApp.getInstance().setTalkId(me);
        // The reset comes before a token is issued and the client connects.
        RongIMServer.get().reset();
        IMCenter.getInstance().connect(RongIMServer.get().issueToken(me), null);
        // Lets work posted while connecting reach the main thread before any test runs.
        idle();
    }

    @After
    public void logout() {
        IMCenter.getInstance().logout();
        FakeServer.stop();
    }

    /**
     * Ten rounds of a 50 ms sleep followed by draining the main looper, about half a second in
     * all, give background work time to post results and then run them. An interrupt only restores
     * the flag and the loop goes on.
     */
    private static void idle() {
        for (int i = 0; i < 10; i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void blockingThePartnerStopsTheirMessages() {
        // Baseline before blocking: the partner's message is accepted, so the refusal checked at
        // the end comes from the block.
        assertTrue(RongIMServer.get().sendAs(other, me, TextMessage.obtain("hi")));
        // Bob's avatar is a small picture on the server
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(48, 48, android.graphics.Bitmap.Config.ARGB_8888);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        // Real PNG bytes, so whatever loads the avatar from the served URL has a decodable image.
        picture.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        FakeServer.state().files.put("bob.png", png.toByteArray());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatSettingActivity.class)
                .putExtra("talkId", other).putExtra("avatar", FakeServer.url() + "/files/bob.png");
        ChatSettingActivity settings = Robolectric.buildActivity(ChatSettingActivity.class, intent).setup().get();
        idle();

        // the avatar shows at its view's size, not across the screen
        android.widget.ImageView head = settings.findViewById(R.id.iv_chat_setting_head);
        // The avatar arrives asynchronously, so this waits until the view holds a drawable.
        CommerceSession.waitFor(() -> head.getDrawable() != null);
        // Half the decor view's width is the bound that separates a sized avatar from one
        // stretched across the screen.
        assertTrue(head.getDrawable() != null && head.getWidth() < settings.getWindow().getDecorView().getWidth() / 2);

        SwitchButton blacklist = settings.findViewById(R.id.switch_btn_blacklist);
        assertTrue(blacklist.isEnabled());
        // Setting the switch in code, then idling, lets the work the change starts run before the
        // checks.
        blacklist.setChecked(true);
        idle();

        assertTrue(FakeServer.state().received("saveBlackList"));
        assertFalse(RongIMServer.get().sendAs(other, me, TextMessage.obtain("hello again")));
    }

    @Test
    public void theDetailRowOpensThePartnersProfileWhenItCouldNotLoad() {
        // Stopped before the activity is built, so its profile request fails.
        FakeServer.stop(); // the network fails: the partner's profile does not load here
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatSettingActivity.class).putExtra("talkId", other);
        ChatSettingActivity settings = Robolectric.buildActivity(ChatSettingActivity.class, intent).setup().get();
        idle();
        CommerceSession.resetClickGuard();
        settings.findViewById(R.id.ll_chat_setting_detail).performClick();

        // Robolectric records the intent rather than launching the activity; only its target class
        // is checked.
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(PersonalInfoActivity.class.getName(), next.getComponent().getClassName());
    }
}

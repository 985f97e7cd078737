package com.melnetro.zenvevel.ui.chat.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.melnetro.zenvevel.OnScreen;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.SystemMessageInfo;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.server.FakeServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicBoolean;

import io.rong.imkit.IMCenter;
import io.rong.imlib.RongIMServer;
import io.rong.imlib.model.Conversation;
import io.rong.message.CommandNotificationMessage;

/** System messages: notices the system account sends through the IM are listed, the newest at the bottom; none, an empty list. */
@RunWith(RobolectricTestRunner.class)
public class SystemMessagesTest {
    private String me;

    @Before
    public void login() {
        FakeServer.start();
        MyApp.getInstance().init();
        me = FakeServer.state().addUser("Ann", 2, "US").getString("talkId");
        UserInfo info = new UserInfo();
        info.setTalkId(me);
        info.setName("Ann");
        info.setCountry("US");
        info.setLanguage("en");
        MyApp.getInstance().setUserInfo(info);
        MyApp.getInstance().setTalkId(me);
        RongIMServer.get().reset();
        IMCenter.getInstance().connect(RongIMServer.get().issueToken(me), null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void logout() {
        IMCenter.getInstance().logout();
        FakeServer.stop();
    }

    private void notice(String title, String text) {
        String data = "{\"title\":\"" + title + "\",\"info\":\"" + text + "\",\"infoType\":1}";
        RongIMServer.get().deliver("16202903", me, Conversation.ConversationType.SYSTEM,
                CommandNotificationMessage.obtain("SYSTEM_NOTICE", data), null, null);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void systemNoticesAreListed() throws Exception {
        notice("Welcome", "Welcome to the app");
        Thread.sleep(5);
        notice("Review", "Your avatar was approved");
        shadowOf(Looper.getMainLooper()).idle();

        // the main screen starts (it takes the system sender's conversation off the chat list); Chats, System messages
        com.melnetro.zenvevel.ui.main.MainActivity main = Robolectric.buildActivity(com.melnetro.zenvevel.ui.main.MainActivity.class).setup().get();
        ((com.google.android.material.tabs.TabLayout) main.findViewById(R.id.tab_layout_main)).getTabAt(1).select();
        com.melnetro.zenvevel.ui.mine.CommerceSession.tap(main.findViewById(R.id.lyt_interactive_msg));
        SystemMessageListActivity screen = Robolectric.buildActivity(SystemMessageListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = screen.findViewById(R.id.rcv_my_friends_search);
        SystemMessageAdapter adapter = (SystemMessageAdapter) list.getAdapter();
        assertEquals(2, adapter.getData().size());
        SystemMessageInfo first = adapter.getData().get(0);
        assertEquals("Welcome", first.title);
        assertEquals("Your avatar was approved", adapter.getData().get(1).info);

        // the title bar sits at the top with its own height, the rows below it
        android.view.View bar = screen.findViewById(R.id.toolbar);
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        assertTrue(at[1] < bar.getHeight() && bar.getHeight() < list.getHeight() / 4);
        assertTrue(list.getChildCount() == 2 && list.getChildAt(0).getTop() >= 0);
        list.getLocationInWindow(at);
        assertTrue(at[1] >= bar.getBottom());
        // a row is its tap area, with the kind's icon, the title, its time and the message whole in it
        android.view.View row = list.getChildAt(0);
        OnScreen.assertWhole(row.findViewById(R.id.cyt_container), row.findViewById(R.id.img_icon), row.findViewById(R.id.txt_title),
                row.findViewById(R.id.tv_item_chat_conversation_time), row.findViewById(R.id.txt_content));
    }

    /** A notice with a title and no text is listed with its title. */
    @Test
    public void aNoticeWithNoTextIsListed() {
        RongIMServer.get().deliver("16202903", me, Conversation.ConversationType.SYSTEM,
                CommandNotificationMessage.obtain("SYSTEM_NOTICE", "{\"title\":\"Welcome\",\"infoType\":1}"), null, null);
        shadowOf(Looper.getMainLooper()).idle();

        SystemMessageListActivity screen = Robolectric.buildActivity(SystemMessageListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = screen.findViewById(R.id.rcv_my_friends_search);
        assertEquals(1, list.getChildCount());
        assertEquals("Welcome", ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.txt_title)).getText().toString());
    }

    @Test
    public void withNoSystemMessagesTheScreenSettles() {
        // A screen that keeps asking for older pages never returns from its first layout: after a
        // while the watchdog ends the IM session, so that every later ask fails and it stops.
        AtomicBoolean stillAsking = new AtomicBoolean();
        Thread watchdog = new Thread(() -> {
            try {
                Thread.sleep(20_000);
            } catch (InterruptedException e) {
                return;
            }
            stillAsking.set(true);
            IMCenter.getInstance().logout();
        });
        watchdog.setDaemon(true);
        watchdog.start();

        SystemMessageListActivity screen = Robolectric.buildActivity(SystemMessageListActivity.class).setup().get();
        watchdog.interrupt();

        assertFalse("the screen kept asking for older pages", stillAsking.get());
        RecyclerView list = screen.findViewById(R.id.rcv_my_friends_search);
        assertEquals(0, ((SystemMessageAdapter) list.getAdapter()).getData().size());
        assertEquals(1, list.getChildCount()); // the no-message view
        // the title bar at the top of the window, the no-message view below it
        Rect window = new Rect();
        Rect bar = new Rect();
        Rect empty = new Rect();
        screen.findViewById(android.R.id.content).getGlobalVisibleRect(window);
        screen.findViewById(R.id.toolbar).getGlobalVisibleRect(bar);
        list.getChildAt(0).getGlobalVisibleRect(empty);
        assertEquals(window.top, bar.top);
        assertTrue(empty.top >= bar.bottom && empty.height() > 0);
    }
}

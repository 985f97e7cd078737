package com.melnetro.zenvevel.ui.chat.rongim;

import com.melnetro.zenvevel.R;
import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.rong.UIConversation;
import com.melnetro.zenvevel.server.FakeServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.rong.imkit.IMCenter;
import io.rong.imlib.RongIMServer;
import io.rong.message.TextMessage;

/**
 * The messages tab: a message another user sends appears as a conversation with its unread count,
 * and the tab's badge counts it.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTabTest {

    private String me;
    private String other;

    @Before
    public void login() {
        FakeServer.start();
        me = FakeServer.state().addUser("Ann", 2, "US").getString("talkId");
        other = FakeServer.state().addUser("Bob", 1, "US").getString("talkId");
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

    @Test
    public void incomingMessageRaisesUnreadCount() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RongIMConversationChatFragment tab = new RongIMConversationChatFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, tab.mBadgeMsg.getCount());

        RongIMServer.get().sendAs(other, me, TextMessage.obtain("hello"));
        RongIMServer.get().sendAs(other, me, TextMessage.obtain("are you there?"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, tab.mRcvMessage.getAdapter().getItemCount());
        UIConversation row = ((RongIMConversationAdapter) tab.mRcvMessage.getAdapter()).getData().get(0);
        assertEquals(other, row.getConversationTargetId());
        assertEquals(2, row.getUnReadMessageCount());
        assertEquals("are you there?", row.getConversationContent());
        assertEquals(2, tab.mBadgeMsg.getCount());
        assertEquals(true, tab.checkUserInConversationList(other));

        // the row shows its last message beside the head, not drawn over it
        android.view.View shown = tab.mRcvMessage.getChildAt(tab.mRcvMessage.getChildCount() - 1);
        android.widget.TextView text = shown.findViewById(R.id.tv_item_chat_conversation_desc);
        assertEquals("are you there?", text.getText().toString());
        assertEquals(true, text.getWidth() > 0 && text.getLeft() >= shown.findViewById(R.id.iv_item_chat_conversation_head).getRight());
    }
}

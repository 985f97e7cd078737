/*
 * Tests the friends screens against a fake server and a fake IM server. Before each test, login
 * adds Ann as the signed-in user and Bob, sets Ann's info locally and connects the IM client with
 * a token issued for her, then idles. Tests seed friend or request sets in ServerState, build a
 * screen at phone size and check both adapter data and laid-out rows. One test runs
 * ImUtils.searchByIM on its own thread and waits for it to end. Taps go through CommerceSession
 * after a click-guard reset. logout disconnects IM and stops the server.
 */
package com.melnetro.zenvevel.ui.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnetro.zenvevel.OnScreen;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.server.FakeServer;
import com.melnetro.zenvevel.server.ServerState;
import com.melnetro.zenvevel.ui.chat.AddFriendActivity;
import com.melnetro.zenvevel.ui.mine.CommerceSession;
import com.melnetro.zenvevel.utils.ImUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import io.rong.imkit.IMCenter;
import io.rong.imlib.RongIMServer;
import io.rong.message.TextMessage;

/**
 * Friends: the friends screen lists the user's friends from the server, on screen; its bar's add
 * icon opens Add friend, which finds a user by ID and shows the user's card.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFriendsTest {
    /**
     * Ann's talk id as the fake server assigned it in login.
     */
    private String me;
    /**
     * Bob's talk id, used to seed friendships, messages and searches and to check results.
     */
    private String other;

    @Before
    public void login() {
        FakeServer.start();
        MyApp.getInstance().init();
        // Both users get their talk ids from the fake server; Ann is then set up as the local user
        // with the same id.
        me = FakeServer.state().addUser("Ann", 2, "US").getString("talkId");
        other = FakeServer.state().addUser("Bob", 1, "US").getString("talkId");
        UserInfo info = new UserInfo();
        info.setTalkId(me);
        info.setName("Ann");
        info.setCountry("US");
        info.setLanguage("en");
        MyApp.getInstance().setUserInfo(info);
        MyApp.getInstance().setTalkId(me);
        // The IM server is reset before a token is issued for Ann, so each test connects after a
        // reset and not to state an earlier test left behind.
        RongIMServer.get().reset();
        IMCenter.getInstance().connect(RongIMServer.get().issueToken(me), null);
        // Lets the connection's callbacks run before the test starts.
        idle();
    }

    @After
    public void logout() {
        IMCenter.getInstance().logout();
        FakeServer.stop();
    }

    /**
     * Ten rounds of a 50 ms sleep followed by a main-looper idle, about half a second in all, give
     * background threads time to post results and then run them. An interrupt is re-flagged on the
     * thread, not thrown.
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
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void friendsScreenListsFriends() {
        // The friendship is stored both ways.
        ServerState.set(FakeServer.state().friends, me).add(other);
        ServerState.set(FakeServer.state().friends, other).add(me);
        MyFriendsActivity screen = Robolectric.buildActivity(MyFriendsActivity.class).setup().get();
        idle();

        RecyclerView list = screen.findViewById(R.id.rcv_my_friends);
        MyFriendsAdapter adapter = (MyFriendsAdapter) list.getAdapter();
        // One row: Bob, and Ann herself is not listed.
        assertEquals(1, adapter.getData().size());
        assertEquals(other, adapter.getData().get(0).getTalkId());
        // Confirms the list was filled through this server call.
        assertTrue(FakeServer.state().received("queryFriendListForCache"));

        // the list fills the screen under the bar and shows the friend's row
        CommerceSession.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        TextView name = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_item_chat_conversation_name);
        Rect shown = new Rect();
        // At xhdpi a dp is 2 px, so the 640 dp screen is 1280 px and a list taller than 640 px
        // covers more than half of it.
        assertTrue(list.getHeight() > 640 && name.getGlobalVisibleRect(shown) && shown.height() > 0);
        assertEquals("Bob", name.getText().toString());
        // the badges after the name: the gender shows whole, no empty streak count
        View badges = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.user_flag_layout);
        OnScreen.assertWhole(badges.findViewById(R.id.img_gender));
        // Bob has no streak, so the fire count must not be shown.
        assertFalse(badges.findViewById(R.id.chat_fire_text).isShown());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aVipFriendsRowShowsTheVipBadge() {
        // vip is set on Bob's server record before the screen loads his row.
        FakeServer.state().user(other).put("vip", 1);
        ServerState.set(FakeServer.state().friends, me).add(other);
        ServerState.set(FakeServer.state().friends, other).add(me);
        MyFriendsActivity screen = Robolectric.buildActivity(MyFriendsActivity.class).setup().get();
        idle();

        RecyclerView list = screen.findViewById(R.id.rcv_my_friends);
        CommerceSession.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        View badges = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.user_flag_layout);
        OnScreen.assertWhole(badges.findViewById(R.id.img_vip));
    }

    /** The friends search, run off the main thread as the screen runs it, finds a conversation by a word only its messages hold. */
    @Test
    public void searchFindsAConversationByItsMessageText() {
        // Bob sends Ann a message holding "lake"; the UserInfo below carries only his id and name,
        // so a match can only come from the message.
        RongIMServer.get().sendAs(other, me, TextMessage.obtain("see you at the lake"));
        UserInfo bob = new UserInfo();
        bob.setTalkId(other);
        bob.setName("Bob");
        List<List<UserInfo>> found = new ArrayList<>();
        // The thread copies its result into found; the list is read only after waitFor sees the
        // thread has ended.
        Thread search = new Thread(() -> found.add(new ArrayList<>(ImUtils.searchByIM("lake", Collections.singletonList(bob)))));
        search.start();
        CommerceSession.waitFor(() -> !search.isAlive());
        assertEquals(1, found.get(0).size());
        assertEquals(other, found.get(0).get(0).getTalkId());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theBarsAddIconOpensAddFriendWhichFindsAUser() {
        MyFriendsActivity screen = Robolectric.buildActivity(MyFriendsActivity.class).setup().get();
        idle();
        View add = ((ViewGroup) screen.findViewById(R.id.toolbar)).getChildAt(3); // ToolbarView's right icon
        Rect shown = new Rect();
        // A true return with a positive height means at least part of the icon is on screen.
        assertTrue(add.getGlobalVisibleRect(shown) && shown.height() > 0);
        add.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AddFriendActivity.class.getName(), next.getComponent().getClassName());

        AddFriendActivity addFriend = Robolectric.buildActivity(AddFriendActivity.class, next).setup().get();
        assertTrue(addFriend.findViewById(R.id.ll_add_friend_scan).getGlobalVisibleRect(shown) && shown.height() > 0);
        assertTrue(addFriend.findViewById(R.id.ll_add_friend_invite).getGlobalVisibleRect(shown) && shown.height() > 0);
        TextView input = addFriend.findViewById(R.id.et_search_bar);
        input.setText(other);
        // Sends the keyboard's search action to the field, which runs the lookup for the entered
        // id.
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        TextView status = addFriend.findViewById(R.id.tv_add_friend_user_status);
        CommerceSession.waitFor(() -> status.getGlobalVisibleRect(new Rect()));
        // The status must sit within the 1280 px tall screen.
        assertTrue(status.getGlobalVisibleRect(shown) && shown.height() > 0 && shown.bottom <= 1280);
        assertEquals(addFriend.getString(R.string.add_friend_user_add), status.getText().toString());
        assertEquals("Bob", ((TextView) addFriend.findViewById(R.id.tv_add_friend_user_name)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aFriendRequestIsAgreedWithItsWordedButton() {
        // A pending request from Bob to Ann, shown on the message list's friend tab.
        ServerState.set(FakeServer.state().friendRequests, me).add(other);
        MessageListActivity screen = Robolectric.buildActivity(MessageListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class).putExtra("type", MessageListActivity.INDEX_FRIEND)).setup().get();
        RecyclerView list = screen.findViewById(R.id.rcv_my_friends_search);
        CommerceSession.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        // The agree control in the row is an image.
        android.widget.ImageView agree = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_item_chat_conversation_time);
        OnScreen.assertWhole(agree);
        assertTrue(OnScreen.carriesWord(agree));

        CommerceSession.resetClickGuard();
        CommerceSession.tap(agree);
        CommerceSession.waitFor(() -> ServerState.set(FakeServer.state().friends, me).contains(other));
        assertTrue(ServerState.set(FakeServer.state().friends, me).contains(other));
        // Looks the row up again on each poll and not through agree, then waits until its image
        // comes from a different resource than the one captured before the tap.
        CommerceSession.waitFor(() -> shadowOf(((android.widget.ImageView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_item_chat_conversation_time)).getDrawable()).getCreatedFromResId() != shadowOf(agree.getDrawable()).getCreatedFromResId());
        android.widget.ImageView agreed = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_item_chat_conversation_time);
        assertTrue(shadowOf(agreed.getDrawable()).getCreatedFromResId() != shadowOf(agree.getDrawable()).getCreatedFromResId());
        assertTrue(OnScreen.carriesWord(agreed));
    }
}

/*
 * Runs the messages tab fragment on a bare FragmentActivity against FakeServer (HTTP) and
 * RongIMServer (IM). The login step signs Ann in on both servers before each test, and the logout
 * step undoes it. Tests push messages with RongIMServer.sendAs or change FakeServer state, then
 * drive the screen with CommerceSession.tap and waitFor. The open helper pops the next started
 * intent and builds the screen it names. That lets a test move from the tab to the boost card, the
 * sheets or the Likes list in the order they were started.
 */
package com.melnetro.zenvevel.ui.chat.rongim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melnetro.zenvevel.OnScreen;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.retrofit.RespCode;
import com.melnetro.zenvevel.rong.UIConversation;
import com.melnetro.zenvevel.server.FakeServer;
import com.melnetro.zenvevel.ui.chat.ChatActivity;
import com.melnetro.zenvevel.ui.chat.option.emotionalPouring.EmptionPouringOptionActivity;
import com.melnetro.zenvevel.ui.chat.rongim.exposure.ChatExposureActivity;
import com.melnetro.zenvevel.ui.mine.chatTypeOption.ChatTypeOptionActivity;
import com.melnetro.zenvevel.ui.mine.CommerceSession;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.NewRechargeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import io.rong.imkit.IMCenter;
import io.rong.imlib.RongIMServer;
import io.rong.message.TextMessage;

/**
 * The messages tab: a message another user sends appears as a conversation with its unread count,
 * and the tab's badge counts it; its search box finds a conversation by name and opens its chat.
 * The exposure boost it opens, and the chat's emotion pouring and chat type sheets, show what a
 * user reads and taps whole.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MessagesTabTest {

    /**
     * Ann's talk id, made by FakeServer in login; the fragment and the IM session both treat it as
     * the signed-in user.
     */
    private String me;
    /**
     * Bob's talk id, the usual sender of incoming messages and the owner of the likes entry.
     */
    private String other;

    /**
     * Sets up server, app state and IM session in this order; idling the main looper at the end
     * runs the connect callbacks before any test body.
     */
    @Before
    public void login() {
        FakeServer.start();
        MyApp.getInstance().init(); // as after the privacy contract: the app's database and IM
        me = FakeServer.state().addUser("Ann", 2, "US").getString("talkId");
        other = FakeServer.state().addUser("Bob", 1, "US").getString("talkId");
        UserInfo info = new UserInfo();
        info.setTalkId(me);
        info.setName("Ann");
        info.setCountry("US");
        info.setLanguage("en");
        MyApp.getInstance().setUserInfo(info);
        MyApp.getInstance().setTalkId(me);
        // Clears IM conversations and blacklists left by an earlier test, so counts start at zero.
        RongIMServer.get().reset();
        IMCenter.getInstance().connect(RongIMServer.get().issueToken(me), null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Ends the IM session before the fake server stops, so nothing still talks to a stopped
     * server.
     */
    @After
    public void logout() {
        IMCenter.getInstance().logout();
        FakeServer.stop();
    }

    @Test
    public void incomingMessageRaisesUnreadCount() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RongIMConversationChatFragment tab = new RongIMConversationChatFragment();
        // commitNow attaches the fragment at once, so its views and badge exist for the assertion
        // just below.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, tab.mBadgeMsg.getCount());

        // Two messages from one sender become one conversation row with an unread count of 2; the
        // row shows the later text, and the badge sums the unread counts.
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

        // the row shows on the screen with the sender's name, as the server names him
        TextView[] name = new TextView[1];
        // The array lets the lambda hand back the name view it found; the wait lasts until the row
        // is laid out and the name reads Bob.
        CommerceSession.waitFor(() -> tab.mRcvMessage.getChildCount() == 1
                && "Bob".contentEquals((name[0] = tab.mRcvMessage.getChildAt(0).findViewById(R.id.tv_item_chat_conversation_name)).getText()));
        Rect shown = new Rect();
        assertEquals("Bob", name[0].getText().toString());
        assertTrue(name[0].getGlobalVisibleRect(shown) && shown.height() > 0 && shown.width() > 0);

        // with a second conversation, the search box lists the one whose name matches; a tap opens its chat
        String cid = FakeServer.state().addUser("Cid", 1, "US").getString("talkId");
        // Cid's message is the newest, and the wait below expects his row at position 0, above
        // Bob's.
        RongIMServer.get().sendAs(cid, me, TextMessage.obtain("hi"));
        CommerceSession.waitFor(() -> tab.mRcvMessage.getChildCount() == 2 && "Cid".contentEquals(
                ((TextView) tab.mRcvMessage.getChildAt(0).findViewById(R.id.tv_item_chat_conversation_name)).getText()));
        assertTrue(tab.chatRongSearch.getGlobalVisibleRect(shown) && shown.height() > 0);
        CommerceSession.tap(tab.chatRongSearch);
        // The lowercase "bo" must match "Bob" and not "Cid", so the search list holds exactly one
        // row.
        tab.searchEdit.setText("bo");
        CommerceSession.waitFor(() -> tab.searchRecycler.getChildCount() == 1);
        assertEquals(1, tab.searchRecycler.getAdapter().getItemCount());
        View found = tab.searchRecycler.getChildAt(0);
        assertEquals("Bob", ((TextView) found.findViewById(R.id.tv_item_chat_conversation_name)).getText().toString());
        assertTrue(found.getGlobalVisibleRect(shown) && shown.height() > 0);
        // Tapping the result's container starts ChatActivity with Bob's talk id in the "identify"
        // extra.
        CommerceSession.tap(found.findViewById(R.id.cyt_container));
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(other, chat.getStringExtra("identify"));
    }

    /** Opened before the IM connects, the tab says so; once connected, the first message shows and the notice goes. */
    @Test
    public void theNotConnectedNoticeGoesOnceConnected() {
        // Logging out before the tab exists makes it start disconnected, so its status notice
        // shows.
        IMCenter.getInstance().logout();
        // visible() attaches the window, without which isShown stays false for every view.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        RongIMConversationChatFragment tab = new RongIMConversationChatFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        CommerceSession.waitFor(() -> tab.rongStatusView.isShown());
        OnScreen.assertWhole(tab.rongStatusView);

        // Connecting and then sending makes the first row appear; the notice must be gone by the
        // time it does.
        IMCenter.getInstance().connect(RongIMServer.get().issueToken(me), null);
        RongIMServer.get().sendAs(other, me, TextMessage.obtain("hello"));
        CommerceSession.waitFor(() -> tab.mRcvMessage.getChildCount() == 1);
        assertEquals(1, tab.mRcvMessage.getChildCount());
        assertFalse(tab.rongStatusView.isShown());
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call takes the next started
     * screen in turn; the screen is built visible so the OnScreen checks can measure it.
     */
    private static android.app.Activity open(android.app.Activity from, Class<? extends android.app.Activity> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().visible().get();
    }

    /**
     * Buy now takes the card's price from the blue diamonds and starts the boost (the card closes as
     * bought); when the diamonds were spent meanwhile, it shows "Not enough diamonds" and takes nothing.
     */
    @Test
    public void boostIsPaidAtTheCardsPrice() {
        RespCode.init(RuntimeEnvironment.getApplication()); // as the splash does: failed calls show as toasts
        ARouter.init(RuntimeEnvironment.getApplication());
        // Clears CommerceSession's click guard before the taps below.
        CommerceSession.resetClickGuard();
        // The starting balance the tab and card see before the first round.
        FakeServer.state().wallet(me).put("blueDia", 70);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        RongIMConversationChatFragment tab = new RongIMConversationChatFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        CommerceSession.waitFor(() -> tab.mImgExposure.getHeight() > 0);
        // The test expects round one to buy and round two to fail, with exposureNum staying 1 in
        // both rounds. That holds only for a price above 20 and at most 70. With a price of 50, 70
        // leaves 20, and then 20 is left untouched with a toast.
        for (int balance : new int[]{70, 20}) {
            CommerceSession.tap(tab.mImgExposure);
            android.app.Activity boost = open(activity, ChatExposureActivity.class);
            TextView buy = boost.findViewById(R.id.tv_chat_exposure_buy);
            // A tag on the buy button is the signal used here that the card has loaded; the price
            // is read only after it appears.
            CommerceSession.waitFor(() -> buy.getTag() != null);
            assertEquals(boost.getString(R.string.match_super_buy_now), buy.getText().toString());
            int price = Integer.parseInt(((TextView) boost.findViewById(R.id.tv_chat_exposure_diamond)).getText().toString());
            // The balance changes only after the card has shown its price, so the purchase must
            // check the wallet at tap time and not the card's figure.
            FakeServer.state().wallet(me).put("blueDia", balance); // 20: spent on a call while the card was open
            // Cleared so the toast count and the latest text reflect only this tap.
            ShadowToast.reset();
            CommerceSession.tap(buy);
            // Either outcome ends the wait: the card closing on a purchase, or a toast on refusal.
            CommerceSession.waitFor(() -> boost.isFinishing() || ShadowToast.shownToastCount() > 0);
            // the recharge screen (Me tab, Recharge) shows what is left
            TextView shown = Robolectric.buildActivity(NewRechargeActivity.class).setup().get().findViewById(R.id.text_balance);
            // What the recharge screen must show: the balance minus the price when it covers the
            // price, else the balance unchanged.
            int left = balance >= price ? balance - price : balance;
            CommerceSession.waitFor(() -> String.valueOf(left).contentEquals(shown.getText()));
            assertEquals(String.valueOf(left), shown.getText().toString());
            assertEquals(balance >= price, boost.isFinishing());
            // On success no toast may appear at all; on refusal the latest toast is the
            // not-enough-balance text.
            assertEquals(balance >= price ? null : boost.getString(R.string.err_balance_not_enough), ShadowToast.getTextOfLatestToast());
            // Stays 1 in both rounds, because the refused second purchase adds no boost.
            assertEquals(1, FakeServer.state().user(me).getIntValue("exposureNum"));
        }
    }

    /**
     * Checks that each control a user reads or taps lies fully on screen, for the tab and three
     * screens it starts.
     */
    @Test
    public void boostAndChatSheetsShowWhole() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        RongIMConversationChatFragment tab = new RongIMConversationChatFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // the tab's boost button shows whole, its picture carrying its word, no heart over it
        CommerceSession.waitFor(() -> tab.mImgExposure.getHeight() > 0);
        OnScreen.assertWhole(tab.mImgExposure);
        assertTrue(OnScreen.carriesWord(tab.mImgExposure));
        // At rest the heart animation view must not cover the boost button.
        assertFalse(tab.mExposureHeartOpenAnimView.isShown());
        CommerceSession.tap(tab.mImgExposure);
        android.app.Activity boost = open(activity, ChatExposureActivity.class);
        View buy = boost.findViewById(R.id.tv_chat_exposure_buy);
        CommerceSession.waitFor(() -> buy.getTag() != null);
        OnScreen.assertWhole(boost.findViewById(R.id.iv_chat_exposure_close), boost.findViewById(R.id.iv_chat_exposure_avatar),
                boost.findViewById(R.id.tv_chat_exposure_info), boost.findViewById(R.id.tv_chat_exposure_diamond), buy);

        // Started straight from the activity; open then builds the screen from the intent this
        // call records.
        EmptionPouringOptionActivity.start(activity, 1, true);
        android.app.Activity pouring = open(activity, EmptionPouringOptionActivity.class);
        RecyclerView packages = pouring.findViewById(R.id.rcv);
        // The sheet is expected to lay out three package rows, each checked whole below.
        CommerceSession.waitFor(() -> packages.getChildCount() == 3);
        for (int i = 0; i < 3; i++) {
            OnScreen.assertWhole(packages.getChildAt(i).findViewById(R.id.tv_blue_dialment_num), packages.getChildAt(i).findViewById(R.id.tv_time));
        }
        OnScreen.assertWhole(pouring.findViewById(R.id.tv_emotion_pouring_continue_buy_title),
                pouring.findViewById(R.id.iv_continue_buy_close), pouring.findViewById(R.id.btn_buy));

        // The third argument comes back as the video price text, as the last assertion checks.
        ChatTypeOptionActivity.start(activity, 2, 30);
        android.app.Activity type = open(activity, ChatTypeOptionActivity.class);
        // A translationY of 0 is taken as the entry animation being done, so the bounds checked
        // below are final.
        CommerceSession.waitFor(() -> type.findViewById(R.id.ll_left).getTranslationY() == 0);
        OnScreen.assertWhole(type.findViewById(R.id.ll_left), type.findViewById(R.id.tv_voice_price), type.findViewById(R.id.ll_middle),
                type.findViewById(R.id.tv_video_price), type.findViewById(R.id.ll_right), type.findViewById(R.id.iv_close));
        assertEquals("30", ((TextView) type.findViewById(R.id.tv_video_price)).getText().toString());
    }

    /** A VIP's Likes list (from the tab) shows a like-back mark with its word on each row; once tapped, the row leaves, and the list opened again shows the match mark with its. */
    @Test
    public void theLikesListsLikeBackMarkCarriesItsWord() {
        // The Likes list shows its like-back mark here only for a VIP user, so VIP is set first.
        MyApp.getInstance().getUserInfo().setVip(1);
        // Adds Ann to the fake server's likes set kept under Bob's id, which gives the Likes list
        // exactly one row.
        com.melnetro.zenvevel.server.ServerState.set(FakeServer.state().likes, other).add(me);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        RongIMConversationChatFragment tab = new RongIMConversationChatFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // The like entry on the tab opens MessageListActivity, which open checks and builds.
        CommerceSession.tap(activity.findViewById(R.id.lyt_like));
        RecyclerView list = open(activity, com.melnetro.zenvevel.ui.friends.MessageListActivity.class).findViewById(R.id.rcv_my_friends_search);
        CommerceSession.waitFor(() -> list.getChildCount() == 1);
        // Despite its time-style id, this view is the like-back mark image.
        android.widget.ImageView mark = list.getChildAt(0).findViewById(R.id.tv_item_chat_conversation_time);
        OnScreen.assertWhole(mark);
        assertTrue(OnScreen.carriesWord(mark));
        CommerceSession.tap(mark);
        // A tap must both send saveMatchStatus and drop the row from the open list.
        CommerceSession.waitFor(() -> FakeServer.state().received("saveMatchStatus") && list.getChildCount() == 0);
        // the liked-back row leaves the list; opened again, it shows the match mark
        CommerceSession.tap(activity.findViewById(R.id.lyt_like));
        // The reopened list holds the same person again, now showing the match mark instead of
        // like-back.
        RecyclerView again = open(activity, com.melnetro.zenvevel.ui.friends.MessageListActivity.class).findViewById(R.id.rcv_my_friends_search);
        CommerceSession.waitFor(() -> again.getChildCount() == 1);
        mark = again.getChildAt(0).findViewById(R.id.tv_item_chat_conversation_time);
        assertTrue(OnScreen.carriesWord(mark));
    }
}

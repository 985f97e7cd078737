/*
 * Robolectric tests drive MessageListActivity in its visitors and likes modes against FakeServer,
 * which is started before each test and stopped after it. Each test signs Ann in through
 * ProfileSession and seeds other users, visits or likes into the fake server. It then opens the
 * screen with an Intent whose "type" extra picks the mode. Loading is asynchronous, so the tests
 * poll with waitFor until rows are bound before asserting. The openList and shownNames helpers
 * read names from the list's attached child views, so they see only rows that have been laid out.
 */
package com.melnetro.zenvevel.ui.friends;

import static com.melnetro.zenvevel.ui.mine.CommerceSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.retrofit.RetrofitManager;
import com.melnetro.zenvevel.server.FakeServer;
import com.melnetro.zenvevel.server.ServerState;
import com.melnetro.zenvevel.ui.mine.ProfileSession;
import com.melnetro.zenvevel.widget.LoadDataErrorView;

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
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Visitors and likes: the messages tab's visitors entry lists who opened the user's profile. */
@RunWith(RobolectricTestRunner.class)
public class VisitorListTest {

    @Before
    public void setUp() {
        // Every test depends on a running fake server for sign-in and for the screen's own
        // requests; aLikeListThatFailsToLoadShowsTheError stops it early on purpose.
        FakeServer.start();
    }

    @After
    public void tearDown() {
        FakeServer.stop();
    }

    /**
     * The 360x640dp xhdpi qualifiers give the activity a real phone-sized window, so rows get real
     * geometry for the global-visible-rect checks below.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theVisitorsListShowsWhoOpenedTheProfile() {
        String me = ProfileSession.signIn("Ann").getTalkId();
        // addUser returns a record of the new user, and its "talkId" field is the id that the
        // visit and the list use.
        String bob = FakeServer.state().addUser("Bob", 1, "US").getString("talkId");
        // Bob's phone opens Ann's profile (PersonalInfo2Presenter records the visit)
        RetrofitManager.getService().saveVisitant(bob, me).blockingFirst();

        // as the messages tab opens its visitors entry
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class)
                .putExtra("type", MessageListActivity.INDEX_VISITOR);
        // setup() runs the activity through create, start, resume and visible, so the RecyclerView
        // is attached and can lay out rows.
        MessageListActivity screen = Robolectric.buildActivity(MessageListActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.rcv_my_friends_search);
        // Two conditions are needed: the adapter may be set only after the request returns, and
        // the test waits for exactly one entry, Bob's visit.
        waitFor(() -> list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        // Having data is not enough, because findViewHolderForAdapterPosition stays null until a
        // layout pass has bound position 0.
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        TextView name = row.findViewById(R.id.tv_item_chat_conversation_name);
        assertEquals("Bob", name.getText().toString());
        // the row is on screen, its name beside the avatar
        Rect head = new Rect();
        Rect shown = new Rect();
        // getGlobalVisibleRect returns false when a view has no visible area, so both the avatar
        // and the name must really be on screen.
        assertTrue(row.findViewById(R.id.iv_item_chat_conversation_head).getGlobalVisibleRect(head) && name.getGlobalVisibleRect(shown));
        // A nonzero width means the name is not clipped away. Starting at or right of the avatar's
        // right edge, with its top above the avatar's bottom, means the name sits beside the
        // avatar rather than below it.
        assertTrue(shown.width() > 0 && shown.left >= head.right && shown.top < head.bottom);
    }

    /** The likes entry, when its list can't be loaded (no server), shows the load error in its own list. */
    @Test
    public void aLikeListThatFailsToLoadShowsTheError() {
        ProfileSession.signIn("Ann");
        // The server is stopped only after sign-in has succeeded, so the failure hits the likes
        // request alone.
        FakeServer.stop();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class)
                .putExtra("type", MessageListActivity.INDEX_LIKE);
        MessageListActivity screen = Robolectric.buildActivity(MessageListActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.rcv_my_friends_search);
        // The adapter is captured before loading finishes. The wait below polls its empty view,
        // which is expected to become a container whose first child is a LoadDataErrorView.
        BaseQuickAdapter<?, ?> likes = (BaseQuickAdapter<?, ?>) list.getAdapter();
        waitFor(() -> likes.getEmptyView() != null && ((ViewGroup) likes.getEmptyView()).getChildAt(0) instanceof LoadDataErrorView);
        assertTrue(((ViewGroup) likes.getEmptyView()).getChildAt(0) instanceof LoadDataErrorView);
    }

    /** The likes entry: liking back whoever liked the user makes a match, and the liker gets the match message. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void likingBackSendsTheMatchMessage() {
        String me = ProfileSession.signIn("Ann").getTalkId();
        String bob = FakeServer.state().addUser("Bob", 0, "US").getString("talkId");
        // Adding Ann to the set kept for Bob records that Bob likes Ann, which puts Bob in Ann's
        // likes list.
        ServerState.set(FakeServer.state().likes, bob).add(me);
        // The fake IM server is reset so the message count below includes only this test's
        // messages, and Ann connects with a token issued for her talkId.
        RongIMServer.get().reset();
        IMCenter.getInstance().connect(RongIMServer.get().issueToken(me), null);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class)
                    .putExtra("type", MessageListActivity.INDEX_LIKE);
            MessageListActivity screen = Robolectric.buildActivity(MessageListActivity.class, intent).setup().get();
            RecyclerView list = screen.findViewById(R.id.rcv_my_friends_search);
            waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
            // On a likes row, the tv_item_chat_conversation_time view is the control that likes
            // back.
            list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_item_chat_conversation_time).performClick();
            // The wait ends once the IM server holds at least one private message between Bob and
            // Ann, which is the match message.
            waitFor(() -> !RongIMServer.get().messagesOf(bob, Conversation.ConversationType.PRIVATE, me).isEmpty());
            // Liking back must also put Bob into Ann's friends set on the server.
            assertTrue(ServerState.set(FakeServer.state().friends, me).contains(bob));
            assertEquals(1, RongIMServer.get().messagesOf(bob, Conversation.ConversationType.PRIVATE, me).size());
        } finally {
            // The logout sits in finally so the IM connection is closed even when an assertion
            // fails.
            IMCenter.getInstance().logout();
        }
    }

    /** Delete on a visitors row and on a likes row: the row leaves at once, the other stays, and the list opened again leaves it out. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void deletingAVisitorAndALikeTakesTheirRowsOff() {
        String me = ProfileSession.signIn("Ann").getTalkId();
        String bob = FakeServer.state().addUser("Bob", 1, "US").getString("talkId");
        String carl = FakeServer.state().addUser("Carl", 1, "US").getString("talkId");
        // Bob and Carl each visit Ann and like her, so both lists start with two rows.
        for (String other : new String[]{bob, carl}) {
            RetrofitManager.getService().saveVisitant(other, me).blockingFirst();
            ServerState.set(FakeServer.state().likes, other).add(me);
        }
        // The same delete scenario runs once in visitors mode and once in likes mode.
        for (int type : new int[]{MessageListActivity.INDEX_VISITOR, MessageListActivity.INDEX_LIKE}) {
            RecyclerView list = openList(type, 2);
            // Rows are found by their shown name rather than by position, and the loop stops after
            // Bob's first delete button is clicked.
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if ("Bob".equals(((TextView) row.findViewById(R.id.tv_item_chat_conversation_name)).getText().toString())) {
                    row.findViewById(R.id.img_delete).performClick();
                    break;
                }
            }
            // The wait lets the removal settle, and asserting the exact list checks both things:
            // Bob's row is gone and Carl's row is still there.
            waitFor(() -> shownNames(list).equals(Collections.singletonList("Carl")));
            assertEquals(Collections.singletonList("Carl"), shownNames(list));
            // A fresh activity loads the list again from the server, so Bob staying absent proves
            // the delete reached the server and not just the adapter.
            assertEquals(Collections.singletonList("Carl"), shownNames(openList(type, 1)));
        }
    }

    /**
     * Builds a new screen for the given mode and returns its list once exactly the expected number
     * of names are shown.
     */
    private static RecyclerView openList(int type, int rows) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class).putExtra("type", type);
        RecyclerView list = Robolectric.buildActivity(MessageListActivity.class, intent).setup().get().findViewById(R.id.rcv_my_friends_search);
        waitFor(() -> shownNames(list).size() == rows);
        return list;
    }

    /**
     * Only attached children are read, and children without a name view are skipped, so the result
     * lists the visible rows in their on-screen order.
     */
    private static List<String> shownNames(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_item_chat_conversation_name);
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }
}

/*
 * Covers moment notifications end to end against the fake server: a fan's like, comment and gift
 * on my moment are made through the app's own model and service calls, then read back as the
 * moment's owner. One test reads them through the presenter with a recording view; the others open
 * the Messages tab fragment and the Moment notices screen and check layout, rows, translation, tab
 * order and badges. The signed-in talkId on the app singleton is switched before each request, so
 * actions are made as the fan and read as me. The server is started before and stopped after each
 * test, and likeAndComment is the shared fixture that seeds a moment and waits for both of the
 * fan's requests.
 */
package com.melnetro.zenvevel.ui.circleMsg;

import static com.melnetro.zenvevel.ui.circle.MomentsFeedTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;


import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.OnScreen;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.api.CommerceService;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.CircleMessageInfo;
import com.melnetro.zenvevel.data.CircleMsgNumInfo;
import com.melnetro.zenvevel.data.CommentInfo;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.server.FakeServer;
import com.melnetro.zenvevel.server.ServerState;
import com.melnetro.zenvevel.ui.chat.rongim.RongIMConversationChatFragment;
import com.melnetro.zenvevel.ui.circle.CircleDetailActivity;
import com.melnetro.zenvevel.ui.circle.CircleModel;
import com.melnetro.zenvevel.ui.mine.CommerceSession;
import com.melnetro.zenvevel.ui.mine.ProfileSession;
import com.melnetro.zenvevel.widget.badgeview.QBadgeView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import io.rong.imkit.IMCenter;
import io.rong.imlib.RongIMServer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.IntUnaryOperator;

/**
 * Moment notifications: another user's like on my moment shows in my notifications as an
 * unread like; after the likes are read, the count is back to zero.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MomentNotificationTest {

    /**
     * Keeps the last value of each callback; read becomes true once an unread clear has answered.
     */
    private static final class View implements CircleMsgContract.CircleMsgView {
        CircleMsgNumInfo num;
        List<CircleMessageInfo> list;
        boolean read;

        @Override
        public void fillCircleMsgNum(CircleMsgNumInfo msgNumInfo) {
            // The test nulls this field before re-querying, so a non-null value here always means
            // a new reply.
            num = msgNumInfo;
        }

        @Override
        public void fillListSucceed(List<CircleMessageInfo> messageInfoList, int nextPage, boolean refresh, int type) {
            list = messageInfoList;
        }

        @Override
        public void fillListFailed(boolean refresh) {
        }

        @Override
        public void fillUnreadMessage(int type, int unreadNum) {
            read = true;
        }

        @Override
        public void viewHistoryMsgCleaned(int type, boolean clearResult) {
        }

        @Override
        public void showProgressView() {
        }

        @Override
        public void hideProgressView() {
        }

        @Override
        public void showToast(String message) {
        }
    }

    /**
     * Sets both the user info and the talkId, plus a device id, on the app singleton; later
     * requests are made as this user.
     */
    private static void signIn(String talkId) {
        UserInfo info = new UserInfo();
        info.setTalkId(talkId);
        info.setCountry("US");
        MyApp.getInstance().setUserInfo(info);
        MyApp.getInstance().setTalkId(talkId);
        MyApp.getInstance().setImei("device-1");
    }

    @Before
    public void setUp() {
        FakeServer.start();
    }

    @After
    public void tearDown() {
        FakeServer.stop();
    }

    @Test
    public void aLikeOnMyMomentIsAnUnreadNotification() {
        ServerState server = FakeServer.state();
        String me = server.addUser("Ann", 2, "US").getString("talkId");
        String fan = server.addUser("Bob", 1, "US").getString("talkId");
        // fastjson's ordered JSONObject keeps the keys in insertion order.
        JSONObject moment = new JSONObject(true);
        moment.put("id", 42L);
        moment.put("talkId", me);
        moment.put("type", 1);
        moment.put("content", "hi");
        // The moment is put straight into the server's map under its id, with no request from the
        // app.
        server.moments.put(42L, moment);

        signIn(fan);
        // A one-element array lets the anonymous observer set a flag that the lambda below can
        // read.
        boolean[] liked = new boolean[1];
        new CircleModel().circleLike(42L, me, "US", new RespObserver<String>() {
            @Override
            public void onSucceed(String s) {
                liked[0] = true;
            }
        });
        waitFor(() -> liked[0]);

        // The like was made as the fan; from here every query is made as the moment's owner.
        signIn(me);
        CircleMsgPresenter presenter = new CircleMsgPresenter(null);
        View view = new View();
        presenter.attachView(view);
        presenter.queryCircleMsgNum();
        presenter.queryCircleMsgList(4, true);
        // The count and the list answer independently, so the wait holds until both have arrived.
        waitFor(() -> view.num != null && view.list != null);
        // One like from one fan gives a laud count of 1 and a single row, named after the liker.
        assertEquals(1, view.num.getLaudNum());
        assertEquals(1, view.list.size());
        assertEquals(fan, view.list.get(0).getTalkId());
        assertEquals("Bob", view.list.get(0).getName());

        // The same type 4 queried for the list is cleared here, and the laud count is what is
        // expected to drop.
        presenter.clearUnreadMsgNum(4);
        waitFor(() -> view.read);
        // Clearing the old count keeps the wait below from passing on the stale reply of 1.
        view.num = null;
        presenter.queryCircleMsgNum();
        waitFor(() -> view.num != null);
        assertNotNull(view.num);
        assertEquals(0, view.num.getLaudNum());
    }

    /**
     * From the Messages tab, Comments opens the Moment notices screen: another user's like and
     * comment on my moment show there as rows, its tabs and rows shown whole and labelled; after
     * Likes, then Comments, the tabs keep their order and the comment rows open under Comments.
     */
    @Test
    public void commentsOnTheMessagesTabOpenTheMomentNotices() {
        ServerState server = FakeServer.state();
        String fan = server.addUser("Bob", 1, "US").getString("talkId");
        // ProfileSession signs in and returns the user, so me is already the current user.
        String me = ProfileSession.signIn("Ann").getTalkId();
        likeAndComment(server, fan, me, 44L);
        // The IM server is reset and connected with a token issued for me before the chat fragment
        // is added.
        RongIMServer.get().reset();
        IMCenter.getInstance().connect(RongIMServer.get().issueToken(me), null);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        // commitNow adds the fragment synchronously, so its views can be found right after.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new RongIMConversationChatFragment()).commitNow();
        android.view.View comments = activity.findViewById(R.id.lyt_comment_msg);
        // A height of 0 means layout has not run yet; the wait holds until the Comments entry is
        // laid out.
        waitFor(() -> comments.getHeight() > 0);
        OnScreen.assertWhole(activity.findViewById(R.id.comment_message));
        CommerceSession.tap(comments);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The IM session is closed once the tap's intent is captured, before the next screen is
        // built.
        IMCenter.getInstance().logout();
        assertEquals(CircleMsgNewActivity.class.getName(), next.getComponent().getClassName());

        Activity screen = Robolectric.buildActivity(CircleMsgNewActivity.class, next).setup().visible().get();
        RecyclerView list = screen.findViewById(R.id.rv_circle_msg);
        // Two rows are expected, one for the fan's like and one for the comment.
        waitFor(() -> list.getChildCount() == 2);
        ArrayList<android.view.View> title = new ArrayList<>();
        // Collects the toolbar's views that show the title text; title.get(0) fails if the title
        // is absent.
        screen.findViewById(R.id.tb_circle_msg).findViewsWithText(title, "Moment notices", android.view.View.FIND_VIEWS_WITH_TEXT);
        OnScreen.assertWhole(title.get(0), screen.findViewById(R.id.badge_notice), screen.findViewById(R.id.badge_reward),
                screen.findViewById(R.id.badge_comment), screen.findViewById(R.id.badge_notice_like));
        for (int i = 0; i < 2; i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_item_circle_message_name);
            OnScreen.assertWhole(name, list.getChildAt(i).findViewById(R.id.tv_item_circle_message_content));
            assertEquals("Bob", name.getText().toString());
        }
        // a long press on the comment offers its translation, which then shows in its row
        TextView said = list.getChildAt(0).findViewById(R.id.tv_item_circle_message_content);
        assertEquals("nice one", said.getText().toString());
        list.getChildAt(0).findViewById(R.id.ll_item_circle_msg_content_panel).performLongClick();
        android.widget.PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no menu", menu);
        CommerceSession.tap(((android.view.ViewGroup) menu.getContentView()).getChildAt(1));
        // The row view is looked up on every poll, since the list may rebind its rows while the
        // translation arrives.
        waitFor(() -> !"nice one".equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_item_circle_message_content)).getText().toString()));
        assertEquals("[] nice one", ((TextView) list.getChildAt(0).findViewById(R.id.tv_item_circle_message_content)).getText().toString());

        // Likes, then Comments: each header keeps its place and the comment rows open under Comments.
        CommerceSession.tap(screen.findViewById(R.id.lyt_like));
        // After Likes the list holds only the like row; the name check makes sure it is a notice
        // row.
        waitFor(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.tv_item_circle_message_name) != null);
        CommerceSession.tap(screen.findViewById(R.id.lyt_comment));
        waitFor(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.tv_item_circle_message_name) != null
                && "nice one".equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_item_circle_message_content)).getText().toString()));
        // The open tab's row must sit between the Comments header and the Likes header, with the
        // other headers keeping their order.
        OnScreen.assertTopDown(screen.findViewById(R.id.lyt_notice), screen.findViewById(R.id.lyt_reward),
                screen.findViewById(R.id.lyt_comment), list.getChildAt(0), screen.findViewById(R.id.lyt_like));
        // the notice's photo of my moment opens that moment
        CommerceSession.tap(list.getChildAt(0).findViewById(R.id.iv_item_circle_message_image));
        // The tap on the photo must start the moment's detail screen, with the moment's id (44) in
        // its extras.
        next = shadowOf(screen).getNextStartedActivity();
        assertNotNull("the photo opens nothing", next);
        assertEquals(CircleDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(44L, next.getLongExtra(CircleDetailActivity.BUNDLE_MOMENTS_ID, 0));
    }

    /**
     * A gift, a comment and a like on my moment: Moment notices badges them 3 1 1 1; opening
     * Likes reads its notices, so the Likes badge reads 0 and the others keep theirs.
     */
    @Test
    public void openingLikesZeroesItsBadgeOnly() {
        ServerState server = FakeServer.state();
        String fan = server.addUser("Bob", 1, "US").getString("talkId");
        String me = ProfileSession.signIn("Ann").getTalkId();
        likeAndComment(server, fan, me, 45L);
        // The fan gets 100 diamonds so the gift below can be paid.
        server.wallet(fan).put("totalPrice", 100);
        MyApp.getInstance().setTalkId(fan);
        // The gift is sent as the fan, and blockingFirst waits for its reply before the talkId is
        // switched back.
        CommerceService.get().rewardGift(fan, me, "gift01", 0, 45L).blockingFirst();
        MyApp.getInstance().setTalkId(me);

        // The screen is built with no intent, signed in as me.
        Activity screen = Robolectric.buildActivity(CircleMsgNewActivity.class).setup().visible().get();
        int[] badges = {R.id.badge_notice, R.id.badge_reward, R.id.badge_comment, R.id.badge_notice_like};
        // Each badge's count is read from the QBadgeView kept in its anchor view's tag.
        IntUnaryOperator badge = i -> ((QBadgeView) screen.findViewById(badges[i]).getTag()).getBadgeNumber();
        waitFor(() -> badge.applyAsInt(0) == 3);
        // The expected counts match the first badge as the sum of the other three: one gift, one
        // comment and one like give 3 1 1 1.
        assertEquals("3 1 1 1", badge.applyAsInt(0) + " " + badge.applyAsInt(1) + " " + badge.applyAsInt(2) + " " + badge.applyAsInt(3));
        CommerceSession.tap(screen.findViewById(R.id.lyt_like));
        waitFor(() -> badge.applyAsInt(3) == 0);
        // Reading the likes drops the Likes badge to 0 and the first badge from 3 to 2, while gift
        // and comment keep 1.
        assertEquals("2 1 1 0", badge.applyAsInt(0) + " " + badge.applyAsInt(1) + " " + badge.applyAsInt(2) + " " + badge.applyAsInt(3));
    }

    /** My moment (id), which fan likes and comments "nice one" on. */
    private static void likeAndComment(ServerState server, String fan, String me, long id) {
        JSONObject moment = new JSONObject(true);
        moment.put("id", id);
        moment.put("talkId", me);
        moment.put("type", 1);
        moment.put("content", "hi");
        server.moments.put(id, moment);
        // The like and comment must be made as the fan, so the talkId is switched first.
        MyApp.getInstance().setTalkId(fan);
        // Both observers increment the same counter, so both requests are sent before the single
        // wait below.
        int[] done = new int[1];
        new CircleModel().circleLike(id, me, "US", new RespObserver<String>() {
            @Override
            public void onSucceed(String s) {
                done[0]++;
            }
        });
        CommentInfo comment = new CommentInfo();
        comment.setDynamicId(id);
        comment.setTalkId(fan);
        comment.setContent("nice one");
        new CircleModel().circleComment2(comment, new RespObserver<JSONObject>() {
            @Override
            public void onSucceed(JSONObject s) {
                done[0]++;
            }
        });
        // Waits until the like and the comment have both succeeded.
        waitFor(() -> done[0] == 2);
        // Restores me as the current user, so callers continue signed in as the moment's owner.
        MyApp.getInstance().setTalkId(me);
    }
}

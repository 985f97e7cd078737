package com.melnetro.zenvevel.ui.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.CommentInfo;
import com.melnetro.zenvevel.data.MomentInfo;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.retrofit.RespUtil;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.server.FakeServer;
import com.melnetro.zenvevel.ui.main.MainActivity;
import com.melnetro.zenvevel.ui.mine.CommerceSession;
import com.melnetro.zenvevel.ui.mine.ProfileSession;
import com.melnetro.zenvevel.ui.publish.PublishActivity;
import com.melnetro.zenvevel.ui.publish.PublishModel;
import com.melnetro.zenvevel.widget.tablayout.ZenveVelTabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * J19/J20/J22 moments: a moment published shows in the world feed, and a comment on it shows in
 * its comment list (with the server stand-in behind the app's moments requests). On screen: the
 * moments tab draws its rows, a tap opens the moment's detail, and the publish screen shows its
 * text field.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MomentsFeedTest {

    private static final class Result<T> extends RespObserver<T> {
        T data;
        boolean done;
        int failure;

        @Override
        public void onSucceed(T d) {
            data = d;
            done = true;
        }

        @Override
        public void onFailed(int code, String msg) {
            failure = code;
            done = true;
        }
    }

    private String me;

    /** Requests answer on the io scheduler and the main looper: wait until the condition holds. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        ShadowLooper.idleMainLooper();
    }

    @Before
    public void setUp() {
        FakeServer.start();
    }

    private void signInAnn() {
        me = FakeServer.state().addUser("Ann", 2, "US").getString("talkId");
        UserInfo info = new UserInfo();
        info.setTalkId(me);
        info.setCountry("US");
        MyApp.getInstance().setUserInfo(info);
        MyApp.getInstance().setTalkId(me);
        MyApp.getInstance().setImei("device-1");
    }

    /** A moment of another user, as the server holds a published one. */
    private static void momentOf(String talkId, String content) {
        JSONObject m = new JSONObject(true);
        long id = FakeServer.state().newId();
        m.put("id", id);
        m.put("talkId", talkId);
        m.put("type", 1);
        m.put("content", content);
        m.put("createTime", System.currentTimeMillis());
        m.put("auditStatus", 1);
        FakeServer.state().moments.put(id, m);
    }

    /** The main screen of a signed-in user with the moments tab selected. */
    private static Activity momentsTab() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ZenveVelTabLayout) main.findViewById(R.id.tab_layout_main)).getTabAt(2).select();
        return main;
    }

    private static Activity next() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        try {
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static int[] bounds(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return new int[]{at[1], at[1] + v.getHeight()};
    }

    private static View rowWithText(View root, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        if (found.isEmpty()) return null;
        View row = found.get(0);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        return row;
    }

    @Test
    public void feedRowsShowAndATapOpensTheMomentDetail() {
        String bob = FakeServer.state().addUser("Bob", 2, "US").getString("talkId");
        momentOf(bob, "first moment of Bob");
        momentOf(bob, "second moment of Bob");
        ProfileSession.signIn("Ann");
        Activity main = momentsTab();
        View decor = main.getWindow().getDecorView();
        CommerceSession.waitFor(() -> rowWithText(decor, "first moment of Bob") != null);
        int screen = decor.getHeight();
        for (String text : new String[]{"second moment of Bob", "first moment of Bob"}) {
            View shown = rowWithText(decor, text);
            assertNotNull(text + " is laid out", shown);
            int[] row = bounds(shown);
            assertTrue(text + " has its height", row[1] > row[0]);
            assertTrue(text + " is on the screen", row[0] >= 0 && row[1] <= screen);
        }

        CommerceSession.tap(rowWithText(decor, "second moment of Bob"));
        Activity detail = next();
        assertTrue(detail instanceof CircleDetailActivity);
        // The first visit shows the double-tap guide over the screen; its cross closes it.
        ViewGroup content = detail.findViewById(android.R.id.content);
        CommerceSession.waitFor(() -> content.getChildCount() > 1);
        CommerceSession.tap(content.getChildAt(1).findViewById(R.id.cross));
        RecyclerView list = detail.findViewById(R.id.rv_circle_detail);
        CommerceSession.waitFor(() -> list.getChildCount() > 0 && ((TextView) list.getChildAt(0).findViewById(R.id.tv_item_circle_content)).length() > 0);
        View moment = list.getChildAt(0);
        assertEquals("second moment of Bob", ((TextView) moment.findViewById(R.id.tv_item_circle_content)).getText().toString());
        int[] row = bounds(moment);
        assertTrue(row[1] > row[0] && row[1] <= detail.getWindow().getDecorView().getHeight());
    }

    @Test
    public void thePublishScreenShowsItsTextField() {
        ProfileSession.signIn("Ann");
        Activity main = momentsTab();
        CommerceSession.waitFor(() -> main.findViewById(R.id.iv_circle_publish).isShown());
        CommerceSession.tap(main.findViewById(R.id.iv_circle_publish));
        Activity publish = next();
        assertTrue(publish instanceof PublishActivity);
        ShadowLooper.idleMainLooper();
        int[] field = bounds(publish.findViewById(R.id.et_publish_content));
        int[] bar = bounds(publish.findViewById(R.id.TopBarLayout));
        assertTrue(field[1] > field[0]);
        assertTrue("below the bar, on the screen", field[0] >= bar[1] && field[1] <= publish.getWindow().getDecorView().getHeight());
    }

    @After
    public void tearDown() {
        FakeServer.stop();
    }

    @Test
    public void aPublishedMomentShowsInTheFeedAndTakesComments() {
        signInAnn();
        MomentInfo moment = new MomentInfo();
        moment.setTalkId(me);
        moment.setType(1);
        moment.setContent("hello world");
        Result<String> published = new Result<>();
        new PublishModel().publish(moment, published);
        waitFor(() -> published.done);
        assertNotNull(published.data);

        CircleModel model = new CircleModel();
        Result<JSONObject> feed = new Result<>();
        model.getWorldCircleList(1, 9999999999999L, feed);
        waitFor(() -> feed.done);
        List<MomentInfo> moments = RespUtil.getList(feed.data, "dynamicStates", MomentInfo.class);
        assertEquals(1, moments.size());
        assertEquals("hello world", moments.get(0).getContent());
        assertEquals("Ann", moments.get(0).getName());

        long momentId = moments.get(0).getId();
        CommentInfo comment = new CommentInfo();
        comment.setDynamicId(momentId);
        comment.setTalkId(me);
        comment.setContent("first!");
        Result<JSONObject> commented = new Result<>();
        model.circleComment2(comment, commented);
        waitFor(() -> commented.done);
        assertNotNull(commented.data.getLong("id"));

        Result<JSONObject> comments = new Result<>();
        model.getCommentList(1, momentId, null, comments);
        waitFor(() -> comments.done);
        List<CommentInfo> list = RespUtil.getList(comments.data, "comments", CommentInfo.class);
        assertEquals(1, list.size());
        assertEquals("first!", list.get(0).getContent());
        assertEquals("Ann", list.get(0).getName());
        assertTrue(FakeServer.state().received("queryDynamicCommentList"));
    }
}

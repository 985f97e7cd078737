package com.melnetro.zenvevel.ui.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.CommentInfo;
import com.melnetro.zenvevel.data.MomentInfo;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.retrofit.RespUtil;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.server.FakeServer;
import com.melnetro.zenvevel.ui.publish.PublishModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * J19/J20/J22 moments: a moment published shows in the world feed, and a comment on it shows in
 * its comment list (with the server stand-in behind the app's moments requests).
 */
@RunWith(RobolectricTestRunner.class)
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
        me = FakeServer.state().addUser("Ann", 2, "US").getString("talkId");
        UserInfo info = new UserInfo();
        info.setTalkId(me);
        info.setCountry("US");
        MyApp.getInstance().setUserInfo(info);
        MyApp.getInstance().setTalkId(me);
        MyApp.getInstance().setImei("device-1");
    }

    @After
    public void tearDown() {
        FakeServer.stop();
    }

    @Test
    public void aPublishedMomentShowsInTheFeedAndTakesComments() {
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
        assertTrue(FakeServer.state().received("queryDynamicCommentList"));
    }
}

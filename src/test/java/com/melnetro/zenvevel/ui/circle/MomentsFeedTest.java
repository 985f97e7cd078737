package com.melnetro.zenvevel.ui.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.adapter.publish.PublishAdapter;
import com.melnetro.zenvevel.adapter.publish.PublishItem;
import com.melnetro.zenvevel.OnScreen;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.apollo.ApolloConfig;
import com.melnetro.zenvevel.ui.circle.option.CircleOptionActivity;
import com.melnetro.zenvevel.adapter.circle.CircleAdapter;
import com.melnetro.zenvevel.cos.BizService;
import com.melnetro.zenvevel.cos.PutObjectSamples;
import com.melnetro.zenvevel.data.CommentInfo;
import com.melnetro.zenvevel.data.ImageInfo;
import com.melnetro.zenvevel.ui.image.ImageScanActivity;
import com.melnetro.zenvevel.data.MomentInfo;
import com.melnetro.zenvevel.retrofit.RespUtil;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.server.FakeServer;
import com.melnetro.zenvevel.server.ServerState;
import com.melnetro.zenvevel.ui.circle.comment.TypeCommentTextActivity;
import com.melnetro.zenvevel.ui.market.turntableLottery.TurntableLotteryActivity;
import com.melnetro.zenvevel.ui.main.MainActivity;
import com.melnetro.zenvevel.ui.mine.CommerceSession;
import com.melnetro.zenvevel.ui.mine.ProfileSession;
import com.melnetro.zenvevel.ui.publish.PublishActivity;
import com.melnetro.zenvevel.ui.publish.PublishModel;
import com.melnetro.zenvevel.ui.publish.PublishPreviewActivity;
import com.melnetro.zenvevel.widget.CoverVideoPlayer;
import com.melnetro.zenvevel.widget.dialog.CircleShuangjiDialog;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Moments: a moment published shows in the world feed, and a comment on it shows in
 * its comment list (with the server stand-in behind the app's moments requests). On screen: the
 * moments tab draws its rows, a tap opens the moment's detail, where its author is followed; a new
 * user (a normal account) comments on a moment, and a moment published from the tab (its text field
 * below the bar) is reported and shows in the refreshed feed. The day's first visit shows the wheel's
 * poster: Close closes it, a tap on it opens the wheel.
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
    public static void waitFor(BooleanSupplier condition) {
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

    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        FakeServer.start();
        me = ProfileSession.signIn("Ann").getTalkId(); // a new account as the server made it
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
    private static Activity mainOnMomentsTab() {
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

    /** The view shows whole on the screen (inside the window), with its size. */
    public static void shownWhole(View v) {
        assertTrue(v + " shows whole", v.getWidth() > 0 && OnScreen.onScreen(v));
    }

    /** The picture view showing this image. */
    private static ImageView pictureOf(View v, int image) {
        if (v instanceof ImageView && ((ImageView) v).getDrawable() != null
                && shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId() == image) return (ImageView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ImageView found = pictureOf(((ViewGroup) v).getChildAt(i), image);
            if (found != null) return found;
        }
        return null;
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
        FakeServer.state().moments.values().iterator().next().put("hotDynamic", 1); // a hot moment offers Report
        Activity main = mainOnMomentsTab();
        View decor = main.getWindow().getDecorView();
        CommerceSession.waitFor(() -> rowWithText(decor, "first moment of Bob") != null);
        int screen = decor.getHeight();
        // the publish entry shows whole, with its word
        shownWhole(main.findViewById(R.id.iv_circle_publish));
        assertTrue(OnScreen.carriesWord(main.findViewById(R.id.iv_circle_publish)));
        // so does the floating lucky-wheel button over the feed
        ImageView lucky = pictureOf(decor, R.mipmap.ic_float_lucky);
        shownWhole(lucky);
        assertTrue(OnScreen.carriesWord(lucky));
        for (String text : new String[]{"second moment of Bob", "first moment of Bob"}) {
            View shown = rowWithText(decor, text);
            assertNotNull(text + " is laid out", shown);
            int[] row = bounds(shown);
            assertTrue(text + " has its height", row[1] > row[0]);
            assertTrue(text + " is on the screen", row[0] >= 0 && row[1] <= screen);
            // a moment with no like nor comment yet offers its like button (with its word), its comment button, and its options
            shownWhole(shown.findViewById(R.id.tv_item_circle_like));
            shownWhole(shown.findViewById(R.id.fl_item_circle_comment));
            shownWhole(shown.findViewById(R.id.ll_option));
        }

        // The options sheet ends with Cancel, whole on the screen and readable on the white sheet.
        CommerceSession.tap(rowWithText(decor, "first moment of Bob").findViewById(R.id.ll_option));
        Activity sheet = next();
        RecyclerView options = sheet.findViewById(R.id.rcv);
        CommerceSession.waitFor(() -> options.getChildCount() > 1 && options.getTranslationY() == 0);
        TextView cancel = options.getChildAt(options.getChildCount() - 1).findViewById(R.id.txt);
        assertEquals(sheet.getString(R.string.cancel), cancel.getText().toString());
        shownWhole(cancel);
        assertNotEquals(Color.WHITE, cancel.getCurrentTextColor());
        // Report, confirmed, takes the reported moment out of the feed (the report's success path)
        CircleAdapter feed = (CircleAdapter) ((RecyclerView) rowWithText(decor, "first moment of Bob").getParent()).getAdapter();
        CommerceSession.tap(rowWithText(options, sheet.getString(R.string.share_report)));
        CommerceSession.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        CommerceSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.common_positive));
        CommerceSession.waitFor(() -> feed.getData().size() == 1);
        assertEquals(1, feed.getData().size());
        assertEquals("second moment of Bob", feed.getData().get(0).getContent());

        CommerceSession.tap(rowWithText(decor, "second moment of Bob"));
        Activity detail = next();
        assertTrue(detail instanceof CircleDetailActivity);
        // The first visit shows the double-tap guide over the screen; its cross closes it.
        ViewGroup content = detail.findViewById(android.R.id.content);
        CommerceSession.waitFor(() -> content.getChildCount() > 1);
        TextView cross = content.getChildAt(1).findViewById(R.id.cross);
        shownWhole(cross);
        assertTrue(cross.length() > 0);
        CommerceSession.tap(cross);
        RecyclerView list = detail.findViewById(R.id.rv_circle_detail);
        CommerceSession.waitFor(() -> list.getChildCount() > 0 && ((TextView) list.getChildAt(0).findViewById(R.id.tv_item_circle_content)).length() > 0);
        View moment = list.getChildAt(0);
        assertEquals("second moment of Bob", ((TextView) moment.findViewById(R.id.tv_item_circle_content)).getText().toString());
        int[] row = bounds(moment);
        assertTrue(row[1] > row[0] && row[1] <= detail.getWindow().getDecorView().getHeight());
        // no comment yet: the list ends with a line saying so, right under the moment
        View end = rowWithText(list, detail.getString(R.string.moments_no_comments_yet));
        assertNotNull(end);
        OnScreen.assertWhole(end);
        OnScreen.assertTopDown(moment, end);

        // its follow button follows Bob on the server, and then gives way to the followed mark
        ImageView follow = detail.findViewById(R.id.fl_item_circle_follow);
        shownWhole(follow);
        assertTrue(OnScreen.carriesWord(follow));
        CommerceSession.tap(follow);
        CommerceSession.waitFor(() -> !follow.isShown());
        assertTrue(ServerState.set(FakeServer.state().follows, me).contains(bob));
        // a first comment sent: the list no longer ends saying there is none
        ((EditText) detail.findViewById(R.id.et_circle_comment_input)).setText("hello Bob");
        CommerceSession.tap(detail.findViewById(R.id.iv_circle_comment_send));
        CommerceSession.waitFor(() -> rowWithText(list, "hello Bob") != null);
        assertNull(rowWithText(list, detail.getString(R.string.moments_no_comments_yet)));
        // a top-level comment reads its text alone, not "@Bob" as if it replied to him
        View mine = rowWithText(list, "hello Bob");
        assertEquals("hello Bob", ((TextView) mine.findViewById(R.id.tv_item_circle_comment_content)).getText().toString());
        assertFalse(mine.findViewById(R.id.tv_item_circle_comment_reply).isShown());

        // the author shows once, in the bar; back and send show their art
        assertTrue(detail.findViewById(R.id.tv_item_circle_name).isShown());
        assertFalse(moment.findViewById(R.id.tv_item_circle_name).isShown());
        for (int id : new int[]{R.id.iv_image_scan_back, R.id.iv_circle_comment_send}) {
            shownWhole(detail.findViewById(id));
            assertNotNull(((ImageView) detail.findViewById(id)).getDrawable());
        }
    }

    /** The wheel's poster the moments tab shows on the first visit of the day, once shown. */
    private static Dialog poster() {
        Dialog[] shown = new Dialog[1];
        CommerceSession.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof CircleShuangjiDialog && d.isShowing()) shown[0] = d;
            return shown[0] != null;
        });
        assertNotNull("no poster", shown[0]);
        return shown[0];
    }

    /** The day's first visit shows the wheel's poster, its picture and Close whole; Close closes it and the tab is usable. */
    @Test
    public void theDaysPosterShowsWholeAndCloses() {
        Activity main = mainOnMomentsTab();
        Dialog poster = poster();
        ImageView close = poster.findViewById(R.id.iv_poster_close);
        OnScreen.assertWhole(poster.findViewById(R.id.iv_poster), close);
        assertTrue(OnScreen.carriesWord(close));
        View window = poster.getWindow().getDecorView();
        View screen = main.getWindow().getDecorView();
        assertTrue("the poster fits the screen", window.getWidth() <= screen.getWidth() && window.getHeight() <= screen.getHeight());
        CommerceSession.tap(close);
        assertFalse(poster.isShowing());
        CommerceSession.tap(main.findViewById(R.id.iv_circle_publish));
        assertEquals(PublishActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** A tap on the poster opens the wheel. */
    @Test
    public void aTapOnThePosterOpensTheWheel() {
        Activity main = mainOnMomentsTab();
        Dialog poster = poster();
        OnScreen.assertWhole(poster.findViewById(R.id.iv_poster));
        CommerceSession.tap(poster.findViewById(R.id.iv_poster));
        assertFalse(poster.isShowing());
        assertEquals(TurntableLotteryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aReplyToACommentIsStoredAsTypedAndShowsInItsReplies() {
        String bob = FakeServer.state().addUser("Bob", 1, "US").getString("talkId");
        String mira = FakeServer.state().addUser("Mira", 2, "US").getString("talkId");
        momentOf(bob, "a moment of Bob");
        long id = FakeServer.state().moments.keySet().iterator().next();
        JSONObject comment = new JSONObject(true);
        comment.put("id", FakeServer.state().newId());
        comment.put("dynamicId", id);
        comment.put("talkId", mira);
        comment.put("content", "nice one");
        comment.put("level", 1);
        FakeServer.state().comments.computeIfAbsent(id, k -> new ArrayList<>()).add(comment);
        FakeServer.state().moments.get(id).put("commentNum", 1);
        CircleDetailActivity.showDetail(Robolectric.buildActivity(MainActivity.class).setup().get(), id);
        Activity detail = next();
        View[] row = new View[1];
        CommerceSession.waitFor(() -> (row[0] = rowWithText(detail.findViewById(R.id.rv_circle_detail), "nice one")) != null);
        // the one page of comments ends with a line saying there are no more
        View end = rowWithText(detail.findViewById(R.id.rv_circle_detail), detail.getString(R.string.moments_no_more_comments));
        assertNotNull(end);
        OnScreen.assertWhole(end);
        OnScreen.assertTopDown(row[0], end);

        // a tap on the commenter's name starts a reply to her
        CommerceSession.tap(row[0].findViewById(R.id.tv_item_circle_comment_name));
        EditText input = detail.findViewById(R.id.et_circle_comment_input);
        assertEquals("@Mira:", input.getText().toString().trim());
        input.append("same here");
        CommerceSession.tap(detail.findViewById(R.id.iv_circle_comment_send));
        CommerceSession.waitFor(() -> FakeServer.state().comments.get(id).size() == 2);
        assertEquals("same here", FakeServer.state().comments.get(id).get(1).getString("content"));

        // the comment's replies open on their own screen, with the reply and the reply field's send button
        View replies = row[0].findViewById(R.id.rv_item_circle_comment);
        CommerceSession.waitFor(replies::isShown);
        CommerceSession.resetClickGuard();
        CommerceSession.tap(replies);
        Activity second = next();
        assertTrue(second instanceof SecondCircleDetailActivity);
        CommerceSession.waitFor(() -> rowWithText(second.findViewById(R.id.rv_circle_detail), "same here") != null);
        shownWhole(rowWithText(second.findViewById(R.id.rv_circle_detail), "nice one"));
        shownWhole(rowWithText(second.findViewById(R.id.rv_circle_detail), "same here"));
        shownWhole(second.findViewById(R.id.iv_circle_comment_send));
        shownWhole(second.findViewById(R.id.iv_back));
    }

    /** My like on my own moment, tapped in its detail, counts in the detail as it does in the feed (its real count). */
    @Test
    public void aLikeOnMyOwnMomentInItsDetailShowsItsCount() {
        momentOf(me, "a moment of mine");
        long id = FakeServer.state().moments.keySet().iterator().next();
        CircleDetailActivity.showDetail(Robolectric.buildActivity(MainActivity.class).setup().get(), id);
        Activity detail = next();
        View[] row = new View[1];
        CommerceSession.waitFor(() -> (row[0] = rowWithText(detail.findViewById(R.id.rv_circle_detail), "a moment of mine")) != null);
        TextView count = row[0].findViewById(R.id.tv_item_circle_like);
        assertEquals("", count.getText().toString());
        CommerceSession.tap(row[0].findViewById(R.id.fl_item_circle_like));
        assertEquals("1", count.getText().toString());
    }

    /** An official account's Delete on a moment's options, confirmed, deletes the moment on the server. */
    @Test
    public void anOfficialAccountDeletesAMomentFromItsOptions() {
        momentOf(me, "a moment to remove");
        long id = FakeServer.state().moments.keySet().iterator().next();
        MomentInfo moment = new MomentInfo();
        moment.setId(id);
        moment.setTalkId(me);
        moment.setHotDynamic(0);
        FakeServer.state().projectConfig.getJSONArray("Official_configuration").add(me);
        ApolloConfig.officialIDList.add(me);
        try {
            CircleOptionActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), 1, moment);
            Activity sheet = next();
            RecyclerView options = sheet.findViewById(R.id.rcv);
            CommerceSession.waitFor(() -> options.getChildCount() > 1);
            CommerceSession.tap(rowWithText(options, sheet.getString(R.string.system_message_delete)));
            CommerceSession.waitFor(() -> ShadowDialog.getLatestDialog() != null);
            CommerceSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.common_positive));
            CommerceSession.waitFor(() -> !FakeServer.state().moments.containsKey(id));
        } finally {
            ApolloConfig.officialIDList.remove(me);
        }
        assertFalse(FakeServer.state().moments.containsKey(id));
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        FakeServer.stop();
    }

    /** The main screen on its moments tab, once the world feed shows this many moments. */
    private CircleAdapter momentsTab(int moments) {
        if (controller == null) controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ZenveVelTabLayout tabs = main.findViewById(R.id.tab_layout_main);
        ViewPager pager = main.findViewById(R.id.view_pager_main);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (((FragmentPagerAdapter) pager.getAdapter()).getItem(i) instanceof CircleFragment) tabs.getTabAt(i).select();
        }
        RecyclerView[] list = new RecyclerView[1];
        CommerceSession.waitFor(() -> (list[0] = feed(main.getWindow().getDecorView(), moments)) != null);
        list[0].measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list[0].layout(0, 0, 480, 3000);
        return (CircleAdapter) list[0].getAdapter();
    }

    /** The shown feed holding this many moments. */
    private static RecyclerView feed(View v, int moments) {
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof CircleAdapter
                && ((CircleAdapter) ((RecyclerView) v).getAdapter()).getData().size() == moments && v.isShown()) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = feed(((ViewGroup) v).getChildAt(i), moments);
                if (r != null) return r;
            }
        }
        return null;
    }

    @Test
    public void aNewUserCommentsOnAMomentOfTheFeed() {
        String bob = FakeServer.state().addUser("Bob", 1, "US").getString("talkId");
        JSONObject moment = new JSONObject(true);
        long id = FakeServer.state().newId();
        moment.put("id", id);
        moment.put("talkId", bob);
        moment.put("type", 1);
        moment.put("content", "hello world");
        moment.put("commentNum", 0);
        moment.put("createTime", System.currentTimeMillis());
        FakeServer.state().moments.put(id, moment);
        CircleAdapter feed = momentsTab(1);

        CommerceSession.tap(feed.getViewByPosition(feed.getHeaderLayoutCount(), R.id.fl_item_circle_comment));
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertNotNull("no comment editor: " + ShadowDialog.getLatestDialog(), next);
        assertEquals(TypeCommentTextActivity.class.getName(), next.getComponent().getClassName());
        TypeCommentTextActivity editor = Robolectric.buildActivity(TypeCommentTextActivity.class, next).setup().get();
        ((EditText) editor.findViewById(R.id.et_circle_comment_input)).setText("first!");
        View send = editor.findViewById(R.id.iv_circle_comment_send);
        shownWhole(send);
        assertTrue(send instanceof TextView && ((TextView) send).length() > 0);
        send.performClick();
        CommerceSession.waitFor(() -> FakeServer.state().comments.containsKey(id));
        assertEquals("first!", FakeServer.state().comments.get(id).get(0).getString("content"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY) // the picked photos are decoded (BitmapFactory), which native graphics can't here
    public void aMomentPublishedFromTheTabIsReportedAndShowsInTheFeed() throws Exception {
        momentsTab(0);
        CommerceSession.tap(controller.get().findViewById(R.id.iv_circle_publish));
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(PublishActivity.class.getName(), next.getComponent().getClassName());
        controller.pause().stop();
        ActivityController<PublishActivity> publish = Robolectric.buildActivity(PublishActivity.class, next).setup();
        ShadowLooper.idleMainLooper();
        int[] field = bounds(publish.get().findViewById(R.id.et_publish_content));
        int[] bar = bounds(publish.get().findViewById(R.id.TopBarLayout));
        assertTrue("below the bar, on the screen", field[1] > field[0] && field[0] >= bar[1]
                && field[1] <= publish.get().getWindow().getDecorView().getHeight());
        // the bar's back (with its word) and labelled Post button show whole; the field says what to write
        shownWhole(publish.get().findViewById(R.id.iv_toolbar_back));
        assertTrue(OnScreen.carriesWord(publish.get().findViewById(R.id.iv_toolbar_back)));
        EditText text = publish.get().findViewById(R.id.et_publish_content);
        shownWhole(text);
        assertTrue(text.getHint() != null && text.getHint().length() > 0);
        TextView post = publish.get().findViewById(R.id.tv_toolbar_btn_right);
        shownWhole(post);
        assertTrue(post.length() > 0);
        ((EditText) publish.get().findViewById(R.id.et_publish_content)).setText("my first moment");
        // four photos picked from the album, uploaded on threads of their own
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            picked.add(LocalMedia.generateLocalMedia(photo.getAbsolutePath(), "image/png"));
        }
        ReflectionHelpers.callInstanceMethod(publish.get(), "onActivityResult", ReflectionHelpers.ClassParameter.from(int.class, 188),
                ReflectionHelpers.ClassParameter.from(int.class, Activity.RESULT_OK),
                ReflectionHelpers.ClassParameter.from(Intent.class, PictureSelector.putIntentResult(picked)));
        // each photo shows its Delete with its word
        ShadowLooper.idleMainLooper();
        RecyclerView grid = publish.get().findViewById(R.id.rv_publish_content);
        ImageView remove = grid.getChildAt(1).findViewById(R.id.iv_item_publish_delete);
        shownWhole(remove);
        assertTrue(OnScreen.carriesWord(remove));
        // a tap on the first photo opens the preview on it: its back, page count and Delete above the photo, whole
        CommerceSession.resetClickGuard();
        CommerceSession.tap(grid.getChildAt(1));
        Intent open = shadowOf(publish.get()).getNextStartedActivity();
        assertEquals(PublishPreviewActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<PublishPreviewActivity> preview = Robolectric.buildActivity(PublishPreviewActivity.class, open).setup();
        ShadowLooper.idleMainLooper();
        ImageView back = preview.get().findViewById(R.id.iv_toolbar_back);
        ImageView delete = preview.get().findViewById(R.id.iv_toolbar_btn_right);
        ViewPager pages = preview.get().findViewById(R.id.view_pager_publish_preview);
        OnScreen.assertWhole(back, preview.get().findViewById(R.id.tv_toolbar_title), delete, pages,
                pages.getChildAt(0).findViewById(R.id.photo_view_layout_image_scan));
        OnScreen.assertTopDown(back, pages);
        assertTrue(OnScreen.carriesWord(back) && OnScreen.carriesWord(delete));
        assertEquals("1/4", ((TextView) preview.get().findViewById(R.id.tv_toolbar_title)).getText().toString());
        // deleting it there takes that photo, and no other, off the post
        List<PublishItem> photos = new ArrayList<>(((PublishAdapter) grid.getAdapter()).getData().subList(1, 5));
        CommerceSession.tap(delete);
        ShadowLooper.idleMainLooper();
        assertEquals(photos.subList(1, 4), ((PublishAdapter) grid.getAdapter()).getData().subList(1, 4));
        CommerceSession.tap(back);
        assertTrue(preview.get().isFinishing());
        preview.pause().stop().destroy();
        CommerceSession.tap(post);
        CommerceSession.waitFor(() -> publish.get().isFinishing());
        publish.pause().stop().destroy();
        controller.restart().resume();

        String published = controller.get().getString(R.string.publish_success);
        CommerceSession.waitFor(() -> published.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(published, ShadowToast.getTextOfLatestToast());
        CircleAdapter feed = momentsTab(1);
        assertEquals("my first moment", feed.getData().get(0).getContent());
        // my own moment offers no Follow
        assertEquals(View.GONE, feed.getViewByPosition(feed.getHeaderLayoutCount(), R.id.fl_item_circle_follow).getVisibility());
        // one tap stored one moment, with the three photos left
        assertEquals(1, FakeServer.state().moments.size());
        assertEquals(3, feed.getData().get(0).getImages().size());
    }

    /** A draft saved for friends only opens again with Friends only, not Everyone, checked. */
    @Test
    public void aDraftSavedForFriendsOnlyOpensAgainWithFriendsOnlyChecked() {
        momentsTab(0);
        CommerceSession.tap(controller.get().findViewById(R.id.iv_circle_publish));
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class, shadowOf(controller.get()).getNextStartedActivity()).setup().get();
        ((EditText) publish.findViewById(R.id.et_publish_content)).setText("for friends");
        CommerceSession.resetClickGuard();
        CommerceSession.tap(publish.findViewById(R.id.tv_publish_to_friend));
        CommerceSession.resetClickGuard();
        publish.onBackPressed();
        CommerceSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.common_positive)); // Save
        CommerceSession.tap(controller.get().findViewById(R.id.iv_circle_publish));
        PublishActivity again = Robolectric.buildActivity(PublishActivity.class, shadowOf(controller.get()).getNextStartedActivity()).setup().get();
        TextView friends = again.findViewById(R.id.tv_publish_to_friend);
        TextView world = again.findViewById(R.id.tv_publish_to_world);
        assertEquals(R.mipmap.ic_publish_check_on, shadowOf(friends.getCompoundDrawablesRelative()[0]).getCreatedFromResId());
        assertEquals(R.mipmap.ic_publish_check_off, shadowOf(world.getCompoundDrawablesRelative()[0]).getCreatedFromResId());
    }

    /** A video picked for a post shows in the publish grid with its Delete and its Play, whole. */
    @Test
    public void aVideoPickedForAPostShowsWithItsDelete() throws Exception {
        momentsTab(0);
        CommerceSession.tap(controller.get().findViewById(R.id.iv_circle_publish));
        ActivityController<PublishActivity> publish = Robolectric.buildActivity(PublishActivity.class,
                shadowOf(controller.get()).getNextStartedActivity()).setup();
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        new FileOutputStream(clip).close();
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(LocalMedia.generateLocalMedia(clip.getAbsolutePath(), "video/mp4"));
        ReflectionHelpers.callInstanceMethod(publish.get(), "onActivityResult", ReflectionHelpers.ClassParameter.from(int.class, 188),
                ReflectionHelpers.ClassParameter.from(int.class, Activity.RESULT_OK),
                ReflectionHelpers.ClassParameter.from(Intent.class, PictureSelector.putIntentResult(picked)));
        ShadowLooper.idleMainLooper();
        View tile = ((RecyclerView) publish.get().findViewById(R.id.rv_publish_content)).getChildAt(0);
        ImageView delete = tile.findViewById(R.id.iv_item_publish_delete);
        OnScreen.assertWhole(tile.findViewById(R.id.gsy_video_publish), delete);
        assertTrue(OnScreen.carriesWord(delete));
        // the player's start button plays the video: it shows the Play picture, not Mute
        ImageView play = tile.findViewById(R.id.start);
        OnScreen.assertWhole(play);
        assertEquals(R.mipmap.video_play, shadowOf(play.getDrawable()).getCreatedFromResId());
        publish.pause().stop().destroy();
    }

    /** A post's video moved to a small window plays there. */
    @Test
    public void aVideoInASmallWindowPlays() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        CoverVideoPlayer player = new CoverVideoPlayer(screen);
        screen.setContentView(player);
        String clip = "https://example.org/clip.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(5000, 0));
        player.setUpLazy(clip, true, null, null, "");
        CoverVideoPlayer small = (CoverVideoPlayer) player.showSmallVideo(new Point(320, 180), false, false);
        small.startPlayLogic();
        CommerceSession.waitFor(() -> small.getCurrentState() == CoverVideoPlayer.CURRENT_STATE_PLAYING);
        assertEquals(CoverVideoPlayer.CURRENT_STATE_PLAYING, small.getCurrentState());
    }

    /** A video post saved as a draft opens again as it was left: the video alone, with no Add tile to put photos beside it. */
    @Test
    public void aVideoDraftOpensAgainWithoutTheAddTile() throws Exception {
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        new FileOutputStream(clip).close();
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(LocalMedia.generateLocalMedia(clip.getAbsolutePath(), "video/mp4"));
        List<PublishItem> tiles = draftReopened(picked);
        assertEquals(1, tiles.size());
        assertEquals(2, tiles.get(0).getItemType());
    }

    /** A draft of nine photos, the most a post takes, opens again without the Add tile. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY) // the picked photos are decoded (BitmapFactory), which native graphics can't here
    public void aDraftOfNinePhotosOpensAgainWithoutTheAddTile() throws Exception {
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "nine" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            picked.add(LocalMedia.generateLocalMedia(photo.getAbsolutePath(), "image/png"));
        }
        List<PublishItem> tiles = draftReopened(picked);
        assertEquals(9, tiles.size());
        for (PublishItem tile : tiles) assertEquals(1, tile.getItemType());
    }

    /** A new post of the picked media, saved as a draft from Back; the tiles of the publish screen opened again. */
    private List<PublishItem> draftReopened(ArrayList<LocalMedia> picked) {
        momentsTab(0);
        CommerceSession.tap(controller.get().findViewById(R.id.iv_circle_publish));
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class, shadowOf(controller.get()).getNextStartedActivity()).setup().get();
        ReflectionHelpers.callInstanceMethod(publish, "onActivityResult", ReflectionHelpers.ClassParameter.from(int.class, 188),
                ReflectionHelpers.ClassParameter.from(int.class, Activity.RESULT_OK),
                ReflectionHelpers.ClassParameter.from(Intent.class, PictureSelector.putIntentResult(picked)));
        publish.onBackPressed();
        CommerceSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.common_positive)); // Save
        CommerceSession.resetClickGuard();
        CommerceSession.tap(controller.get().findViewById(R.id.iv_circle_publish));
        PublishActivity again = Robolectric.buildActivity(PublishActivity.class, shadowOf(controller.get()).getNextStartedActivity()).setup().get();
        return ((PublishAdapter) ((RecyclerView) again.findViewById(R.id.rv_publish_content)).getAdapter()).getData();
    }

    /**
     * A publish uploads its photos as one batch whose uploads end on threads of their own: the batch
     * finishes once, after its last upload (300 batches of nine, so that uploads ending together
     * show up; each used to see the count the other had raised, and the batch finished twice).
     */
    @Test
    public void eachBatchOfPhotoUploadsFinishesOnce() throws Exception {
        List<String> photos = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "upload" + i + ".jpg");
            new FileOutputStream(photo).close();
            photos.add(photo.getAbsolutePath());
        }
        BizService biz = BizService.getInstance(RuntimeEnvironment.getApplication());
        biz.setListPath(photos);
        biz.typeEnum = BizService.TypeEnum.DynamicState;
        int[] finished = new int[300];
        for (int b = 0; b < finished.length; b++) {
            int batch = b;
            new PutObjectSamples("image/", PutObjectSamples.PUT_TYPE.LIST, new PutObjectSamples.onUpLoadListener() {
                @Override
                public void onProgress(long progress) {
                }

                @Override
                public void onFinish(List<String> result) {
                    finished[batch]++;
                }

                @Override
                public void onError(int code, String msg) {
                }
            }).executeOnExecutor(biz);
            // one batch after the other: a batch that lost a count never finishes
            for (long end = System.currentTimeMillis() + 1000; finished[batch] == 0 && System.currentTimeMillis() < end; ) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(1);
            }
        }
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        for (int n : finished) assertEquals(1, n);
    }

    /**
     * A private photo Bob posts shows in Ann's feed marked with its word; a tap opens it in
     * the viewer with the unlock's price, OK pays, and the feed fetched again shows it as seen.
     */
    @Test
    public void aPrivatePhotoPostedByAnotherIsLockedUntilPaidFor() {
        String bob = FakeServer.state().addUser("Bob", 2, "US").getString("talkId");
        MomentInfo moment = new MomentInfo();
        moment.setTalkId(bob);
        moment.setType(2);
        moment.setContent("a private one");
        List<ImageInfo> photos = new ArrayList<>();
        for (int type = 2; type > 0; type--) { // a private photo, then a public one
            ImageInfo photo = new ImageInfo();
            photo.setType(type);
            photo.setSort(photos.size());
            photo.setWidth(300);
            photo.setHeight(400);
            photo.setUrl("https://example.org/" + type + ".jpg");
            photos.add(photo);
        }
        moment.setImages(photos);
        Result<String> published = new Result<>();
        new PublishModel().publish(moment, published);
        waitFor(() -> published.done);
        FakeServer.state().wallet(me).put("totalPrice", 100);

        CircleAdapter feed = momentsTab(1);
        RecyclerView grid = (RecyclerView) feed.getViewByPosition(feed.getHeaderLayoutCount(), R.id.rv_item_circle);
        CommerceSession.waitFor(() -> grid.getChildCount() > 0);
        View lock = grid.getChildAt(0).findViewById(R.id.iv_item_circle_image_lock);
        shownWhole(lock);
        assertTrue(lock instanceof TextView && ((TextView) lock).length() > 0);
        TextView views = grid.getChildAt(0).findViewById(R.id.tv_item_circle_image_scan); // its views, with their word
        shownWhole(views);
        assertNotNull(views.getCompoundDrawablesRelative()[0]);
        CommerceSession.tap(grid.getChildAt(0));
        Activity viewer = next();
        assertTrue(viewer instanceof ImageScanActivity);
        CommerceSession.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        CommerceSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.common_positive));
        CommerceSession.waitFor(() -> FakeServer.state().wallet(me).getIntValue("totalPrice") < 100);
        assertTrue(FakeServer.state().wallet(me).getIntValue("totalPrice") < 100);

        controller.pause().stop().destroy();
        controller = null;
        feed = momentsTab(1);
        RecyclerView seen = (RecyclerView) feed.getViewByPosition(feed.getHeaderLayoutCount(), R.id.rv_item_circle);
        CommerceSession.waitFor(() -> seen.getChildCount() > 0);
        assertFalse(seen.getChildAt(0).findViewById(R.id.iv_item_circle_image_lock).isShown());
    }

    /** A moment's one long photo shows in the feed with its Long mark, worded. */
    @Test
    public void aLongPhotoShowsItsWordedMark() {
        momentOf(FakeServer.state().addUser("Bob", 2, "US").getString("talkId"), "a long one");
        JSONObject moment = FakeServer.state().moments.values().iterator().next();
        moment.put("type", 2);
        moment.put("images", JSONObject.parseArray("[{\"id\":5,\"type\":1,\"url\":\"https://example.org/long.jpg\",\"width\":300,\"height\":1200}]"));
        CircleAdapter feed = momentsTab(1);
        View mark = feed.getViewByPosition(feed.getHeaderLayoutCount(), R.id.txt_circle_image_long);
        CommerceSession.waitFor(() -> mark.getHeight() > 0);
        shownWhole(mark);
        assertTrue(mark instanceof TextView && ((TextView) mark).length() > 0);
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
        assertEquals("Ann", list.get(0).getName());
        assertTrue(FakeServer.state().received("queryDynamicCommentList"));
    }
}

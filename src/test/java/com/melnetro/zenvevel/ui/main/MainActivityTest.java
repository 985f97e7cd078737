package com.melnetro.zenvevel.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.OnScreen;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.server.FakeServer;
import com.melnetro.zenvevel.server.ServerState;
import com.melnetro.zenvevel.ui.chat.rongim.RongIMConversationChatFragment;
import com.melnetro.zenvevel.ui.match.MatchFragment;
import com.melnetro.zenvevel.ui.mine.CommerceSession;
import com.melnetro.zenvevel.ui.review.UploadAvatarActivity;
import com.melnetro.zenvevel.widget.tablayout.ZenveVelTabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A signed-in user lands on the main screen, which shows its tabs (messages, match, ...) and switches
 * between them, the selected tab's picture told apart from the others'; a user whose name and picture
 * passed review is not sent to upload them again; the server's official event pops up with its picture and Close.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Signs a new server user in, as a login leaves the app: user info, talk id and token set. */
    public static UserInfo signIn(ServerState s, String name) {
        JSONObject me = s.addUser(name, 1, "US");
        UserInfo user = MyApp.getInstance().getGson().fromJson(me.toJSONString(), UserInfo.class);
        MyApp.getInstance().init();
        MyApp.getInstance().setUserInfo(user);
        MyApp.getInstance().setTalkId(user.getTalkId());
        MyApp.getInstance().setToken(s.newToken(user.getTalkId()));
        MyApp.getInstance().setImei("robolectric-device");
        return user;
    }

    @Before
    public void setUp() {
        FakeServer.start();
    }

    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            // the screen's subscriptions to the app-wide wallet and event streams end with it
            controller.pause().stop().destroy();
        }
        FakeServer.stop();
    }

    @Test
    public void mainScreenShowsItsTabsAndSwitches() {
        signIn(FakeServer.state(), "Ann");
        FakeServer.state().addUser("Bob", 2, "US");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ShadowLooper.idleMainLooper();

        ZenveVelTabLayout tabs = activity.findViewById(R.id.tab_layout_main);
        ViewPager pager = activity.findViewById(R.id.view_pager_main);
        assertTrue(tabs.getTabCount() >= 4);
        assertEquals(tabs.getTabCount(), pager.getAdapter().getCount());

        // the messages tab is the app's own: its friends, likes, visitors, say-hi and system entries
        tabs.getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        assertEquals(1, pager.getCurrentItem());
        View chat = page(activity, RongIMConversationChatFragment.class);
        assertTrue(chat.findViewById(R.id.lyt_friend).isShown() && chat.findViewById(R.id.lyt_friend).getHeight() > 0);
        assertTrue(chat.findViewById(R.id.lyt_sayhi).isShown() && chat.findViewById(R.id.lyt_sayhi).getHeight() > 0);
        // the main window has no background of its own (MainActivity removes it): the page draws one
        assertNotNull(chat.getBackground());

        // the match tab, before Me, shows the match cards
        int match = tabs.getTabCount() - 2;
        tabs.getTabAt(match).select();
        RecyclerView cards = page(activity, MatchFragment.class).findViewById(R.id.rcv);
        CommerceSession.waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 1);
        assertEquals(match, pager.getCurrentItem());
        assertEquals(1, cards.getAdapter().getItemCount());

        tabs.getTabAt(0).select();
        ShadowLooper.idleMainLooper();
        assertEquals(0, pager.getCurrentItem());
        // each tab shows its word picture whole; the selected one shows its selected picture, the others not
        for (int i = 0; i < tabs.getTabCount(); i++) {
            ImageView image = tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_main_image);
            OnScreen.assertWhole(image);
            StateListDrawable icon = (StateListDrawable) image.getDrawable();
            Drawable selected = icon.getStateDrawable(icon.findStateDrawableIndex(new int[]{android.R.attr.state_selected}));
            assertEquals("tab " + i + " shows its selected picture", i == 0, icon.getCurrent() == selected);
        }

        List<String> started = new ArrayList<>();
        long until = System.currentTimeMillis() + 3000;
        CommerceSession.waitFor(() -> {
            for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) started.add(i.getComponent().getClassName());
            return FakeServer.state().received("getReviewIconNickNameResult") && System.currentTimeMillis() > until;
        });
        assertFalse(started.contains(UploadAvatarActivity.class.getName()));
    }

    /** The server's official event for the start (st_02) pops up over the main screen: its picture and a worded Close. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void officialEventShowsItsPictureAndClose() {
        JSONObject event = new JSONObject();
        event.put("place", "activity");
        event.put("location", "st_02");
        event.put("type", "at_01");
        event.put("imageUrl", "https://img.example/event.png");
        synchronized (FakeServer.state()) {
            FakeServer.state().projectConfig.put("banners", new JSONArray(Collections.singletonList(event)));
        }
        signIn(FakeServer.state(), "Ann");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        CommerceSession.waitFor(() -> activity.findViewById(R.id.iv_dialog_official_event_close) != null);

        ImageView close = activity.findViewById(R.id.iv_dialog_official_event_close);
        OnScreen.assertWhole(activity.findViewById(R.id.iv_dialog_official_event), close);
        assertNotNull("Close shows its word picture", close.getDrawable());
        close.performClick();
        CommerceSession.waitFor(() -> activity.findViewById(R.id.iv_dialog_official_event_close) == null);
        assertNull(activity.findViewById(R.id.iv_dialog_official_event_close));
    }

    /** The view of the main screen's page that shows this fragment type. */
    private static View page(MainActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no " + type.getSimpleName() + " among the pages " + activity.getSupportFragmentManager().getFragments());
    }
}

package com.melnetro.zenvevel.ui.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnetro.zenvevel.OnScreen;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.adapter.HomeAdapter;
import com.melnetro.zenvevel.apollo.ApolloConfig;
import com.melnetro.zenvevel.apollo.ApolloManager;
import com.melnetro.zenvevel.apollo.ApolloModel;
import com.melnetro.zenvevel.apollo.FuncSwitchConfig;
import com.melnetro.zenvevel.data.BannerInfo;
import com.melnetro.zenvevel.data.HomeUserInfo;
import com.melnetro.zenvevel.magicindicator.MagicIndicator;
import com.melnetro.zenvevel.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.melnetro.zenvevel.server.FakeServer;
import com.melnetro.zenvevel.ui.mine.ProfileSession;
import com.melnetro.zenvevel.ui.main.MainActivity;
import com.melnetro.zenvevel.ui.mine.CommerceSession;
import com.melnetro.zenvevel.ui.mine.PersonalInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The home tab of the laid-out main screen lists verified users, women and men, within the
 * filter's ages (18 to 72), and a card opens the profile, which shows a woman as female; its Europe tab lists a
 * user from Germany; the recommend tab, when the config shows it, leads the tabs with its title.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    private ActivityController<MainActivity> controller;
    private final Integer videoState = ApolloConfig.chat_video_state;

    @Before
    public void setUp() {
        FakeServer.start();
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        ApolloConfig.chat_video_state = videoState;
        FakeServer.stop();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void homeListsUsersAndOpensAProfile() {
        ProfileSession.signIn("Ann");
        String bob = seed("Bob", 0, 25); // a woman
        String max = seed("Max", 1, 30);
        FakeServer.state().user(max).put("introduce", "Hello there");
        seed("Old", 0, 80); // older than the filter's ages
        CommerceSession.resetClickGuard();
        RecyclerView list = openHomeListing(2);
        HomeAdapter adapter = (HomeAdapter) list.getAdapter();
        assertEquals(max, adapter.getData().get(0).getTalkId()); // newest first
        assertEquals(bob, adapter.getData().get(1).getTalkId());
        assertTrue(FakeServer.state().received("getHomeList") || FakeServer.state().received("getHomeListRecommend"));

        // the card is laid out on the screen, below the region tabs and above the main tab bar
        CommerceSession.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        View card = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cyt);
        Rect shown = new Rect();
        assertTrue(card.getGlobalVisibleRect(shown) && shown.height() > 0);
        Rect regions = new Rect();
        Rect tabs = new Rect();
        controller.get().findViewById(R.id.magic_indicator11).getGlobalVisibleRect(regions);
        controller.get().findViewById(R.id.tab_layout_main).getGlobalVisibleRect(tabs);
        assertTrue(shown.top >= regions.bottom && shown.top < tabs.top);
        // its photo, name with flag, sign and verified badge show whole
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        OnScreen.assertWhole(row.findViewById(R.id.iv_item_home_head), row.findViewById(R.id.tv_item_home_name),
                row.findViewById(R.id.iv_item_home_flag), row.findViewById(R.id.sign), row.findViewById(R.id.iv_item_home_auth));
        CommerceSession.waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cyt).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PersonalInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(bob, next.getStringExtra("bundle_id"));
        PersonalInfoActivity profile = Robolectric.buildActivity(PersonalInfoActivity.class, next).setup().get();
        String female = profile.getString(R.string.female);
        CommerceSession.waitFor(() -> sexShown(profile).contains(female));
        assertTrue(sexShown(profile).contains(female));
    }

    /**
     * With the server's config fetched (as at the app's start), the leading recommend tab shows its title; the
     * region tabs read as the region they hold (South America) or, where nothing says more, what they send (CLS, KKC).
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theTabsShowTheirTitles() {
        ApolloModel.getsInstance().isHasUpdated = false; // fetched anew by the start (in signIn)
        ProfileSession.signIn("Ann");
        CommerceSession.waitFor(() -> ApolloManager.shouldShowRecommend() && FuncSwitchConfig.getSwitchAnchor());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MagicIndicator tabs = controller.get().findViewById(R.id.magic_indicator11);
        TextView first = (TextView) ((CommonNavigator) tabs.getNavigator()).getPagerTitleView(0);
        assertEquals(controller.get().getString(R.string.recommend_home_tab), String.valueOf(first.getText()));
        Rect shown = new Rect();
        assertTrue(first.getGlobalVisibleRect(shown) && shown.width() > 0);
        CommonNavigator navigator = (CommonNavigator) tabs.getNavigator();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < navigator.getAdapter().getCount(); i++) {
            titles.add(String.valueOf(((TextView) navigator.getPagerTitleView(i)).getText()));
        }
        assertTrue(titles.toString(), titles.containsAll(Arrays.asList("South America", "CLS", "KKC")));
    }

    /** An empty row (the item type a home user starts as) in the list shows whole, with its words. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void anEmptyRowShowsItsWords() {
        ProfileSession.signIn("Ann");
        seed("Max", 1, 30);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView[] list = new RecyclerView[1];
        CommerceSession.waitFor(() -> (list[0] = homeList(controller.get().getWindow().getDecorView())) != null);
        ((HomeAdapter) list[0].getAdapter()).addData(new HomeUserInfo());
        CommerceSession.waitFor(() -> list[0].findViewHolderForAdapterPosition(1) != null);

        View row = list[0].findViewHolderForAdapterPosition(1).itemView;
        OnScreen.assertWhole(row);
        assertTrue(row.getHeight() < list[0].getHeight() / 2);
    }

    /** A banner whose slot is the last loaded user's shows in that slot, whole, before that user. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aBannerForTheLastUsersSlotShowsThere() {
        ProfileSession.signIn("Ann");
        seed("Bob", 0, 25);
        seed("Max", 1, 30);
        RecyclerView list = openHomeListing(2);
        HomeAdapter adapter = (HomeAdapter) list.getAdapter();
        BannerInfo banner = new BannerInfo();
        banner.systemType = 1; // Android
        banner.sex = 10; // anyone
        banner.frequency = 3;
        adapter.setBanners(new ArrayList<>(Arrays.asList(new HomeUserInfo(Arrays.asList(banner), 1))));
        CommerceSession.waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);

        assertEquals(3, adapter.getData().size());
        assertEquals(HomeUserInfo.TYPE_BANNER, adapter.getData().get(1).getItemType());
        OnScreen.assertWhole(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.fyt_banner));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void europeTabListsAGermanUser() {
        ProfileSession.signIn("Ann");
        seed("Max", 1, 30);
        String hans = seed("Hans", 1, 30);
        FakeServer.state().user(hans).put("country", "DE");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        View decor = controller.get().getWindow().getDecorView();
        ArrayList<View> titles = new ArrayList<>();
        CommerceSession.waitFor(() -> {
            controller.get().findViewById(R.id.magic_indicator11).findViewsWithText(titles, "Europe", View.FIND_VIEWS_WITH_TEXT);
            titles.removeIf(title -> !"Europe".contentEquals(((TextView) title).getText())); // not "Eastern Europe"
            return !titles.isEmpty();
        });
        titles.get(0).performClick();
        // the Europe page, on the screen, lists Hans alone
        RecyclerView[] list = new RecyclerView[1];
        Canvas frame = new Picture().beginRecording(decor.getWidth(), decor.getHeight());
        CommerceSession.waitFor(() -> {
            decor.draw(frame); // each frame drawn moves the pager on towards the tab's page
            return (list[0] = homeList(decor, hans)) != null && ((HomeAdapter) list[0].getAdapter()).getData().size() == 1;
        });
        assertEquals(1, ((HomeAdapter) list[0].getAdapter()).getData().size());
        Rect shown = new Rect();
        assertTrue(list[0].getChildAt(0).getGlobalVisibleRect(shown) && shown.height() > 0 && shown.left >= 0);
    }

    /** The filter's ages (18 to 72, as a new user has them) take in an 18-year-old and a 72-year-old. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theAgeFilterTakesInItsOwnBounds() {
        ProfileSession.signIn("Ann");
        seed("Teen", 0, 18);
        seed("Max", 1, 30);
        seed("Elder", 1, 72);
        assertEquals(3, ((HomeAdapter) openHomeListing(3).getAdapter()).getData().size());
    }

    /** A verified user (the first home tab lists those) of this sex and age. */
    private static String seed(String name, int sex, int age) {
        com.alibaba.fastjson.JSONObject u = FakeServer.state().addUser(name, sex, "US");
        java.util.Calendar born = java.util.Calendar.getInstance();
        born.add(java.util.Calendar.YEAR, -age);
        born.add(java.util.Calendar.MONTH, -1);
        u.put("birthday", born.getTimeInMillis());
        u.put("identStatus", 2);
        return u.getString("talkId");
    }

    /** The profile's "sex/age" line. */
    private static String sexShown(PersonalInfoActivity profile) {
        try {
            java.lang.reflect.Field f = PersonalInfoActivity.class.getDeclaredField("sexView");
            f.setAccessible(true);
            return String.valueOf(((android.widget.TextView) f.get(profile)).getText());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The shown home list: the one holding a home adapter (wholly on screen with this user first, when one is named). */
    /** Opens the main screen and waits for the home list holding this many users. */
    private RecyclerView openHomeListing(int users) {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView[] list = new RecyclerView[1];
        CommerceSession.waitFor(() -> (list[0] = homeList(controller.get().getWindow().getDecorView())) != null
                && ((HomeAdapter) list[0].getAdapter()).getData().size() == users);
        return list[0];
    }

    private static RecyclerView homeList(View v, String... with) {
        Rect shown = new Rect();
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof HomeAdapter
                && ((HomeAdapter) ((RecyclerView) v).getAdapter()).getData().size() > 0
                && (with.length == 0 || (v.getGlobalVisibleRect(shown) && shown.width() == v.getWidth()
                && ((HomeAdapter) ((RecyclerView) v).getAdapter()).getData().get(0).getTalkId().equals(with[0])))) {
            return (RecyclerView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                RecyclerView r = homeList(g.getChildAt(i), with);
                if (r != null) return r;
            }
        }
        return null;
    }
}

/*
 * Drives the main screen under Robolectric against the fake server, which each test starts in
 * setUp and stops in tearDown. A test signs in through ProfileSession, seeds server state (users,
 * follow sets, files, project config), opens MainActivity with openMain, switches to the Me
 * fragment with meTab, and then taps entries. Each tap's intent is read from the application
 * shadow and, where the next screen matters, built by hand into its activity. Intents the main
 * screen starts on its own pile up on that shadow, so tests drain them before a tap. Asynchronous
 * results are awaited through CommerceSession.waitFor.
 */
package com.melnetro.zenvevel.ui.main.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Button;
import android.widget.ImageView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.melnetro.zenvevel.OnScreen;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.apollo.OfficeConfig;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.server.FakeServer;
import com.melnetro.zenvevel.ui.mine.ProfileSession;
import com.melnetro.zenvevel.server.ServerState;
import com.melnetro.zenvevel.ui.certification.CertificationActivity;
import com.melnetro.zenvevel.ui.chat.ChatActivity;
import com.melnetro.zenvevel.ui.fans.FansListActivity;
import com.melnetro.zenvevel.ui.fans.FansListAdapter;
import com.melnetro.zenvevel.ui.main.MainActivity;
import com.melnetro.zenvevel.widget.tablayout.ZenveVelTabLayout;
import com.melnetro.zenvevel.ui.mine.CommerceSession;
import com.melnetro.zenvevel.ui.mine.auth.FaceAuthActivity;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.NewRechargeActivity;
import com.melnetro.zenvevel.ui.set.SettingActivity;

import com.jess.arms.utils.MmkvUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.zip.ZipFile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The Me tab shows the user's profile header with fans and follows, its entries each whole on a phone's
 * screen, opens the screen of each tapped entry, and the fans list with them, where a fan is removed (asked in a dialog
 * whose words each fit their line) and a followed user is unfollowed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MeTabTest {
    /**
     * Set by openMain and read by tearDown; it stays null in a test that fails before opening the
     * main screen, hence the null check below.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        FakeServer.start();
    }

    @After
    public void tearDown() {
        // Runs the activity down through pause, stop and destroy in the lifecycle's order before
        // the server is stopped.
        if (controller != null) controller.pause().stop().destroy();
        FakeServer.stop();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // words are measured as drawn
    public void meTabShowsHeaderCountsAndOpensFans() throws Exception {
        // The test holds this state and changes it directly: ServerState.set(s.follows, id) gives
        // the live set of ids that id follows, as the equality check on it near the end shows.
        ServerState s = FakeServer.state();
        String me = ProfileSession.signIn("Ann").getTalkId();
        String bob = s.addUser("Bob", 2, "US").getString("talkId");
        String carl = s.addUser("Carl", 2, "US").getString("talkId");
        // The signed-in user follows two users and only one of them follows back, so the header
        // should read 2 follows and 1 fan.
        ServerState.set(s.follows, me).add(bob);
        ServerState.set(s.follows, me).add(carl);
        ServerState.set(s.follows, carl).add(me);
        // Ann's avatar is a small picture on the server
        Bitmap picture = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        s.files.put("ann.png", png.toByteArray());
        String avatarUrl = FakeServer.url() + "/files/ann.png";
        s.users.get(me).put("headPortrait", avatarUrl);
        // The URL is put both on the server's user record and on the app's cached user info, so
        // the header finds the same picture whichever one it reads.
        MyApp.getInstance().getUserInfo().setHeadPortrait(avatarUrl);

        MainActivity main = openMain();
        View view = meTab(main);
        TextView fans = view.findViewById(R.id.txt_fans_count);
        TextView focus = view.findViewById(R.id.txt_focus_count);
        // The counts arrive asynchronously, so the test waits for the fan count before reading
        // either number.
        CommerceSession.waitFor(() -> "1".contentEquals(fans.getText()));

        assertEquals("Ann", ((TextView) view.findViewById(R.id.txt_nickname)).getText().toString());
        assertEquals("1", fans.getText().toString());
        assertEquals("2", focus.getText().toString());

        // the avatar shows at its view's size, not across the screen
        ImageView avatar = view.findViewById(R.id.img_avatar);
        // The avatar first shows the placeholder. Waiting for a bitmap whose width differs from
        // the placeholder's tells the loaded picture apart from it.
        int placeholderWidth = main.getDrawable(R.mipmap.place_holder_home).getIntrinsicWidth();
        CommerceSession.waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() != placeholderWidth);
        assertTrue(((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() != placeholderWidth);
        // On this 360dp xhdpi screen (720 px wide) the avatar must stay under half the Me view's
        // width.
        assertTrue(avatar.getWidth() < view.getWidth() / 2);

        // the entries (VIP, recharge, translation, verification, the service rows) each show whole on screen
        RecyclerView services = view.findViewById(R.id.rv_my_service);
        // Exactly three service rows are laid out. Below, row 1 carries the contact text and opens
        // the chat, and row 2 opens the settings.
        assertEquals(3, services.getChildCount());
        View[] entries = {view.findViewById(R.id.view1), view.findViewById(R.id.view6), view.findViewById(R.id.view5),
                view.findViewById(R.id.view7), services.getChildAt(0), services.getChildAt(1), services.getChildAt(2)};
        for (View entry : entries) {
            Rect shown = new Rect();
            // A visible height equal to the full height means no part of the entry is clipped at
            // the top or bottom.
            assertTrue(entry.getHeight() > 0 && entry.getGlobalVisibleRect(shown) && shown.height() == entry.getHeight());
        }
        // Settings and Edit at the top show whole, each picture carrying its word (not one solid colour)
        ImageView settings = view.findViewById(R.id.img_edit);
        ImageView edit = view.findViewById(R.id.img_real_person_auth);
        OnScreen.assertWhole(settings, edit);
        assertTrue(OnScreen.carriesWord(settings));
        assertTrue(OnScreen.carriesWord(edit));
        assertEquals(main.getString(R.string.recharge_ask_help_contact),
                ((TextView) services.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());

        // screens the main screen opened on its own come first: only the tap's is looked at
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        // Office contact info is loaded before the contact row is tapped and checked.
        CommerceSession.waitFor(() -> OfficeConfig.mOfficeContactInfo != null);
        assertEquals(NewRechargeActivity.class.getName(), tapOpens(view.findViewById(R.id.view6)));
        assertEquals(ChatActivity.class.getName(), tapOpens(services.getChildAt(1)));
        assertEquals(SettingActivity.class.getName(), tapOpens(services.getChildAt(2)));
        // tapOpens resets the guard before each of its taps. This reset lets the fans tap that
        // follows count as a fresh click.
        CommerceSession.resetClickGuard();
        // the fans entry is on screen, where a user can tap it
        assertTrue(view.findViewById(R.id.txt_fans_count_layout).getGlobalVisibleRect(new android.graphics.Rect()));
        CommerceSession.tap(view.findViewById(R.id.txt_fans_count_layout));
        // The fans tap is the only intent started since the draining loop, so the next started
        // activity is the fans list.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FansListActivity.class.getName(), next.getComponent().getClassName());

        // the fans list shows who follows me; its other tab whom I follow
        FansListActivity list = Robolectric.buildActivity(FansListActivity.class, next).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_fans_list);
        // Only the one follower should be listed; the wait covers the list loading asynchronously.
        CommerceSession.waitFor(() -> ((FansListAdapter) rows.getAdapter()).getData().size() == 1);
        assertEquals(carl, ((FansListAdapter) rows.getAdapter()).getData().get(0).getTalkId());
        assertEquals("Carl", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_item_simple_user_name)).getText().toString());
        // removing Carl as a fan asks first, the question and its buttons each on one line; OK takes him off
        CommerceSession.tap(rows.getChildAt(0).findViewById(R.id.iv_delete_fans));
        // The delete tap has just opened this dialog, so it is the latest one.
        android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Line counts are only meaningful once the dialog is laid out, so the test waits until the
        // OK button has a width.
        CommerceSession.waitFor(() -> ask.findViewById(R.id.dialog_sure).getWidth() > 0);
        java.util.ArrayList<View> words = new java.util.ArrayList<>();
        for (String word : new String[]{main.getString(R.string.remove_fans_dialog_title), main.getString(android.R.string.ok), main.getString(android.R.string.cancel)}) {
            ask.getWindow().getDecorView().findViewsWithText(words, word, View.FIND_VIEWS_WITH_TEXT);
        }
        // Android's text search matches substrings regardless of case. Three views therefore means
        // each of the title, OK and Cancel matched exactly one view.
        assertEquals(3, words.size());
        for (View word : words) assertEquals(1, ((TextView) word).getLineCount());
        CommerceSession.tap(ask.findViewById(R.id.dialog_sure));
        // The delete reaches the server asynchronously; the test waits until the follower's set no
        // longer holds the signed-in user.
        CommerceSession.waitFor(() -> !ServerState.set(s.follows, carl).contains(me));
        assertFalse(ServerState.set(s.follows, carl).contains(me));
        // The follow tab switches the list to the users the signed-in user follows, so two rows
        // are expected, the one to be unfollowed first.
        CommerceSession.tap(list.findViewById(R.id.tv_follow));
        CommerceSession.waitFor(() -> ((FansListAdapter) rows.getAdapter()).getData().size() == 2);
        assertEquals(bob, ((FansListAdapter) rows.getAdapter()).getData().get(0).getTalkId());

        // unfollowing Bob there leaves the server following Carl alone, and his row's button shows it
        View unfollow = rows.getChildAt(0).findViewById(R.id.iv_item_simple_user_act);
        // A selected button marks a user who is followed; it must also be on screen to be tapped.
        assertTrue(unfollow.isSelected() && unfollow.getGlobalVisibleRect(new Rect()));
        CommerceSession.tap(unfollow);
        CommerceSession.waitFor(() -> !ServerState.set(s.follows, me).contains(bob));
        // Comparing the whole set checks that only the tapped user was removed.
        assertEquals(java.util.Collections.singleton(carl), ServerState.set(s.follows, me));
        // The button's state updates asynchronously after the server call, so the test waits for
        // it to deselect.
        CommerceSession.waitFor(() -> !rows.getChildAt(0).findViewById(R.id.iv_item_simple_user_act).isSelected());
        assertTrue(!rows.getChildAt(0).findViewById(R.id.iv_item_simple_user_act).isSelected());
    }

    @Test
    public void realNameCheckShowsTheServersVerdict() {
        ServerState s = FakeServer.state();
        String me = ProfileSession.signIn("Ann").getTalkId();
        MainActivity main = openMain();
        View view = meTab(main);
        // The intents the main screen started by itself are drained, so the next one read is the
        // certification screen's.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        // The certification screen is built from the intent started on the main activity's own
        // shadow.
        CommerceSession.tap(view.findViewById(R.id.view7));
        ActivityController<CertificationActivity> check = Robolectric.buildActivity(CertificationActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        TextView status = check.get().findViewById(R.id.certification_status);
        Button verify = check.get().findViewById(R.id.certification_start);
        assertTrue(verify.isEnabled());
        CommerceSession.tap(verify);
        FaceAuthActivity face = Robolectric.buildActivity(FaceAuthActivity.class, shadowOf(check.get()).getNextStartedActivity()).setup().get();
        // the photo taken has been uploaded: the check is filed with the server
        face.uploadSuccess(Collections.singletonList("https://cos.example/image/face1.jpg"));
        CommerceSession.waitFor(face::isFinishing);
        // After the filing, the server marks the user with identStatus 2.
        assertEquals(2, s.user(me).getIntValue("identStatus"));
        // Pausing and resuming makes the screen read its status again. The app's cached user info
        // has not been refreshed yet, so it still shows the check as in progress.
        check.pause().resume();
        assertEquals(main.getString(R.string.during_the_certi), status.getText().toString());
        // back on the Me tab the user's state is read again: the check is done
        controller.pause().resume();
        // The cached user info reaches identStatus 2 only after the Me tab's refresh.
        CommerceSession.waitFor(() -> MyApp.getInstance().getUserInfo().getIdentStatus() == 2);
        check.pause().resume();
        // Once the cached status is 2, the screen shows the check as completed and the start
        // button is disabled.
        assertEquals(main.getString(R.string.completed_real), status.getText().toString());
        assertFalse(verify.isEnabled());
    }

    @Test
    public void anEmptyFollowingListReadsOnItsPage() {
        ProfileSession.signIn("Ann");
        MainActivity main = openMain();
        View view = meTab(main);
        // Earlier intents are drained so that the following tab's intent is the next one started.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        // The follows entry opens the same list screen as the fans entry. No follows were seeded,
        // so its list is empty.
        CommerceSession.tap(view.findViewById(R.id.txt_focus_count_layout));
        FansListActivity list = Robolectric.buildActivity(FansListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        String empty = main.getString(R.string.list_empty);
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // The empty-list text may appear only after loading, so the search is repeated until a
        // view holding it is found.
        CommerceSession.waitFor(() -> {
            list.getWindow().getDecorView().findViewsWithText(found, empty, View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
        TextView words = (TextView) found.get(0);
        OnScreen.assertWhole(words);
        View page = words;
        while (!(page.getBackground() instanceof ColorDrawable)) page = (View) page.getParent();
        // the words stand out from the page behind them (contrast 4.5:1 at least)
        int ink = words.getCurrentTextColor();
        // The text's contrast is measured against the colour of the nearest ancestor with a plain
        // colour background.
        int paper = ((ColorDrawable) page.getBackground()).getColor();
        assertTrue(OnScreen.contrast(ink, paper) >= 4.5);
    }


    /** Where the server asks for a user's call logs, the Me tab zips every log the calls wrote. */
    @Test
    public void theCallLogsAreZippedEachOne() throws Exception {
        String me = ProfileSession.signIn("Ann").getTalkId();
        // The signed-in user is added to the project config's UploadLog list, and the local
        // uploadLog flag is switched on as well.
        FakeServer.state().projectConfig.getJSONArray("UploadLog").add(me);
        MmkvUtils.encode("uploadLog", true);
        // Two log files are written to the app's external files directory, each holding its own
        // name as its bytes.
        File logs = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        for (String name : new String[]{"agorasdk.log", "agorasdk.1.log"}) {
            Files.write(new File(logs, name).toPath(), name.getBytes());
        }
        meTab(openMain());
        // The zip file is expected in the external cache directory and named after the user's
        // talkId.
        File zip = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "zenvevel_android_" + me + ".zip");
        CommerceSession.waitFor(zip::exists);
        java.util.List<String> names = new java.util.ArrayList<>();
        try (ZipFile zipped = new ZipFile(zip)) {
            zipped.stream().forEach(entry -> names.add(entry.getName()));
        }
        // List equality checks the entries' order and that no other entries were added, not only
        // that both logs are present.
        assertEquals(java.util.Arrays.asList("agorasdk.log", "agorasdk.1.log"), names);
    }

    /**
     * The controller is kept so tearDown can destroy this activity.
     */
    private MainActivity openMain() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /** Selects the Me tab and returns its view. */
    private static View meTab(MainActivity main) {
        // getItem is used only to find the Me tab's index. The view is then taken from the
        // MeFragment that the fragment manager actually holds.
        ZenveVelTabLayout tabs = main.findViewById(R.id.tab_layout_main);
        ViewPager pager = main.findViewById(R.id.view_pager_main);
        int meTab = 0;
        while (!(((FragmentPagerAdapter) pager.getAdapter()).getItem(meTab) instanceof MeFragment)) meTab++;
        final int meIndex = meTab;
        tabs.getTabAt(meIndex).select();
        // Tab selection moves the pager asynchronously, so the test waits for it before looking up
        // the fragment.
        CommerceSession.waitFor(() -> pager.getCurrentItem() == meIndex);
        View view = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment) view = f.getView();
        }
        return view;
    }

    /**
     * Returns the class name of the next started activity. The caller must have drained earlier
     * intents so that this one is the tap's.
     */
    private static String tapOpens(View entry) {
        CommerceSession.resetClickGuard();
        CommerceSession.tap(entry);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }
}

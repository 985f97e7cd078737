/*
 * Robolectric tests of another user's profile screen and the screens it leads to, each run against
 * FakeServer. Every test signs a user in through ProfileSession, seeds FakeServer.state() with
 * users, wallets, footprints, photos, moments, follows or blacklist entries, and opens
 * PersonalInfoActivity through its getIntent. The test then polls with CommerceSession.waitFor
 * until the screen shows what the server answered, and asserts on views or on the server's state.
 * When a screen starts another activity, the test builds that activity from the started intent
 * and, where the flow returns a result, hands it back with receiveResult, as Android would on
 * return. The greeting and translation tests also reset RongIMServer, connect the IM and log it
 * out at their end.
 */
package com.melnetro.zenvevel.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.melnetro.zenvevel.OnScreen;
import com.melnetro.zenvevel.apollo.ApolloManager;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.server.FakeServer;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Another user's profile page shows their details under About me and their footprints, and leaving it records the visit. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoTest {

    /**
     * The profile screens fetch their data from the fake server during setup, and every test seeds
     * FakeServer.state() first, so the server must be running before any test body starts.
     */
    @Before
    public void setUp() {
        FakeServer.start();
    }

    /**
     * Stops the server started in setUp; tests that connect the IM log it out themselves at their
     * end.
     */
    @After
    public void tearDown() {
        FakeServer.stop();
    }

    /**
     * Reads a private field by reflection, looking only in the owner's own class, because
     * getDeclaredField does not search superclasses. A field declared higher up, or a misspelt
     * name, becomes an IllegalStateException. The cast to T is unchecked, so a wrong type only
     * fails as a ClassCastException where the caller assigns the result.
     */
    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) {
        try {
            java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void myOwnProfileFirstShowsACoverThatItsLabelledCloseTakesAway() {
        // Opening one's own talk id is what makes the cover appear at all.
        String me = ProfileSession.signIn("Ann").getTalkId();
        PersonalInfoActivity screen = Robolectric.buildActivity(PersonalInfoActivity.class, PersonalInfoActivity.getIntent(
                RuntimeEnvironment.getApplication(), me, PersonalInfoActivity.FROM_NORMAL, "", null, null)).setup().visible().get();
        ViewGroup content = screen.findViewById(android.R.id.content);
        // The cover is added to android.R.id.content next to the activity's layout, so a second
        // child there means it is shown.
        CommerceSession.waitFor(() -> content.getChildCount() > 1);
        // The close control is looked up inside the cover itself, so a view with the same id in
        // the page below cannot match.
        View cross = content.getChildAt(1).findViewById(R.id.cross);
        OnScreen.assertWhole(cross);
        assertTrue(cross instanceof TextView);
        CommerceSession.tap(cross);
        // After the tap, only the activity's own layout is left in the content frame.
        assertEquals(1, content.getChildCount());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void anAnchorsProfileOffersItsLabelledVideoCallButton() {
        ProfileSession.signIn("Ann");
        String bob = FakeServer.state().addUser("Bob", 2, "US").getString("talkId");
        // The user's record also gets userType 2, so the profile's answer carries it as well as
        // the value addUser was given.
        FakeServer.state().user(bob).put("userType", 2);
        PersonalInfoActivity screen = Robolectric.buildActivity(PersonalInfoActivity.class, PersonalInfoActivity.getIntent(
                RuntimeEnvironment.getApplication(), bob, PersonalInfoActivity.FROM_HOME, "", null, null)).setup().visible().get();
        android.widget.ImageView call = screen.findViewById(R.id.personal_video_button);
        // isShown is true only once the button and all its ancestors are visible, which happens
        // after the profile's answer arrives.
        CommerceSession.waitFor(call::isShown);
        OnScreen.assertWhole(call);
        assertTrue(call.getDrawable() != null && OnScreen.carriesWord(call));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void fromMatchingTheProfileOffersPassSuperLikeAndLikeEachWithItsWord() {
        ProfileSession.signIn("Ann");
        String bob = FakeServer.state().addUser("Bob", 2, "US").getString("talkId");
        // FROM_MATCH is the entry point that brings up the match options row checked below.
        PersonalInfoActivity screen = Robolectric.buildActivity(PersonalInfoActivity.class, PersonalInfoActivity.getIntent(
                RuntimeEnvironment.getApplication(), bob, PersonalInfoActivity.FROM_MATCH, "", null, null)).setup().visible().get();
        View row = screen.findViewById(R.id.lyt_personal_match_options);
        CommerceSession.waitFor(row::isShown);
        // The three match actions, pass, super like and like, are each checked for a whole
        // on-screen image that carries a word.
        for (int button : new int[]{R.id.img_match_pass, R.id.iv_match_exposure, R.id.iv_match_like}) {
            android.widget.ImageView shown = screen.findViewById(button);
            OnScreen.assertWhole(shown);
            assertTrue(shown.getDrawable() != null && OnScreen.carriesWord(shown));
        }
    }

    /**
     * Past the day's free greetings (the config's number; the first try past them says so), Say hi is
     * bought at the price the app shows, in blue diamonds; with too few it offers a recharge.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aGreetingPastTheFreeOnesIsPaidAtItsPrice() {
        String me = ProfileSession.signIn("Ann").getTalkId();
        // Seven blue diamonds: enough for one paid greeting at the price of 5, and the count
        // checked before and after the purchase.
        FakeServer.state().wallet(me).put("blueDia", 7);
        RongIMServer.get().reset(); // the greetings go out over IM, as the start connects it
        IMCenter.getInstance().connect(RongIMServer.get().issueToken(me), null);
        // The free-greeting count comes from config fetched at start, and the loop below compares
        // against it, so it must be loaded first.
        CommerceSession.waitFor(() -> ApolloManager.getSayHiDefaultNum() > 0); // the config the start fetched
        PersonalInfoActivity screen;
        android.widget.ImageView sayHi;
        int greeted = 0;
        // Each pass opens a new stranger, Bob0, Bob1 and so on, so every greeting goes to a
        // different user. For example, with 3 free greetings, Bob0 to Bob2 each turn their button
        // unclickable, and Bob3's tap raises a dialog instead, which ends the loop with greeted at
        // 3.
        while (true) {
            String other = FakeServer.state().addUser("Bob" + greeted, 2, "US").getString("talkId");
            screen = Robolectric.buildActivity(PersonalInfoActivity.class, PersonalInfoActivity.getIntent(
                    RuntimeEnvironment.getApplication(), other, PersonalInfoActivity.FROM_HOME, "", null, null)).setup().visible().get();
            // A fresh local per pass, which the waitFor lambdas can capture; sayHi keeps the last
            // one for after the loop.
            android.widget.ImageView button = screen.findViewById(R.id.fl_say_hi_give_view);
            sayHi = button;
            CommerceSession.waitFor(button::isShown);
            CommerceSession.tap(button);
            // Waits for either outcome: the button stops being clickable once a greeting is sent,
            // or a dialog appears once the free ones are used up.
            CommerceSession.waitFor(() -> !button.isClickable() || ShadowDialog.getLatestDialog() != null);
            // Still clickable means no greeting went out on this tap, so the free allowance is
            // exhausted. If neither outcome appears, waitFor gives up after ten seconds and the
            // loop also ends here.
            if (button.isClickable()) break; // the day's free ones are used up: it says so
            greeted++;
        }
        assertEquals(ApolloManager.getSayHiDefaultNum(), greeted);
        // The free greetings cost nothing, so the wallet still holds its seven.
        assertEquals(7, FakeServer.state().wallet(me).getIntValue("blueDia"));
        ShadowDialog.getLatestDialog().dismiss();
        // the next tap buys the greeting at the say-hi price (5 blue diamonds) and sends it
        CommerceSession.tap(sayHi);
        // sayHi was reassigned inside the loop, so it is not effectively final; the lambda needs
        // this copy.
        android.widget.ImageView bought = sayHi;
        CommerceSession.waitFor(() -> !bought.isClickable());
        // 7 minus the say-hi price of 5 leaves 2.
        assertEquals(2, FakeServer.state().wallet(me).getIntValue("blueDia"));
        IMCenter.getInstance().logout();
    }

    /** A greeting the user writes to someone of another language goes out with its translation. */
    @Test
    public void aWrittenGreetingInAnotherLanguageCarriesItsTranslation() {
        String me = ProfileSession.signIn("Ann").getTalkId();
        String bob = FakeServer.state().addUser("Bob", 2, "US").getString("talkId");
        // A language other than the sender's is what makes the greeting carry a translation.
        FakeServer.state().user(bob).put("language", "es");
        RongIMServer.get().reset();
        IMCenter.getInstance().connect(RongIMServer.get().issueToken(me), null);
        PersonalInfoActivity screen = Robolectric.buildActivity(PersonalInfoActivity.class, PersonalInfoActivity.getIntent(
                RuntimeEnvironment.getApplication(), bob, PersonalInfoActivity.FROM_HOME, "", null, null)).setup().visible().get();
        CommerceSession.waitFor(((View) screen.findViewById(R.id.fl_say_hi_give_view))::isShown);
        // Calls the activity's text callback directly with the greeting, in place of typing into
        // the greeting box.
        screen.onClick("Nice to meet you"); // the text from the greeting box
        // The greeting goes over the fake IM, so the test waits until Bob's private conversation
        // with Ann holds a message.
        CommerceSession.waitFor(() -> !RongIMServer.get().messagesOf(bob, Conversation.ConversationType.PRIVATE, me).isEmpty());
        String extra = RongIMServer.get().messagesOf(bob, Conversation.ConversationType.PRIVATE, me).get(0).getContent().getExtra();
        // The translation travels in the message's extra, as JSON, under the key translation, and
        // is expected to read the text prefixed with the target language tag.
        assertEquals("[es] Nice to meet you", com.alibaba.fastjson.JSON.parseObject(extra).getString("translation"));
        IMCenter.getInstance().logout();
    }

    /** From home a stranger's profile offers Say hi; a friend's offers the message button alone. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void fromHomeAStrangerGetsSayHiAndAFriendTheMessageButton() {
        String me = ProfileSession.signIn("Ann").getTalkId();
        // The stranger case runs first; Carl is made a friend before his profile opens, so it
        // loads as a friend's.
        for (boolean friend : new boolean[]{false, true}) {
            String other = FakeServer.state().addUser(friend ? "Carl" : "Bob", 2, "US").getString("talkId");
            if (friend) com.melnetro.zenvevel.server.ServerState.set(FakeServer.state().friends, me).add(other);
            PersonalInfoActivity screen = Robolectric.buildActivity(PersonalInfoActivity.class, PersonalInfoActivity.getIntent(
                    RuntimeEnvironment.getApplication(), other, PersonalInfoActivity.FROM_HOME, "", null, null)).setup().visible().get();
            android.widget.ImageView message = screen.findViewById(R.id.img_type_hi);
            android.widget.ImageView sayHi = screen.findViewById(R.id.fl_say_hi_give_view);
            CommerceSession.waitFor(message::isShown);
            OnScreen.assertWhole(message);
            assertTrue(OnScreen.carriesWord(message));
            if (friend) {
                // A friend gets no Say hi at all: the button is gone, not just hidden, and the
                // message button alone remains.
                assertEquals(View.GONE, sayHi.getVisibility());
            } else {
                OnScreen.assertWhole(sayHi);
                assertTrue(OnScreen.carriesWord(sayHi));
            }
        }
    }

    @Test
    public void profileFromHomeShowsFootprintsAndRecordsTheVisit() {
        String me = ProfileSession.signIn("Ann").getTalkId();
        String bob = FakeServer.state().addUser("Bob", 2, "US").getString("talkId");
        // A LinkedHashMap keeps FR before JP, which is why the first footprint row is expected to
        // read FR.
        Map<String, Integer> visited = new LinkedHashMap<>();
        visited.put("FR", 2);
        visited.put("JP", 1);
        FakeServer.state().footprints.put(bob, visited);
        for (int type : new int[]{1, 2}) { // a public and a private photo in Bob's album
            // An ordered JSONObject keeps the fields in insertion order when the server serialises
            // the photo.
            com.alibaba.fastjson.JSONObject photo = new com.alibaba.fastjson.JSONObject(true);
            photo.put("id", FakeServer.state().newId());
            photo.put("talkId", bob);
            photo.put("url", "https://example.org/" + type + ".jpg");
            photo.put("type", type);
            FakeServer.state().photos.computeIfAbsent(bob, k -> new java.util.ArrayList<>()).add(photo);
        }

        Intent intent = PersonalInfoActivity.getIntent(RuntimeEnvironment.getApplication(), bob,
                PersonalInfoActivity.FROM_HOME, "", null, null);
        // a user's finger on the screen: touch mode, where lists and buttons take no focus
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // Built without visible(), so the moments list's header holding the footprints is not
        // attached; its views are read through private fields instead of findViewById.
        PersonalInfoActivity screen = Robolectric.buildActivity(PersonalInfoActivity.class, intent).setup().get();
        // the footprint block sits in the moments list's header, which is not attached yet
        RecyclerView footprints = field(screen, "rvFootPrint");
        // Two items, one per country in the seeded footprints.
        CommerceSession.waitFor(() -> footprints.getAdapter() != null && footprints.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, ((View) field(screen, "llFootListContainer")).getVisibility());
        assertTrue(((TextView) field(screen, "tvFootPrintTitle")).length() > 0); // the block is headed
        assertEquals(View.GONE, ((View) field(screen, "ivLogo")).getVisibility()); // the logo shows on the shared picture only
        TextView name = field(screen, "mTxtNickname");
        // The user info request may finish after the footprints, so the name is waited for
        // separately before the request is checked.
        CommerceSession.waitFor(() -> name.length() > 0); // the user's answer, which may come after the footprints
        assertTrue(FakeServer.state().received("getUserInfoThreeToOn"));
        // the profile block shows on the page, below the photo, over the page's background
        Rect shown = new Rect();
        assertEquals("Bob", name.getText().toString());
        Rect photo = new Rect();
        View pager = screen.findViewById(R.id.view_pager);
        CommerceSession.waitFor(pager::isShown);
        assertTrue(pager.getGlobalVisibleRect(photo) && photo.height() > 0);
        // a footprint row is a flag over its country's name, not a row taller than the page; the map's labels lie on their marks
        CommerceSession.waitFor(() -> footprints.getChildCount() == 2 && footprints.getChildAt(0).getHeight() > 0);
        assertEquals("FR", ((TextView) footprints.getChildAt(0).findViewById(R.id.tv_country)).getText().toString());
        // A flag row must stay under half the photo pager's height, so a row stretched to page
        // height fails here.
        assertTrue(footprints.getChildAt(0).getHeight() < pager.getHeight() / 2);
        ViewGroup map = field(screen, "mUserFootprintView");
        // Every label on the footprint map must start inside it and be narrower than a third of
        // its width.
        for (int i = 0; i < map.getChildCount(); i++) {
            assertTrue(map.getChildAt(i).getLeft() >= 0 && map.getChildAt(i).getWidth() < map.getWidth() / 3);
        }
        // the arrows to page to the previous and next person from the home list show their word
        for (int arrow : new int[]{R.id.img_pre_people, R.id.img_next_people}) {
            android.widget.ImageView button = screen.findViewById(arrow);
            assertEquals(View.VISIBLE, button.getVisibility());
            assertTrue(button.getDrawable() != null && OnScreen.carriesWord(button));
        }
        // The name must be visible and start at or below the bottom of the photo pager.
        assertTrue(name.getGlobalVisibleRect(shown) && shown.height() > 0 && shown.top >= photo.bottom);
        // their details are headed as being about them, not with a prompt to edit one's signature
        TextView aboutMe = field(screen, "mTxtAboutMe");
        assertTrue(aboutMe.isShown());
        assertEquals("About me", aboutMe.getText().toString());
        View content = screen.findViewById(R.id.swipe_load);
        ViewGroup page = (ViewGroup) content.getParent();
        // A lower child index draws earlier, so the background is behind the scrolling content.
        assertTrue(page.indexOfChild(screen.findViewById(R.id.view_bg)) < page.indexOfChild(content));

        // the album row: each photo fills its square tile, the private one under its lock
        RecyclerView album = screen.findViewById(R.id.rcv_media);
        CommerceSession.waitFor(() -> album.getChildCount() == 2 && album.getChildAt(1).getHeight() > 0);
        int locks = 0;
        for (int i = 0; i < 2; i++) {
            View tile = album.getChildAt(i);
            // Each tile's image must be exactly as tall as the tile itself, filling it.
            assertEquals(tile.getHeight(), tile.findViewById(R.id.photo_view_image_splash).getHeight());
            View lock = tile.findViewById(R.id.iv_layout_image_scan_lock);
            // A lock counts only when it is shown and sized smaller than its tile; only the
            // private photo should match, giving exactly one.
            if (lock.isShown() && lock.getHeight() > 0 && lock.getHeight() < tile.getHeight()) locks++;
        }
        assertEquals(1, locks);

        // Leaving the profile is what sends the visit; the server then lists Ann first among Bob's
        // visitors.
        screen.onBackPressed();
        CommerceSession.waitFor(() -> FakeServer.state().visitors.containsKey(bob));
        List<String> visitors = FakeServer.state().visitors.get(bob);
        assertEquals(me, visitors.get(0));
    }

    /** My comment on Bob's moment, deleted in the moment's detail, is gone from the moment's row on his profile. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aCommentDeletedInTheMomentsDetailLeavesTheProfilesRow() {
        String me = ProfileSession.signIn("Ann").getTalkId();
        String bob = FakeServer.state().addUser("Bob", 2, "US").getString("talkId");
        long id = FakeServer.state().newId();
        // The moment is seeded directly in the server's state, with its comment linked by
        // dynamicId, so the profile lists it on load.
        com.alibaba.fastjson.JSONObject moment = new com.alibaba.fastjson.JSONObject(true);
        moment.put("id", id);
        moment.put("talkId", bob);
        moment.put("type", 1);
        moment.put("content", "a moment of Bob");
        moment.put("createTime", System.currentTimeMillis());
        FakeServer.state().moments.put(id, moment);
        com.alibaba.fastjson.JSONObject comment = new com.alibaba.fastjson.JSONObject(true);
        comment.put("id", FakeServer.state().newId());
        comment.put("dynamicId", id);
        comment.put("talkId", me);
        comment.put("content", "my comment");
        comment.put("level", 1);
        FakeServer.state().comments.computeIfAbsent(id, k -> new java.util.ArrayList<>()).add(comment);
        // Kept in step with the one seeded comment, so the moment's row shows it.
        moment.put("commentNum", 1);
        org.robolectric.android.controller.ActivityController<PersonalInfoActivity> profile = Robolectric.buildActivity(PersonalInfoActivity.class,
                PersonalInfoActivity.getIntent(RuntimeEnvironment.getApplication(), bob, PersonalInfoActivity.FROM_HOME, "", null, null)).setup().visible();
        RecyclerView page = profile.get().findViewById(R.id.rcv_moments);
        // The moment's row lies below the profile block, so every poll scrolls to the last adapter
        // position, which may change as data loads, and then looks for the comment's text.
        CommerceSession.waitFor(() -> { // scrolled down to Bob's moments, under his profile block
            page.scrollToPosition(page.getAdapter().getItemCount() - 1);
            return shownText(page, "my comment") != null;
        });
        View row = shownText(page, "my comment"); // in the moment's row
        while (row.getParent() != page) row = (View) row.getParent();
        CommerceSession.tap(row);
        Intent open = org.robolectric.Shadows.shadowOf(profile.get()).getNextStartedActivity();
        // Paused and stopped but not destroyed, so it can be restarted after the detail screen
        // closes, as when a user returns to it.
        profile.pause().stop();
        org.robolectric.android.controller.ActivityController<com.melnetro.zenvevel.ui.circle.CircleDetailActivity> detail =
                Robolectric.buildActivity(com.melnetro.zenvevel.ui.circle.CircleDetailActivity.class, open).setup().visible();
        View list = detail.get().findViewById(R.id.rv_circle_detail);
        CommerceSession.waitFor(() -> shownText(list, "my comment") != null);
        // performLongClick returns true only when a listener handled it, which here means the
        // comment offered its menu.
        assertTrue(shownText(list, "my comment").performLongClick()); // my own comment offers Delete
        // The menu is a popup window, so it is found through the application's shadow rather than
        // the activity's views.
        View menu = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        String deleteWord = detail.get().getString(R.string.delete);
        CommerceSession.waitFor(() -> shownText(menu, deleteWord) != null);
        View delete = shownText(menu, deleteWord);
        OnScreen.assertWhole(delete);
        CommerceSession.tap(delete);
        // The comment counts as deleted only once the server's list for this moment is empty.
        CommerceSession.waitFor(() -> FakeServer.state().comments.get(id).isEmpty());
        assertTrue(FakeServer.state().comments.get(id).isEmpty());
        detail.get().onBackPressed();
        detail.pause().stop().destroy();
        // Back on the profile, its row must refresh on restart and drop the deleted comment.
        profile.restart().resume();
        CommerceSession.waitFor(() -> shownText(page, "my comment") == null);
        assertEquals(null, shownText(page, "my comment"));
    }

    /** Following back, from his profile, a user I unfollowed in my follows list shows his row there followed again. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void followingFromAProfileOpenedFromMyFollowsShowsTheRowFollowed() {
        String me = ProfileSession.signIn("Ann").getTalkId();
        String bob = FakeServer.state().addUser("Bob", 1, "US").getString("talkId");
        // Ann starts out following Bob, so his row is first shown selected.
        com.melnetro.zenvevel.server.ServerState.set(FakeServer.state().follows, me).add(bob);
        com.melnetro.zenvevel.ui.fans.FansListActivity list = Robolectric.buildActivity(com.melnetro.zenvevel.ui.fans.FansListActivity.class,
                new Intent().putExtra("type", com.melnetro.zenvevel.ui.fans.FansListActivity.TYPE_FOLLOWS)).setup().visible().get();
        RecyclerView rows = list.findViewById(R.id.rv_fans_list);
        // A selected action button on the row is what marks the user as followed.
        CommerceSession.waitFor(() -> rows.getChildCount() > 0 && rows.getChildAt(0).findViewById(R.id.iv_item_simple_user_act).isSelected());
        CommerceSession.tap(rows.getChildAt(0).findViewById(R.id.iv_item_simple_user_act)); // unfollow Bob in the list
        CommerceSession.waitFor(() -> !rows.getChildAt(0).findViewById(R.id.iv_item_simple_user_act).isSelected());
        CommerceSession.tap(rows.getChildAt(0).findViewById(R.id.iv_item_simple_user_head));
        org.robolectric.shadows.ShadowActivity.IntentForResult open = org.robolectric.Shadows.shadowOf(list).getNextStartedActivityForResult();
        PersonalInfoActivity profile = Robolectric.buildActivity(PersonalInfoActivity.class, open.intent).setup().visible().get();
        TextView name = field(profile, "mTxtNickname");
        CommerceSession.waitFor(() -> name.length() > 0);
        // Clears the double-tap guards, so the option tap, which comes right after the head tap,
        // is not dropped.
        CommerceSession.resetClickGuard();
        View option = profile.findViewById(R.id.lyt_option);
        // Whichever of the two option views is showing takes the tap.
        CommerceSession.tap(option.isShown() ? option : profile.findViewById(R.id.lyt_option_cover));
        org.robolectric.shadows.ShadowActivity.IntentForResult ask = org.robolectric.Shadows.shadowOf(profile).getNextStartedActivityForResult();
        com.melnetro.zenvevel.ui.circle.option.CircleOptionActivity sheet = Robolectric.buildActivity(
                com.melnetro.zenvevel.ui.circle.option.CircleOptionActivity.class, ask.intent).setup().visible().get();
        RecyclerView choices = sheet.findViewById(R.id.rcv);
        CommerceSession.waitFor(() -> choices.getChildCount() > 0);
        // Bob was unfollowed in the list, so the sheet's first choice offers Follow.
        assertEquals("Follow", ((TextView) choices.getChildAt(0).findViewById(R.id.txt)).getText().toString());
        CommerceSession.tap(choices.getChildAt(0));
        // Hands the sheet's result back to the profile, which is where the follow request is sent.
        org.robolectric.Shadows.shadowOf(profile).receiveResult(ask.intent, org.robolectric.Shadows.shadowOf(sheet).getResultCode(),
                org.robolectric.Shadows.shadowOf(sheet).getResultIntent());
        CommerceSession.waitFor(() -> com.melnetro.zenvevel.server.ServerState.set(FakeServer.state().follows, me).contains(bob));
        // Closing the profile produces the result its caller, the follows list, receives next.
        CommerceSession.tap(profile.findViewById(R.id.lyt_cancel));
        org.robolectric.Shadows.shadowOf(list).receiveResult(open.intent, org.robolectric.Shadows.shadowOf(profile).getResultCode(),
                org.robolectric.Shadows.shadowOf(profile).getResultIntent());
        // The list updates its row from the profile's result, not from a reload.
        CommerceSession.waitFor(() -> rows.getChildAt(0).findViewById(R.id.iv_item_simple_user_act).isSelected());
        assertTrue(rows.getChildAt(0).findViewById(R.id.iv_item_simple_user_act).isSelected());
    }

    /** From home, paging on from a banned person's profile shows the next person, no longer under the ban cover. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void pagingOnFromABannedPersonShowsTheNextOneUncovered() {
        ProfileSession.signIn("Ann");
        com.alibaba.fastjson.JSONObject bob = FakeServer.state().addUser("Bob", 2, "US");
        // A banned status on Bob makes his profile open under the ban cover.
        bob.put("userStatus", com.melnetro.zenvevel.server.ServerState.USER_BANNED);
        String carl = FakeServer.state().addUser("Carl", 2, "US").getString("talkId");
        PersonalInfoActivity screen = Robolectric.buildActivity(PersonalInfoActivity.class, PersonalInfoActivity.getIntent(
                RuntimeEnvironment.getApplication(), bob.getString("talkId"), PersonalInfoActivity.FROM_HOME, "", null, null)).setup().visible().get();
        View cover = screen.findViewById(R.id.rl_ban_cover_container);
        CommerceSession.waitFor(cover::isShown);
        CommerceSession.tap(screen.findViewById(R.id.img_next_people));
        // the home list answers the next arrow with Carl
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.melnetro.zenvevel.data.PersonalGetPeopleResultEvent(carl));
        TextView name = screen.findViewById(R.id.txt_nickname);
        CommerceSession.waitFor(() -> "Carl".contentEquals(name.getText()));
        // The cover must not carry over from Bob to the next person.
        assertFalse(cover.isShown());
    }

    /** Translate on a Spanish speaker's profile, then Translate again: the About me heading reads About me, translated and back. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void translatingAProfileAndBackKeepsItsAboutMeHeading() {
        ProfileSession.signIn("Ann");
        com.alibaba.fastjson.JSONObject bob = FakeServer.state().addUser("Bob", 1, "ES");
        bob.put("language", "es");
        PersonalInfoActivity screen = Robolectric.buildActivity(PersonalInfoActivity.class, PersonalInfoActivity.getIntent(
                RuntimeEnvironment.getApplication(), bob.getString("talkId"), PersonalInfoActivity.FROM_HOME, "", null, null)).setup().visible().get();
        View translate = screen.findViewById(R.id.img_translate);
        TextView heading = screen.findViewById(R.id.txt_about_me);
        // The heading's text comes from this string resource, which the assertions compare
        // against.
        String aboutMe = screen.getString(R.string.personal_info_edit_signature);
        View content = screen.findViewById(android.R.id.content);
        // A tap on Translate before the profile has loaded does nothing, so both the name and the
        // button are waited for first.
        CommerceSession.waitFor(() -> shownText(content, "Bob") != null); // loaded: a tap before that does nothing
        CommerceSession.waitFor(translate::isShown);
        CommerceSession.tap(translate);
        // After the first tap the button is no longer selected; the heading may gain a prefix but
        // must still end with the About me text.
        CommerceSession.waitFor(() -> !translate.isSelected());
        assertTrue(heading.getText().toString(), heading.getText().toString().endsWith(aboutMe));
        // The second tap follows quickly, so the double-tap guards are cleared first.
        CommerceSession.resetClickGuard();
        CommerceSession.tap(translate);
        CommerceSession.waitFor(translate::isSelected);
        // Back out of translation, the heading must read the About me text exactly.
        assertEquals(aboutMe, heading.getText().toString());
    }

    /** The view showing this text on the screen, or null. */
    private static View shownText(View root, String text) {
        // findViewsWithText matches any view whose text contains the given text, ignoring case, so
        // the first match that is shown with a height wins. If nothing is on screen, the result is
        // null.
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) if (v.isShown() && v.getHeight() > 0) return v;
        return null;
    }

    /** A VIP turns on an online reminder from a profile's options; the profile opened again offers to cancel it, which the sheet confirms. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aVipTurnsAReminderOnFromTheOptionsAndCancelsItThere() {
        String me = ProfileSession.signIn("Ann").getTalkId();
        // VIP is set both on the server and in the app's cached user info, since the options sheet
        // may read either.
        FakeServer.state().user(me).put("vip", 1);
        com.melnetro.zenvevel.app.MyApp.getInstance().getUserInfo().setVip(1);
        String bob = FakeServer.state().addUser("Bob", 2, "US").getString("talkId");
        tapOption(bob, "Online reminder");
        // The reminder is stored in Ann's blacklist on the server, with Bob mapped to 3.
        CommerceSession.waitFor(() -> Integer.valueOf(3).equals(FakeServer.state().blackList(me).get(bob)));
        // Clears earlier toasts, so the toast checked next can only come from the cancel.
        ShadowToast.reset();
        tapOption(bob, "Cancel online reminder");
        CommerceSession.waitFor(() -> !FakeServer.state().blackList(me).containsKey(bob) && ShadowToast.getTextOfLatestToast() != null);
        // Cancelling removes the entry entirely, and it was the only one.
        assertTrue(FakeServer.state().blackList(me).isEmpty());
        assertEquals("Done", ShadowToast.getTextOfLatestToast()); // the sheet's word for a reminder cancelled (not "Unblocked")
    }

    /** Opens the user's profile, taps its option button and then the sheet's row that reads {@code choice}. */
    private static void tapOption(String talkId, String choice) {
        // Each call opens a new profile activity, so the sheet reflects the server's state at that
        // moment.
        PersonalInfoActivity screen = Robolectric.buildActivity(PersonalInfoActivity.class, PersonalInfoActivity.getIntent(
                RuntimeEnvironment.getApplication(), talkId, PersonalInfoActivity.FROM_HOME, "", null, null)).setup().visible().get();
        TextView name = field(screen, "mTxtNickname");
        // Waits for the name to load, since a tap before that does nothing.
        CommerceSession.waitFor(() -> name.getText().length() > 0);
        // Clears the double-tap guards, since earlier taps in the same test may still block this
        // one.
        CommerceSession.resetClickGuard();
        View option = screen.findViewById(R.id.lyt_option);
        CommerceSession.tap(option.isShown() ? option : screen.findViewById(R.id.lyt_option_cover));
        // The options sheet is started from the profile; its intent is taken from the
        // application's shadow to build the sheet.
        Intent sheet = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        RecyclerView rows = Robolectric.buildActivity(com.melnetro.zenvevel.ui.circle.option.CircleOptionActivity.class, sheet)
                .setup().visible().get().findViewById(R.id.rcv);
        CommerceSession.waitFor(() -> rows.getChildCount() > 0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView row = rows.getChildAt(i).findViewById(R.id.txt);
            // Needs an exact text match, and only laid-out rows are searched; if none matches, an
            // AssertionError names the missing choice.
            if (choice.contentEquals(row.getText())) {
                CommerceSession.tap(rows.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no " + choice + " among the options");
    }
}

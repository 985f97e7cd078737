/*
 * Drives the likes list screen under Robolectric against FakeServer, with signed-in Ann liked by
 * Bob. Each test opens the list through openAndTapHeart. That helper waits for Bob's row, checks
 * that back, the name, the age and the heart are on a phone-sized screen, then taps the heart. The
 * VIP test then checks the server's likes and friends sets, the match screen and the second tab.
 * The non-VIP test checks that no like call went out and follows the VIP offer through to payment.
 * The tests read fields that setUp fills, so it runs first.
 */
package com.melnetro.zenvevel.ui.like;

import static com.melnetro.zenvevel.ui.mine.CommerceSession.assertOnScreenAndLabelled;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.melnetro.zenvevel.OnScreen;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.adapter.LikeListAdapter;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.server.FakeServer;
import com.melnetro.zenvevel.ui.mine.ProfileSession;
import com.melnetro.zenvevel.server.ServerState;
import com.melnetro.zenvevel.ui.match.MatchSucceedActivity;
import com.melnetro.zenvevel.ui.mine.CommerceSession;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.paytype.SelectPayTypeActivity;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.vip.OpenVipDialogActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The likes list shows who liked the user, on screen; liking back (VIP only) makes a match. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LikeListTest {
    /**
     * Ann's talk id, the signed-in user, set in setUp.
     */
    private String me;
    /**
     * Bob's talk id; Bob is the user who liked Ann.
     */
    private String bob;
    /**
     * The opened likes screen, kept so the VIP test can switch its tabs after openAndTapHeart
     * returns.
     */
    private LikeListActivity screen;

    @Before
    public void setUp() {
        FakeServer.start();
        me = ProfileSession.signIn("Ann").getTalkId();
        bob = FakeServer.state().addUser("Bob", 2, "US").getString("talkId");
        // Puts Ann in Bob's likes set on the server, which is what makes Bob appear in Ann's list.
        ServerState.set(FakeServer.state().likes, bob).add(me);
        java.util.Calendar born = java.util.Calendar.getInstance(); // Bob's birthday is today, in a leap year
        // Going back 20 plus the current year mod 4 years lands on a year divisible by 4: if the
        // year mod 4 is 2, Bob is made 22.
        born.add(java.util.Calendar.YEAR, -(20 + born.get(java.util.Calendar.YEAR) % 4));
        // Stored in Bob's server record as epoch milliseconds.
        FakeServer.state().user(bob).put("birthday", born.getTimeInMillis());
    }

    @After
    public void tearDown() {
        // Stops the server so its state does not carry into the next test.
        FakeServer.stop();
    }

    /** Opens the list as LikeListActivity.start does and taps the heart of the first row. */
    private LikeListAdapter openAndTapHeart() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LikeListActivity.class);
        // A like count of 1 and tab index 0, matching the single liker set up in setUp.
        intent.putExtra("bundle_like_me_count", 1);
        intent.putExtra("bundle_index", 0);
        screen = Robolectric.buildActivity(LikeListActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_fragment_like_me);
        LikeListAdapter adapter = (LikeListAdapter) list.getAdapter();
        // The list loads asynchronously from the server; waits until Bob's single row has arrived.
        CommerceSession.waitFor(() -> adapter.getData().size() == 1);
        assertEquals(bob, adapter.getData().get(0).getTalkId());
        // back (with its word), the row's name and its heart are on screen
        assertTrue(shown(screen.findViewById(R.id.iv_toolbar_back)));
        assertTrue(OnScreen.carriesWord(screen.findViewById(R.id.iv_toolbar_back)));
        View row = shownRow(list);
        assertTrue(shown(row.findViewById(R.id.tv_item_like_list_name)));
        // Expected age from the same formula as setUp, e.g. 22Y when the year mod 4 is 2; only the
        // end of the info text is checked, as it may hold more before the age.
        String age = (20 + java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) % 4) + "Y";
        assertTrue(((TextView) row.findViewById(R.id.tv_item_like_list_info)).getText().toString().endsWith(age));
        View heart = row.findViewById(R.id.iv_item_like_list_heart);
        assertTrue(shown(heart));
        heart.performClick();
        return adapter;
    }

    private static boolean shown(View view) {
        Rect r = new Rect();
        // True only if some part of the view is drawn with nonzero size and its bottom lies within
        // 1280 px, the height of a 640dp screen at xhdpi's 2x density.
        return view.getGlobalVisibleRect(r) && r.width() > 0 && r.height() > 0 && r.bottom <= 1280;
    }

    private static View shownRow(RecyclerView list) {
        // The row's view holder exists only once the list has laid it out, so waits for it before
        // reading its view.
        CommerceSession.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void vipLikesBackAndMatches() {
        // Marks Ann VIP both in the server record and in the app's in-memory user, so the app and
        // the server agree on her level.
        FakeServer.state().user(me).put("vip", 1);
        MyApp.getInstance().getUserInfo().setVip(1);
        LikeListAdapter adapter = openAndTapHeart();
        // Liking back finishes asynchronously; waits for the first row's status to become 3 before
        // reading server state.
        CommerceSession.waitFor(() -> adapter.getData().get(0).getStatus() == 3);

        // Ann now likes Bob back and both are in each other's friends, the mutual like being a
        // match.
        assertTrue(ServerState.set(FakeServer.state().likes, me).contains(bob));
        assertTrue(ServerState.set(FakeServer.state().friends, me).contains(bob));
        assertTrue(FakeServer.state().received("updateSearchEdgeUser"));
        // The match screen's start is recorded on the application, so it is read from the
        // application's shadow.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MatchSucceedActivity.class.getName(), next.getComponent().getClassName());

        // the "I like" tab now lists Bob on screen
        ((TabLayout) screen.findViewById(R.id.tab_layout_like_list)).getTabAt(1).select();
        // The second tab's list exists only after its page is created, so waits for the view
        // before looking for rows.
        CommerceSession.waitFor(() -> screen.findViewById(R.id.rv_fragment_i_like) != null);
        View row = shownRow(screen.findViewById(R.id.rv_fragment_i_like));
        assertEquals("Bob", ((TextView) row.findViewById(R.id.tv_item_like_list_name)).getText().toString());
        assertTrue(shown(row));
        // his mark tells they like each other in a word (it was a plain square)
        assertTrue(OnScreen.carriesWord(row.findViewById(R.id.iv_item_like_list_heart)));
    }

    /** The offer, on a phone, shows the three plans and its buy button whole; buying goes to payment. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void nonVipGetsTheVipOfferAndNoLike() {
        // Ann is not VIP here, so the tap must open the offer instead of liking.
        openAndTapHeart();

        assertFalse(FakeServer.state().received("saveMatchStatus"));
        assertFalse(FakeServer.state().received("updateSearchEdgeUser"));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OpenVipDialogActivity.class.getName(), next.getComponent().getClassName());

        // visible() attaches the window so the plans can be measured and checked as on screen.
        OpenVipDialogActivity offer = Robolectric.buildActivity(OpenVipDialogActivity.class, next).setup().visible().get();
        RecyclerView plans = offer.findViewById(R.id.rcv_vip_level);
        // The plans load asynchronously; three rows are expected.
        CommerceSession.waitFor(() -> plans.getChildCount() == 3);
        assertEquals(3, plans.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertOnScreenAndLabelled(plans.getChildAt(i));
        }
        assertOnScreenAndLabelled(offer.findViewById(R.id.txt_vip_buy));
        CommerceSession.tap(offer.findViewById(R.id.txt_vip_buy));
        // Payment is started by the offer activity itself, so its own shadow holds the intent.
        Intent pay = shadowOf(offer).getNextStartedActivity();
        assertEquals(SelectPayTypeActivity.class.getName(), pay.getComponent().getClassName());
    }
}

package com.melnetro.zenvevel.ui.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.melnetro.zenvevel.OnScreen;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.server.FakeServer;
import com.melnetro.zenvevel.ui.like.LikeListActivity;
import com.melnetro.zenvevel.ui.mine.ProfileSession;
import com.melnetro.zenvevel.server.ServerState;
import com.melnetro.zenvevel.ui.mine.CommerceSession;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.exposure.ExposureActivity;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.vip.OpenVipDialogActivity;
import com.melnetro.zenvevel.widget.MatchScannerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * J10: the match cards show other users; like sends the like, undo stays a VIP (or quota) feature;
 * liking back someone who likes me shows the match; the likes-list icon opens the likes list (J11).
 */
@RunWith(RobolectricTestRunner.class)
public class MatchFragmentTest {
    private String me;
    private String bob;
    private MatchFragment match;

    @Before
    public void setUp() {
        FakeServer.start();
        me = ProfileSession.signIn("Ann").getTalkId();
        bob = FakeServer.state().addUser("Bob", 2, "US").getString("talkId");
        CommerceSession.resetClickGuard();
        openMatchPage();
    }

    /** The match page on a fresh screen, its cards loaded (Bob's alone). */
    private void openMatchPage() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.setTheme(R.style.AppTheme);
        match = MatchFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, match).commitNow();
        RecyclerView cards = match.getView().findViewById(R.id.rcv);
        CommerceSession.waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 1);
        assertEquals(1, cards.getAdapter().getItemCount());
    }

    @After
    public void tearDown() {
        FakeServer.stop();
    }

    @Test
    public void likeButtonLikesTheTopCard() {
        match.getView().findViewById(R.id.iv_match_like).performClick();
        CommerceSession.waitFor(() -> FakeServer.state().received("saveMatchStatus"));

        assertTrue(ServerState.set(FakeServer.state().likes, me).contains(bob));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void likingBackSomeoneWhoLikesMeShowsTheMatch() {
        ServerState.set(FakeServer.state().likes, bob).add(me);
        openMatchPage();
        match.getView().findViewById(R.id.iv_match_like).performClick();

        Intent[] next = new Intent[1];
        CommerceSession.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(MatchSucceedActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(bob, next[0].getStringExtra("bundle_talk_id"));
        // the match screen shows both avatars, then its worded Chat and Back buttons
        MatchSucceedActivity shown = Robolectric.buildActivity(MatchSucceedActivity.class, next[0]).setup().get();
        CommerceSession.waitFor(() -> shown.findViewById(R.id.iv_match_succeed_head_you).getTranslationX() == 0); // slid in
        OnScreen.assertWhole(shown.findViewById(R.id.iv_match_succeed_head_me), shown.findViewById(R.id.iv_match_succeed_head_you),
                shown.findViewById(R.id.btn_match_succeed_chat), shown.findViewById(R.id.btn_match_succeed_back));
        OnScreen.assertTopDown(shown.findViewById(R.id.iv_match_succeed_head_you), shown.findViewById(R.id.btn_match_succeed_chat),
                shown.findViewById(R.id.btn_match_succeed_back));
    }

    @Test
    public void likeListIconOpensTheLikesList() {
        ImageView likes = match.getView().findViewById(R.id.iv_match_like_list);
        ImageView boost = match.getView().findViewById(R.id.iv_match_exposure);
        OnScreen.assertWhole(likes, boost); // the bar's two buttons, each with its word
        assertTrue(OnScreen.carriesWord(likes) && OnScreen.carriesWord(boost));
        match.getView().findViewById(R.id.iv_match_like_list).performClick();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LikeListActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Boost opens the exposure offer: what it is, its price and its buy button, whole. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void boostShowsTheOfferWhole() {
        match.getView().findViewById(R.id.iv_match_exposure).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ExposureActivity.class.getName(), next.getComponent().getClassName());
        ExposureActivity offer = Robolectric.buildActivity(ExposureActivity.class, next).setup().get();
        CommerceSession.waitFor(() -> offer.findViewById(R.id.txt_buy).getTag() != null);
        OnScreen.assertWhole(offer.findViewById(R.id.img_close), offer.findViewById(R.id.txt_skill), offer.findViewById(R.id.txt_info),
                offer.findViewById(R.id.txt_count), offer.findViewById(R.id.txt_buy));
    }

    /** While the first cards load, the radar turns in the middle with my avatar at its centre. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theRadarShowsWhileTheFirstCardsLoad() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.setTheme(R.style.AppTheme);
        MatchFragment fresh = MatchFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fresh).commitNow();
        MatchScannerView radar = fresh.getView().findViewById(R.id.match_scanner_view);
        assertTrue(radar.isScanning() && radar.isShown()); // until a second after the first page
        View window = host.getWindow().getDecorView(); // the first frame, before the page comes
        window.measure(View.MeasureSpec.makeMeasureSpec(window.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(window.getHeight(), View.MeasureSpec.EXACTLY));
        window.layout(0, 0, window.getWidth(), window.getHeight());
        View disc = radar.findViewById(R.id.iv_match_scanner_bg), beam = radar.findViewById(R.id.iv_match_scanner),
                avatar = radar.findViewById(R.id.iv_match_scanner_avatar);
        OnScreen.assertWhole(disc, beam, avatar);
        assertTrue(disc.getWidth() > 2 * avatar.getWidth() && beam.getWidth() == disc.getWidth());
        int[] d = new int[2], a = new int[2];
        disc.getLocationInWindow(d);
        avatar.getLocationInWindow(a);
        assertEquals(d[0] + disc.getWidth() / 2, a[0] + avatar.getWidth() / 2);
        assertEquals(d[1] + disc.getHeight() / 2, a[1] + avatar.getHeight() / 2);
    }

    @Test
    public void undoWithoutVipOrQuotaOffersVip() {
        match.getView().findViewById(R.id.iv_match_undo).performClick();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OpenVipDialogActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(FakeServer.state().received("saveMatchStatus"));
    }
}

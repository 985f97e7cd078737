package com.melnetro.zenvevel.ui.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.melnetro.zenvevel.OnScreen;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.data.MatchUserInfo;
import com.melnetro.zenvevel.server.FakeServer;
import com.melnetro.zenvevel.ui.like.LikeListActivity;
import com.melnetro.zenvevel.ui.mine.ProfileSession;
import com.melnetro.zenvevel.server.ServerState;
import com.melnetro.zenvevel.ui.mine.CommerceSession;
import com.melnetro.zenvevel.ui.mine.PersonalInfoActivity;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The match cards show other users; like sends the like, undo stays a VIP (or quota) feature;
 * liking back someone who likes me shows the match; the likes-list icon opens the likes list.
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
        // the price names the diamonds it takes (pink: the balance it weighs and the server takes)
        TextView currency = (TextView) ((ViewGroup) offer.findViewById(R.id.txt_count).getParent()).getChildAt(0);
        OnScreen.assertWhole(currency);
        assertEquals("Pink diamonds:", currency.getText().toString());
    }

    /** The next stack, asked for while the last card's like is still on its way, holds no card already shown. */
    @Test
    public void theNextStackHoldsNoCardAlreadyShown() {
        MatchAdapter stack = (MatchAdapter) ((RecyclerView) match.getView().findViewById(R.id.rcv)).getAdapter();
        List<String> shown = new ArrayList<>();
        for (MatchUserInfo card : stack.getDatas()) shown.add(card.getTalkId());
        List<Runnable> sent = new ArrayList<>(); // the app's calls, held as on a slow network
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.from(sent::add));
        try {
            CommerceSession.tap(match.getView().findViewById(R.id.iv_match_like)); // likes the stack's last card
            CommerceSession.waitFor(() -> stack.getDatas().isEmpty() && sent.size() >= 2); // the like, then the next page
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        for (int i = sent.size() - 1; i >= 0; i--) sent.get(i).run(); // the next page arrives before the like
        ShadowLooper.idleMainLooper(); // the app takes both answers
        for (MatchUserInfo card : stack.getDatas()) assertFalse(card.getName(), shown.contains(card.getTalkId()));
    }

    /** A card opens its person's profile, drawn with their photo and name, and offers Pass, Super like and Like. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tappingACardOpensTheProfileWithItsPhotoNamePassSuperLikeAndLike() {
        Bitmap red = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        FakeServer.state().files.put("bob.png", png.toByteArray());
        FakeServer.state().user(bob).put("headPortrait", FakeServer.url() + "/files/bob.png");
        com.alibaba.fastjson.JSONObject album = new com.alibaba.fastjson.JSONObject(true); // his photo is in his album too
        album.put("photoUrl", FakeServer.url() + "/files/bob.png");
        album.put("auditStatus", 2);
        FakeServer.state().photos.computeIfAbsent(bob, k -> new ArrayList<>()).add(album);
        openMatchPage();
        RecyclerView cards = match.getView().findViewById(R.id.rcv);
        CommerceSession.waitFor(() -> cards.getChildCount() > 0);
        CommerceSession.tap(cards.getChildAt(0).findViewById(R.id.match_avatar));

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PersonalInfoActivity.class.getName(), next.getComponent().getClassName());
        PersonalInfoActivity profile = Robolectric.buildActivity(PersonalInfoActivity.class, next).setup().visible().get();
        View row = profile.findViewById(R.id.lyt_personal_match_options);
        View pager = profile.findViewById(R.id.view_pager);
        CommerceSession.waitFor(() -> row.isShown() && pager.findViewById(R.id.img_avatar) != null
                && ((ImageView) pager.findViewById(R.id.img_avatar)).getDrawable() instanceof BitmapDrawable);
        ImageView photo = pager.findViewById(R.id.img_avatar); // the pager's page shows Bob's photo
        Bitmap shown = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        assertTrue(photo.isShown() && photo.getHeight() > 0);
        assertEquals(Color.RED, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        TextView name = profile.findViewById(R.id.txt_nickname);
        assertTrue(name.isShown() && "Bob".contentEquals(name.getText()));
        for (int button : new int[]{R.id.img_match_pass, R.id.iv_match_exposure, R.id.iv_match_like}) {
            ImageView shownButton = profile.findViewById(button);
            OnScreen.assertWhole(shownButton);
            assertTrue(OnScreen.carriesWord(shownButton));
        }
    }

    /** Buy now on the boost offer pays the price it shows in pink diamonds, the balance it weighs. */
    @Test
    public void boostIsPaidAtTheOffersPrice() {
        FakeServer.state().wallet(me).put("totalPrice", 80);
        FakeServer.state().wallet(me).put("blueDia", 70);
        match.getView().findViewById(R.id.iv_match_exposure).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ExposureActivity offer = Robolectric.buildActivity(ExposureActivity.class, next).setup().get();
        CommerceSession.waitFor(() -> offer.findViewById(R.id.txt_buy).getTag() != null);
        int price = Integer.parseInt(((android.widget.TextView) offer.findViewById(R.id.txt_count)).getText().toString());
        CommerceSession.tap(offer.findViewById(R.id.txt_buy));
        CommerceSession.waitFor(offer::isFinishing);
        assertTrue(offer.isFinishing());
        assertEquals(80 - price, FakeServer.state().wallet(me).getIntValue("totalPrice"));
        assertEquals(70, FakeServer.state().wallet(me).getIntValue("blueDia"));
    }

    /**
     * A VIP with no super likes left today buys more from the Light button's offer, which says what they cost: the
     * wallet pays that and the next Light super-likes the top card.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void superLikesBoughtFromLightArePaidAndWork() {
        FakeServer.state().projectConfig.put("search_love_max_num_man", 0); // none left today
        FakeServer.state().user(me).put("vip", 1);
        com.melnetro.zenvevel.app.MyApp.getInstance().getUserInfo().setVip(1);
        FakeServer.state().wallet(me).put("blueDia", 100);
        openMatchPage();
        TextView count = match.getView().findViewById(R.id.txt_light_count);
        CommerceSession.waitFor(() -> "0".contentEquals(count.getText()));
        CommerceSession.tap(match.getView().findViewById(R.id.iv_match_light));
        android.app.AlertDialog offer = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        CommerceSession.waitFor(() -> offer.getButton(android.app.AlertDialog.BUTTON_POSITIVE).getHeight() > 0);
        OnScreen.assertWhole(offer.getButton(android.app.AlertDialog.BUTTON_POSITIVE));
        String offered = ((TextView) offer.findViewById(android.R.id.message)).getText().toString();
        assertTrue(offered, offered.contains("5 more super likes") && offered.contains("25 blue diamonds"));
        offer.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        CommerceSession.waitFor(() -> "5".contentEquals(count.getText()));
        assertEquals(75, FakeServer.state().wallet(me).getIntValue("blueDia"));

        CommerceSession.resetClickGuard();
        CommerceSession.tap(match.getView().findViewById(R.id.iv_match_light));
        CommerceSession.waitFor(() -> "4".contentEquals(count.getText()));
        assertTrue(ServerState.set(FakeServer.state().likes, me).contains(bob));
        assertEquals("4", count.getText().toString());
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

    /** A pager opening on the match page marks it visible before adding it: the page still opens with its cards. */
    @Test
    public void aPageMarkedVisibleBeforeItIsAddedOpens() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.setTheme(R.style.AppTheme);
        MatchFragment fresh = MatchFragment.newInstance();
        fresh.setUserVisibleHint(true); // as a FragmentPagerAdapter does for the page it opens on
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fresh).commitNow();
        RecyclerView cards = fresh.getView().findViewById(R.id.rcv);
        CommerceSession.waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 1);
        assertEquals(1, cards.getAdapter().getItemCount());
    }

    /** Offline, a failed first page is asked for again once, not over and over. */
    @Test
    public void anOfflineFirstPageIsNotAskedForOverAndOver() {
        FakeServer.stop(); // no connection
        List<Runnable> sent = new ArrayList<>(); // the app's calls, run a round at a time
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.from(sent::add));
        try {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            host.setTheme(R.style.AppTheme);
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, MatchFragment.newInstance()).commitNow();
            for (int round = 0; round < 10 && !sent.isEmpty(); round++) {
                List<Runnable> now = new ArrayList<>(sent);
                sent.clear();
                for (Runnable call : now) call.run();
                ShadowLooper.idleMainLooper(); // the app takes the failures
            }
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        assertTrue(sent.isEmpty());
    }

    @Test
    public void undoWithoutVipOrQuotaOffersVip() {
        match.getView().findViewById(R.id.iv_match_undo).performClick();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OpenVipDialogActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(FakeServer.state().received("saveMatchStatus"));
    }
}

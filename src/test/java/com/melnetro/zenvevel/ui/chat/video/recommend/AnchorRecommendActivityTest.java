/*
 * Drives the anchor-recommend flow against the fake server. Each test signs Ann in and sets her
 * diamond balance. The recommend helper then adds an anchor who has calls on, starts the main
 * screen and steps the main looper until that screen starts the recommend screen, and taps accept
 * there. It returns the recommend screen with its next started activity still queued for the test
 * to inspect. With enough diamonds that activity is a video call backed by a server order. With
 * too few it is the recharge dialog and no order is placed, and the dialog's product list is then
 * followed through to payment.
 */
package com.melnetro.zenvevel.ui.chat.video.recommend;

import static com.melnetro.zenvevel.ui.mine.CommerceSession.assertOnScreenAndLabelled;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.apollo.ApolloManager;
import com.melnetro.zenvevel.apollo.FuncSwitchConfig;
import com.melnetro.zenvevel.data.MineWalletInfo;
import com.melnetro.zenvevel.data.RechargeSortInfo;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.retrofit.RetrofitManager;
import com.melnetro.zenvevel.server.FakeServer;
import com.melnetro.zenvevel.server.ServerState;
import com.melnetro.zenvevel.ui.chat.audio.AudioCallActivityTest;
import com.melnetro.zenvevel.ui.chat.video.video3.VideoCallActivity4;
import com.melnetro.zenvevel.ui.chat.video.recommend.util.AnchorRecomendUtil;
import com.melnetro.zenvevel.ui.main.MainActivity;
import com.melnetro.zenvevel.ui.main.MainActivityTest;
import com.melnetro.zenvevel.ui.mine.CommerceSession;
import com.melnetro.zenvevel.ui.mine.wallet.MineWalletPresenter;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.RechargeActivity;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.RechargeDialogActivity;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.paytype.SelectPayTypeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Anchor recommend: on the main screen an anchor the server recommends "calls"; accepting places a call order with that
 * anchor on the server and opens the call screen; with less than a minute's price in the wallet
 * the recharge dialog opens instead and no order is placed. On a phone the answer buttons and the
 * recharge dialog's products show whole and labelled.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AnchorRecommendActivityTest {
    /**
     * The fake server's state. Tests read orders, wallets and received requests from it.
     */
    private ServerState s;
    private UserInfo me;
    /**
     * Both controllers are kept in fields so tearDown can destroy whichever screens were built.
     */
    private ActivityController<MainActivity> main;
    private ActivityController<AnchorRecommendActivity> screen;

    @Before
    public void setUp() {
        // frames come in the clock's time (the card's pulse would otherwise start anew in no time, endlessly)
        ShadowChoreographer.setPaused(true);
        FakeServer.start();
        s = FakeServer.state();
        me = MainActivityTest.signIn(s, "Ann");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        freshStart();
    }

    @After
    public void tearDown() {
        // Either field stays null if recommend failed before building that screen. The recommend
        // screen is torn down before the main screen, and both go before the server stops.
        if (screen != null) screen.pause().stop().destroy();
        if (main != null) main.pause().stop().destroy();
        FakeServer.stop();
    }

    /** Each test is a fresh start of the app: the double-tap guard has seen no earlier tap, no anchor was recommended yet. */
    private static void freshStart() {
        CommerceSession.resetClickGuard();
        try {
            // The field is private and static, so it is reached by reflection and emptied in
            // place. If the field is renamed, this throws an AssertionError instead of silently
            // skipping the reset.
            java.lang.reflect.Field shown = AnchorRecomendUtil.class.getDeclaredField("sShownTalkIds");
            shown.setAccessible(true);
            ((java.util.Set<?>) shown.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Gives work running off the main looper 30 ms of real time between looper steps. An interrupt
     * is not swallowed: the thread's flag is set again.
     */
    private static void sleep() {
        try {
            Thread.sleep(30);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The main screen, after the waiting time the server configures, opens the recommend screen with an anchor it recommends. */
    private AnchorRecommendActivity recommend(int diamonds) {
        // The balance is set on the server wallet, and the next line mirrors it into the
        // presenter's cached wallet.
        s.wallet(me.getTalkId()).put("blueDia", diamonds);
        // the wallet as the app last read it
        MineWalletPresenter.setmMineWalletInfo(MyApp.getInstance().getGson().fromJson(
                s.wallet(me.getTalkId()).toJSONString(), MineWalletInfo.class));
        // Cat's server record gets userType 2, the anchor type.
        JSONObject anchor = s.addUser("Cat", 2, "US");
        anchor.put("userType", 2);
        // the anchor has turned calls on (the main screen's switch sends 0)
        RetrofitManager.getService().setOrderStatus(anchor.getString("talkId"), 0).blockingFirst();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Waits until the recommend config has been loaded at least once and both the remote
        // switch and the function switch allow recommending.
        AudioCallActivityTest.waitFor(() -> AnchorRecomendUtil.updateConfigTimes > 0 && ApolloManager.shouldShowRecommend()
                && FuncSwitchConfig.isRecommendAnchorSwitchOpen());
        Intent intent = null;
        // Up to 100 rounds, each advancing the looper clock by one second. This covers a
        // configured wait of up to about 100 seconds; for example, a 20-second wait is reached
        // around round 20.
        for (int i = 0; i < 100 && intent == null; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            sleep();
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Other activities the main screen starts are drained and skipped, so only the
            // recommend screen's intent ends the search.
            while (intent != null && !AnchorRecommendActivity.class.getName().equals(intent.getComponent().getClassName())) {
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
        }
        // The failure message lists the server calls made, to show how far the flow got.
        assertNotNull("no anchor recommended " + s.calls, intent);
        // The screen is built from the intent the main screen started, so the anchor's extras
        // reach it.
        screen = Robolectric.buildActivity(AnchorRecommendActivity.class, intent).create().start().resume().visible();
        AnchorRecommendActivity screen = this.screen.get();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals("Cat", ((TextView) screen.findViewById(R.id.tv_video_call_name)).getText().toString());
        assertOnScreenAndLabelled(screen.findViewById(R.id.iv_video_call_reject));
        assertOnScreenAndLabelled(screen.findViewById(R.id.iv_video_call_accept));
        screen.findViewById(R.id.iv_video_call_accept).performClick();
        // Both outcomes, the call screen and the recharge dialog, count as done, which lets both
        // tests share this helper.
        CommerceSession.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return screen;
    }

    @Test
    public void acceptingPlacesAnOrderAndCallsTheAnchor() {
        AnchorRecommendActivity screen = recommend(1000);

        Intent call = shadowOf(screen).getNextStartedActivity();
        assertNotNull(call);
        assertEquals(VideoCallActivity4.class.getName(), call.getComponent().getClassName());
        // The call's order number must name an order the server holds, placed by Ann with the
        // anchor the call goes to.
        JSONObject order = s.orders.get(call.getStringExtra("orderNum"));
        assertNotNull(order);
        assertEquals(me.getTalkId(), order.getString("talkId"));
        assertEquals(call.getStringExtra("talkId"), order.getString("anchorTalkId"));
        // After starting the call, the recommend screen closes.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void tooFewDiamondsOpensRechargeAndPlacesNoOrder() {
        // One diamond short of a minute; for example, a price of 20 per minute leaves 19 diamonds.
        AnchorRecommendActivity screen = recommend(s.videoPricePerMinute - 1);

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(RechargeDialogActivity.class.getName(), next.getComponent().getClassName());
        // The check happens before any order request, and the recommend screen stays open behind
        // the dialog.
        assertFalse(s.received("createVideoOrder"));
        assertFalse(screen.isFinishing());

        // the dialog shows the balance and the products; the last one, chosen, goes to payment
        RechargeDialogActivity dialog = Robolectric.buildActivity(RechargeDialogActivity.class, next).setup().visible().get();
        RecyclerView products = dialog.findViewById(R.id.rcv);
        // The three products come from the server asynchronously, so the test waits for the list
        // to fill.
        CommerceSession.waitFor(() -> products.getChildCount() == 3);
        assertOnScreenAndLabelled(dialog.findViewById(R.id.text_balance));
        assertEquals(3, products.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertOnScreenAndLabelled(products.getChildAt(i));
        }
        assertOnScreenAndLabelled(dialog.findViewById(R.id.txt_recharge));
        // The third product is selected before Recharge is tapped, so the payment screen gets that
        // product.
        products.getChildAt(2).performClick();
        CommerceSession.tap(dialog.findViewById(R.id.txt_recharge));
        Intent pay = shadowOf(dialog).getNextStartedActivity();
        assertEquals(SelectPayTypeActivity.class.getName(), pay.getComponent().getClassName());
        // The chosen product travels as JSON in bundle_all and is read back with the app's own
        // Gson.
        RechargeSortInfo chosen = MyApp.getInstance().getGson().fromJson(pay.getStringExtra("bundle_all"), RechargeSortInfo.class);
        TextView diamonds = products.getChildAt(2).findViewById(R.id.text_diamond_num);
        // The product sent to payment carries the diamond count its row showed.
        assertEquals(diamonds.getText().toString(), String.valueOf(chosen.number));
        // The order type is RECHARGE_BLUE, which buys the blueDia balance that the call price is
        // checked against.
        assertEquals(RechargeActivity.RECHARGE_BLUE, chosen.orderType);
    }
}

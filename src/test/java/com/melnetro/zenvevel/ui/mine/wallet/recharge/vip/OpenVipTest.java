/*
 * Drives the VIP purchase screen against the fake server on a 360x640dp xhdpi phone, which is
 * 720x1280 px at two pixels per dp. Each test starts the fake server and signs a user in. A shared
 * helper then opens the screen, waits until all three plans are laid out, checks that they are
 * visible and labelled, and taps buy. One test reads the plan that this tap hands to the pay-type
 * screen. The other runs that screen with its Google row disabled and checks that no payment and
 * no VIP result.
 */
package com.melnetro.zenvevel.ui.mine.wallet.recharge.vip;

import static com.melnetro.zenvevel.ui.mine.CommerceSession.assertOnScreenAndLabelled;
import static com.melnetro.zenvevel.ui.mine.CommerceSession.signIn;
import static com.melnetro.zenvevel.ui.mine.CommerceSession.tap;
import static com.melnetro.zenvevel.ui.mine.CommerceSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.RechargeSortInfo;
import com.melnetro.zenvevel.server.FakeServer;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.paytype.SelectPayTypeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The VIP screen lists the server's plans and sends the chosen one to payment; unpaid, no VIP.
 * On a phone the plans, the buy button and the pay screen's methods and Pay button show whole.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OpenVipTest {

    @Before
    public void setUp() {
        FakeServer.start();
        signIn("Bob", 1);
    }

    @After
    public void tearDown() {
        FakeServer.stop();
    }

    /**
     * Builds the screen with the intent its own factory makes, polls until three plan rows are
     * laid out, and checks that adapter and layout agree on three. It then taps buy once and
     * leaves the started pay-type intent queued for the caller to read.
     */
    private OpenVipActivity openVipAndBuy() {
        OpenVipActivity vip = Robolectric.buildActivity(OpenVipActivity.class,
                OpenVipActivity.getIntent(RuntimeEnvironment.getApplication(), 0)).setup().visible().get();
        RecyclerView plans = vip.findViewById(R.id.rcv_vip_level);
        waitFor(() -> plans.getChildCount() == 3);
        assertEquals(3, plans.getAdapter().getItemCount());
        assertEquals(3, plans.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertOnScreenAndLabelled(plans.getChildAt(i));
        }
        assertOnScreenAndLabelled(vip.findViewById(R.id.txt_vip_buy));
        tap(vip.findViewById(R.id.txt_vip_buy));
        return vip;
    }

    @Test
    public void theChosenPlanGoesToPayment() {
        OpenVipActivity vip = openVipAndBuy();

        // getNextStartedActivity takes the intent off Robolectric's queue, so each test reads it
        // once.
        Intent pay = shadowOf(vip).getNextStartedActivity();
        assertEquals(SelectPayTypeActivity.class.getName(), pay.getComponent().getClassName());
        // No plan row was tapped, so the plan sent is the one the screen had chosen when it
        // loaded. It travels as JSON under the "bundle_all" extra and is decoded with the app's
        // own Gson.
        RechargeSortInfo plan = MyApp.getInstance().getGson().fromJson(pay.getStringExtra("bundle_all"), RechargeSortInfo.class);
        assertEquals("vip04", plan.code);
        assertEquals(1, plan.number);
        assertEquals(2, plan.orderType);
        assertEquals(9, plan.channelLocal);
        assertTrue(plan.localBuyVip);
    }

    /** Without a store the Google row is switched off: paying orders nothing and the user stays without VIP. */
    @Test
    public void withoutAStoreNothingIsOrderedAndVipStaysClosed() {
        OpenVipActivity vip = openVipAndBuy();
        Intent payIntent = shadowOf(vip).getNextStartedActivity();
        SelectPayTypeActivity pay = Robolectric.buildActivity(SelectPayTypeActivity.class, payIntent).setup().visible().get();
        // Waiting for the Google row to become disabled makes the taps below run against the
        // disabled row rather than before the screen has settled.
        waitFor(() -> !pay.findViewById(R.id.lyt_google).isEnabled());
        assertOnScreenAndLabelled(pay.findViewById(R.id.lyt_google));
        assertOnScreenAndLabelled(pay.findViewById(R.id.txt_pay));
        tap(pay.findViewById(R.id.lyt_google));
        tap(pay.findViewById(R.id.txt_pay));
        waitFor(() -> true);
        assertFalse(FakeServer.state().received("payGateway"));

        pay.onBackPressed();
        // The pay screen was built on its own, so its result code and intent are passed to the VIP
        // screen through receiveResult. The VIP screen must then stay open and the user's VIP
        // level stay zero.
        shadowOf(vip).receiveResult(payIntent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        assertFalse(vip.isFinishing());
        assertEquals(0, MyApp.getInstance().getUserInfo().getVip());
        assertTrue(FakeServer.state().vips.isEmpty());
    }
}

/*
 * Checks the recharge history and the lucky bag's prize list on a 360x640dp phone. Each test signs
 * Fay in on a fresh fake server and reaches the list from its screen's bar button, building the
 * next activity from the captured intent. Paid recharges are made by sending orders through the
 * pay presenter and then marking them paid straight in the server's state, since no store confirms
 * them. Rows are checked for size, wholeness, words and whether they offer Delete.
 */
package com.melnetro.zenvevel.ui.mine.wallet.recharge.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnetro.zenvevel.OnScreen;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.server.FakeServer;
import com.melnetro.zenvevel.ui.market.lucky.LuckyActivity;
import com.melnetro.zenvevel.ui.market.lucky.LuckyPresenter;
import com.melnetro.zenvevel.ui.market.lucky.record.LuckyRecordActivity;
import com.melnetro.zenvevel.ui.mine.CommerceSession;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.NewRechargeActivity;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.paytype.SelectPayTypePresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import melnetro.basecode.data.PayGateWayInfo;
import zenvevel.paylib.PayUtils;

/**
 * Recharge history, from the recharge screen's bar: with nothing paid (no store here) it lists
 * nothing; on a 360x640dp phone the page is painted white under its bar (the screen clears the
 * window's background) and its list fills the rest. Two paid recharges (300-diamond Google orders as
 * the pay screen sends them) show as two rows under the month's header, each whole with its words
 * (300, paid with Google) and its Delete; the lucky bag's My prizes shows its
 * prize in the same row, without a Delete.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RechargeRecordTest {

    @Before
    public void setUp() {
        // init loads the app's start-up data from the server before any test signs in.
        FakeServer.start();
        MyApp.getInstance().init();
    }

    @After
    public void tearDown() {
        FakeServer.stop();
    }

    @Test
    public void theHistoryOfNothingPaidIsAPaintedPage() {
        CommerceSession.signIn("Fay", 1);
        NewRechargeActivity recharge = Robolectric.buildActivity(NewRechargeActivity.class).setup().get();
        View history = recharge.findViewById(R.id.topbar_right_button);
        OnScreen.assertWhole(history);
        CommerceSession.tap(history);
        Intent next = shadowOf(recharge).getNextStartedActivity();
        assertEquals(RechargeRecordActivity.class.getName(), next.getComponent().getClassName());

        RechargeRecordActivity screen = Robolectric.buildActivity(RechargeRecordActivity.class, next).setup().get();
        RecyclerView list = screen.findViewById(R.id.rcv);
        // The list is only judged after the server has had the record query.
        CommerceSession.waitFor(() -> FakeServer.state().received("queryRechargeRecord"));
        assertEquals(0, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        // The screen clears the window's background, so only the page's own background is painted.
        assertNull(screen.getWindow().getDecorView().getBackground());
        ViewGroup page = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertNotNull("the page paints its own background", page.getBackground());
        OnScreen.assertTopDown(screen.findViewById(R.id.toolbar), list);
        // The swipe layout reaching the page's bottom and the list taking over half of it mean the
        // list fills the rest under the bar.
        assertEquals(page.getHeight(), screen.findViewById(R.id.swipe_load_layout).getBottom());
        assertTrue(list.getHeight() > page.getHeight() / 2);
    }

    @Test
    public void twoPaidRechargesShowAsTwoRows() {
        String me = CommerceSession.signIn("Fay", 1);
        // two 300-diamond Google orders as the pay screen sends them to the gateway, then paid (no store here confirms)
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The presenter sends each order to the gateway just as the pay screen would.
        SelectPayTypePresenter pay = new SelectPayTypePresenter(null, host, PayUtils.getInstance(host));
        for (int i = 0; i < 2; i++) {
            PayGateWayInfo order = new PayGateWayInfo(PayGateWayInfo.PAY_TYPE_GOOGLE, "300 diamonds", me,
                    PayGateWayInfo.PAY_CHANNEL_NORMAL, "dia_300", 10, PayGateWayInfo.PAY_BLUE_DIAMOND_RECHARGE, "300 diamonds");
            order.price = "4.99";
            pay.pay(order);
        }
        // Both orders exist once the server holds two, and only then is payStatus set to 1 on
        // each, the paid state the history reads.
        CommerceSession.waitFor(() -> FakeServer.state().payOrders.size() == 2);
        FakeServer.state().payOrders.values().forEach(order -> order.put("payStatus", 1));
        NewRechargeActivity recharge = Robolectric.buildActivity(NewRechargeActivity.class).setup().get();
        CommerceSession.tap(recharge.findViewById(R.id.topbar_right_button));
        RechargeRecordActivity screen = Robolectric.buildActivity(RechargeRecordActivity.class,
                shadowOf(recharge).getNextStartedActivity()).setup().get();
        RecyclerView list = screen.findViewById(R.id.rcv);
        // The rows are children of the list, so the wait holds until both are laid out.
        CommerceSession.waitFor(() -> list.getChildCount() == 2);

        assertEquals(2, list.getChildCount());
        // Only the first row carries the month header.
        OnScreen.assertWhole(list.getChildAt(0).findViewById(R.id.txt_month));
        // The second row hides its indicator, being the second one in the same month.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.view_indicator).getVisibility());
        for (int i = 0; i < 2; i++) {
            assertRow(list.getChildAt(i));
            assertEquals("300", ((TextView) list.getChildAt(i).findViewById(R.id.txt_count)).getText().toString());
            // The type reads as the pay-type text with the Google account name put in.
            assertEquals(screen.getString(R.string.wallet_recharge_record_pay_type, screen.getString(R.string.money_account_google)),
                    ((TextView) list.getChildAt(i).findViewById(R.id.txt_type)).getText().toString());
        }
    }

    @Test
    public void myPrizesShowTheLuckyBagsPrize() {
        CommerceSession.signIn("Fay", 1);
        LuckyActivity lucky = Robolectric.buildActivity(LuckyActivity.class).setup().get();
        // One prize task is sent directly through the presenter so the prize list has a row.
        new LuckyPresenter(lucky).addUserGiftTask(1);
        CommerceSession.waitFor(() -> FakeServer.state().received("addUserGiftTask"));
        CommerceSession.tap(lucky.findViewById(R.id.tv_award));
        LuckyRecordActivity screen = Robolectric.buildActivity(LuckyRecordActivity.class,
                shadowOf(lucky).getNextStartedActivity()).setup().get();
        RecyclerView list = screen.findViewById(R.id.rcv);
        CommerceSession.waitFor(() -> list.getChildCount() == 1);

        assertEquals(1, list.getChildCount());
        View row = list.getChildAt(0);
        // A row is kept under a quarter of the window height, so several fit on the screen.
        assertTrue(row.getHeight() < row.getRootView().getHeight() / 4);
        OnScreen.assertWhole(row.findViewById(R.id.txt_month), row.findViewById(R.id.img), row.findViewById(R.id.txt_date),
                row.findViewById(R.id.txt_price), row.findViewById(R.id.txt_type));
        // Prizes share the recharge row's layout, but their Delete is hidden.
        assertEquals("nothing deletes a prize", View.GONE, row.findViewById(R.id.fyt_delete).getVisibility());
    }

    /** A record row: its picture, date, price and pay type whole, and Delete with its word. */
    private static void assertRow(View row) {
        // Same size rule as the prize row: under a quarter of the window.
        assertTrue(row.getHeight() < row.getRootView().getHeight() / 4);
        OnScreen.assertWhole(row.findViewById(R.id.img), row.findViewById(R.id.txt_date),
                row.findViewById(R.id.txt_price), row.findViewById(R.id.txt_type));
        CommerceSession.assertOnScreenAndLabelled(row.findViewById(R.id.fyt_delete));
    }
}

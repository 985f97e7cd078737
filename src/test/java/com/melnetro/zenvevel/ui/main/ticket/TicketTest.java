/*
 * Robolectric tests drive TicketActivity against a FakeServer that is started before each test and
 * stopped after it, with one user signed in. Most tests set "ticketRequired" on that user's server
 * record before calling openGate. openGate builds the gate and waits until the server has received
 * getReviewIconNickNameResult and the pay button shows its price. The tests then check the pay
 * button and toolbar icons, the payment intent the pay button starts, the Help dialog, and the
 * payment result fed back to the gate. A gate whose user has no ticket to pay finishes on its own.
 */
package com.melnetro.zenvevel.ui.main.ticket;

import static com.melnetro.zenvevel.ui.mine.CommerceSession.signIn;
import static com.melnetro.zenvevel.ui.mine.CommerceSession.tap;
import static com.melnetro.zenvevel.ui.mine.CommerceSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.OnScreen;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;


/** The paid ticket gate stays open while the server asks for a ticket, and sends the ticket to payment. */
@RunWith(RobolectricTestRunner.class)
public class TicketTest {

    /**
     * Talk id from signIn; it keys this user's record in FakeServer.state().user(me) and is the
     * talkId of the paid order built below.
     */
    private String me;

    @Before
    public void setUp() {
        FakeServer.start();
        me = signIn("Dan", 1);
    }

    @After
    public void tearDown() {
        FakeServer.stop();
    }

    /**
     * Server fields must be set before this call. The wait covers both the request reaching the
     * server and the button text being filled, so callers can read views straight away.
     */
    private TicketActivity openGate() {
        TicketActivity gate = Robolectric.buildActivity(TicketActivity.class).setup().get();
        TextView pay = gate.findViewById(R.id.tv_pay);
        waitFor(() -> FakeServer.state().received("getReviewIconNickNameResult") && "19元即刻开启".contentEquals(pay.getText()));
        return gate;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the bar's pictures are read pixel by pixel
    public void aUserWhoMustPayIsSentToPayForTheTicket() {
        FakeServer.state().user(me).put("ticketRequired", 1);
        TicketActivity gate = openGate();
        assertFalse(gate.isFinishing());
        TextView payButton = gate.findViewById(R.id.tv_pay);
        assertEquals("19元即刻开启", payButton.getText().toString());
        // Pay is a button (a shape behind its words, a finger high) shown whole under the texts, the count once it has run
        TextView joined = gate.findViewById(R.id.tv_join_num);
        waitFor(() -> joined.length() > 0);
        OnScreen.assertWhole(gate.findViewById(R.id.tv_des), joined, payButton);
        OnScreen.assertTopDown(gate.findViewById(R.id.tv_des), joined, payButton);
        // The 48 dp minimum is converted to pixels: at xhdpi the density is 2.0, so the button
        // must be at least 96 px tall.
        assertTrue(payButton.getBackground() != null && payButton.getHeight() >= 48 * gate.getResources().getDisplayMetrics().density);
        // the bar's close and question icons show whole, each picture carrying its word (not one flat colour)
        ViewGroup bar = gate.findViewById(R.id.toolbar);
        // Only visible ImageView children are counted, so a hidden or extra icon changes the count
        // checked below.
        int icons = 0;
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageView && bar.getChildAt(i).isShown()) {
                ImageView icon = (ImageView) bar.getChildAt(i);
                assertTrue(OnScreen.onScreen(icon));
                assertTrue(OnScreen.carriesWord(icon));
                icons++;
            }
        }
        assertEquals(2, icons);

        tap(gate.findViewById(R.id.tv_pay));
        // getNextStartedActivity returns the intent the pay tap started, which is checked for its
        // target class and extras.
        Intent pay = shadowOf(gate).getNextStartedActivity();
        assertEquals(SelectPayTypeActivity.class.getName(), pay.getComponent().getClassName());
        // The "bundle_all" extra carries a RechargeSortInfo as JSON, read back with the app's own
        // Gson.
        RechargeSortInfo ticket = MyApp.getInstance().getGson().fromJson(pay.getStringExtra("bundle_all"), RechargeSortInfo.class);
        assertEquals("ticket", ticket.code);
        assertEquals(31, ticket.type);
    }

    /** The bar's Help asks before leaving: its title, message and OK show whole, one under the other, OK a finger high; OK leaves. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void helpAsksBeforeLeaving() {
        FakeServer.state().user(me).put("ticketRequired", 1);
        TicketActivity gate = openGate();
        // Help is taken as the toolbar's fourth child, so this depends on the layout's child
        // order.
        tap(((ViewGroup) gate.findViewById(R.id.toolbar)).getChildAt(3));
        Dialog asked = ShadowDialog.getLatestDialog();
        waitFor(() -> asked.findViewById(R.id.dialog_positive).getHeight() > 0);
        TextView ok = asked.findViewById(R.id.dialog_positive);
        OnScreen.assertWhole(asked.findViewById(R.id.dialog_title), asked.findViewById(R.id.dialog_message), ok);
        OnScreen.assertTopDown(asked.findViewById(R.id.dialog_title), asked.findViewById(R.id.dialog_message), ok);
        // The same 48 dp minimum applies to the dialog's OK button.
        assertTrue(ok.getHeight() >= 48 * gate.getResources().getDisplayMetrics().density);
        tap(ok);
        assertTrue(gate.isFinishing());
    }

    @Test
    public void aUserWithNoTicketToPayIsLetThrough() {
        TicketActivity gate = openGate();
        // Without a ticket the gate closes only after the server answers, so the test waits rather
        // than asserting at once.
        waitFor(gate::isFinishing);
        assertTrue(gate.isFinishing());
    }

    @Test
    public void theGateOpensOnceTheServerHoldsAPaidTicket() {
        FakeServer.state().user(me).put("ticketRequired", 1);
        TicketActivity gate = openGate();
        tap(gate.findViewById(R.id.tv_pay));
        Intent pay = shadowOf(gate).getNextStartedActivity();

        // The paid order's orderType 31 matches the ticket's type, and payStatus 1 marks it paid.
        // It is stored before the result arrives, so any check the gate makes after the result can
        // find it.
        JSONObject request = new JSONObject();
        request.put("orderType", 31);
        JSONObject order = new JSONObject();
        order.put("talkId", me);
        order.put("payStatus", 1);
        order.put("request", request);
        FakeServer.state().payOrders.put("paid-ticket", order);
        Intent paid = new Intent().putExtra(SelectPayTypeActivity.BUNDLE_RECHARGE_SUCCESS, true);
        // Delivers RESULT_OK with the recharge-success flag to the gate, as the answer to the pay
        // intent it started.
        shadowOf(gate).receiveResult(pay, Activity.RESULT_OK, paid);
        waitFor(gate::isFinishing);
        assertTrue(gate.isFinishing());
    }
}

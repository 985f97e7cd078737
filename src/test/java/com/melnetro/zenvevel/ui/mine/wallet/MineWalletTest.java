/*
 * Tests for the wallet and recharge screens against a fake server. Each test puts balances into
 * the signed-in user's server wallet, builds the activity and then waits for the text to show the
 * balance, because it loads later. The first test follows the blue recharge button to
 * NewRechargeActivity and checks its bar, product rows and Back button. The second checks the
 * balance label on the recharge screen. ARouter is initialised before each recharge screen is
 * built.
 */
package com.melnetro.zenvevel.ui.mine.wallet;

import static com.melnetro.zenvevel.ui.mine.CommerceSession.signIn;
import static com.melnetro.zenvevel.ui.mine.CommerceSession.tap;
import static com.melnetro.zenvevel.ui.mine.CommerceSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;

import com.melnetro.zenvevel.OnScreen;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.server.FakeServer;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.NewRechargeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Wallet: the balances come from the server's (encoded) wallet, and recharge starts from here;
 * on a phone the recharge screen shows its bar at the top and the server's products under it, and
 * the bar's worded Back closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class MineWalletTest {

    @Before
    public void setUp() {
        FakeServer.start();
    }

    @After
    public void tearDown() {
        FakeServer.stop();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theWalletShowsTheServersBalancesAndLeadsToRecharge() {
        // signIn returns the new user's talk id, which keys the wallet map below.
        String me = signIn("Fay", 1);
        FakeServer.state().wallet(me).put("blueDia", 130);
        FakeServer.state().wallet(me).put("totalPrice", 7);

        MineWalletActivity wallet = Robolectric.buildActivity(MineWalletActivity.class).setup().get();
        TextView blue = wallet.findViewById(R.id.text_blue_balance);
        // The balance text arrives after setup, so the test waits until it reads 130 before making
        // the assertions.
        waitFor(() -> "130".contentEquals(blue.getText()));
        assertEquals("130", blue.getText().toString());
        // The red balance shows the wallet's totalPrice, which was set to 7.
        assertEquals("7", ((TextView) wallet.findViewById(R.id.text_red_balance)).getText().toString());

        tap(wallet.findViewById(R.id.text_blue_recharge));
        Intent next = shadowOf(wallet).getNextStartedActivity();
        assertEquals(NewRechargeActivity.class.getName(), next.getComponent().getClassName());
        // The default of 0 means that an Intent without rechargeType fails this check instead of
        // passing by chance.
        assertEquals(10, next.getIntExtra("rechargeType", 0));

        ARouter.init(RuntimeEnvironment.getApplication());
        // visible() attaches the window, so views get real positions and getGlobalVisibleRect can
        // report on them.
        NewRechargeActivity recharge = Robolectric.buildActivity(NewRechargeActivity.class, next).setup().visible().get();
        View bar = recharge.findViewById(R.id.TopBarLayout);
        RecyclerView products = recharge.findViewById(R.id.recyclerView);
        waitFor(() -> products.getChildCount() >= 3);
        Rect at = new Rect();
        // The bar must sit at the very top and be shorter than a quarter of the product list; for
        // a list 480px tall, that means under 120px.
        assertTrue(bar.getTop() == 0 && bar.getHeight() > 0 && bar.getHeight() < products.getHeight() / 4);
        for (int i = 0; i < products.getChildCount(); i++) {
            View row = products.getChildAt(i);
            TextView buy = row.findViewById(R.id.text_buy_now);
            // No product row may take a third or more of the list's height, and none may start
            // above its top.
            assertTrue(row.getHeight() < products.getHeight() / 3 && row.getTop() >= 0);
            // getGlobalVisibleRect must succeed, and the visible height must equal the full
            // height, so the button is not cut off top or bottom.
            assertTrue(buy.length() > 0 && buy.getHeight() > 0 && buy.getGlobalVisibleRect(at) && at.height() == buy.getHeight());
        }
        // the bar's Back shows whole with its worded picture, and closes the screen
        ImageView back = recharge.findViewById(com.qmuiteam.qmui.R.id.qmui_topbar_item_left_back);
        OnScreen.assertWhole(back);
        assertTrue(OnScreen.carriesWord(back));
        tap(back);
        // isFinishing is true once finish() has been called, which is what the tap should do.
        assertTrue(recharge.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theRechargeScreensBalanceIsLabelled() {
        FakeServer.state().wallet(signIn("Fay", 1)).put("blueDia", 87);
        ARouter.init(RuntimeEnvironment.getApplication());
        // Built without an Intent, so no rechargeType extra is given here.
        NewRechargeActivity recharge = Robolectric.buildActivity(NewRechargeActivity.class).setup().visible().get();
        TextView balance = recharge.findViewById(R.id.text_balance);
        waitFor(() -> "87".contentEquals(balance.getText()));
        java.util.ArrayList<View> label = new java.util.ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the string, ignoring case, so
        // a second view with the same words would break the size check.
        recharge.getWindow().getDecorView().findViewsWithText(label, recharge.getString(R.string.pay_balance), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, label.size());
        assertTrue(OnScreen.labelled((TextView) label.get(0)));
        // The label must sit above the balance it names.
        OnScreen.assertTopDown(label.get(0), balance);
    }
}

package com.melnetro.zenvevel.ui.mine.wallet;

import static com.melnetro.zenvevel.ui.mine.CommerceSession.signIn;
import static com.melnetro.zenvevel.ui.mine.CommerceSession.tap;
import static com.melnetro.zenvevel.ui.mine.CommerceSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.server.FakeServer;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.NewRechargeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J28 wallet: the balances come from the server's (encoded) wallet, and recharge starts from here. */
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
    public void theWalletShowsTheServersBalancesAndLeadsToRecharge() {
        String me = signIn("Fay", 1);
        FakeServer.state().wallet(me).put("blueDia", 130);
        FakeServer.state().wallet(me).put("totalPrice", 7);

        MineWalletActivity wallet = Robolectric.buildActivity(MineWalletActivity.class).setup().get();
        TextView blue = wallet.findViewById(R.id.text_blue_balance);
        waitFor(() -> "130".contentEquals(blue.getText()));
        assertEquals("130", blue.getText().toString());
        assertEquals("7", ((TextView) wallet.findViewById(R.id.text_red_balance)).getText().toString());

        tap(wallet.findViewById(R.id.text_blue_recharge));
        Intent next = shadowOf(wallet).getNextStartedActivity();
        assertEquals(NewRechargeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(10, next.getIntExtra("rechargeType", 0));
    }
}

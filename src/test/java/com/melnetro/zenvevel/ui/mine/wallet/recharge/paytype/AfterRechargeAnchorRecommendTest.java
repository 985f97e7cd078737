/*
 * Checks the page shown after a recharge: one anchor whose calls are on is set up on the fake
 * server, Ann signs in, and once both recommend switches are open the page must list that anchor
 * whole under its bar with OK below, and OK must close it.
 */
package com.melnetro.zenvevel.ui.mine.wallet.recharge.paytype;

import static com.melnetro.zenvevel.ui.mine.CommerceSession.assertOnScreenAndLabelled;
import static com.melnetro.zenvevel.ui.mine.CommerceSession.tap;
import static com.melnetro.zenvevel.ui.mine.CommerceSession.waitFor;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.OnScreen;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.apollo.ApolloManager;
import com.melnetro.zenvevel.apollo.FuncSwitchConfig;
import com.melnetro.zenvevel.server.FakeServer;
import com.melnetro.zenvevel.ui.main.MainActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** After a recharge the chatters free for a call are recommended under the bar, and OK closes the page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AfterRechargeAnchorRecommendTest {

    /**
     * Users and switches are set in each test itself, so set-up only starts the server.
     */
    @Before
    public void setUp() {
        FakeServer.start();
    }

    @After
    public void tearDown() {
        FakeServer.stop();
    }

    @Test
    public void theRecommendedChattersAndOkShowWhole() {
        JSONObject bob = FakeServer.state().addUser("Bob", 0, "US");
        // userType 2 makes Bob the kind of user the page may recommend.
        bob.put("userType", 2);
        FakeServer.state().anchorOrderStatus.put(bob.getString("talkId"), 0); // Bob's calls are on
        MainActivityTest.signIn(FakeServer.state(), "Ann");
        // The page is only built once the signed-in app reports both the function switch and the
        // recommend setting as open.
        waitFor(() -> FuncSwitchConfig.isRecommendAnchorSwitchOpen() && ApolloManager.shouldShowRecommend());

        AfterRechargeAnchorRecommendActivity page = Robolectric.buildActivity(AfterRechargeAnchorRecommendActivity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.rv);
        // The list fills after a request, so the wait holds until a first row is laid out.
        waitFor(() -> list.getChildCount() > 0);
        View row = list.getChildAt(0);
        TextView name = row.findViewById(R.id.anchor_item_name);
        View ok = page.findViewById(R.id.btn_ok);
        OnScreen.assertWhole(row.findViewById(R.id.anchor_item_head), name);
        assertOnScreenAndLabelled(ok);
        // Bar, list and OK must stand in that order from top to bottom.
        OnScreen.assertTopDown(page.findViewById(R.id.toolbar), list, ok);
        assertTrue("Bob".contentEquals(name.getText()));

        tap(ok);
        assertTrue(page.isFinishing());
    }
}

package com.melnetro.zenvevel.ui.mine.wallet.recharge.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melnetro.zenvevel.OnScreen;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.server.FakeServer;
import com.melnetro.zenvevel.ui.mine.CommerceSession;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.NewRechargeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * J29 recharge history, from the recharge screen's bar: with nothing paid (no store here) it lists
 * nothing; on a 360x640dp phone the page is painted white under its bar (the screen clears the
 * window's background) and its list fills the rest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RechargeRecordTest {

    @Before
    public void setUp() {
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
        CommerceSession.waitFor(() -> FakeServer.state().received("queryRechargeRecord"));
        assertEquals(0, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        assertNull(screen.getWindow().getDecorView().getBackground());
        ViewGroup page = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertNotNull("the page paints its own background", page.getBackground());
        OnScreen.assertTopDown(screen.findViewById(R.id.toolbar), list);
        assertEquals(page.getHeight(), screen.findViewById(R.id.swipe_load_layout).getBottom());
        assertTrue(list.getHeight() > page.getHeight() / 2);
    }
}

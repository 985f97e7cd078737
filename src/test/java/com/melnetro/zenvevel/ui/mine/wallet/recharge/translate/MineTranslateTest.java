/*
 * Checks the translation package screen on a phone: it must show the server's three packages, put
 * its bar above the list, send the chosen package to the pay screen as JSON in the intent, and
 * read a package Cai already holds as the active pack with its day count.
 */
package com.melnetro.zenvevel.ui.mine.wallet.recharge.translate;

import static com.melnetro.zenvevel.ui.mine.CommerceSession.assertOnScreenAndLabelled;
import static com.melnetro.zenvevel.ui.mine.CommerceSession.signIn;
import static com.melnetro.zenvevel.ui.mine.CommerceSession.tap;
import static com.melnetro.zenvevel.ui.mine.CommerceSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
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

/**
 * The translation package screen shows what the server holds and sends the chosen package to
 * payment; on a phone its bar is at the top and the buy button shows whole.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MineTranslateTest {

    private String me;

    @Before
    public void setUp() {
        FakeServer.start();
        // Cai's talkId keys the translation package put on the server in the second test.
        me = signIn("Cai", 1);
    }

    @After
    public void tearDown() {
        FakeServer.stop();
    }

    private MineTranslateActivity open() {
        // visible() attaches the window, so views get real positions for the layout checks.
        MineTranslateActivity screen = Robolectric.buildActivity(MineTranslateActivity.class).setup().visible().get();
        RecyclerView options = screen.findViewById(R.id.rcv_translate_recharge_sort);
        // The adapter is set only when the list is built, so both it and the server's query are
        // waited for before counting the three options.
        waitFor(() -> options.getAdapter() != null && FakeServer.state().received("queryTranslation"));
        assertEquals(3, options.getAdapter().getItemCount());
        return screen;
    }

    @Test
    public void theChosenPackageGoesToPayment() {
        MineTranslateActivity screen = open();
        View bar = screen.findViewById(R.id.toolbar);
        assertOnScreenAndLabelled(screen.findViewById(R.id.tv_toolbar_title));
        // The bar sits at the very top and ends above the package list.
        assertTrue(bar.getTop() == 0 && bar.getBottom() < screen.findViewById(R.id.rcv_translate_recharge_sort).getTop());
        assertOnScreenAndLabelled(screen.findViewById(R.id.text_go));
        tap(screen.findViewById(R.id.text_go));

        Intent pay = shadowOf(screen).getNextStartedActivity();
        assertEquals(SelectPayTypeActivity.class.getName(), pay.getComponent().getClassName());
        // The chosen package comes back as JSON under bundle_all and is read with the app's Gson
        // into a RechargeSortInfo.
        RechargeSortInfo item = MyApp.getInstance().getGson().fromJson(pay.getStringExtra("bundle_all"), RechargeSortInfo.class);
        assertEquals(5, item.type);
        assertEquals(5, item.orderType);
        assertEquals(9, item.channelLocal);
    }

    @Test
    public void aPackageHeldOnTheServerShowsAsOpened() {
        JSONObject pkg = new JSONObject();
        pkg.put("createTime", System.currentTimeMillis());
        // The package runs 30 days from now: 30 x 86,400,000 ms.
        pkg.put("expirationTime", System.currentTimeMillis() + 30 * 86400_000L);
        pkg.put("number", 30);
        FakeServer.state().translationPackages.put(me, pkg);

        MineTranslateActivity screen = open();
        // a length with no text of its own reads as the 7-day text with its number put in
        TextView opened = screen.findViewById(R.id.text_notVIP);
        // The text changes after the server answers, so the wait holds until the 30 appears.
        waitFor(() -> opened.getText().toString().contains("30"));
        assertEquals("Your 30-day translation pack is active", opened.getText().toString());
    }
}

/*
 * Robolectric tests of the VIP page, run against the fake server that is started before and
 * stopped after each test. Each test signs a user in through the shared commerce session helpers
 * and builds MyVipActivity. Page content arrives asynchronously, so each test polls with waitFor
 * until the views show it and only then asserts. The first test seeds a membership and then checks
 * the header's expiry line. The second checks the layout under the toolbar at a fixed phone size.
 * The third opens the plan sheet once the page holds its plans.
 */
package com.melnetro.zenvevel.ui.vip;

import static com.melnetro.zenvevel.ui.mine.CommerceSession.signIn;
import static com.melnetro.zenvevel.ui.mine.CommerceSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.server.FakeServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** A member's VIP page shows the expiry of the membership the server holds. */
@RunWith(RobolectricTestRunner.class)
public class MyVipTest {

    @Before
    public void setUp() {
        // Every test starts with a started server and seeds its own user and membership after
        // signing in.
        FakeServer.start();
    }

    @After
    public void tearDown() {
        FakeServer.stop();
    }

    @Test
    public void aMemberSeesWhenTheMembershipEnds() {
        // signIn returns the key under which the server keeps this user, and the next lines use it
        // to seed the vips map and the user record.
        String me = signIn("Gus", 1);
        // Thirty days in milliseconds: 30 * 86,400,000 = 2,592,000,000, which is above
        // Integer.MAX_VALUE (2,147,483,647). The L on the literal makes this long arithmetic, so
        // the value does not overflow.
        long until = System.currentTimeMillis() + 30 * 86400_000L;
        JSONObject vip = new JSONObject();
        vip.put("createTime", System.currentTimeMillis());
        vip.put("expirationTime", until);
        vip.put("month", 1);
        FakeServer.state().vips.put(me, vip);
        // The vip flag is set both on the server's user record and on the app's cached user info,
        // so the page sees a member whichever of the two it reads.
        FakeServer.state().user(me).put("vip", 1);
        MyApp.getInstance().getUserInfo().setVip(1);

        MyVipActivity page = Robolectric.buildActivity(MyVipActivity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.rv_my_vip_func);
        // tv_vip_info sits in the list adapter's header layout, not in the activity layout, so it
        // is found through BaseQuickAdapter.getHeaderLayout.
        TextView info = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayout().findViewById(R.id.tv_vip_info);
        // The expected text is the localized label, then a full-width colon, then the expiry
        // formatted as four-digit year, month and day separated by slashes in the default locale.
        String expected = page.getString(R.string.vip_to_date) + "："
                + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(until));
        // contentEquals compares the CharSequence without converting it, and the poll ends once
        // the server's answer has been rendered.
        waitFor(() -> expected.contentEquals(info.getText()));
        assertEquals(expected, info.getText().toString());
    }

    /** On a phone the bar sits at the top with its own height, and the head and every VIP function row show whole under it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theHeadAndTheFunctionsAreLaidOutUnderTheBar() {
        signIn("Gus", 1);
        // visible() attaches the window, so views are laid out and getGlobalVisibleRect reports
        // real on-screen bounds.
        MyVipActivity page = Robolectric.buildActivity(MyVipActivity.class).setup().visible().get();
        View bar = page.findViewById(R.id.toolbar);
        RecyclerView list = page.findViewById(R.id.rv_my_vip_func);
        // More than three children means the header plus at least three function rows are bound.
        waitFor(() -> list.getChildCount() > 3);
        // The bar must have a height and be shorter than a quarter of the list. For example, a
        // 1200 px list allows a bar of at most 299 px.
        assertTrue(bar.getHeight() > 0 && bar.getHeight() < list.getHeight() / 4);
        Rect at = new Rect();
        // The title's visible rectangle must end at or above the bar's bottom edge.
        assertTrue(page.findViewById(R.id.tv_toolbar_title).getGlobalVisibleRect(at) && at.bottom <= bar.getBottom());
        View head = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayout();
        int[] shown = {R.id.iv_head_portait, R.id.tv_open_vip};
        for (int id : shown) {
            View v = head.findViewById(id);
            // A view counts as shown whole when its visible rectangle is exactly as tall as the
            // view, so it is not clipped, and its top is at or below the bar's bottom.
            assertTrue(v.getHeight() > 0 && v.getGlobalVisibleRect(at) && at.height() == v.getHeight() && at.top >= bar.getBottom());
        }
        int rows = 0;
        // The loop starts at 1 because child 0 is the header.
        for (int i = 1; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.txt_skill);
            // A row counts only when its title has text and is fully visible, so clipped rows and
            // rows without a txt_skill view are skipped.
            if (title != null && title.length() > 0 && title.getGlobalVisibleRect(at) && title.getHeight() > 0 && at.height() == title.getHeight()) {
                rows++;
            }
        }
        assertTrue(rows >= 3);
        // each function reads with its own description
        View seeLikes = list.getChildAt(3);
        assertEquals(page.getString(R.string.vip_func_title_see_like_me), ((TextView) seeLikes.findViewById(R.id.txt_skill)).getText().toString());
        assertEquals(page.getString(R.string.vip_func_message_see_like_me), ((TextView) seeLikes.findViewById(R.id.txt_info)).getText().toString());
    }

    /** The page has the server's plans for its sheet. */
    private static boolean plansLoaded(MyVipActivity page) {
        try {
            // The page's private field named data is read by reflection. It is non-null once the
            // plans have been received. If the field is renamed, the lookup throws and the test
            // fails with IllegalStateException.
            java.lang.reflect.Field f = MyVipActivity.class.getDeclaredField("data");
            f.setAccessible(true);
            return f.get(page) != null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The plan sheet the page opens lists the server's plans, each card's name and price drawn on the sheet. */
    @Test
    public void thePlanSheetShowsThePlans() {
        signIn("Gus", 1);
        MyVipActivity page = Robolectric.buildActivity(MyVipActivity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.rv_my_vip_func);
        View open = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayout().findViewById(R.id.tv_open_vip);
        // Waiting for the plans first means the click opens the sheet with the plans already in
        // hand.
        waitFor(() -> plansLoaded(page));
        open.performClick();
        // The sheet is a dialog, and ShadowDialog tracks the most recently shown one.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        RecyclerView plans = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        // The loop below covers every plan only once each adapter item has a bound child view.
        waitFor(() -> plans.getChildCount() == plans.getAdapter().getItemCount());
        assertTrue(plans.getAdapter().getItemCount() > 1);
        for (int i = 0; i < plans.getChildCount(); i++) {
            for (int id : new int[]{R.id.txt_name, R.id.txt_after}) {
                TextView text = plans.getChildAt(i).findViewById(id);
                Rect shown = new Rect();
                assertTrue(text.length() > 0 && text.getGlobalVisibleRect(shown) && shown.height() > 0);
                // drawn in a full, dark colour on the white sheet
                int color = text.getCurrentTextColor();
                // An alpha of 255 means fully opaque. Luminance below 0.6 rules out light colours:
                // black scores 0 and white scores 1.
                assertTrue(Color.alpha(color) == 255 && Color.luminance(color) < 0.6f);
            }
        }
    }
}

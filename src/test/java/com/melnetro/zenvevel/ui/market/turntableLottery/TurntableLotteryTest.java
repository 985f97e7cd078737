package com.melnetro.zenvevel.ui.market.turntableLottery;

import static com.melnetro.zenvevel.ui.mine.CommerceSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cretin.www.wheelsruflibrary.view.WheelSurfView;
import com.melnetro.zenvevel.OnScreen;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.data.PanSingleInfo;
import com.melnetro.zenvevel.server.FakeServer;
import com.melnetro.zenvevel.ui.circle.CircleFragment;
import com.melnetro.zenvevel.ui.main.MainActivity;
import com.melnetro.zenvevel.ui.mine.CommerceSession;
import com.melnetro.zenvevel.ui.mine.ProfileSession;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.paytype.SelectPayTypeActivity;
import com.melnetro.zenvevel.widget.dialog.AwardSuccessDialog;
import com.melnetro.zenvevel.widget.tablayout.ZenveVelTabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Turntable: the moments tab shows the wheel's button; the wheel shows the day's free draw,
 * which opening it does not spend; a spin spends it and grants the prize it shows. Its recharge-pack
 * task offers the server's pay activity. On a 360x640dp phone the bar, the wheel with its go button,
 * the draws left and the tasks' buttons are shown whole; a diamond prize reads as credited, and
 * every slot is a prize the dialog words rightly.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TurntableLotteryTest {
    private ActivityController<MainActivity> main;
    private ActivityController<TurntableLotteryActivity> wheel;

    @Before
    public void setUp() {
        FakeServer.start();
    }

    @After
    public void tearDown() {
        if (wheel != null) wheel.pause().stop().destroy();
        if (main != null) main.pause().stop().destroy();
        FakeServer.stop();
    }

    @Test
    public void theMomentsTabsWheelSpinsTheDaysFreeDraw() throws ReflectiveOperationException {
        String me = ProfileSession.signIn("Ann").getTalkId();
        int diamonds = FakeServer.state().wallet(me).getIntValue("blueDia");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        ZenveVelTabLayout tabs = main.get().findViewById(R.id.tab_layout_main);
        ViewPager pager = main.get().findViewById(R.id.view_pager_main);
        Object page = null;
        for (int i = 0; i < tabs.getTabCount() && !(page instanceof CircleFragment); i++) {
            tabs.getTabAt(i).select();
            ShadowLooper.idleMainLooper();
            page = pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        }
        ViewGroup container = ((CircleFragment) page).getView().findViewById(R.id.content_container);
        // the wheel's float button: the one view of the tab's container that its layout does not hold
        waitFor(() -> container.getChildAt(container.getChildCount() - 1).getId() == View.NO_ID);
        View button = container.getChildAt(container.getChildCount() - 1);
        tapTouch(button);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (next != null && !TurntableLotteryActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("the moments tab shows no wheel", next);
        JSONObject pack = new JSONObject();
        pack.put("place", "pay");
        pack.put("activityType", 1);
        pack.put("productCode", "wheel_pack");
        pack.put("usPrice", 4.99f);
        synchronized (FakeServer.state()) {
            FakeServer.state().projectConfig.put("banners", new JSONArray(Collections.singletonList(pack)));
        }

        wheel = Robolectric.buildActivity(TurntableLotteryActivity.class, next).setup();
        TurntableLotteryActivity screen = wheel.get();
        TextView times = screen.findViewById(R.id.tv_last_times);
        waitFor(() -> "1".equals(times.getText().toString()) && FakeServer.state().received("getLottery"));
        assertEquals("1", times.getText().toString());
        // opening the wheel spends nothing and grants nothing
        assertEquals(diamonds, FakeServer.state().wallet(me).getIntValue("blueDia"));
        // each slot is a prize the dialog words rightly: one that is not goods to be sent is
        // announced as credited, so it names what was credited (no "Thanks" for nothing)
        Field slots = TurntableLotteryActivity.class.getDeclaredField("panSingleInfos");
        slots.setAccessible(true);
        List<?> wheelSlots = (List<?>) slots.get(screen);
        assertTrue(wheelSlots.size() > 1);
        for (Object o : wheelSlots) {
            PanSingleInfo slot = (PanSingleInfo) o;
            assertTrue(slot.getPrizeName(), slot.getPrizeCode().contains("goods") || slot.getPrizeName().matches("[1-9][0-9]* .+"));
        }

        WheelSurfView wheelView = screen.findViewById(R.id.wheelSurfView);
        OnScreen.assertWhole(screen.findViewById(R.id.iv_toolbar_back), screen.findViewById(R.id.tv_toolbar_title),
                wheelView.getGoImageView(), OnScreen.wordOn(wheelView.getGoImageView()), times);
        NestedScrollView scroll = screen.findViewById(R.id.scroll_view_my_vip);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        ShadowLooper.idleMainLooper();
        OnScreen.assertWhole(screen.findViewById(R.id.tv_join1), screen.findViewById(R.id.tv_join2), screen.findViewById(R.id.tv_join3));
        scroll.scrollTo(0, 0);
        // A tap before the app holds the prize getLottery sets aside (its answer, not just the
        // request) is refused with a retry toast and asks again: the user taps again.
        for (int tap = 0; tap < 3 && !FakeServer.state().received("updateSendStatus"); tap++) {
            wheelView.getGoImageView().performClick();
            ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
            waitFor(() -> FakeServer.state().received("updateSendStatus"));
        }
        waitFor(() -> "0".equals(times.getText().toString()));
        assertEquals("0", times.getText().toString());
        JSONObject spin = FakeServer.state().lotteryRecords.get(0);
        assertEquals(1, spin.getIntValue("sendStatus"));
        assertEquals(diamonds + spin.getIntValue("blueDia"), FakeServer.state().wallet(me).getIntValue("blueDia"));
        // the diamonds were credited, and the prize's dialog says so
        Dialog prize = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof AwardSuccessDialog) prize = d;
        String said = ((TextView) prize.findViewById(R.id.dialog_title)).getText().toString();
        assertTrue(said, said.contains("credited"));
        prize.dismiss();

        // the recharge-pack task shows the server's pay activity; its poster goes to pay for its product
        CommerceSession.resetClickGuard();
        screen.findViewById(R.id.tv_join3).performClick();
        ShadowLooper.idleMainLooper();
        CommerceSession.resetClickGuard();
        View poster = ShadowDialog.getLatestDialog().findViewById(R.id.bag_image);
        assertNotNull("the recharge-pack task shows no pay activity", poster);
        poster.performClick();
        Intent pay = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) pay = i;
        assertEquals(SelectPayTypeActivity.class.getName(), pay.getComponent().getClassName());
        assertTrue(pay.getStringExtra("bundle_all").contains("wheel_pack"));
    }

    /** A finger's tap: the float button takes touches, not clicks. */
    private static void tapTouch(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowLooper.idleMainLooper();
    }
}

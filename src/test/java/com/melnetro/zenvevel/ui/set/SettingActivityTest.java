/*
 * Runs the settings screen, and the pages it opens, against the fake server on a 360x640dp xhdpi
 * phone with a 1280 px tall window. Each test signs a user in, builds the screen or page, and
 * waits for the list rows that the server's data fills before checking layout or tapping. The
 * tests cover the bar's height and row placement and the ad-cooperation page fed by the server's
 * project config. They also cover the black list's dates, removal and paging, and the chatter
 * switch, whose changes are read back from the server's user record.
 */
package com.melnetro.zenvevel.ui.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kyleduo.switchbutton.SwitchButton;
import com.melnetro.zenvevel.OnScreen;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.apollo.ApolloConfig;
import com.melnetro.zenvevel.apollo.ApolloModel;
import com.melnetro.zenvevel.retrofit.RetrofitManager;
import com.melnetro.zenvevel.server.FakeServer;
import com.melnetro.zenvevel.ui.main.MainActivityTest;
import com.melnetro.zenvevel.ui.mine.CommerceSession;
import com.melnetro.zenvevel.ui.set.ad.ADActivity;
import com.melnetro.zenvevel.ui.set.blacklist.BlackListActivity;
import com.melnetro.zenvevel.utils.DateUtil;
import com.melnetro.zenvevel.widget.ToolbarView;
import com.melnetro.zenvevel.widget.refresh.SwipeLoadLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** Settings: the title bar keeps its own height and the rows below it are on screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingActivityTest {
    @Before
    public void setUp() {
        FakeServer.start();
    }

    @After
    public void tearDown() {
        FakeServer.stop();
    }

    @Test
    public void theBarKeepsItsHeightAndTheRowsShowBelowIt() {
        MainActivityTest.signIn(FakeServer.state(), "Ann");
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        RecyclerView rows = screen.findViewById(R.id.rcv);
        CommerceSession.waitFor(() -> rows.getChildCount() > 0);

        ToolbarView bar = screen.findViewById(R.id.toolbar);
        int barHeight = screen.getResources().getDimensionPixelSize(R.dimen.toolbar_height);
        // The bar's height minus its top and bottom padding must equal toolbar_height, so any
        // padding adds to the bar instead of squeezing its content.
        assertEquals(barHeight, bar.getHeight() - bar.getPaddingTop() - bar.getPaddingBottom());
        int screenHeight = screen.getWindow().getDecorView().getHeight();
        int shown = 0;
        // A row counts as shown only if it has height and its bottom lies inside the window. For
        // example, a row at y 1200 that is 100 px tall ends at 1300, past 1280, and is not
        // counted.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            int[] at = new int[2];
            row.getLocationInWindow(at);
            assertTrue(at[1] >= bar.getBottom());
            if (row.getHeight() > 0 && at[1] + row.getHeight() <= screenHeight) shown++;
        }
        assertTrue(shown >= 5);
        // Log out is a labelled button under the rows; the voice toast's views are not on this screen
        OnScreen.assertWhole(screen.findViewById(R.id.logout));
        OnScreen.assertTopDown(rows, screen.findViewById(R.id.logout));
        assertTrue(screen.findViewById(R.id.text_tips) == null || !screen.findViewById(R.id.text_tips).isShown());
    }

    /** The settings row opens the ad-cooperation page, where each label stands beside its value. */
    @Test
    public void theAdCooperationPageShowsEachLabelBesideItsValue() {
        // the contacts the server's project config hands out, fetched at the app's start
        ApolloModel.getsInstance().isHasUpdated = false;
        // With the updated flag cleared just above, the config is fetched again at this sign-in;
        // the wait holds until ApolloConfig carries the ad email the fake server hands out.
        MainActivityTest.signIn(FakeServer.state(), "Ann");
        CommerceSession.waitFor(() -> "ads@sample-host.example".equals(ApolloConfig.ad_email));
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        RecyclerView rows = screen.findViewById(R.id.rcv);
        // Index 9 of setting_list is the ad-cooperation row's title; finding the row by that text
        // keeps the check independent of the row's position.
        String title = screen.getResources().getStringArray(R.array.setting_list)[9];
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText adds to the list on each try, and the wait repeats until the rows are
        // bound and at least one match exists; only the first match is used.
        CommerceSession.waitFor(() -> {
            rows.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
        rows.findContainingItemView(found.get(0)).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ADActivity.class.getName(), next.getComponent().getClassName());

        ADActivity page = Robolectric.buildActivity(ADActivity.class, next).setup().get();
        int[][] pairs = {{R.id.text_phone, R.id.text_phone_num}, {R.id.text_wechat, R.id.text_wechat_num}, {R.id.text_email, R.id.text_email_num}};
        // For each label and value pair, the value must start at or right of the label's right
        // edge, and their vertical centres must differ by less than half the label's height. Take
        // a label at x 32 that is 100 px wide, 40 px tall and centred at y 420: the value must
        // start at x 132 or later and be centred between y 401 and 439.
        for (int[] pair : pairs) {
            TextView label = page.findViewById(pair[0]);
            TextView value = page.findViewById(pair[1]);
            OnScreen.assertWhole(label, value);
            int[] at = new int[2];
            int[] valueAt = new int[2];
            label.getLocationInWindow(at);
            value.getLocationInWindow(valueAt);
            // beside: on the same line, the value to the label's right
            assertTrue(valueAt[0] >= at[0] + label.getWidth() && Math.abs((at[1] + label.getHeight() / 2) - (valueAt[1] + value.getHeight() / 2)) < label.getHeight() / 2);
        }
        // The three expected values are the contacts in the fake server's project config, fetched
        // at sign-in above.
        assertEquals("+1 555 0100", ((TextView) page.findViewById(R.id.text_phone_num)).getText().toString());
        assertEquals("zenvevel_ads", ((TextView) page.findViewById(R.id.text_wechat_num)).getText().toString());
        assertEquals("ads@sample-host.example", ((TextView) page.findViewById(R.id.text_email_num)).getText().toString());
    }
    /** Black list: a user blocked today who joined a year ago reads today's date beside an avatar; Remove takes them off on the server. */
    @Test
    public void theBlackListDatesEachBlockAndRemovesIt() {
        String ann = MainActivityTest.signIn(FakeServer.state(), "Ann").getTalkId();
        String bob = FakeServer.state().addUser("Bob", 1, "US").getString("talkId");
        // The literal 365L keeps the arithmetic in long, since a year is 31,536,000,000 ms, far
        // past int's maximum of about 2.1 billion.
        FakeServer.state().user(bob).put("createTime", System.currentTimeMillis() - 365L * 24 * 3600 * 1000);
        // blockingFirst waits for the server's answer, so the block exists before the settings
        // screen opens.
        RetrofitManager.getService().saveBlackList(ann, bob, 2).blockingFirst(); // as a chat's Block sends it
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        RecyclerView rows = screen.findViewById(R.id.rcv);
        CommerceSession.waitFor(() -> rows.getChildCount() > 2);
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        BlackListActivity page = Robolectric.buildActivity(BlackListActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        RecyclerView list = page.findViewById(R.id.rv_black_list);
        CommerceSession.waitFor(() -> list.getChildCount() == 1);

        View row = list.getChildAt(0);
        ImageView head = row.findViewById(R.id.iv_item_simple_user_head);
        assertTrue(OnScreen.onScreen(head) && (head.getDrawable() != null || head.getBackground() != null));
        // The info line must show today's date, the day of the block, not the join date set a year
        // back.
        assertEquals(screen.getString(R.string.black_list_create_date, DateUtil.getYYMMDDHorizontalLine(System.currentTimeMillis())),
                ((TextView) row.findViewById(R.id.tv_item_simple_user_info)).getText().toString());
        // The row's action view removes the block; after it, both the list and the server's list
        // for the signed-in user must be empty.
        CommerceSession.tap(row.findViewById(R.id.iv_item_simple_user_act));
        CommerceSession.waitFor(() -> list.getChildCount() == 0);
        assertTrue(FakeServer.state().blackList(ann).isEmpty());
    }
    /** Black list: 45 blocked users come in pages of 20; after a full second page the third one still loads. */
    @Test
    public void theBlackListPagesPastAFullSecondPage() {
        String ann = MainActivityTest.signIn(FakeServer.state(), "Ann").getTalkId();
        // Forty-five entries give pages of 20, 20 and 5, so the short last page is the one reached
        // after a full second page.
        for (int i = 0; i < 45; i++) {
            FakeServer.state().blackList(ann).put(FakeServer.state().addUser("User" + i, 1, "US").getString("talkId"), 2);
        }
        BlackListActivity page = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.rv_black_list);
        SwipeLoadLayout swipe = page.findViewById(R.id.swipe_load_black_list);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        CommerceSession.waitFor(() -> rows.getData().size() == 20);
        for (int shown : new int[]{40, 45}) {
            // startLoadMore is retried until it reports that loading started, then the wait holds
            // until the adapter has 40, and then 45, rows.
            CommerceSession.waitFor(swipe::startLoadMore);
            CommerceSession.waitFor(() -> rows.getData().size() == shown);
        }
        assertEquals(45, rows.getData().size());
    }
    /** Chatter switch: an anchor turns chatter mode off (confirmed) and on again; the server's user type follows. */
    @Test
    public void anAnchorTurnsChatterModeOffAndOnAgain() {
        String ann = CommerceSession.signIn("Ann", 2);
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        RecyclerView rows = screen.findViewById(R.id.rcv);
        CommerceSession.waitFor(() -> rows.getChildCount() > 3);
        SwitchButton chatter = rows.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.me_option_switch);
        assertTrue(chatter.isChecked());

        // Turning the switch off asks for confirmation, which is tapped through the dialog's
        // positive button; the server's user type then becomes 1.
        CommerceSession.tap(chatter);
        CommerceSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.common_positive));
        CommerceSession.waitFor(() -> FakeServer.state().user(ann).getIntValue("userType") == 1);
        assertTrue(!chatter.isChecked());
        // Clears the remembered last tap so the second tap on the same switch is not dropped by
        // the double-tap guard. Turning the switch back on needs no dialog tap here, and the user
        // type returns to 2.
        CommerceSession.resetClickGuard();
        CommerceSession.tap(chatter);
        CommerceSession.waitFor(() -> FakeServer.state().user(ann).getIntValue("userType") == 2);
        assertEquals(2, FakeServer.state().user(ann).getIntValue("userType"));
        assertTrue(chatter.isChecked());
    }
}

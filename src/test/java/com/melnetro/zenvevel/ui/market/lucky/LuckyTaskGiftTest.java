package com.melnetro.zenvevel.ui.market.lucky;

import static com.melnetro.zenvevel.ui.circle.MomentsFeedTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.melnetro.zenvevel.OnScreen;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.AllTaskInfo;
import com.melnetro.zenvevel.data.ReceiveTaskInfo;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.manager.DayTaskManager;
import com.melnetro.zenvevel.server.FakeServer;
import com.melnetro.zenvevel.ui.mine.CommerceSession;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.translate.MineTranslateActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/**
 * Lucky bag: the day's task gift is received once (its diamonds credited, the calendar
 * moves on); a second try the same day is answered with code 4 and credits nothing. The day's tasks
 * done fill the calendar's day; after seven days the pack is claimed from the screen. On a 360x640dp
 * phone the screen shows its bar, the days and more than one of the day's tasks whole, and its
 * rules page the rules the server's config gives. The translation pack claimed shows its days on
 * the translation screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LuckyTaskGiftTest {

    private static final class View implements LuckyContract.View {
        final List<Integer> codes = new ArrayList<>();
        AllTaskInfo allTaskInfo;

        @Override
        public void queryUserGiftTaskSuccess(AllTaskInfo info) {
            allTaskInfo = info;
        }

        @Override
        public void queryGiftTaskListSuccess(ArrayList<ReceiveTaskInfo> receiveTaskInfos) {
        }

        @Override
        public void addUserGiftTaskSuccess(int code) {
            codes.add(code);
        }

        @Override
        public void showProgressView() {
        }

        @Override
        public void hideProgressView() {
        }

        @Override
        public void showToast(String message) {
        }

        @Override
        public void showDataError() {
        }
    }

    private String me;

    @Before
    public void setUp() {
        FakeServer.start();
        me = FakeServer.state().addUser("Ann", 2, "US").getString("talkId");
        UserInfo info = new UserInfo();
        info.setTalkId(me);
        MyApp.getInstance().setUserInfo(info);
        MyApp.getInstance().setTalkId(me);
        MyApp.getInstance().setImei("device-1");
        CommerceSession.resetClickGuard(); // a claim tapped in the test before would swallow this test's tap
    }

    @After
    public void tearDown() {
        FakeServer.stop();
    }

    @Test
    public void theDaysTaskGiftIsReceivedOnce() {
        View view = new View();
        LuckyPresenter presenter = new LuckyPresenter(view);
        int blueBefore = FakeServer.state().wallet(me).getIntValue("blueDia");

        presenter.addUserGiftTask(1);
        waitFor(() -> view.codes.size() == 1);
        presenter.addUserGiftTask(1);
        waitFor(() -> view.codes.size() == 2);

        assertEquals("[0, 4]", view.codes.toString());
        int credited = FakeServer.state().wallet(me).getIntValue("blueDia") - blueBefore;
        assertEquals(5, credited);

        presenter.queryUserGiftTask();
        waitFor(() -> view.allTaskInfo != null);
        assertNotNull(view.allTaskInfo);
        assertEquals(1, view.allTaskInfo.getDayNum());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aFinishedDayIsCountedAndTheSeventhGivesThePack() {
        // the day's tasks, each counted as the app counts it (likes, comments, a post, a share, chats, an ad)
        int blueBefore = FakeServer.state().wallet(me).getIntValue("blueDia");
        for (DayTaskManager.LuckTaskTypeEnum task : DayTaskManager.LuckTaskTypeEnum.values()) {
            for (int i = 0; i < task.getTarget(); i++) DayTaskManager.getSharedInstance().addLuckTaskTimes(task);
        }
        waitFor(() -> FakeServer.state().wallet(me).getIntValue("blueDia") > blueBefore);
        LuckyActivity screen = Robolectric.buildActivity(LuckyActivity.class).setup().get();
        TextView doneDays = screen.findViewById(R.id.tv_has_done_days);
        RecyclerView days = screen.findViewById(R.id.rv_day);
        waitFor(() -> "1".contentEquals(doneDays.getText()));
        assertEquals("1", doneDays.getText().toString());
        assertEquals("已完成", ((TextView) days.getChildAt(0).findViewById(R.id.tv_state_title)).getText().toString());
        assertEquals("", ((TextView) days.getChildAt(1).findViewById(R.id.tv_state_title)).getText().toString());

        // with the six days before done too, the diamond pack is claimed from the screen: its 50 diamonds
        // are received and a new round starts
        for (int d = 1; d <= 6; d++) {
            FakeServer.state().luckyDays(me).add(new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(System.currentTimeMillis() - d * 86400_000L)));
        }
        screen = Robolectric.buildActivity(LuckyActivity.class).setup().get();
        TextView claim = screen.findViewById(R.id.tv_rev_zhuanshi);
        TextView obtained = screen.findViewById(R.id.tv_done_detaile);
        waitFor(() -> "可领取".contentEquals(claim.getText()));
        for (int medal : new int[]{R.id.iv_medal_zhuanshi, R.id.iv_medal_fanyi}) { // each pack shows the medal it gives
            android.widget.ImageView shown = screen.findViewById(medal);
            assertTrue(shown.isShown() && shown.getDrawable() != null);
        }
        int blueDayDone = FakeServer.state().wallet(me).getIntValue("blueDia");
        CommerceSession.tap(claim);
        waitFor(() -> obtained.getText().toString().contains("Blue diamonds x50"));
        assertEquals(50, FakeServer.state().wallet(me).getIntValue("blueDia") - blueDayDone);
        assertEquals("待领取", claim.getText().toString());
        assertEquals("0", ((TextView) screen.findViewById(R.id.tv_has_done_days)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theTranslationPackClaimedShowsItsDays() {
        // seven days done: the translation pack is claimed from the screen, and the translation screen shows its 3 days
        for (int d = 0; d < 7; d++) {
            FakeServer.state().luckyDays(me).add(new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(System.currentTimeMillis() - d * 86400_000L)));
        }
        LuckyActivity screen = Robolectric.buildActivity(LuckyActivity.class).setup().get();
        TextView claim = screen.findViewById(R.id.tv_rev_fanyi);
        waitFor(() -> "可领取".contentEquals(claim.getText()));
        claim.requestRectangleOnScreen(new android.graphics.Rect(0, 0, claim.getWidth(), claim.getHeight()), true); // scrolled to
        ShadowLooper.idleMainLooper();
        OnScreen.assertWhole(claim);
        CommerceSession.tap(claim);
        waitFor(() -> "待领取".contentEquals(claim.getText()));

        MineTranslateActivity translate = Robolectric.buildActivity(MineTranslateActivity.class).setup().visible().get();
        TextView pack = translate.findViewById(R.id.text_notVIP);
        waitFor(() -> FakeServer.state().received("queryTranslation") && pack.getText().toString().contains("3"));
        assertEquals("Your 3-day translation pack is active", pack.getText().toString());
        OnScreen.assertWhole(pack);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theLuckyBagShowsItsDaysAndTasks() {
        // as after the privacy consent: the app's start loads the server's project config
        MyApp.getInstance().init();
        waitFor(() -> FakeServer.state().received("queryProjectConfig"));
        // the me tab's list has no lucky bag entry (type 4 is never added): opened as its start() does
        LuckyActivity screen = Robolectric.buildActivity(LuckyActivity.class).setup().get();
        TextView dayTitle = screen.findViewById(R.id.tv_all_day_title);
        waitFor(() -> dayTitle.getText().length() > 0);
        ShadowLooper.idleMainLooper();
        RecyclerView days = screen.findViewById(R.id.rv_day);
        OnScreen.assertWhole(screen.findViewById(R.id.iv_toolbar_back), screen.findViewById(R.id.tv_toolbar_title),
                screen.findViewById(R.id.tv_award), screen.findViewById(R.id.tv_go_to_rule), dayTitle,
                days.getChildAt(0).findViewById(R.id.tv_day_num), days.getChildAt(6).findViewById(R.id.tv_day_num));
        // each day's reward reads on its cell (today's and the days to come)
        for (int d : new int[]{0, 1}) {
            int text = ((TextView) days.getChildAt(d).findViewById(R.id.tv_day1)).getCurrentTextColor();
            int cell = ((android.graphics.drawable.GradientDrawable) days.getChildAt(d).findViewById(R.id.content).getBackground()).getColor().getDefaultColor();
            assertTrue("day " + d, OnScreen.contrast(text, cell) >= 3);
        }

        RecyclerView tasks = screen.findViewById(R.id.rv_day_task);
        NestedScrollView scroll = screen.findViewById(R.id.scroll_view_my_vip);
        scroll.scrollTo(0, ((android.view.View) tasks.getParent()).getTop());
        ShadowLooper.idleMainLooper();
        OnScreen.assertWhole(tasks.getChildAt(0).findViewById(R.id.tv_title), tasks.getChildAt(0).findViewById(R.id.tv_go),
                tasks.getChildAt(1).findViewById(R.id.tv_title), tasks.getChildAt(1).findViewById(R.id.tv_go));

        // the rules page shows the server's rules, numbered, and their closing line
        scroll.scrollTo(0, 0);
        ShadowLooper.idleMainLooper();
        CommerceSession.tap(screen.findViewById(R.id.tv_go_to_rule));
        LuckyRuleActivity rules = Robolectric.buildActivity(LuckyRuleActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        TextView text = rules.findViewById(R.id.tv_activity_rule);
        OnScreen.assertWhole(text, rules.findViewById(R.id.tv_bottom));
        assertTrue(text.getText().toString(), text.getText().toString().startsWith("1.Daily gift:\nFinish the day's tasks"));
        assertTrue(text.getText().toString().contains("2.Packs:"));
    }
}

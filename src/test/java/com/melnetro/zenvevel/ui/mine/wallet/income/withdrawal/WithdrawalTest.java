/*
 * Drives the anchor's income screens against a fake server and checks what they send and show.
 * Each test starts the fake server, loads the app's config and signs Ann in with an 80-unit
 * wallet; helpers then open the preview, the withdrawal form or the income detail. Robolectric
 * only records a started activity, so each next screen is built by hand from the captured intent.
 * Submitting a withdrawal is checked both on the server side (the request and the lowered balance)
 * and on the form (its result and its history). Filters on the income detail are checked by how
 * many rows the adapter keeps.
 */
package com.melnetro.zenvevel.ui.mine.wallet.income.withdrawal;

import static com.melnetro.zenvevel.ui.mine.CommerceSession.resetClickGuard;
import static com.melnetro.zenvevel.ui.mine.CommerceSession.signIn;
import static com.melnetro.zenvevel.ui.mine.CommerceSession.tap;
import static com.melnetro.zenvevel.ui.mine.CommerceSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.OnScreen;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.apollo.ApolloConfig;
import com.melnetro.zenvevel.data.NewIncomeDetails;
import com.melnetro.zenvevel.data.VideoWithdrawInfo;
import com.melnetro.zenvevel.retrofit.RetrofitManager;
import com.melnetro.zenvevel.ui.mine.wallet.income.detail2.IncomeDetailActivity;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.server.FakeServer;
import com.melnetro.zenvevel.ui.mine.wallet.income.preview.IncomePreviewActivity;
import com.melnetro.zenvevel.ui.mine.wallet.income.withdrawal.record.WithdrawRecordActivity;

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

import java.util.ArrayList;

/**
 * An anchor withdraws income from the income preview; the amount is limited by what may be withdrawn,
 * and the withdrawal shows in the history.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WithdrawalTest {

    /**
     * Ann's talkId from signIn, the key the tests use to read and change her wallet in the fake
     * server's state.
     */
    private String me;

    @Before
    public void setUp() {
        // The server runs before init, so the config that init loads is answered by it.
        FakeServer.start();
        // As after the privacy consent: the app's start loads the server's project config.
        MyApp.getInstance().init();
        // Sign-in waits until the withdrawal account types from the config have arrived.
        waitFor(() -> !ApolloConfig.withdrawalAccountTypeInfos.isEmpty());
        me = signIn("Ann", 2);
        // The wallet is the server's own JSON object, so putting values into it changes what the
        // app will later load.
        JSONObject wallet = FakeServer.state().wallet(me);
        // Both amounts are 80: the form pre-fills 80.0, the tip caps at 80.0$, and withdrawing 60
        // leaves stayVideoUsPrice at 80 - 60 = 20.
        wallet.put("videoUsPrice", 80f);
        wallet.put("stayVideoUsPrice", 80f);
    }

    @After
    public void tearDown() {
        // Each test starts its own server, so stopping it here keeps one test's orders and wallets
        // out of the next.
        FakeServer.stop();
    }

    /** The income preview hands the wallet it loaded to the withdrawal form. */
    private ActivityController<WithdrawalActivity> openWithdrawal() {
        Activity preview = Robolectric.buildActivity(IncomePreviewActivity.class).setup().get();
        // The preview asks for the wallet first; the next wait then holds until that answer is
        // painted.
        waitFor(() -> FakeServer.state().received("getWallet1"));
        // The amount reads 0.00 until the seeded 80 is shown, so a text that no longer starts with
        // 0.00 means the wallet was loaded.
        waitFor(() -> !((TextView) preview.findViewById(R.id.tv_can_withdrawal_blue)).getText().toString().startsWith("0.00"));
        OnScreen.assertWhole(preview.findViewById(R.id.iv_toolbar_back), preview.findViewById(R.id.tv_can_withdrawal_blue),
                preview.findViewById(R.id.tv_show_can_withdrawal_blue));
        // Tapping only records the intent in Robolectric; the form is built from it below,
        // carrying the wallet the preview loaded.
        tap(preview.findViewById(R.id.tv_goto_withdrawal_ui));
        Intent next = shadowOf(preview).getNextStartedActivity();
        assertEquals(WithdrawalActivity.class.getName(), next.getComponent().getClassName());
        // A tap on the preview was just made, so the click guard is reset before the form is
        // driven.
        resetClickGuard();
        ActivityController<WithdrawalActivity> form = Robolectric.buildActivity(WithdrawalActivity.class, next).setup();
        // getWallet1 must be received twice, once for the preview and once more after the form has
        // started.
        waitFor(() -> FakeServer.state().calls.stream().filter("getWallet1"::equals).count() == 2);
        return form;
    }

    @Test
    public void anAnchorWithdrawsIncome() {
        WithdrawalActivity form = openWithdrawal().get();
        assertTrue(((TextView) form.findViewById(R.id.tv_withdrawal_des)).getText().toString().contains("arrives within 3 days."));
        // The amount field starts at the whole withdrawable 80, shown as the float's text 80.0.
        assertEquals("80.0", ((EditText) form.findViewById(R.id.et_withdrawal_money)).getText().toString());
        ((EditText) form.findViewById(R.id.et_user_real_name)).setText("Ann Lee");
        ((EditText) form.findViewById(R.id.et_withdrawal_account)).setText("ann@example.com");
        ((EditText) form.findViewById(R.id.et_withdrawal_money)).setText("60");
        // Each of the three fields must carry a hint, so an empty field still says what it wants.
        for (int field : new int[]{R.id.et_user_real_name, R.id.et_withdrawal_account, R.id.et_withdrawal_money}) {
            assertFalse(TextUtils.isEmpty(((EditText) form.findViewById(field)).getHint()));
        }
        OnScreen.assertWhole(form.findViewById(R.id.tv_withdrawal), form.findViewById(R.id.tv_withdrawal_history));
        tap(form.findViewById(R.id.tv_withdrawal));
        // Submitting ends the form once the server has taken the request.
        waitFor(form::isFinishing);

        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // Exactly one withdrawal reached the server, with the three field texts sent as strings.
        assertEquals(1, FakeServer.state().withdrawals.size());
        JSONObject sent = FakeServer.state().withdrawals.get(0);
        assertEquals("Ann Lee", sent.getString("realName"));
        assertEquals("ann@example.com", sent.getString("withdrawalAccount"));
        assertEquals("60", sent.getString("withdrawalMoney"));
        // The server takes the 60 off the balance it holds: 80 - 60 = 20.
        assertEquals(20f, FakeServer.state().wallet(me).getFloatValue("stayVideoUsPrice"), 0.001f);

        // the form's history lists it
        resetClickGuard();
        // A tap was made just before, so the guard was reset before this tap reaches the history
        // link.
        tap(form.findViewById(R.id.tv_withdrawal_history));
        Activity history = Robolectric.buildActivity(WithdrawRecordActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) ((RecyclerView) history.findViewById(R.id.rcv)).getAdapter();
        // The history loads after the screen starts; its one row is the 60 just sent.
        waitFor(() -> rows.getData().size() == 1);
        assertEquals(60f, ((VideoWithdrawInfo) rows.getData().get(0)).getWithdrawalMoney(), 0.001f);
    }

    /** Bob called Ann for a minute and a half: two started minutes, half of them Ann's. */
    private String bobCallsAnn() {
        // Bob is a second user whose talkId names the caller in the order.
        String bob = FakeServer.state().addUser("Bob", 1, "US").getString("talkId");
        FakeServer.state().wallet(bob).put("blueDia", 100);
        // With true, fastjson keeps the order's keys in insertion order.
        JSONObject order = new JSONObject(true);
        order.put("orderNo", "call-1");
        order.put("type", 1);
        order.put("talkId", bob);
        order.put("anchorTalkId", me);
        order.put("orderStatus", 1);
        FakeServer.state().orders.put("call-1", order);
        // 90,000 ms is a minute and a half; blockingFirst waits for the server's answer, so the
        // income exists before any screen opens.
        RetrofitManager.getService().endVideoOrder(bob, "call-1", 90_000).blockingFirst();
        return bob;
    }

    private Activity openIncomeDetail() {
        Activity preview = Robolectric.buildActivity(IncomePreviewActivity.class).setup().get();
        tap(preview.findViewById(R.id.tv_show_can_withdrawal_blue));
        return Robolectric.buildActivity(IncomeDetailActivity.class, shadowOf(preview).getNextStartedActivity()).setup().get();
    }

    /** Income detail: what a call earned the anchor is listed under its day, with the dollar total. */
    @Test
    public void theIncomeDetailShowsWhatACallEarned() {
        String bob = bobCallsAnn();
        // Two started minutes at videoPricePerMinute, halved for the anchor, come to one minute's
        // price.
        int earned = FakeServer.state().videoPricePerMinute; // 2 minutes, half to the anchor

        Activity detail = openIncomeDetail();
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) ((RecyclerView) detail.findViewById(R.id.rcv)).getAdapter();
        // The list is filled by a request, so the wait holds until both rows arrive.
        waitFor(() -> rows.getData().size() == 2);
        assertEquals(2, rows.getData().size()); // the day, and the call under it
        assertEquals(bob, ((NewIncomeDetails) rows.getData().get(1)).talkId);
        assertEquals(earned, ((NewIncomeDetails) rows.getData().get(1)).giftTotal);
        // The total shows hundredths of the earned value with a dollar sign: an earned 150 would
        // read 1.50$.
        assertEquals(String.format("%.2f$", earned * 0.01f), ((TextView) detail.findViewById(R.id.text_total_pink_dia)).getText().toString());
        // the day and the call each a row on the screen
        RecyclerView list = detail.findViewById(R.id.rcv);
        OnScreen.assertWhole(list.getChildAt(0), list.getChildAt(1), detail.findViewById(R.id.text_total_pink_dia));
        // its date filter opens the date sheet: the start and end dates, Reset (with its word) and the wheels show whole
        tap(detail.findViewById(R.id.ll_time_filter));
        // The date sheet is a dialog, so it is found through ShadowDialog once it has been shown.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        android.app.Dialog dates = ShadowDialog.getLatestDialog();
        OnScreen.assertWhole(dates.findViewById(R.id.text_begin_time), dates.findViewById(R.id.text_end_time),
                dates.findViewById(R.id.image_reset), dates.findViewById(R.id.time_picker_container));
        // Reset is an image, so it must still carry a word a reader can find.
        assertNotNull(OnScreen.wordOn(dates.findViewById(R.id.image_reset)));
    }

    /** Income detail: a video call made three days ago goes under the Gift type, and under a range of only today. */
    @Test
    public void theIncomeDetailListsOnlyWhatItsFiltersPick() {
        bobCallsAnn();
        // The call's income is the last one the server holds; moving its createTime back three
        // days puts it outside a range of only today.
        JSONObject call = FakeServer.state().incomes.get(FakeServer.state().incomes.size() - 1);
        call.put("createTime", System.currentTimeMillis() - 3 * IncomeDetailActivity.TIME_DAY_MILLS);
        Activity detail = openIncomeDetail();
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) ((RecyclerView) detail.findViewById(R.id.rcv)).getAdapter();
        waitFor(() -> rows.getData().size() == 2);

        tap(detail.findViewById(R.id.ll_chat_type));
        // The type list opens as a popup window, and its content view holds one child per type.
        ViewGroup types = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(types.getChildAt(3)); // the fourth type, gifts
        waitFor(() -> rows.getData().isEmpty());
        assertEquals(0, rows.getData().size());
        // The chosen type's text is copied to the type label.
        assertEquals(((TextView) types.getChildAt(3)).getText(), ((TextView) detail.findViewById(R.id.text_chat_type)).getText());

        tap(detail.findViewById(R.id.ll_chat_type));
        tap(types.getChildAt(0)); // the first, video calls
        // Picking video calls again brings back the day and the call.
        waitFor(() -> rows.getData().size() == 2);
        assertEquals(2, rows.getData().size());
        tap(detail.findViewById(R.id.ll_time_filter));
        // The wait holds until the dialog has its toolbar, where the complete button is.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.toolbar) != null);
        ArrayList<View> done = new ArrayList<>();
        ShadowDialog.getLatestDialog().findViewById(R.id.toolbar).findViewsWithText(done, detail.getString(R.string.complete), View.FIND_VIEWS_WITH_TEXT);
        // Completing without turning the wheels keeps the range at today to today, and the
        // three-day-old call drops out.
        tap(done.get(0)); // today to today
        waitFor(() -> rows.getData().isEmpty());
        assertEquals(0, rows.getData().size());
    }

    @Test
    public void moreThanTheWithdrawableAmountIsNotSent() {
        WithdrawalActivity form = openWithdrawal().get();
        ((EditText) form.findViewById(R.id.et_user_real_name)).setText("Ann Lee");
        ((EditText) form.findViewById(R.id.et_withdrawal_account)).setText("ann@example.com");
        ((EditText) form.findViewById(R.id.et_withdrawal_money)).setText("100");
        // The 100 asked for is over the 80 allowed, so the form must refuse it before any request
        // goes out.
        tap(form.findViewById(R.id.tv_withdrawal));
        waitFor(() -> true);

        assertFalse(form.isFinishing());
        assertFalse(FakeServer.state().received("insertVideoWithdrawal"));
        // The tip names the limit taken from the wallet, and nothing leaves the 80 in
        // stayVideoUsPrice changed.
        assertTrue(((TextView) form.findViewById(R.id.tv_can_withdrawal_money_tips)).getText().toString().contains("≤80.0$"));
        assertEquals(80f, FakeServer.state().wallet(me).getFloatValue("stayVideoUsPrice"), 0.001f);
    }
}

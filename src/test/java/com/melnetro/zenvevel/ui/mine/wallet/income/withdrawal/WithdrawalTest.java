package com.melnetro.zenvevel.ui.mine.wallet.income.withdrawal;

import static com.melnetro.zenvevel.ui.mine.CommerceSession.resetClickGuard;
import static com.melnetro.zenvevel.ui.mine.CommerceSession.signIn;
import static com.melnetro.zenvevel.ui.mine.CommerceSession.tap;
import static com.melnetro.zenvevel.ui.mine.CommerceSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.apollo.ApolloConfig;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.server.FakeServer;
import com.melnetro.zenvevel.ui.mine.wallet.income.preview.IncomePreviewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J28: an anchor withdraws income from the income preview; the amount is limited by what may be withdrawn. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalTest {

    private String me;

    @Before
    public void setUp() {
        FakeServer.start();
        // As after the privacy consent: the app's start loads the server's project config.
        MyApp.getInstance().init();
        waitFor(() -> !ApolloConfig.withdrawalAccountTypeInfos.isEmpty());
        me = signIn("Ann", 2);
        JSONObject wallet = FakeServer.state().wallet(me);
        wallet.put("videoUsPrice", 80f);
        wallet.put("stayVideoUsPrice", 80f);
    }

    @After
    public void tearDown() {
        FakeServer.stop();
    }

    /** The income preview hands the wallet it loaded to the withdrawal form. */
    private ActivityController<WithdrawalActivity> openWithdrawal() {
        Activity preview = Robolectric.buildActivity(IncomePreviewActivity.class).setup().get();
        waitFor(() -> FakeServer.state().received("getWallet1"));
        waitFor(() -> !((TextView) preview.findViewById(R.id.tv_can_withdrawal_blue)).getText().toString().startsWith("0.00"));
        tap(preview.findViewById(R.id.tv_goto_withdrawal_ui));
        Intent next = shadowOf(preview).getNextStartedActivity();
        assertEquals(WithdrawalActivity.class.getName(), next.getComponent().getClassName());
        resetClickGuard();
        ActivityController<WithdrawalActivity> form = Robolectric.buildActivity(WithdrawalActivity.class, next).setup();
        waitFor(() -> FakeServer.state().calls.stream().filter("getWallet1"::equals).count() == 2);
        return form;
    }

    @Test
    public void anAnchorWithdrawsIncome() {
        WithdrawalActivity form = openWithdrawal().get();
        assertEquals("80.0", ((EditText) form.findViewById(R.id.et_withdrawal_money)).getText().toString());
        ((EditText) form.findViewById(R.id.et_user_real_name)).setText("Ann Lee");
        ((EditText) form.findViewById(R.id.et_withdrawal_account)).setText("ann@example.com");
        ((EditText) form.findViewById(R.id.et_withdrawal_money)).setText("60");
        tap(form.findViewById(R.id.tv_withdrawal));
        waitFor(form::isFinishing);

        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertEquals(1, FakeServer.state().withdrawals.size());
        JSONObject sent = FakeServer.state().withdrawals.get(0);
        assertEquals("Ann Lee", sent.getString("realName"));
        assertEquals("ann@example.com", sent.getString("withdrawalAccount"));
        assertEquals("60", sent.getString("withdrawalMoney"));
        assertEquals(20f, FakeServer.state().wallet(me).getFloatValue("stayVideoUsPrice"), 0.001f);
    }

    @Test
    public void moreThanTheWithdrawableAmountIsNotSent() {
        WithdrawalActivity form = openWithdrawal().get();
        ((EditText) form.findViewById(R.id.et_user_real_name)).setText("Ann Lee");
        ((EditText) form.findViewById(R.id.et_withdrawal_account)).setText("ann@example.com");
        ((EditText) form.findViewById(R.id.et_withdrawal_money)).setText("100");
        tap(form.findViewById(R.id.tv_withdrawal));
        waitFor(() -> true);

        assertFalse(form.isFinishing());
        assertFalse(FakeServer.state().received("insertVideoWithdrawal"));
        assertTrue(((TextView) form.findViewById(R.id.tv_can_withdrawal_money_tips)).getText().toString().contains("≤80.0$"));
        assertEquals(80f, FakeServer.state().wallet(me).getFloatValue("stayVideoUsPrice"), 0.001f);
    }
}

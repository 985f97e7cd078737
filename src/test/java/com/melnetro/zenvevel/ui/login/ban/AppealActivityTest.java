/*
 * Checks the ban appeal screen under Robolectric against FakeServer. setUp creates an account and
 * logs it in through LoginModel directly, parsing the reply into the app's user. It then waits
 * until the app holds that account's talk id, so the screen opens signed in. The test types an
 * appeal, taps Submit and waits for the server to store it as a report. It then checks the stored
 * kind, talk id and text, and waits for the confirmation that replaces the form.
 */
package com.melnetro.zenvevel.ui.login.ban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.OnScreen;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.LoginInfo;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.server.FakeServer;
import com.melnetro.zenvevel.ui.login.LoginModel;
import com.melnetro.zenvevel.utils.MD5Util;
import com.melnetro.zenvevel.utils.UserUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/**
 * Ban appeal: the user explains the ban; the server stores the appeal.
 */
@RunWith(RobolectricTestRunner.class)
public class AppealActivityTest {

    /**
     * Its own phone number, apart from the other login tests'.
     */
    private static final String PHONE = "13500000003";

    @Before
    public void setUp() {
        FakeServer.start();
        // Each test is a fresh start of the app: forget the last tap of an earlier test, which
        // the double-tap guard keeps in a static field.
        com.melnetro.zenvevel.ui.mine.CommerceSession.resetClickGuard();
        MyApp.getInstance().init();
        // The account holds the hashed password, the same form the login below sends.
        String talkId = FakeServer.state().createUser("86:" + PHONE, MD5Util.pwdEncrypt("secret123")).getString("talkId");
        LoginInfo info = new LoginInfo();
        info.setPhone(PHONE);
        info.setPassword(MD5Util.pwdEncrypt("secret123"));
        // Logs in without any screen; on success parseUser stores the reply as the app's signed-in
        // user.
        new LoginModel().login(info, new RespObserver<JSONObject>() {
            @Override
            public void onSucceed(JSONObject data) {
                UserUtil.parseUser(data, true);
            }
        });
        // The login reply arrives asynchronously; waits until the app's talk id is this account's.
        await(() -> talkId.equals(MyApp.getInstance().getTalkId()));
    }

    @After
    public void tearDown() {
        FakeServer.stop();
    }

    private static void await(BooleanSupplier done) {
        // Polls for up to 10 s of wall-clock time, running 50 ms of main-looper work and sleeping
        // 20 ms each round; on timeout the message lists the server calls seen.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out; server calls: " + FakeServer.state().calls);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theAppealReachesTheServer() {
        AppealActivity appeal = Robolectric.buildActivity(AppealActivity.class).setup().get();
        View submit = appeal.findViewById(R.id.tv_toolbar_btn_right);
        // Input, character count and Submit must each be whole on the phone screen before typing.
        OnScreen.assertWhole(appeal.mEditInput, appeal.mTextNum, submit);
        assertEquals(appeal.getString(R.string.acct_appeal_hint), appeal.mEditInput.getHint().toString());
        appeal.mEditInput.setText("I was banned by mistake, please look again.");
        appeal.findViewById(R.id.tv_toolbar_btn_right).performClick();

        // The appeal is sent asynchronously; waits for the first stored report.
        await(() -> !FakeServer.state().reports.isEmpty());
        JSONObject stored = FakeServer.state().reports.get(0);
        assertEquals("appeal", stored.getString("kind"));
        assertEquals(MyApp.getInstance().getTalkId(), stored.getString("talkId"));
        assertEquals("I was banned by mistake, please look again.", stored.getString("content"));
        // The confirmation appears only after the server's reply is handled, so it is awaited
        // separately.
        await(() -> appeal.mLayoutCommitSucceed.getVisibility() == View.VISIBLE);
        // the form and Submit give way to the confirmation
        ArrayList<View> sent = new ArrayList<>();
        appeal.mLayoutCommitSucceed.findViewsWithText(sent, appeal.getString(R.string.acct_appeal_sent), View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view in the confirmation carries the sent text.
        assertEquals(1, sent.size());
        OnScreen.assertWhole(appeal.mLayoutCommitSucceed, sent.get(0));
        // Neither the input nor Submit is still shown.
        assertFalse(appeal.mEditInput.isShown() || submit.isShown());
    }
}

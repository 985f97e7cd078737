/*
 * Tests binding a phone number. `setUp` starts `FakeServer` and initialises the app. It turns on
 * the server's send-code switch, resets the click guard, creates an e-mail account with an
 * MD5-hashed password and logs it in through `LoginModel`. It waits until the app holds that
 * account's talk id, then keeps `"CN"` as the login region. Tests drive `BindActivity` and read
 * the sent code back from the fake server's state. The main thread is advanced through `pause` and
 * `await`.
 */
package com.melnetro.zenvevel.ui.bind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.OnScreen;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.apollo.ApolloConfig;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.LoginInfo;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.server.FakeServer;
import com.melnetro.zenvevel.ui.login.LoginModel;
import com.melnetro.zenvevel.ui.login.LoginUmengActivity;
import com.melnetro.zenvevel.utils.ClickUtil;
import com.melnetro.zenvevel.utils.LoginInputUtil;
import com.melnetro.zenvevel.utils.MD5Util;
import com.melnetro.zenvevel.utils.SPUtil;
import com.melnetro.zenvevel.utils.UserUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Bind a phone: a logged-in account without a number asks for a code, and the code binds the
 * number to the account on the server; the number then logs the account in.
 */
@RunWith(RobolectricTestRunner.class)
public class BindActivityTest {

    /**
     * The same number is typed, searched for in the server's code keys and used for the final
     * login.
     */
    private static final String PHONE = "13500000005";
    /**
     * Set in `setUp` from the created account; used to read that user's server record and to check
     * whom the app holds.
     */
    private String mTalkId;

    @Before
    public void setUp() throws Exception {
        FakeServer.start();
        // The state after the privacy contract was accepted at the first launch.
        MyApp.getInstance().init();
        ApolloConfig.verification_code = 1; // the server's switch: send the SMS code straight away
        // Reset before each test, so every test starts from the guard's reset state.
        com.melnetro.zenvevel.ui.mine.CommerceSession.resetClickGuard();
        // The server stores the hashed password, and the login below sends the same hash, so the
        // two match.
        JSONObject user = FakeServer.state().createUser("email:bind@sample-host.example", MD5Util.pwdEncrypt("secret123"));
        mTalkId = user.getString("talkId");
        LoginInfo info = new LoginInfo();
        info.setEmail("bind@sample-host.example");
        info.setPassword(MD5Util.pwdEncrypt("secret123"));
        // On success the reply is parsed into the app's user state; the `await` below waits for
        // that.
        new LoginModel().login(info, new RespObserver<JSONObject>() {
            @Override
            public void onSucceed(JSONObject data) {
                UserUtil.parseUser(data, true);
            }
        });
        // The callback arrives through the main looper, which `await` keeps running until the talk
        // ids match.
        await(() -> mTalkId.equals(MyApp.getInstance().getTalkId()));
        // The region the login screen keeps for the next screens.
        LoginInputUtil.saveHistoryRegion("CN");
    }

    @After
    public void tearDown() {
        FakeServer.stop();
    }

    /**
     * Advances the main looper one second of fake time, so posted work such as reactions to typed
     * text has run before the next check.
     */
    private static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Polls for at most 10 s of real time. Each round runs 50 ms of main-looper time and sleeps 20
     * ms so network threads can answer. On timeout the message lists the endpoints the server
     * received; an interrupt also fails the test.
     */
    private static void await(BooleanSupplier done) {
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
    public void withNoRegionKeptTheNumberTypedAsksForTheRegion() {
        // Overrides the `"CN"` kept in `setUp`, leaving no region to pair with the number.
        LoginInputUtil.saveHistoryRegion(""); // no region was kept at the login
        Application app = RuntimeEnvironment.getApplication();
        BindActivity bind = Robolectric.buildActivity(BindActivity.class, new Intent(app, BindActivity.class)).setup().get();
        bind.etPhone.setText(PHONE);
        pause();
        // With a number but no code, Bind stays disabled.
        assertFalse(bind.btnBind.isEnabled());
        bind.findViewById(R.id.tv_bind_gain_code).performClick();
        // The Get code click answers with the select-region toast instead of asking the server.
        assertEquals(app.getString(R.string.bind_please_select_nation_code), ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theCodeSentToTheNumberBindsItToTheAccount() {
        Application app = RuntimeEnvironment.getApplication();
        // An explicit intent with no extras, as the screen gets it after login.
        BindActivity bind = Robolectric.buildActivity(BindActivity.class, new Intent(app, BindActivity.class)).setup().get();
        // region, number, code with its Get code, and a labelled Bind, on the phone's screen; no e-mail field
        TextView bindWord = OnScreen.wordOn(bind.btnBind);
        // `bindWord` is the text view labelling the Bind button. It is checked whole along with
        // the inputs, and the next line checks their order.
        OnScreen.assertWhole(bind.mSelectRegionCodeView, bind.etPhone, bind.etVerifyCode, bind.tvGainCode, bind.btnBind, bindWord);
        OnScreen.assertTopDown(bind.mSelectRegionCodeView, bind.etPhone, bind.etVerifyCode, bind.btnBind);
        assertEquals(app.getString(R.string.acct_phone), bind.etPhone.getHint().toString());
        assertEquals(app.getString(R.string.bind_gain_code), bind.tvGainCode.getText().toString());
        assertEquals(app.getString(R.string.acct_bind), bindWord.getText().toString());
        // `isShown` is false when the field or any ancestor is not visible.
        assertFalse(bind.etEmail.isShown());
        bind.etPhone.setText(PHONE);
        pause();
        bind.findViewById(R.id.tv_bind_gain_code).performClick();
        // Codes are keyed `"region:number"`; the region part is not fixed here, so only the `":"`
        // + number suffix is matched.
        await(() -> FakeServer.state().codes.keySet().stream().anyMatch(k -> k.endsWith(":" + PHONE)));

        // The `await` above guarantees a match, so `get()` finds one.
        String key = FakeServer.state().codes.keySet().stream().filter(k -> k.endsWith(":" + PHONE)).findFirst().get();
        bind.etVerifyCode.setText(FakeServer.state().codes.get(key));
        pause();
        bind.findViewById(R.id.btn_bind).performClick();

        // The server's record changes first and the app's user info after it gets the reply, so
        // each is awaited in turn.
        await(() -> PHONE.equals(FakeServer.state().user(mTalkId).getString("phone")));
        await(() -> PHONE.equals(MyApp.getInstance().getUserInfo().getPhone()));
        assertEquals(PHONE, FakeServer.state().user(mTalkId).getString("phone"));

        // logged out, the bound number and the password log the account in
        MyApp.getInstance().setUserInfo(null);
        // With the user info and talk id cleared, the app holds no signed-in account.
        MyApp.getInstance().setTalkId(null);
        // Stored before the login screen is built, so the value is already there when that screen
        // sets itself up.
        SPUtil.put("Key_SelectedContract_OneKeyThirdLoginActivity", true);
        LoginUmengActivity login = Robolectric.buildActivity(LoginUmengActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_mobile)).setText(PHONE);
        ((EditText) login.findViewById(R.id.et_login_password)).setText("secret123");
        pause();
        // A login with the bound number and the plain password must bring back the same talk id.
        login.findViewById(R.id.btn_login).performClick();
        await(() -> MyApp.getInstance().getUserInfo() != null);
        assertEquals(mTalkId, MyApp.getInstance().getTalkId());
    }
}

package com.melnetro.zenvevel.ui.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.OnScreen;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.server.FakeServer;
import com.melnetro.zenvevel.ui.login.LoginUmengActivity;
import com.melnetro.zenvevel.ui.user.CompleteActivity;
import com.melnetro.zenvevel.utils.ClickUtil;
import com.melnetro.zenvevel.utils.RegionUtil;
import com.melnetro.zenvevel.utils.SPUtil;
import com.melnetro.zenvevel.widget.verify.VerifyCodeDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Register by phone. On the overseas channel (the app's): from the login screen's "register",
 * the number and a password, then the picture code the server shows; the account is made and logs
 * in. By SMS: the code the server sent to the number (after its picture code), then the password
 * (the screen the first step opens with the number, the code and the region); the server then
 * holds the account and the new user goes on to complete the profile.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterFlowTest {

    private static final String PHONE = "13900000002";

    @Before
    public void setUp() {
        FakeServer.start();
        // The state after the privacy contract was accepted at the first launch.
        MyApp.getInstance().init();
        // Each test is a fresh start of the app: forget the last tap of an earlier test, which
        // the double-tap guard keeps in a static field.
        com.melnetro.zenvevel.ui.mine.CommerceSession.resetClickGuard();
    }

    @After
    public void tearDown() {
        FakeServer.stop();
    }

    /** The user takes a moment before the next tap (taps closer than ClickUtil's interval are dropped). */
    private static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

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

    /** The code the server sends to the number, asked for the way the register screens ask. */
    private static String requestCode() {
        VerifyModel model = new VerifyModel();
        model.sendToPhone("86", PHONE, VerifyModel.STATUS_REGISTER, new RespObserver<JSONObject>() {
        });
        await(() -> FakeServer.state().graphicCodes.containsKey("86:" + PHONE));
        model.checkGraphicCode("86", PHONE, FakeServer.state().graphicCodes.get("86:" + PHONE), new RespObserver<JSONObject>() {
        });
        await(() -> FakeServer.state().codes.containsKey("86:" + PHONE));
        return FakeServer.state().codes.get("86:" + PHONE);
    }

    private static RegisterActivity openPasswordStep(String code) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, RegisterActivity.class)
                .putExtra("verifyCode", code)
                .putExtra("region", RegionUtil.getRegion(app, "CN"))
                .putExtra("phone", PHONE);
        return Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void fromTheLoginScreenThePictureCodeCreatesTheAccountThatThenLogsIn() {
        SPUtil.put("Key_SelectedContract_OneKeyThirdLoginActivity", true); // contract agreed earlier
        Application app = RuntimeEnvironment.getApplication();
        LoginUmengActivity login = Robolectric.buildActivity(LoginUmengActivity.class).setup().get();
        login.findViewById(R.id.tv_login_welcome_small).performClick(); // "register"
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(RegisterOneActivity.class.getName(), next.getComponent().getClassName());
        RegisterOneActivity one = Robolectric.buildActivity(RegisterOneActivity.class, next).setup().get();
        // region, number, password, contract and a labelled Next, top down on the phone's screen; the
        // code field and its Get code are hidden with their container (this channel asks for a password)
        TextView nextWord = OnScreen.wordOn(one.btnNext);
        OnScreen.assertWhole(one.mViewSelectRegionCode, one.etInput, one.etLoginPassword, one.mTxtContract, one.btnNext, nextWord);
        OnScreen.assertTopDown(one.mViewSelectRegionCode, one.etInput, one.etLoginPassword, one.mTxtContract, one.btnNext);
        assertEquals(app.getString(R.string.acct_next), nextWord.getText().toString());
        assertEquals(app.getString(R.string.acct_phone), one.etInput.getHint().toString());
        assertFalse(one.etRegisterInputCode.isShown() || one.tvRegisterInputCode.isShown());
        one.etInput.setText(PHONE);
        one.etLoginPassword.setText("secret123");
        pause();
        one.btnNext.performClick();

        // the server's picture code: its image shown, its text read off it by the user
        await(() -> ShadowDialog.getLatestDialog() instanceof VerifyCodeDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ImageView picture = dialog.findViewById(R.id.verify_code_image);
        assertNotNull(((BitmapDrawable) picture.getDrawable()).getBitmap());
        String key = FakeServer.state().graphicCodes.keySet().iterator().next();
        ((EditText) dialog.findViewById(R.id.verify_code_input)).setText(FakeServer.state().graphicCodes.get(key));
        dialog.findViewById(R.id.verify_code_confirm).performClick();

        await(() -> FakeServer.state().accounts.containsKey(key));
        await(() -> app.getString(R.string.register_success).equals(ShadowToast.getTextOfLatestToast()));
        String talkId = FakeServer.state().accounts.get(key);
        assertEquals(talkId, MyApp.getInstance().getTalkId());

        // logged out, the number and password log the new account in
        MyApp.getInstance().setUserInfo(null);
        MyApp.getInstance().setTalkId(null);
        ((EditText) login.findViewById(R.id.et_login_mobile)).setText(PHONE);
        ((EditText) login.findViewById(R.id.et_login_password)).setText("secret123");
        pause();
        login.findViewById(R.id.btn_login).performClick();
        await(() -> MyApp.getInstance().getUserInfo() != null);
        assertEquals(talkId, MyApp.getInstance().getTalkId());
    }

    @Test
    public void theSentCodeAndAPasswordCreateTheAccountAndLeadToTheProfile() {
        RegisterActivity register = openPasswordStep(requestCode());
        register.etInput.setText("secret123");
        pause();
        register.findViewById(R.id.btn_register).performClick();

        await(() -> FakeServer.state().accounts.containsKey("86:" + PHONE));
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CompleteActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(FakeServer.state().accounts.get("86:" + PHONE), MyApp.getInstance().getTalkId());
    }

    @Test
    public void aWrongCodeIsRefusedAndNoAccountIsMade() {
        String code = requestCode();
        RegisterActivity register = openPasswordStep(code.equals("111111") ? "222222" : "111111");
        register.etInput.setText("secret123");
        pause();
        register.findViewById(R.id.btn_register).performClick();

        await(() -> FakeServer.state().calls.contains("register"));
        pause();
        assertFalse(FakeServer.state().accounts.containsKey("86:" + PHONE));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}

package com.melnetro.zenvevel.ui.forget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.OnScreen;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.apollo.ApolloConfig;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.server.FakeServer;
import com.melnetro.zenvevel.ui.login.LoginUmengActivity;
import com.melnetro.zenvevel.ui.register.VerifyModel;
import com.melnetro.zenvevel.ui.set.feedback.FeedbackActivity;
import com.melnetro.zenvevel.utils.LoginInputUtil;
import com.melnetro.zenvevel.utils.MD5Util;
import com.melnetro.zenvevel.utils.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/**
 * Forgotten password: with the code the server sent to the account's number, a new password
 * replaces the old one and the user is logged in. Outside region 86 the number alone asks the
 * server to send a new password to it, which then logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgetActivityTest {

    private static final String PHONE = "13700000003";

    @Before
    public void setUp() {
        FakeServer.start();
        // Each test is a fresh start of the app: forget the last tap of an earlier test, which
        // the double-tap guard keeps in a static field.
        com.melnetro.zenvevel.ui.mine.CommerceSession.resetClickGuard();
        // The state after the privacy contract was accepted at the first launch.
        MyApp.getInstance().init();
    }

    @After
    public void tearDown() {
        FakeServer.stop();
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

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void outside86TheNumberGetsANewPasswordThatLogsIn() {
        SPUtil.put("Key_SelectedContract_OneKeyThirdLoginActivity", true); // contract agreed earlier
        LoginInputUtil.saveHistoryRegion("US");
        Application app = RuntimeEnvironment.getApplication();
        String talkId = FakeServer.state().createUser("1:" + PHONE, MD5Util.pwdEncrypt("oldsecret1")).getString("talkId");
        LoginUmengActivity login = Robolectric.buildActivity(LoginUmengActivity.class).setup().get();
        login.findViewById(R.id.tv_login_right).performClick(); // "forgot password"
        ForgetOneActivity forget = Robolectric.buildActivity(ForgetOneActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // region, number and Next top down on the phone's screen; this region needs no code, so the
        // code field and its Get code are hidden with their container
        TextView next = forget.findViewById(R.id.btn_forget_one);
        OnScreen.assertWhole(forget.findViewById(R.id.layout_register_one_code), forget.findViewById(R.id.et_register_one_input), next);
        OnScreen.assertTopDown(forget.findViewById(R.id.layout_register_one_code), forget.findViewById(R.id.et_register_one_input), next);
        assertEquals(app.getString(R.string.acct_next), next.getText().toString());
        assertFalse(forget.findViewById(R.id.et_login_input_code).isShown() || forget.findViewById(R.id.tv_login_input_code).isShown());
        // "Contact customer service": the tap area lies over the words with their size and opens feedback
        View contact = forget.findViewById(R.id.contact_customer_service);
        TextView words = OnScreen.wordOn(contact);
        OnScreen.assertWhole(contact, words);
        assertEquals(app.getString(R.string.forget_pwd_feedback), words.getText().toString());
        assertEquals(words.getWidth() + "x" + words.getHeight(), contact.getWidth() + "x" + contact.getHeight());
        contact.performClick();
        Intent feedback = shadowOf(app).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        assertTrue(feedback.getBooleanExtra("fromForgetPWDUI", false));
        ((EditText) forget.findViewById(R.id.et_register_one_input)).setText(PHONE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        forget.findViewById(R.id.btn_forget_one).performClick();

        await(() -> app.getString(R.string.forget_reset_pwd_succeed).equals(ShadowToast.getTextOfLatestToast()));
        String sent = FakeServer.state().sentPasswords.get("1:" + PHONE); // the SMS the user reads
        ((EditText) login.findViewById(R.id.et_login_mobile)).setText(PHONE);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(sent);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        login.findViewById(R.id.btn_login).performClick();
        await(() -> MyApp.getInstance().getUserInfo() != null);
        assertEquals(talkId, MyApp.getInstance().getTalkId());
    }

    /** Outside 86 the number remembered from the last login shows in the field, and Next takes it as it is. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void outside86TheRememberedNumberCanGoNextAtOnce() {
        SPUtil.put("Key_SelectedContract_OneKeyThirdLoginActivity", true); // contract agreed earlier
        LoginInputUtil.saveHistoryRegion("US");
        LoginInputUtil.saveHistoryAccount(PHONE); // the number of the last login on this phone
        Application app = RuntimeEnvironment.getApplication();
        LoginUmengActivity login = Robolectric.buildActivity(LoginUmengActivity.class).setup().get();
        login.findViewById(R.id.tv_login_right).performClick(); // "forgot password"
        ForgetOneActivity forget = Robolectric.buildActivity(ForgetOneActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals(PHONE, ((EditText) forget.findViewById(R.id.et_register_one_input)).getText().toString());
        assertTrue(forget.findViewById(R.id.btn_forget_one).isEnabled());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theSentCodeSetsTheNewPasswordAndLogsIn() {
        JSONObject user = FakeServer.state().createUser("86:" + PHONE, MD5Util.pwdEncrypt("oldsecret1"));
        String talkId = user.getString("talkId");
        new VerifyModel().sendToPhone("86", PHONE, VerifyModel.STATUS_RESET_PWD, new RespObserver<JSONObject>() {
        });
        await(() -> FakeServer.state().codes.containsKey("86:" + PHONE));

        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, ForgetActivity.class)
                .putExtra("verifyCode", FakeServer.state().codes.get("86:" + PHONE))
                .putExtra("nationCode", "86")
                .putExtra("phone", PHONE);
        ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class, intent).setup().get();
        // the title, the new password with its eye, and Confirm, whole on the phone's screen
        ArrayList<View> title = new ArrayList<>();
        forget.getWindow().getDecorView().findViewsWithText(title, app.getString(R.string.acct_set_password_title), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, title.size());
        OnScreen.assertWhole(title.get(0), forget.etInput, forget.ivEye, forget.mButton);
        assertEquals(app.getString(R.string.acct_confirm), forget.mButton.getText().toString());
        // the eye's picture carries its word (Show, then Hide once tapped), with no fixed word laid over it
        assertNull(OnScreen.wordOn(forget.ivEye));
        forget.ivEye.performClick();
        assertEquals(R.mipmap.ic_password_visible, shadowOf(forget.ivEye.getDrawable()).getCreatedFromResId());
        assertTrue(OnScreen.carriesWord(forget.ivEye));
        forget.etInput.setText("newsecret2");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        forget.findViewById(R.id.btn_register).performClick();

        await(() -> MD5Util.pwdEncrypt("newsecret2").equals(FakeServer.state().passwords.get(talkId)));
        await(() -> talkId.equals(MyApp.getInstance().getTalkId()));
        assertEquals(talkId, MyApp.getInstance().getTalkId());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void backFromTheNewPasswordGetCodeCountsDownAndComesBack() {
        SPUtil.put("Key_SelectedContract_OneKeyThirdLoginActivity", true); // contract agreed earlier
        LoginInputUtil.saveHistoryRegion("CN");
        ApolloConfig.verification_code = 1; // the server's switch: send the SMS code straight away
        FakeServer.state().createUser("86:" + PHONE, MD5Util.pwdEncrypt("oldsecret1"));
        Application app = RuntimeEnvironment.getApplication();
        LoginUmengActivity login = Robolectric.buildActivity(LoginUmengActivity.class).setup().get();
        login.findViewById(R.id.tv_login_right).performClick(); // "forgot password"
        ActivityController<ForgetOneActivity> one = Robolectric.buildActivity(ForgetOneActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        TextView getCode = one.get().findViewById(R.id.tv_login_input_code);
        ((EditText) one.get().findViewById(R.id.et_register_one_input)).setText(PHONE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        getCode.performClick();
        await(() -> FakeServer.state().codes.containsKey("86:" + PHONE));
        ((EditText) one.get().findViewById(R.id.et_login_input_code)).setText(FakeServer.state().codes.get("86:" + PHONE));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        one.get().findViewById(R.id.btn_forget_one).performClick();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        one.pause().stop();
        ActivityController<ForgetActivity> pwd = Robolectric.buildActivity(ForgetActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pwd.get().findViewById(R.id.iv_back).performClick(); // back to the code screen
        pwd.pause().stop().destroy();
        one.restart().resume();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(app.getString(R.string.bind_gain_code), getCode.getText().toString());
        assertTrue(getCode.isEnabled());
    }
}

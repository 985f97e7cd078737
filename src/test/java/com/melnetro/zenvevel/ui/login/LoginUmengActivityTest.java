/*
 * Runs the login screens under Robolectric against FakeServer and the IM server, driving them by
 * taps and typed text. Each test starts from setUp's fresh app state: server started, click guard
 * reset, app initialised and the contract marked accepted. await waits out asynchronous work by
 * alternating main-looper idling with real sleeps until a condition holds or 10 s pass. pause
 * advances the looper one second so the double-tap guard lets the next tap through. Tests cover
 * the screen's first layout, the region picker's side bar, password, e-mail and Facebook login, a
 * forced logout by a second device, and inputs refused locally or by the server.
 */
package com.melnetro.zenvevel.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.CustomTabMainActivity;
import com.facebook.FacebookActivity;
import com.melnetro.zenvevel.OnScreen;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.server.FakeServer;
import com.melnetro.zenvevel.ui.region.RegionActivity;
import com.melnetro.zenvevel.utils.MD5Util;
import com.melnetro.zenvevel.utils.SPUtil;
import com.melnetro.zenvevel.widget.SlideBar;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Login: the login screen a new or logged-out user lands on, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginUmengActivityTest {

    /**
     * Phone number without its country code; accounts are stored under 86: followed by it.
     */
    private static final String PHONE = "13800000001";
    /**
     * Plain password typed into the form; the server account holds MD5Util.pwdEncrypt of it.
     */
    private static final String PASSWORD = "secret123";

    @Before
    public void setUp() {
        FakeServer.start();
        // Each test is a fresh start of the app: forget the last tap of an earlier test, which
        // the double-tap guard keeps in a static field.
        com.melnetro.zenvevel.ui.mine.CommerceSession.resetClickGuard();
        // The state after the privacy contract was accepted at the first launch.
        MyApp.getInstance().init();
        // The user agreed to the contract on an earlier screen.
        SPUtil.put("Key_SelectedContract_OneKeyThirdLoginActivity", true);
    }

    @After
    public void tearDown() {
        FakeServer.stop();
    }

    /** The user takes a moment before the next tap (taps closer than ClickUtil's interval are dropped). */
    private static void pause() {
        // Advancing the main looper's clock by one second also runs any tasks posted with delays
        // inside that second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void await(BooleanSupplier done) {
        // The 10 s deadline is wall-clock time, not looper time, so it bounds how long a stuck
        // wait blocks the run.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            // On timeout the message lists every server call seen, showing how far the flow got.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out; server calls: " + FakeServer.state().calls);
            // Each round runs 50 ms of main-looper work, then sleeps 20 ms of real time so work
            // off the main thread can progress before the next check.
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
    public void theLoginScreenOpensAtItsTopWithTheFormOnScreen() {
        LoginUmengActivity login = Robolectric.buildActivity(LoginUmengActivity.class).setup().get();
        // Lets layout and any delayed scroll settle before the position is read.
        pause();

        android.widget.ScrollView scroll = login.findViewById(R.id.reboundScrollView);
        assertEquals(0, scroll.getScrollY());
        android.graphics.Rect shown = new android.graphics.Rect();
        // The visible rect's height equals the field's full height only if no part of it is
        // clipped.
        assertTrue(login.etMobile.getGlobalVisibleRect(shown) && shown.height() == login.etMobile.getHeight());
        assertTrue(login.findViewById(R.id.btn_login).getGlobalVisibleRect(shown));

        // a signed-in user whose login lapses is sent to the one-key login screen: it too opens at its top
        com.melnetro.zenvevel.data.UserInfo ann = new com.melnetro.zenvevel.data.UserInfo();
        ann.setName("Ann");
        MyApp.getInstance().setUserInfo(ann);
        // clearUserInfo(false) drops Ann's session; goToLoginUI then picks the screen from the
        // one-key login setting, which here must yield OneKeyLoginActivity.
        com.melnetro.zenvevel.utils.UserUtil.clearUserInfo(false);
        com.melnetro.zenvevel.ui.EnterActivityUtils.goToLoginUI(login, com.melnetro.zenvevel.app.Config.getUsePhoneOneKeyLoginStatus());
        // Started from the login activity, so its own shadow holds the intent.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(OneKeyLoginActivity.class.getName(), next.getComponent().getClassName());
        OneKeyLoginActivity oneKey = Robolectric.buildActivity(OneKeyLoginActivity.class, next).setup().get();
        pause();
        assertEquals(0, ((android.widget.ScrollView) oneKey.findViewById(R.id.reboundScrollView)).getScrollY());
        assertTrue(oneKey.findViewById(R.id.iv_logo).getGlobalVisibleRect(shown));
        assertTrue(oneKey.findViewById(R.id.btn_cur_phone_login).getGlobalVisibleRect(shown));
    }

    /** Region picker (the login screen's +code): after a letter moved the list down, the bar's star brings back the Popular list. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theRegionPickersStarGoesBackToThePopularList() {
        LoginUmengActivity login = Robolectric.buildActivity(LoginUmengActivity.class).setup().get();
        // Tapping the country code block starts the region picker.
        login.findViewById(R.id.layout_register_one_code).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        RegionActivity picker = Robolectric.buildActivity(RegionActivity.class, next).setup().get();
        pause();
        SlideBar bar = picker.findViewById(R.id.slide_bar_region);
        RecyclerView list = picker.findViewById(R.id.rv_region);
        touch(bar, 4); // D
        // After D the list has scrolled, so its first visible row is past position 0.
        assertTrue(((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() > 0);
        touch(bar, 0); // the star
        // getChildAt(0) is the topmost laid-out row; its head view is null when that row carries
        // no head, and the check then compares against null, failing as an assertion rather than
        // with a NullPointerException.
        TextView top = list.getChildAt(0).findViewById(R.id.tv_item_region_head);
        assertEquals(picker.getString(R.string.region_head_hot), top == null ? null : top.getText().toString());
    }

    /** A finger on the bar's letter at this place, then lifted. */
    private static void touch(SlideBar bar, int place) {
        // The bar's height is split into 27 equal bands, band 0 at the top; y is the middle of the
        // chosen band, e.g. place 4 on a 540 px bar gives 4.5 × 20 = 90 px.
        float y = (place + 0.5f) * bar.getHeight() / 27;
        // Down and up at the same point in the middle of the bar's width form one tap, both
        // stamped at time 0.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
        // Lets the list scroll that the touch triggers finish before the caller checks it.
        pause();
    }

    @Test
    public void passwordLoginOfAStoredAccountLogsInAndLeavesTheLoginScreen() {
        // The returned record holds the account's talkId, compared with the app's after login.
        JSONObject user = FakeServer.state().createUser("86:" + PHONE, MD5Util.pwdEncrypt(PASSWORD));
        LoginUmengActivity login = Robolectric.buildActivity(LoginUmengActivity.class).setup().get();

        login.etMobile.setText(PHONE);
        login.etPassword.setText(PASSWORD);
        login.findViewById(R.id.btn_login).performClick();

        // Login is over when the user info is set and a next screen has been started; the two can
        // land in separate asynchronous steps, so both are awaited.
        await(() -> MyApp.getInstance().getUserInfo() != null
                && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertTrue(FakeServer.state().calls.contains("login"));
        assertEquals(user.getString("talkId"), MyApp.getInstance().getTalkId());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next.getComponent());
        // Only checks that the next screen is not the login screen again, not which screen it is.
        assertFalse(LoginUmengActivity.class.getName().equals(next.getComponent().getClassName()));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aUserKickedOutByAnotherDeviceLandsOnThePasswordLoginAndLogsInAgain() {
        // Resets the IM server so no connection or token from an earlier test is left.
        RongIMServer.get().reset();
        String talkId = FakeServer.state().createUser("86:" + PHONE, MD5Util.pwdEncrypt(PASSWORD)).getString("talkId");
        LoginUmengActivity login = Robolectric.buildActivity(LoginUmengActivity.class).setup().get();
        login.etMobile.setText(PHONE);
        login.etPassword.setText(PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        // Login also connects to IM; waiting for the current user id makes sure this device is
        // connected before the second one signs in.
        await(() -> RongIMClient.getInstance().getCurrentUserId() != null);
        pause();
        // Drops the screen started by the login so the next started activity seen is the one the
        // kick-out causes.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        // the account signs in on another device: this one is kicked out to the password login screen
        new RongIMClient().connect(RongIMServer.get().issueToken(RongIMClient.getInstance().getCurrentUserId()), null);
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The kick-out shows the force-offline toast before opening the password login.
        assertEquals(login.getString(R.string.login_im_force_offline), ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginUmengActivity.class.getName(), next.getComponent().getClassName());
        // Builds the new login screen from the kick-out intent, as the app would open it.
        LoginUmengActivity again = Robolectric.buildActivity(LoginUmengActivity.class, next).setup().get();
        pause();
        OnScreen.assertWhole(again.etMobile, again.etPassword, again.findViewById(R.id.btn_login));

        again.etMobile.setText(PHONE);
        again.etPassword.setText(PASSWORD);
        again.findViewById(R.id.btn_login).performClick();
        // Logging in again must restore both the app user and the IM connection.
        await(() -> MyApp.getInstance().getUserInfo() != null && RongIMClient.getInstance().getCurrentUserId() != null);
        assertEquals(talkId, MyApp.getInstance().getTalkId());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theEmailLoginShowsItsFormAndLogsInByEmail() {
        // E-mail accounts are stored under email: followed by the address.
        String talkId = FakeServer.state().createUser("email:ann@sample-host.example", MD5Util.pwdEncrypt(PASSWORD)).getString("talkId");
        LoginUmengActivity login = Robolectric.buildActivity(LoginUmengActivity.class).setup().get();
        login.findViewById(R.id.btn_goto_emal_login).performClick();
        // The e-mail screen's start is recorded on the application, so it is read from the
        // application's shadow.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        EmalLoginUmengActivity email = Robolectric.buildActivity(EmalLoginUmengActivity.class, next).setup().get();
        pause();

        // back and title, the e-mail and password fields, and Log in, each whole on the phone's screen
        OnScreen.assertWhole(email.findViewById(R.id.iv_back), email.mTxtLoginWelcomeSmall, email.etMobile, email.etPassword, email.btnLogin);
        assertEquals(email.getString(R.string.login_emal_title), email.mTxtLoginWelcomeSmall.getText().toString());
        assertEquals(email.getString(R.string.acct_email), email.etMobile.getHint().toString());
        assertEquals(email.getString(R.string.acct_password), email.etPassword.getHint().toString());
        // Checks the order on screen: title above e-mail, above password, above Log in.
        OnScreen.assertTopDown(email.mTxtLoginWelcomeSmall, email.etMobile, email.etPassword, email.btnLogin);

        email.etMobile.setText("ann@sample-host.example");
        email.etPassword.setText(PASSWORD);
        email.btnLogin.performClick();
        await(() -> MyApp.getInstance().getUserInfo() != null);
        assertEquals(talkId, MyApp.getInstance().getTalkId());
    }

    @Test
    public void wrongPasswordStaysOnTheLoginScreen() {
        FakeServer.state().createUser("86:" + PHONE, MD5Util.pwdEncrypt(PASSWORD));
        LoginUmengActivity login = Robolectric.buildActivity(LoginUmengActivity.class).setup().get();

        login.etMobile.setText(PHONE);
        login.etPassword.setText("not-the-one");
        login.findViewById(R.id.btn_login).performClick();

        // The wrong password still reaches the server; waiting for the login call, then pausing,
        // lets its refusal be handled before the checks.
        await(() -> FakeServer.state().calls.contains("login"));
        pause();
        assertEquals(null, MyApp.getInstance().getUserInfo());
        // No screen was started, so the user stays on the login screen.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void emptyPasswordIsRefusedBeforeAnyRequest() {
        LoginUmengActivity login = Robolectric.buildActivity(LoginUmengActivity.class).setup().get();

        login.etMobile.setText(PHONE);
        // No password was typed.
        login.findViewById(R.id.btn_login).performClick();

        // The empty password is caught on the tap itself, so the toast is read at once with no
        // await.
        assertEquals(login.getString(R.string.input_password_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(FakeServer.state().calls.contains("login"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void facebookIconStartsTheSdkLoginWhichEndsWithoutTheFacebookApp() {
        LoginUmengActivity login = Robolectric.buildActivity(LoginUmengActivity.class).setup().get();

        // the Facebook button shows whole on the phone, with its word
        OnScreen.assertWhole(login.findViewById(R.id.iv_login_third_facebook));
        // on this channel (Google Play) WeChat, QQ and Weibo, which sign no one in here, are hidden with their row
        for (int id : new int[]{R.id.iv_login_third_wechat, R.id.iv_login_third_qq, R.id.iv_login_third_weibo}) {
            // isShown is false when the view or any parent is hidden, so hiding the whole row also
            // passes.
            assertFalse(login.findViewById(id).isShown());
        }
        OnScreen.assertWhole(login.findViewById(R.id.iv_login_third_emal), login.findViewById(R.id.iv_login_third_google));
        assertEquals("Facebook", ((android.widget.TextView) login.findViewById(R.id.iv_login_third_facebook)).getText().toString());
        login.findViewById(R.id.iv_login_third_facebook).performClick();

        // The SDK login starts FacebookActivity for a result from the login screen.
        ShadowActivity.IntentForResult fb = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), fb.intent.getComponent().getClassName());
        // The SDK's screen, with no Facebook app on the device, signs in through the browser.
        ActivityController<FacebookActivity> sdk = Robolectric.buildActivity(FacebookActivity.class, fb.intent);
        // Sets the calling activity before setup so the SDK screen knows who started it and can
        // return a result.
        shadowOf(sdk.get()).setCallingActivity(login.getComponentName());
        sdk.setup();
        // With no Facebook app installed, the SDK opens its custom-tab screen.
        assertEquals(CustomTabMainActivity.class.getName(),
                shadowOf(sdk.get()).getNextStartedActivity().getComponent().getClassName());
        // The user comes back without signing in: the login screen stays, nobody is logged in.
        sdk.get().onBackPressed();
        // Hands the SDK screen's result code and data back to the login screen, as Android does on
        // return.
        shadowOf(login).receiveResult(fb.intent, shadowOf(sdk.get()).getResultCode(), shadowOf(sdk.get()).getResultIntent());
        pause();
        assertFalse(login.isFinishing());
        // No third-party login call reached the server.
        assertFalse(FakeServer.state().calls.contains("thirdLogin"));
        assertEquals(null, MyApp.getInstance().getUserInfo());
    }
}

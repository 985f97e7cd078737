package com.melnetro.zenvevel.ui.set.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.widget.TextView;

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
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Settings: a logged-in user changes the password; the server then holds the new one, and a
 * wrong old password changes nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ResetPasswordActivityTest {

    private static final String PHONE = "13600000004";
    private String mTalkId;

    @Before
    public void setUp() {
        FakeServer.start();
        // Each test is a fresh start of the app: forget the last tap of an earlier test, which
        // the double-tap guard keeps in a static field.
        com.melnetro.zenvevel.ui.mine.CommerceSession.resetClickGuard();
        // The state after the privacy contract was accepted at the first launch.
        MyApp.getInstance().init();
        JSONObject user = FakeServer.state().createUser("86:" + PHONE, MD5Util.pwdEncrypt("oldsecret1"));
        mTalkId = user.getString("talkId");
        // Logged in the way the login screen logs in.
        LoginInfo info = new LoginInfo();
        info.setPhone(PHONE);
        info.setPassword(MD5Util.pwdEncrypt("oldsecret1"));
        new LoginModel().login(info, new RespObserver<JSONObject>() {
            @Override
            public void onSucceed(JSONObject data) {
                UserUtil.parseUser(data, true);
            }
        });
        await(() -> mTalkId.equals(MyApp.getInstance().getTalkId()));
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
    public void theNewPasswordReplacesTheOldOneOnTheServer() {
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        // both fields, Show passwords and Confirm on a 360x640dp phone; what is typed stays hidden until shown
        TextView show = reset.findViewById(R.id.txt_radio_show_password);
        OnScreen.assertWhole(reset.mEdtPasswordOld, reset.mEdtPasswordNew, show, reset.findViewById(R.id.txt_confirm));
        assertTrue(reset.mEdtPasswordOld.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertTrue(reset.mEdtPasswordNew.getTransformationMethod() instanceof PasswordTransformationMethod);
        show.performClick();
        assertTrue(!(reset.mEdtPasswordNew.getTransformationMethod() instanceof PasswordTransformationMethod));
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one tap a frame
        reset.mEdtPasswordOld.setText("oldsecret1");
        reset.mEdtPasswordNew.setText("newsecret2");
        reset.findViewById(R.id.txt_confirm).performClick();

        await(reset::isFinishing);
        assertEquals(MD5Util.pwdEncrypt("newsecret2"), FakeServer.state().passwords.get(mTalkId));
    }

    @Test
    public void aWrongOldPasswordChangesNothing() {
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        reset.mEdtPasswordOld.setText("notthisone");
        reset.mEdtPasswordNew.setText("newsecret2");
        reset.findViewById(R.id.txt_confirm).performClick();

        await(() -> FakeServer.state().calls.contains("changePassword"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MD5Util.pwdEncrypt("oldsecret1"), FakeServer.state().passwords.get(mTalkId));
        assertTrue(!reset.isFinishing());
    }
}

package com.melnetro.zenvevel.ui.forget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.server.FakeServer;
import com.melnetro.zenvevel.ui.register.VerifyModel;
import com.melnetro.zenvevel.utils.MD5Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * J05 forgotten password: with the code the server sent to the account's number, a new password
 * replaces the old one and the user is logged in.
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
        forget.etInput.setText("newsecret2");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        forget.findViewById(R.id.btn_register).performClick();

        await(() -> MD5Util.pwdEncrypt("newsecret2").equals(FakeServer.state().passwords.get(talkId)));
        await(() -> talkId.equals(MyApp.getInstance().getTalkId()));
        assertEquals(talkId, MyApp.getInstance().getTalkId());
    }
}

/*
 * Runs the report screen against the fake server with a signed-in user. Setup creates an account
 * on the server, logs it in through the app's own login model, and waits until the app holds that
 * account's talk id. The test opens the screen for a second user and checks its layout on a
 * 360x640dp phone. It feeds one picked image through the screen's activity-result path, types a
 * reason and taps Report. Finally it reads the report the server stored and waits for the screen
 * to finish.
 */
package com.melnetro.zenvevel.ui.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/**
 * Report: a logged-in user reports another user with a proof image and a reason.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReportActivityTest {

    private static final String PHONE = "13500000039";

    @Before
    public void setUp() {
        FakeServer.start();
        // Each test is a fresh start of the app: forget the last tap of an earlier test, which
        // the double-tap guard keeps in a static field.
        com.melnetro.zenvevel.ui.mine.CommerceSession.resetClickGuard();
        MyApp.getInstance().init();
        String talkId = FakeServer.state().createUser("86:" + PHONE, MD5Util.pwdEncrypt("secret123")).getString("talkId");
        LoginInfo info = new LoginInfo();
        info.setPhone(PHONE);
        // The password goes through the same pwdEncrypt as the account created above, so the login
        // sends exactly the value the server stored.
        info.setPassword(MD5Util.pwdEncrypt("secret123"));
        new LoginModel().login(info, new RespObserver<JSONObject>() {
            @Override
            public void onSucceed(JSONObject data) {
                // parseUser stores the logged-in user in the app; the wait below holds until the
                // app's talk id matches the new account.
                UserUtil.parseUser(data, true);
            }
        });
        await(() -> talkId.equals(MyApp.getInstance().getTalkId()));
    }

    @After
    public void tearDown() {
        FakeServer.stop();
    }

    /**
     * Polls until the condition holds or about 10 seconds of wall time pass. Each round advances
     * the main looper by 50 ms of fake time and sleeps 20 ms of real time, so work on other
     * threads can answer. At 20 ms per round, at most about 500 rounds run, and on timeout the
     * error lists the server calls received.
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
    public void theReportReachesTheServerWithItsReason() throws IOException {
        String other = FakeServer.state().createUser("86:13500000040", MD5Util.pwdEncrypt("secret456")).getString("talkId");
        // As ReportActivity.report(context, talkId) starts it for a user (no moment).
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class,
                new android.content.Intent(RuntimeEnvironment.getApplication(), ReportActivity.class).putExtra("talkId", other)).setup().get();

        // the proof tiles and the reason field stand in their block under the bar, Report below them
        OnScreen.assertWhole(report.llProofRoot, report.rvImage.getChildAt(0), report.etRemark, report.btnReport);
        OnScreen.assertTopDown(report.mToolbarView, report.llProofRoot, report.btnReport);
        // the proof tile is a picture carrying its word (Add)
        assertTrue(OnScreen.carriesWord(report.rvImage.getChildAt(0).findViewById(R.id.iv_item_report_image)));

        // A four-byte file under the cache directory gives the media a real path;
        // try-with-resources closes the stream before the path is used.
        File proof = new File(RuntimeEnvironment.getApplication().getCacheDir(), "proof.jpg");
        try (FileOutputStream out = new FileOutputStream(proof)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        // The picked media is built from the file's path with an image type.
        // PictureSelector.putIntentResult wraps the list the way the picker returns it, and
        // onActivityResult is called directly with the choose request code and RESULT_OK.
        LocalMedia media = LocalMedia.generateLocalMedia(proof.getAbsolutePath(), "image/jpeg");
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // The picker hands back the chosen image as PictureSelector returns its result.
        report.onActivityResult(PictureConfig.CHOOSE_REQUEST, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        report.etRemark.setText("spam and insults");
        report.findViewById(R.id.btn_report).performClick();

        // The report is sent asynchronously, so the check waits for the server's list to fill
        // before reading its first entry.
        await(() -> !FakeServer.state().reports.isEmpty());
        JSONObject stored = FakeServer.state().reports.get(0);
        assertEquals(other, stored.getString("reportTalkId"));
        assertEquals("spam and insults", stored.getString("remark"));
        assertEquals(ReportPresenter.REPORT_USER, stored.getString("reportType"));
        await(report::isFinishing);
        assertTrue(report.isFinishing());
    }
}

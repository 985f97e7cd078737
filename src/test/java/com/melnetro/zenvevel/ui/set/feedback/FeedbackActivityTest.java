/*
 * Drives the feedback screen under Robolectric against the in-process FakeServer. setUp starts the
 * server, creates an account and logs in through LoginModel, so every test builds FeedbackActivity
 * as that signed-in user. The tests check that the contact lines and Submit read on white, and
 * that Submit, the problem field, the screenshot list and the contact line stand top-down and
 * whole. They also check that a submitted problem is stored with the user's talkId before the
 * screen finishes, and which image a tapped screenshot previews. The private await helper is how
 * the tests wait for asynchronous results.
 */
package com.melnetro.zenvevel.ui.set.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.basic.PictureSelector;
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
 * Feedback: a logged-in user sends a problem with a screenshot; the server stores it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FeedbackActivityTest {

    /**
     * Used both to create the server account, as "86:" plus this number, and to log in, so the two
     * refer to the same user.
     */
    private static final String PHONE = "13500000038";

    @Before
    public void setUp() {
        // Started before anything else so the account can be created in its state below.
        FakeServer.start();
        // Each test is a fresh start of the app: forget the last tap of an earlier test, which
        // the double-tap guard keeps in a static field.
        com.melnetro.zenvevel.ui.mine.CommerceSession.resetClickGuard();
        MyApp.getInstance().init();
        // The talkId the server assigns here is what the login wait at the end of setUp compares
        // against.
        String talkId = FakeServer.state().createUser("86:" + PHONE, MD5Util.pwdEncrypt("secret123")).getString("talkId");
        LoginInfo info = new LoginInfo();
        info.setPhone(PHONE);
        info.setPassword(MD5Util.pwdEncrypt("secret123"));
        // Logs in through the same model the login screen uses; the callback puts the returned
        // user into app state via parseUser and may arrive later, hence the wait.
        new LoginModel().login(info, new RespObserver<JSONObject>() {
            @Override
            public void onSucceed(JSONObject data) {
                UserUtil.parseUser(data, true);
            }
        });
        // Blocks until the app holds the new account's talkId, so every test starts signed in as
        // that user.
        await(() -> talkId.equals(MyApp.getInstance().getTalkId()));
    }

    @After
    public void tearDown() {
        // Paired with start in setUp so each test gets its own server run.
        FakeServer.stop();
    }

    /**
     * Polls the condition for up to 10_000 ms of real time; each round costs at least 20 ms, so
     * there are at most about 500 rounds before it fails.
     */
    private static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            // The failure message lists the server calls made so far, which shows how far the flow
            // got.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out; server calls: " + FakeServer.state().calls);
            // Advances the main looper by 50 ms of simulated time to run posted work, then sleeps
            // 20 ms of real time so work off the main looper can progress between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Test
    public void theContactLinesAndSubmitReadOnTheWhiteScreen() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        TextView submit = feedback.findViewById(R.id.tv_toolbar_btn_right);
        for (TextView words : new TextView[]{feedback.mTxtTipEmail, feedback.txtTipWhatsapp, submit}) {
            // The two contact lines and Submit must each reach a contrast ratio of at least 4.5
            // against white.
            assertTrue(OnScreen.contrast(words.getCurrentTextColor(), Color.WHITE) >= 4.5);
        }
    }

    @Test
    public void theFeedbackReachesTheServer() throws IOException {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Submit sits in the bar above the problem field; the screenshot tile and the contacts show whole
        OnScreen.assertWhole(feedback.findViewById(R.id.tv_toolbar_btn_right), feedback.mEdt, feedback.mRecyclerView.getChildAt(0), feedback.mTxtTipEmail);
        OnScreen.assertTopDown(feedback.findViewById(R.id.tv_toolbar_btn_right), feedback.mEdt, feedback.mRecyclerView, feedback.mTxtTipEmail);
        // A real file in the app cache, so the media entry points at a path that exists; only a
        // few bytes are written.
        File shot = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(LocalMedia.generateLocalMedia(shot.getAbsolutePath(), "image/png"));
        // The picker hands back the screenshot as PictureSelector returns its result.
        feedback.onActivityResult(188, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        feedback.mEdt.setText("The gift list does not load");
        feedback.findViewById(R.id.tv_toolbar_btn_right).performClick();

        // Waits for the server to record a feedback entry; only the first is read, as this test
        // submits once.
        await(() -> !FakeServer.state().feedbacks.isEmpty());
        JSONObject stored = FakeServer.state().feedbacks.get(0);
        assertEquals("The gift list does not load", stored.getString("problem"));
        // The stored talkId must be the logged-in user's, which shows the request carries the
        // signed-in identity.
        assertEquals(MyApp.getInstance().getTalkId(), stored.getString("talkId"));
        // Finishing may come after the server reply, so it is awaited before the assertion.
        await(feedback::isFinishing);
        assertTrue(feedback.isFinishing());
    }

    /** Tapping the first of two attached screenshots previews that screenshot, not the second. */
    @Test
    public void tappingAScreenshotPreviewsThatScreenshot() throws IOException {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (String name : new String[]{"first.png", "second.png"}) {
            File shot = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(shot)) {
                out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
            }
            picked.add(LocalMedia.generateLocalMedia(shot.getAbsolutePath(), "image/png"));
        }
        feedback.onActivityResult(188, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        // the add tile first, then the two screenshots
        feedback.mRecyclerView.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        feedback.mRecyclerView.layout(0, 0, 720, 1000);
        // Adapter position 1 is the first screenshot, so the preview must open image index 0.
        feedback.mRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent preview = shadowOf(feedback).getNextStartedActivity();
        // A default of -1 makes a missing extra fail the check instead of passing as 0.
        assertEquals(0, preview.getIntExtra("imagePosition", -1));
    }
}

/*
 * Covers the first-launch path with `FakeServer` running. `XiMiSplashActivity` shows the contract
 * dialog while the privacy flag is unset, and agreeing sets the flag and starts `SplashActivity`.
 * The test builds that activity from the recorded intent. It then pumps the main looper until the
 * next activity starts, expects the login screen, and expects that `getAppVersion` reached the
 * server.
 */
package com.melnetro.zenvevel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.jess.arms.utils.MmkvUtils;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.server.FakeServer;
import com.melnetro.zenvevel.ui.login.LoginUmengActivity;
import com.melnetro.zenvevel.widget.dialog.ContractDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The app's start: privacy contract on first launch, then the splash, then the login screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void startServer() {
        FakeServer.start();
    }

    @After
    public void stopServer() {
        FakeServer.stop();
    }

    @Test
    public void firstLaunchAcceptsContractAndReachesLogin() throws Exception {
        // `setup()` takes the activity through create, start and resume, so the dialog is already
        // shown when it is read.
        Robolectric.buildActivity(XiMiSplashActivity.class).setup();
        Dialog contract = ShadowDialog.getLatestDialog();
        assertTrue(contract instanceof ContractDialog);
        assertTrue(contract.isShowing());
        // The flag is false until the agree click below.
        assertFalse(MmkvUtils.decodeBoolean("user_agree_privacy"));

        contract.findViewById(R.id.text_agree).performClick();
        assertTrue(MmkvUtils.decodeBoolean("user_agree_privacy"));
        // Robolectric records the start instead of launching, so the test builds the next screen
        // itself from this intent.
        Intent splash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());

        Robolectric.buildActivity(SplashActivity.class, splash).setup();
        Intent next = null;
        // At most 20 rounds. Each sleeps 50 ms of real time for network threads, then advances the
        // main looper 500 ms so delayed posts run. The loop stops as soon as an activity has
        // started; if none starts, `next` stays null and the check below fails.
        for (int i = 0; i < 20 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(LoginUmengActivity.class.getName(), next.getComponent().getClassName());
        // `calls` lists the endpoint names the server received.
        assertTrue(FakeServer.state().calls.contains("getAppVersion"));
    }
}

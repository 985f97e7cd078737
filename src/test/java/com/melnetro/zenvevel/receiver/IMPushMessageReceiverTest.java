/*
 * Checks that a tapped push starts the splash screen. Before each test, `setUp` initialises the
 * app singleton. The test then hands a hand-built click intent straight to the receiver's
 * `onReceive` and reads the started activity from Robolectric's record of the application.
 */
package com.melnetro.zenvevel.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.ui.XiMiSplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.rong.push.notification.PushMessageReceiver;

/**
 * Push notifications: a tapped push while the app is not open brings the app up from its
 * launcher screen.
 */
@RunWith(RobolectricTestRunner.class)
public class IMPushMessageReceiverTest {

    @Before
    public void setUp() {
        // Runs before each test so the receiver always works against an initialised app singleton.
        MyApp.getInstance().init();
    }

    @Test
    public void aTappedPushLaunchesTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        // The action is the push library's clicked action. The three extras carry the push's type,
        // its shown text and a JSON payload with `type`, `talkId` and `title`.
        Intent push = new Intent(PushMessageReceiver.ACTION_CLICKED)
                .putExtra("pushType", "FCM")
                .putExtra("pushContent", "You have a new message")
                .putExtra("pushData", "{\"type\":1,\"talkId\":\"100001\",\"title\":\"Hi\"}");
        new IMPushMessageReceiver().onReceive(app, push);

        // Robolectric records `startActivity` calls instead of launching anything. If the receiver
        // started nothing, `next` is null and the `assertNotNull` below fails.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(XiMiSplashActivity.class.getName(), next.getComponent().getClassName());
    }
}

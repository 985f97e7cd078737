/*
 * Signs Ann in on the fake server, builds the beauty settings screen on a small phone and checks
 * its layout: the preview and the adjust button show whole, the toolbar, preview and button run
 * top to bottom, and the preview is more than half the window tall. Tapping the button must leave
 * a dialog showing.
 */
package com.melnetro.zenvevel.ui.chat.video;

import static com.melnetro.zenvevel.ui.mine.CommerceSession.tap;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.melnetro.zenvevel.OnScreen;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.server.FakeServer;
import com.melnetro.zenvevel.ui.main.MainActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import io.agora.rtc2.RtcEngine;

/** Beauty settings show the camera preview under the bar and a worded button that opens the sliders. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MeiYanSettingActivityTest {

    @Before
    public void setUp() {
        FakeServer.start();
    }

    @After
    public void tearDown() {
        // The RTC engine the preview used is destroyed before the server stops, so the next test
        // starts without this one's engine.
        RtcEngine.destroy();
        FakeServer.stop();
    }

    @Test
    public void thePreviewFillsTheScreenAboveTheAdjustButton() {
        // The screen is built only after a user is signed in on the fake server.
        MainActivityTest.signIn(FakeServer.state(), "Ann");
        MeiYanSettingActivity screen = Robolectric.buildActivity(MeiYanSettingActivity.class).setup().get();
        View preview = screen.findViewById(R.id.remote_video_view);
        View adjust = screen.findViewById(R.id.view4);
        OnScreen.assertWhole(preview, adjust);
        OnScreen.assertTopDown(screen.findViewById(R.id.toolbar), preview, adjust);
        // At w360dp-h640dp-xhdpi the decor view is 640dp at 2 pixels per dp, so 1280 px tall, and
        // the preview must be taller than 640 px.
        assertTrue(preview.getHeight() > screen.getWindow().getDecorView().getHeight() / 2);

        tap(adjust);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}

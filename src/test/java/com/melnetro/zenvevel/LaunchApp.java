/*
 * Walks the app's start-up in Robolectric and saves a PNG of each screen it reaches. The server is
 * started first and stopped at the end. The splash activity is built, and the privacy dialog is
 * accepted when it shows. Then the activity started last is built again and again, at most eight
 * times, with the main looper drained before each shot.
 */
package com.melnetro.zenvevel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.melnetro.zenvevel.server.FakeServer;
import com.melnetro.zenvevel.ui.XiMiSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start, as the host does it: the launcher activity under MyApp, with the server stand-in
 * on loopback; accepts the privacy contract, follows each screen the app opens and writes a PNG of
 * each to target/screens/. Run: mvn -B test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {
    private final File dir = new File("target/screens");
    /**
     * Prefixes file names with a running count so the pictures sort in the order taken.
     */
    private int shots;

    @Test
    public void launch() throws Exception {
        FakeServer.start();
        dir.mkdirs();
        Activity activity = Robolectric.buildActivity(XiMiSplashActivity.class).setup().get();
        idle();
        Dialog contract = ShadowDialog.getLatestDialog();
        // When no dialog is showing, the flow goes straight to following started activities.
        if (contract != null && contract.isShowing()) {
            shot(contract.getWindow().getDecorView(), "privacy-contract");
            // Clicking text_agree accepts the contract; the idle lets the screens it triggers
            // start.
            contract.findViewById(R.id.text_agree).performClick();
            idle();
        }
        // Caps the walk at eight screens, so activities that keep starting one another still end
        // the test.
        for (int i = 0; i < 8; i++) {
            Intent next = nextStarted();
            if (next == null) break;
            // asSubclass fails at once if the started component is not an Activity.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, next).setup().get();
            idle();
            shot(activity.getWindow().getDecorView(), type.getSimpleName());
        }
        FakeServer.stop();
    }

    private Intent nextStarted() {
        // Tries up to ten times, moving looper time on one second between tries, so a start
        // delayed by up to about ten seconds is still found.
        for (int second = 0; second < 10; second++) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) return next;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        return null;
    }

    /**
     * Real 50 ms sleeps between twenty idles, about one second in all, give background threads
     * time to post to the main looper before it is drained.
     */
    private void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void shot(View view, String name) throws Exception {
        // A view not yet laid out reports 0, so 720x1280 is used then.
        int width = view.getWidth() > 0 ? view.getWidth() : 720;
        int height = view.getHeight() > 0 ? view.getHeight() : 1280;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Filled white first, so areas the view leaves transparent do not come out see-through.
        bitmap.eraseColor(Color.WHITE);
        view.draw(new Canvas(bitmap));
        // PNG is lossless, so the quality value 100 has no effect on the file.
        try (FileOutputStream out = new FileOutputStream(new File(dir, (++shots) + "-" + name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

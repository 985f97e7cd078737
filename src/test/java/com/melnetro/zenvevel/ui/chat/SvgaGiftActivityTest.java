package com.melnetro.zenvevel.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.melnetro.zenvevel.R;
import com.opensource.svgaplayer.SVGAImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/**
 * Gifts: a received or sent gift opens the gift show over the chat or call, which plays the
 * gift's animation (the asset svga/&lt;gift code&gt;.svga) and closes itself when it has played.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SvgaGiftActivityTest {

    @Test
    public void aGiftOpensTheShowWhichPlaysItsAnimationAndThenCloses() {
        // frames come in the clock's time, as on a device (not all at once)
        ShadowChoreographer.setPaused(true);
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();

        SvgaGiftActivity.showSVGA(chat, "gift01");

        Intent started = shadowOf(chat).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(SvgaGiftActivity.class.getName(), started.getComponent().getClassName());

        SvgaGiftActivity show = Robolectric.buildActivity(SvgaGiftActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        SVGAImageView animation = show.findViewById(R.id.svga_gift);
        assertTrue(animation.isAnimating());
        assertFalse(show.isFinishing());

        for (int i = 0; i < 40 && !show.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(show.isFinishing());
    }
}

package com.melnetro.zenvevel.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * J15 gifts: a received or sent gift opens the gift show over the chat or call, which plays the
 * gift's animation and closes itself when the animation can't be played (here: no animation file),
 * so the screen under it is never left covered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SvgaGiftActivityTest {

    @Test
    public void aGiftOpensTheShowWhichClosesWhenItsAnimationCantPlay() {
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();

        SvgaGiftActivity.showSVGA(chat, "gift01");

        Intent started = shadowOf(chat).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(SvgaGiftActivity.class.getName(), started.getComponent().getClassName());

        SvgaGiftActivity show = Robolectric.buildActivity(SvgaGiftActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(show.isFinishing());
    }
}

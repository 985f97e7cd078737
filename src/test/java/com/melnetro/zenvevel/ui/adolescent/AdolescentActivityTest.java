/*
 * Tests the teen-mode flow on a 360×640 dp xhdpi screen. `AdolescentActivity` must lay out its
 * four views in order; agreeing and then opening starts `OpenAdolescentActivity`. Typing a
 * password there and opening stores the mode and password through `SPUtil` and finishes the
 * screen. The first test then starts `FakeServer`, signs in and checks Home's teen-mode layout.
 * The second test shows that opening without agreeing only toasts.
 */
package com.melnetro.zenvevel.ui.adolescent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.melnetro.zenvevel.OnScreen;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.server.FakeServer;
import com.melnetro.zenvevel.ui.main.MainActivity;
import com.melnetro.zenvevel.ui.mine.CommerceSession;
import com.melnetro.zenvevel.ui.mine.ProfileSession;
import com.melnetro.zenvevel.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Teen mode: from the teen-mode screen to the guardian password screen, which turns the mode
 * on with the password typed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AdolescentActivityTest {

    @Test
    public void agreeingOpensThePasswordScreenWhichTurnsTeenModeOn() {
        // Created, started and resumed, so the views have been laid out.
        AdolescentActivity adolescent = Robolectric.buildActivity(AdolescentActivity.class).setup().get();
        // the mode's state, its rules, the agreement and last the button, each whole on the screen
        View[] read = {adolescent.findViewById(R.id.view), adolescent.findViewById(R.id.content_view),
                adolescent.findViewById(R.id.agreement_view), adolescent.findViewById(R.id.open_view)};
        // Each listed view is checked, and the next line checks them in the order listed.
        OnScreen.assertWhole(read);
        OnScreen.assertTopDown(read);
        // The agreement is ticked before Open; the second test shows Open without it is refused.
        adolescent.findViewById(R.id.agreement_view).performClick();
        adolescent.findViewById(R.id.open_view).performClick();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OpenAdolescentActivity.class.getName(), next.getComponent().getClassName());

        // Built from the recorded intent, so any extras the first screen put in it reach the
        // password screen.
        OpenAdolescentActivity open = Robolectric.buildActivity(OpenAdolescentActivity.class, next).setup().get();
        View[] form = {open.findViewById(R.id.view), open.findViewById(R.id.edit_text), open.findViewById(R.id.view_r), open.findViewById(R.id.open_view)};
        OnScreen.assertWhole(form);
        OnScreen.assertTopDown(form);
        ((EditText) open.findViewById(R.id.edit_text)).setText("2468");
        // Opens with `"2468"` typed; the asserts below read back what this click stored.
        open.findViewById(R.id.open_view).performClick();

        // The defaults, false and the empty string, would make both asserts fail if the click
        // stored nothing.
        assertTrue((boolean) SPUtil.get("OPEN_AD_OPEN", false));
        assertEquals("2468", SPUtil.get("OPEN_AD", ""));
        // True once the screen has called `finish()`.
        assertTrue(open.isFinishing());

        // signed in again, Home is the teen-mode grid: its label above the users' videos, whole
        FakeServer.start();
        // `FakeServer` is needed only for this part. The `finally` stops it even when an assertion
        // fails.
        try {
            // Bob gives the home grid a user to show; Ann is the one signed in.
            FakeServer.state().addUser("Bob", 2, "US");
            ProfileSession.signIn("Ann");
            Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            RecyclerView grid = main.findViewById(R.id.rv_home);
            // The grid fills after a server reply, so the test polls until it has a first tile.
            CommerceSession.waitFor(() -> grid.getChildCount() > 0);
            View tile = grid.getChildAt(0);
            // The label and the first tile's cover and name are all checked; the next line
            // requires the label above the tile.
            OnScreen.assertWhole(main.findViewById(R.id.teenager_view), tile.findViewById(R.id.iv_video_cover), tile.findViewById(R.id.tv_video_name));
            OnScreen.assertTopDown(main.findViewById(R.id.teenager_view), tile);
        } finally {
            FakeServer.stop();
        }
    }

    @Test
    public void openingWithoutAgreeingIsRefused() {
        AdolescentActivity adolescent = Robolectric.buildActivity(AdolescentActivity.class).setup().get();
        adolescent.findViewById(R.id.open_view).performClick();

        // Compares the exact toast text the screen shows when the agreement was not ticked.
        assertEquals("请先阅读并同意协议", ShadowToast.getTextOfLatestToast());
        // Null means the click started no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}

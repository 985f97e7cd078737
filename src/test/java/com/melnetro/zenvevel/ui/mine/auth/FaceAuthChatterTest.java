/*
 * Drives the face-photo, chatter and apply-to-be-chatter screens under Robolectric against the
 * in-process FakeServer. Each test signs a user in through MainActivityTest.signIn and builds the
 * activity it checks. It then either idles the main looper or polls through
 * CommerceSession.waitFor until a server call has arrived or a view has laid out, and only then
 * asserts. Results are read from two places: the ServerState records (the log of received calls
 * and the identity records keyed by talk id) and the shadow activity's queue of started intents.
 */
package com.melnetro.zenvevel.ui.mine.auth;

import static com.melnetro.zenvevel.OnScreen.labelled;
import static com.melnetro.zenvevel.OnScreen.onScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.OnScreen;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.apollo.ApolloConfig;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.server.FakeServer;
import com.melnetro.zenvevel.server.ServerState;
import com.melnetro.zenvevel.ui.chatter.BecomeChatterActivity;
import com.melnetro.zenvevel.ui.chatter.askfor.AskForBecomeChatterActivity;
import com.melnetro.zenvevel.ui.chatter.askfor.AskForBecomeChatterPayActivity;
import com.melnetro.zenvevel.ui.main.MainActivity;
import com.melnetro.zenvevel.ui.main.MainActivityTest;
import com.melnetro.zenvevel.ui.mine.CommerceSession;
import com.melnetro.zenvevel.widget.tablayout.ZenveVelTabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

/**
 * Applying to become a chatter with the real-person photo. Once the photo is uploaded,
 * "commit" files the application with the server, which holds it as awaiting the fee, and the
 * pay screen opens. On a phone the photo slot shows to be tapped, Submit is labelled, and the
 * chatter page shows its tips, steps and sections under its title, in words. A user of the main
 * screen asked to apply (user type 6, from China) gets the application with its two ID-card photo
 * boxes, their captions and Submit whole.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceAuthChatterTest {

    /**
     * Held in a field only so tearDown can take the FaceAuthActivity down. Tests that build other
     * activities leave it null, and the null check in tearDown then skips it.
     */
    private ActivityController<FaceAuthActivity> controller;

    @Before
    public void setUp() {
        // Each test reads FakeServer.state() to sign in, so the server must be running before any
        // test body runs.
        FakeServer.start();
    }

    @After
    public void tearDown() {
        // The activity is torn down first, while the fake server is still running, which reverses
        // the order of setUp.
        if (controller != null) controller.pause().stop().destroy();
        FakeServer.stop();
    }

    @Test
    public void chatterApplicationIsFiledWithTheFacePhoto() {
        ServerState s = FakeServer.state();
        UserInfo me = MainActivityTest.signIn(s, "Ann");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaceAuthActivity.class);
        intent.putExtra("toWhere", FaceAuthActivity.FOR_TYPE_BE_CHATTER);
        // The toWhere extra set to FOR_TYPE_BE_CHATTER selects the chatter-application flow. The
        // activity is only created, started and resumed, never made visible, because this test
        // checks server records and intents, not layout.
        controller = Robolectric.buildActivity(FaceAuthActivity.class, intent).create().start().resume();
        FaceAuthActivity activity = controller.get();
        // Runs work posted during create and resume, so the screen has settled before the upload
        // callback is fed in.
        ShadowLooper.idleMainLooper();

        // the photo taken has been uploaded: the upload hands back its url
        activity.uploadSuccess(Collections.singletonList("https://cos.example/image/face1.jpg"));
        // ButterKnife's click guard is static: a click in an earlier test may have left it shut
        CommerceSession.resetClickGuard();
        // The url handed to uploadSuccess just before this is what the filed record is later
        // checked to hold.
        activity.findViewById(R.id.txt_commit).performClick();
        // Polls for at most 10 seconds of wall time. The loop stops only when both the server has
        // received insertAnchorIdent and an intent has been queued, since the request and the
        // navigation may finish on different idles.
        long until = System.currentTimeMillis() + 10_000;
        while (!(s.received("insertAnchorIdent") && shadowOf(activity).peekNextStartedActivity() != null)
                && System.currentTimeMillis() < until) {
            // Each idle runs the main-thread work posted so far, including callbacks delivered to
            // the main looper.
            ShadowLooper.idleMainLooper();
        }

        // The record is keyed by the user's talk id. If the request never arrived within the wait,
        // this lookup gives null and the next line throws.
        JSONObject ident = s.anchorIdents.get(me.getTalkId());
        assertEquals("https://cos.example/image/face1.jpg", ident.getString("identPhotoPath"));
        // The system photo path is checked on its own and holds a different url from the uploaded
        // one.
        assertEquals("http://assets.example/img/ident2.png", ident.getString("systemPhotoPath"));
        // Status 2 is the value the filed record must carry. Any other status fails here, even if
        // the pay screen opened.
        assertEquals(2, ident.getIntValue("status"));
        // getNextStartedActivity takes the intent off the queue, whereas the wait loop only peeked
        // at it.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AskForBecomeChatterPayActivity.class.getName(), next.getComponent().getClassName());
        // The face screen is expected to stay open beneath the pay screen rather than finish.
        assertTrue(!activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void photoSlotAndSubmitShowOnAPhone() {
        MainActivityTest.signIn(FakeServer.state(), "Ann");
        // setup().visible() runs the whole lifecycle and attaches the window, so views get real
        // sizes under the qualifiers: a 360 by 640 dp screen at xhdpi, that is density 2.
        controller = Robolectric.buildActivity(FaceAuthActivity.class).setup().visible();
        FaceAuthActivity activity = controller.get();
        // Sizes are read only after Submit is on screen, which shows that layout has run.
        CommerceSession.waitFor(() -> onScreen(activity.findViewById(R.id.txt_commit)));

        ImageView face = activity.findViewById(R.id.img_face);
        float dp = activity.getResources().getDisplayMetrics().density;
        // At density 2, 64 dp is 128 px, so the slot must be at least 128 px wide, visible and
        // tappable.
        assertTrue(onScreen(face) && face.getWidth() >= 64 * dp && face.hasOnClickListeners());
        // The slot counts as shown if it has either an image or a background; an ImageView with
        // neither fails.
        assertTrue(face.getDrawable() != null || face.getBackground() != null);
        TextView submit = activity.findViewById(R.id.txt_commit);
        assertTrue(labelled(submit));
        // No photo is uploaded in this test, so Submit must be disabled.
        assertFalse(submit.isEnabled());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void chatterPageShowsItsStepsUnderTheTitle() {
        MainActivityTest.signIn(FakeServer.state(), "Ann");
        // This activity is not stored in the controller field, so tearDown does not destroy it.
        BecomeChatterActivity page = Robolectric.buildActivity(BecomeChatterActivity.class).setup().visible().get();
        RecyclerView sections = page.findViewById(R.id.recyclerView);
        // The sections list fills after loading, so the test waits for a first child before
        // reading an empty RecyclerView.
        CommerceSession.waitFor(() -> sections.getChildCount() > 0);

        // Each tip, step and section view checked below must have its top at or below this y, so
        // that none sits under the toolbar.
        int bar = page.findViewById(R.id.toolbar1).getBottom();
        // Every id here is cast to TextView in the loop, view1 to view3 included, so each must be
        // a TextView in the layout or the cast throws.
        int[] shown = {R.id.tv_becom_chatter_top_tips, R.id.tv_become_chatter_progress1, R.id.tv_become_chatter_progress2,
                R.id.tv_become_chatter_progress3, R.id.view1, R.id.view2, R.id.view3};
        for (int id : shown) {
            TextView v = page.findViewById(id);
            int[] at = new int[2];
            v.getLocationInWindow(at);
            // at[1] is the y of the view's top edge in window coordinates.
            assertTrue(labelled(v) && at[1] >= bar);
        }
        assertTrue(onScreen(page.findViewById(R.id.iv_become_chatter_circle1)));
        View first = sections.getChildAt(0);
        // getGlobalVisibleRect returns false when no part of the row is visible, so this check
        // proves the first section actually shows.
        assertTrue(first.getHeight() > 0 && first.getGlobalVisibleRect(new Rect()));
        // the tips and the sections read as words
        String tips = ((TextView) page.findViewById(R.id.tv_becom_chatter_top_tips)).getText().toString();
        assertTrue(tips, tips.startsWith("Chatters earn income from video and voice chats") && tips.contains("cashed out from your wallet"));
        // Child 1 of a section row is read as its body text, so reordering the row's children
        // breaks this cast.
        assertTrue(((TextView) ((ViewGroup) first).getChildAt(1)).getText().toString().contains("pass the real-name check"));
        // Rows off screen are not bound. Scrolling to position 4 and waiting for its view holder
        // makes the fifth section readable.
        sections.scrollToPosition(4);
        CommerceSession.waitFor(() -> sections.findViewHolderForAdapterPosition(4) != null);
        View cashOut = sections.findViewHolderForAdapterPosition(4).itemView;
        assertTrue(((TextView) ((ViewGroup) cashOut).getChildAt(1)).getText().toString().contains("cash out your income"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theMainScreenAsksForTheIdCardPhotos() {
        UserInfo me = MainActivityTest.signIn(FakeServer.state(), "Ann");
        // User type 6 and country CN on the signed-in user, together with isAuthActivity set to
        // false, are the conditions this test sets before the main screen opens.
        me.setUserType(6);
        me.setCountry("CN");
        ApolloConfig.isAuthActivity = false;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ZenveVelTabLayout) main.findViewById(R.id.tab_layout_main)).getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        Intent ask = shadowOf(main).getNextStartedActivity();
        // Several activities may be started from the main screen. The loop drains the queue until
        // it finds the AskForBecomeChatterActivity intent, and leaves ask null if none was
        // started.
        while (ask != null && !AskForBecomeChatterActivity.class.getName().equals(ask.getComponent().getClassName())) {
            ask = shadowOf(main).getNextStartedActivity();
        }
        // The form is built from that same intent, so it gets whatever extras the main screen put
        // in it.
        AskForBecomeChatterActivity form = Robolectric.buildActivity(AskForBecomeChatterActivity.class, ask).setup().get();
        ShadowLooper.idleMainLooper();

        View front = form.findViewById(R.id.fl_iccard_forward_photo_container);
        View holding = form.findViewById(R.id.fl_iccard_forward_photo_vertical_container);
        TextView submit = form.findViewById(R.id.text_commit);
        OnScreen.assertWhole(form.findViewById(R.id.toolbar), front, form.findViewById(R.id.iv_iccard_forward_photo),
                holding, form.findViewById(R.id.iv_iccard_forward_photo_vertical), submit);
        OnScreen.assertTopDown(form.findViewById(R.id.toolbar), front, holding, submit);
        float dp = form.getResources().getDisplayMetrics().density;
        // At density 2 each box must be at least 128 px wide and have a click listener.
        assertTrue(front.getWidth() >= 64 * dp && holding.getWidth() >= 64 * dp && front.hasOnClickListeners() && holding.hasOnClickListeners());
        // each box has its caption under it
        for (View box : new View[]{front, holding}) {
            // The caption is taken as the sibling right after the box in the same parent. This
            // relies on box and caption sharing a parent in that order, and the cast throws if
            // that sibling is not a TextView.
            ViewGroup column = (ViewGroup) box.getParent();
            TextView caption = (TextView) column.getChildAt(column.indexOfChild(box) + 1);
            OnScreen.assertWhole(caption);
        }
        // No ID-card photo has been picked, so Submit must still be disabled.
        assertFalse(submit.isEnabled());
    }
}

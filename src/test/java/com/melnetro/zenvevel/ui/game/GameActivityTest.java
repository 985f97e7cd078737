/*
 * Robolectric tests cover GameActivity with FakeServer started and stopped around each test. The
 * first test checks the UID label and the two games the server returns. It then clicks each game
 * and checks which web activity its started Intent names. The second test checks the phone layout
 * of the bar and the rows with the OnScreen helpers, and finishes with a tap on back.
 */
package com.melnetro.zenvevel.ui.game;

import static com.melnetro.zenvevel.OnScreen.labelled;
import static com.melnetro.zenvevel.OnScreen.onScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.adapter.game.GameAdapter;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.server.FakeServer;
import com.melnetro.zenvevel.ui.mine.ProfileSession;
import com.melnetro.zenvevel.ui.mine.CommerceSession;
import com.melnetro.zenvevel.web.GameWebViewActivity;
import com.melnetro.zenvevel.web.LandscapeGameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The games screen lists the server's H5 games and opens one in the web view its orientation
 * needs. On a phone its bar (back, title) is at the top and each game shows its icon and name.
 */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    @Before
    public void setUp() {
        FakeServer.start();
    }

    @After
    public void tearDown() {
        FakeServer.stop();
    }

    @Test
    public void listsGamesAndOpensThemByOrientation() {
        UserInfo me = ProfileSession.signIn("Ann");
        GameActivity screen = Robolectric.buildActivity(GameActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.gameRecyclerView);
        GameAdapter adapter = (GameAdapter) list.getAdapter();
        // The games arrive asynchronously, and the fake server supplies two of them, the first
        // named "Puzzle".
        CommerceSession.waitFor(() -> adapter.getData().size() == 2);

        // The UID label shows "UID:" followed by the signed-in user's talkId.
        assertEquals("UID:" + me.getTalkId(), ((TextView) screen.findViewById(R.id.uidView)).getText().toString());
        assertEquals("Puzzle", adapter.getData().get(0).getName());

        // The screen was never made visible, so the list is measured and laid out by hand at
        // 480x5000 px. This creates view holders for both games, which
        // findViewHolderForAdapterPosition needs.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 5000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Robolectric records the Intents an activity starts, and getNextStartedActivity removes
        // and returns the oldest one, so each click's Intent is read in turn.
        Intent portrait = shadowOf(screen).getNextStartedActivity();
        assertEquals(GameWebViewActivity.class.getName(), portrait.getComponent().getClassName());
        // The game URL is built on the fake server's base URL and carries the player's talkId.
        assertTrue(portrait.getStringExtra("bundle_url").startsWith(FakeServer.url()));
        assertTrue(portrait.getStringExtra("bundle_url").contains(me.getTalkId()));

        // The second game needs landscape orientation, so it opens LandscapeGameActivity rather
        // than GameWebViewActivity.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent landscape = shadowOf(screen).getNextStartedActivity();
        assertEquals(LandscapeGameActivity.class.getName(), landscape.getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void barAndGamesShowOnAPhone() {
        ProfileSession.signIn("Ann");
        // visible() attaches the window, so real layout runs and getChildCount counts rows that
        // have been laid out.
        GameActivity screen = Robolectric.buildActivity(GameActivity.class).setup().visible().get();
        RecyclerView list = screen.findViewById(R.id.gameRecyclerView);
        CommerceSession.waitFor(() -> list.getChildCount() == 2);

        View back = screen.findViewById(R.id.fyt_tool_bar_image);
        // The back button must be visible and must end at or above the list's top edge.
        assertTrue(onScreen(back) && back.getBottom() <= list.getTop());
        // The title is read as the second child of the back button's parent.
        TextView title = (TextView) ((ViewGroup) back.getParent()).getChildAt(1);
        assertTrue(labelled(title));
        for (int i = 0; i < 2; i++) {
            View row = list.getChildAt(i);
            assertTrue(onScreen(row.findViewById(R.id.gameIconImage)) && labelled(row.findViewById(R.id.gameNameView)));
            assertTrue(labelled(row.findViewById(R.id.startGame)));
        }
        // Tapping back finishes the activity.
        CommerceSession.tap(back);
        assertTrue(screen.isFinishing());
    }
}

/*
 * Robolectric tests of SwipeLoadLayout's paging state, each starting from a fresh layout. The
 * layout holds a RecyclerView and sits in a 1080 by 1920 root attached to an activity. The
 * listener records every refresh and load-more callback in calls and keeps the helper it was
 * handed. Most tests call the end-of-load methods with counts and then read isNoMoreData. Per the
 * next-page test's name and assertions, the boolean argument is true for a refresh.
 */
package com.melnetro.zenvevel.widget.refresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The paging rules of the list screens' refresh layout: which page ends the list (the no-more-data
 * footer, after which no more pages are asked for) and which keeps it open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SwipeLoadLayoutTest {

    private SwipeLoadLayout layout;
    /**
     * Callbacks are recorded in the order they arrive; this is rebuilt for each test because JUnit
     * creates a new instance per test.
     */
    private final List<String> calls = new ArrayList<>();
    private SwipeLoadHelper lastHelper;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new SwipeLoadLayout(activity);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        layout.addView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout root = new FrameLayout(activity);
        // A fixed 1080 by 1920 size gives the layout real bounds to measure against.
        root.addView(layout, new FrameLayout.LayoutParams(1080, 1920));
        activity.setContentView(root);
        layout.setOnRefreshLoadListener(new OnRefreshLoadListener() {
            @Override
            public void onLoadMore(SwipeLoadHelper swipeLoad) {
                calls.add("loadMore");
                lastHelper = swipeLoad;
            }

            @Override
            public void onRefresh(SwipeLoadHelper swipeLoad) {
                calls.add("refresh");
                lastHelper = swipeLoad;
            }
        });
        // Idling runs the layout passes and posted work before any test begins.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startRefreshAsksTheScreenForThePageThroughTheLayout() {
        assertTrue(layout.startRefresh());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, calls.size());
        assertEquals("refresh", calls.get(0));
        // The helper handed to the screen is the layout itself.
        assertSame(layout, lastHelper);
    }

    @Test
    public void aShortPageEndsTheListAndAFullPageKeepsItOpen() {
        // 7 items on a page of 10 ends the list; a full 10 of 10 opens it again.
        layout.endSwipeLoadWithPageSize(7, 10, false);
        assertTrue(layout.isNoMoreData());

        layout.endSwipeLoadWithPageSize(10, 10, true);
        assertFalse(layout.isNoMoreData());
    }

    @Test
    public void anEmptyPageEndsTheListAndANonEmptyOneOpensItAgain() {
        layout.endSwipeLoadWithDataSize(false, 0);
        assertTrue(layout.isNoMoreData());

        layout.endSwipeLoadWithDataSize(true, 20);
        assertFalse(layout.isNoMoreData());
    }

    @Test
    public void reachingTheServerTotalEndsTheList() {
        // 20 of a server total of 45 leaves the list open; 45 of 45 ends it.
        layout.endSwipeLoad(20, 45, false);
        assertFalse(layout.isNoMoreData());

        layout.endSwipeLoad(45, 45, false);
        assertTrue(layout.isNoMoreData());
    }

    @Test
    public void nextPageOneEndsLoadMoreButARefreshLeavesTheStateAlone() {
        // A load-more whose next page is 1 ends the list.
        layout.endSwipeLoadWithNextPage(false, 1);
        assertTrue(layout.isNoMoreData());

        // A refresh with next page 1 leaves the earlier no-more state as it was.
        layout.endSwipeLoadWithNextPage(true, 1);
        assertTrue(layout.isNoMoreData());

        // A full page reopens the list first, so the next-page check starts from the open state.
        layout.endSwipeLoadWithPageSize(10, 10, false);
        layout.endSwipeLoadWithNextPage(false, 3);
        assertFalse(layout.isNoMoreData());
    }

    @Test
    public void aFailedLoadKeepsTheNoMoreDataState() {
        layout.endSwipeLoadWithDataSize(false, 0);
        // A failed load after the list has ended must not reopen it.
        layout.endSwipeLoadFailed(false);
        assertTrue(layout.isNoMoreData());

        layout.endRefresh(false);
        assertTrue(layout.isNoMoreData());
    }

    @Test
    public void noMorePagesAreAskedForOnceTheListHasEnded() {
        // Load-more is allowed even when the content does not fill the screen, so only the no-more
        // state can refuse the call below.
        layout.setEnableLoadMoreWhenContentNotFull(true);
        layout.endSwipeLoadWithDataSize(false, 0);

        // startLoadMore returns false, and idling shows that no load-more callback was posted
        // later.
        assertFalse(layout.startLoadMore());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(calls.isEmpty());
    }
}

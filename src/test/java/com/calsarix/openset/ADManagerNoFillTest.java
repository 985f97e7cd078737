/*
 * Robolectric tests for ADManager when no ad source fills. Each test starts one kind of ad and
 * records every listener callback as a string, then checks the exact sequence and that nothing
 * landed in the container. Rx io and Android main-thread work are made synchronous, so load chains
 * run inside the test. The main looper is then idled so callbacks posted to it fire before the
 * assertions.
 */
package com.calsarix.openset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * With no ad network (the SDK stand-ins never fill), ADManager must fall back through the
 * SDKs' error callbacks: the screen hears the error and nothing is put in the ad container.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ADManagerNoFillTest {

    /**
     * Rebuilt before each test, so no ad view or state from one test reaches the next.
     */
    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() {
        // Work scheduled on Schedulers.io() runs on the calling thread instead of a pool, so it
        // finishes before the test idles the looper.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // Not the init handler: it would fix AndroidSchedulers.mainThread() to trampoline for every later test.
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        // setup() takes the activity through create, start and resume, giving the ads a live host.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The container is never added to the activity's layout; the tests only check its child
        // count.
        container = new FrameLayout(activity);
    }

    @After
    public void tearDown() {
        // Clears both scheduler handlers so the trampoline swap does not carry into other test
        // classes.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /**
     * Runs the main looper's due tasks, which delivers callbacks that were posted rather than
     * called directly.
     */
    private static void idleMain() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Both splash sources raced (order 1): when both fail the screen gets one onAdShowError. */
    @Test
    public void splashRaceWithNoFillReportsErrorOnce() {
        RecordingListener listener = new RecordingListener();
        ADManager.getSharedInstance().requestSplashScreenAd(activity, container, Arrays.asList(1, 2), 1, listener);
        idleMain();
        idleMain();

        // Exactly one event with code 0, and no start, end or click: two failing sources must not
        // report twice.
        assertEquals(Arrays.asList("error:0"), listener.events);
        assertEquals(0, container.getChildCount());
    }

    /** A moments feed slot with no fill reports error(position) and close(null), and keeps no ad. */
    @Test
    public void feedNoFillReportsErrorWithSlotPosition() {
        List<String> events = new ArrayList<>();
        MomentSlot slot = new MomentSlot();
        // The first argument, 7, is the position the listener must get back in error(int).
        ADManager.getSharedInstance().showInfo(7, activity, container, 300, Arrays.asList(1), 0, slot,
                new ADManager.OnADInfoListener() {
                    @Override
                    public void loadSuccess(View ksAdView) {
                        events.add("success");
                    }

                    @Override
                    public void close(View videoView) {
                        events.add("close:" + (videoView == null ? "null" : "view"));
                    }

                    @Override
                    public void error(int bottom) {
                        events.add("error:" + bottom);
                    }
                });
        idleMain();

        // Order matters: the error for position 7 comes before close, and close gets no view.
        assertEquals(Arrays.asList("error:7", "close:null"), events);
        // The slot's setObject never kept an ad, so getObject still returns null.
        assertNull(slot.getObject());
        assertEquals(0, container.getChildCount());
    }

    /** A reward video with no fill calls onError and never onShow or onVideoEnd (no reward). */
    @Test
    public void rewardVideoNoFillGivesNoReward() {
        List<String> events = new ArrayList<>();
        ADManager.getSharedInstance().showVideoMatchLight(activity, new ADManager.OnADVideoListener() {
            @Override
            public void onError() {
                events.add("error");
            }

            @Override
            public void onShow() {
                events.add("show");
            }

            @Override
            public void onVideoEnd(String commandID) {
                events.add("end");
            }

            @Override
            public void close() {
                events.add("close");
            }
        });
        idleMain();

        // onError alone fires; onShow and onVideoEnd, the calls that would lead to a reward, never
        // come.
        assertEquals(Arrays.asList("error"), events);
    }

    /** The returning user's splash (started from the main screen) closes itself when no ad comes. */
    @Test
    public void welcomeScreenClosesWithoutAd() {
        // showWelcomeActivity only starts an intent, and Robolectric records it instead of
        // launching it, so the test checks its target class first.
        ADManager.getSharedInstance().showWelcomeActivity(activity);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), started.getComponent().getClassName());

        // The activity is built from the same recorded intent, so it sees exactly what
        // showWelcomeActivity sent.
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class, started).setup();
        idleMain();
        idleMain();

        // isFinishing is true once finish() has been called, here with no ad ever shown.
        assertTrue(controller.get().isFinishing());
    }

    /**
     * Minimal BaseADBean that just keeps what the feed stores, so the test can read it back.
     */
    private static class MomentSlot implements BaseADBean {
        private Object object;

        @Override
        public Object getObject() {
            return object;
        }

        @Override
        public void setObject(Object object) {
            this.object = object;
        }
    }

    /**
     * Turns each callback into a string so one assertion covers the whole sequence; the
     * download-tip dialog callbacks are not recorded.
     */
    private static class RecordingListener implements AdInteractionListener {
        final List<String> events = new ArrayList<>();

        @Override
        public void onAdClicked() {
            events.add("clicked");
        }

        @Override
        public void onAdShowError(int code, String msg) {
            events.add("error:" + code);
        }

        @Override
        public void onAdShowEnd() {
            events.add("end");
        }

        @Override
        public void onAdShowStart() {
            events.add("start");
        }

        @Override
        public void onSkippedAd() {
            events.add("skipped");
        }

        @Override
        public void onDownloadTipsDialogShow() {
        }

        @Override
        public void onDownloadTipsDialogDismiss() {
        }

        @Override
        public void onDownloadTipsDialogCancel() {
        }
    }
}

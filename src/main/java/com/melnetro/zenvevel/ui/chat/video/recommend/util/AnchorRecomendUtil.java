/*
 * Runs a repeating timer on the main thread: startTimer posts sTick, and each tick calls
 * recommendOne, then reposts itself with the current waiting time. recommendOne checks the
 * switches and busy screens, asks CircleModel for recommended anchors, and on a reply picks the
 * first one whose talkId is not yet in sShownTalkIds. All state is static and shared across the
 * app, and sRunning is the flag that both the tick and the async reply check before acting.
 * stopTimer must be called to end the cycle, and startTimer restarts it from a fresh wait.
 */
package com.melnetro.zenvevel.ui.chat.video.recommend.util;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.apollo.ApolloConfig;
import com.melnetro.zenvevel.apollo.ApolloManager;
import com.melnetro.zenvevel.apollo.FuncSwitchConfig;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.AnchorInfo;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.manager.GrapChatPopWindowManager;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.ui.chat.audio.AudioCallActivity;
import com.melnetro.zenvevel.ui.chat.audio1.Audio1CallActivity;
import com.melnetro.zenvevel.ui.chat.video.recommend.AnchorRecommendActivity;
import com.melnetro.zenvevel.ui.chat.video.video3.VideoCallActivity4;
import com.melnetro.zenvevel.ui.chat.video.video5.VideoCallActivity5;
import com.melnetro.zenvevel.ui.circle.CircleModel;
import com.melnetro.zenvevel.utils.ActivityUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Every so often (ApolloConfig.anchor_waiting_time seconds, 60 when not configured) a recommended
 * chatter "calls" a user who is not a chatter: the anchor-recommend screen opens with one not
 * shown before. Runs only once the remote config has been read (updateConfigTimes > 0), with
 * both recommend switches on, and never over a call screen or the grab-chat bar.
 */
public class AnchorRecomendUtil {
    /** How often the remote config (switches, times) has been read; counted by the config models. */
    public static int updateConfigTimes = 0;

    /**
     * Used when anchor_waiting_time is null, 0 or negative.
     */
    private static final long DEFAULT_WAIT_SECONDS = 60;
    /**
     * Bound to the main looper, so ticks and the screen start run on the UI thread.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    /**
     * Never cleared in this class, so once recommended, an anchor is skipped for as long as the
     * process lives.
     */
    private static final Set<String> sShownTalkIds = new HashSet<>();
    /**
     * removeCallbacks cannot recall a response that is already on its way, so this flag is checked
     * again in the tick and in onSucceed.
     */
    private static boolean sRunning;

    private static final Runnable sTick = new Runnable() {
        @Override
        public void run() {
            if (!sRunning) {
                return;
            }
            recommendOne();
            // The tick reposts even when recommendOne skipped, so the timer keeps running while
            // the app is busy. The delay is read again each time, so a config change takes effect
            // from the next tick.
            sHandler.postDelayed(this, waitMillis());
        }
    };

    /**
     * For example, a configured value of 30 gives 30000 ms, while null, 0 or -5 all give 60000 ms.
     */
    private static long waitMillis() {
        Integer configured = ApolloConfig.anchor_waiting_time;
        long seconds = configured == null ? 0 : configured;
        return (seconds > 0 ? seconds : DEFAULT_WAIT_SECONDS) * 1000L;
    }

    private static boolean shouldRecommend() {
        // False until the config has been read at least once and a user is logged in; the user is
        // checked for null before getUserType is called.
        if (updateConfigTimes <= 0 || MyApp.getInstance().getUserInfo() == null) {
            return false;
        }
        return FuncSwitchConfig.isRecommendAnchorSwitchOpen() && ApolloManager.shouldShowRecommend()
                && MyApp.getInstance().getUserInfo().getUserType() != UserInfo.USER_TYPE_ANCHOR;
    }

    private static boolean busy() {
        return ActivityUtils.containsActivity(AnchorRecommendActivity.class)
                || ActivityUtils.containsActivity(VideoCallActivity4.class)
                || ActivityUtils.containsActivity(VideoCallActivity5.class)
                || ActivityUtils.containsActivity(AudioCallActivity.class)
                || ActivityUtils.containsActivity(Audio1CallActivity.class)
                || GrapChatPopWindowManager.getInstance().isGrapChatViewVisible();
    }

    /** (Re)starts the timer; the first recommendation comes after one waiting time. */
    public static void startTimer() {
        // Stopping first means repeated starts never leave two tick chains posted.
        stopTimer();
        // If the conditions fail, the timer stays stopped until startTimer is called again; ticks
        // never restart it.
        if (!shouldRecommend()) {
            return;
        }
        sRunning = true;
        sHandler.postDelayed(sTick, waitMillis());
    }

    public static void stopTimer() {
        sRunning = false;
        sHandler.removeCallbacks(sTick);
    }

    private static void recommendOne() {
        if (!shouldRecommend() || busy() || ActivityUtils.currentActivity() == null) {
            return;
        }
        // The request is asynchronous, so the state checked above can change before the reply
        // arrives.
        new CircleModel().queryAnchorsRecommend(1, 0L, new RespObserver<JSONObject>() {
            @Override
            public void onSucceed(JSONObject jsonObject) {
                super.onSucceed(jsonObject);
                AnchorInfo anchor = firstNotShown(jsonObject);
                // Checks again that the timer is still running, no call screen or grab-chat view
                // has appeared, and an activity is still in front.
                if (anchor != null && sRunning && !busy() && ActivityUtils.currentActivity() != null) {
                    // The talkId is recorded before the screen starts, so the next tick skips this
                    // anchor.
                    sShownTalkIds.add(anchor.getTalkId());
                    AnchorRecommendActivity.start(anchor);
                }
            }
        });
    }

    private static AnchorInfo firstNotShown(JSONObject jsonObject) {
        // Expects "users" to be an array of arrays of anchors; a null response or a missing key
        // gives null.
        JSONArray blocks = jsonObject == null ? null : jsonObject.getJSONArray("users");
        if (blocks == null) {
            return null;
        }
        for (int i = 0; i < blocks.size(); i++) {
            JSONArray block = blocks.getJSONArray(i);
            if (block == null) {
                continue;
            }
            // Scans the blocks in order; for example, [[A already shown, B], [C]] returns B.
            // Entries with a null talkId are skipped.
            for (AnchorInfo info : block.toJavaList(AnchorInfo.class)) {
                if (info != null && info.getTalkId() != null && !sShownTalkIds.contains(info.getTalkId())) {
                    return info;
                }
            }
        }
        return null;
    }
}

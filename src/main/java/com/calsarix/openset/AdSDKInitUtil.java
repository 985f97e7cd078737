package com.calsarix.openset;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;

/**
 * Starts the Kuaishou ad SDK and names its ad slots.
 */
public class AdSDKInitUtil {

    /** The app's id with Kuaishou ads (no ad network is reached from this build). */
    public static final String KS_APP_ID = "zenvevel";

    /**
     * The Kuaishou slot of each place an ad shows, by index: 0 splash, 1 home feed, 2 chat
     * exposure reward video, 3 moments feed, 4 "me" banner feed, 5 match reward video, 6 reward
     * video, 7 profile banner.
     */
    private static final long[] POS_IDS = {
            1L,
            2L,
            3L,
            4L,
            5L,
            6L,
            7L,
            8L,
    };

    private AdSDKInitUtil() {
    }

    /**
     * @param debug whether the SDK logs as in a debug build
     */
    public static void initSDK(Application application, boolean debug) {
        ApplicationInfo info = application.getApplicationInfo();
        CharSequence label = info.loadLabel(application.getPackageManager());
        KsAdSDK.init(application, new SdkConfig.Builder()
                .appId(KS_APP_ID)
                .appName(label == null ? "" : label.toString())
                .showNotification(true)
                .debug(debug)
                .build());
    }

    /**
     * The slot of the place with this index; an unknown index gets the reward video slot.
     */
    public static long getPosId(int index) {
        if (index < 0 || index >= POS_IDS.length) {
            return POS_IDS[6];
        }
        return POS_IDS[index];
    }
}

package com.melnetro.zenvevel.utils;

import android.util.Log;

/**
 * Crash reporting glue. The Bugly service is not part of this build: caught exceptions and the
 * user id are written to the log instead.
 */
public class BuglyUtils {

    private static final String TAG = "Bugly";

    private static volatile String sUserId;

    private BuglyUtils() {
    }

    public static void setUserID(String userId) {
        sUserId = userId;
    }

    public static void postCatchedException(Throwable throwable) {
        Log.e(TAG, "caught exception, user " + sUserId, throwable);
    }
}

package com.melnetro.zenvevel.utils;

import android.util.Log;

/**
 * The app's log (android.util.Log), under a default tag when none is given.
 */
public class LogUtils {
    private static final String TAG = "Zenvevel";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /** An empty line, to set entries apart. */
    public static void e() {
        Log.e(TAG, "");
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}

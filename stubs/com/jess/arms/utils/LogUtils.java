// Stand-in for MVPArms (com.jess.arms): the framework's log, on android.util.Log under one tag.
package com.jess.arms.utils;

import android.util.Log;

import java.util.Locale;

public final class LogUtils {
    private static final String TAG = "MVPArms";

    private LogUtils() {
    }

    private static String format(String message, Object... args) {
        return args == null || args.length == 0 ? message : String.format(Locale.US, message, args);
    }

    public static void i(String message, Object... args) {
        Log.i(TAG, format(message, args));
    }

    public static void d(String message, Object... args) {
        Log.d(TAG, format(message, args));
    }

    public static void w(String message, Object... args) {
        Log.w(TAG, format(message, args));
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void json(String json) {
        Log.d(TAG, String.valueOf(json));
    }
}

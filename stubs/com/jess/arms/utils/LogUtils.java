// Stand-in for MVPArms (com.jess.arms): the framework's log, on android.util.Log under one tag.
package com.jess.arms.utils;

import android.util.Log;

import java.util.Locale;

public final class LogUtils {
    private static final String TAG = "MVPArms";
    private static boolean isLog = true;

    private LogUtils() {
    }

    public static void setLog(boolean log) {
        isLog = log;
    }

    private static String format(String message, Object... args) {
        return args == null || args.length == 0 ? message : String.format(Locale.US, message, args);
    }

    public static void i(String message, Object... args) {
        if (isLog) Log.i(TAG, format(message, args));
    }

    public static void d(String message, Object... args) {
        if (isLog) Log.d(TAG, format(message, args));
    }

    public static void w(String message, Object... args) {
        if (isLog) Log.w(TAG, format(message, args));
    }

    public static void e(String message) {
        if (isLog) Log.e(TAG, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        if (isLog) Log.e(tag, String.valueOf(message));
    }

    public static void json(String json) {
        if (isLog) Log.d(TAG, String.valueOf(json));
    }
}

// Stand-in for GSYVideoPlayer's Debuger (com.shuyu.gsyvideoplayer), which no registry serves.
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

public class Debuger {

    private static final String TAG = "GSYVideoPlayer";
    private static boolean sDebug = false;

    public static void enable() {
        sDebug = true;
    }

    public static void disable() {
        sDebug = false;
    }

    public static void printfLog(String log) {
        if (sDebug && log != null) Log.i(TAG, log);
    }

    public static void printfError(String log) {
        if (log != null) Log.e(TAG, log);
    }
}

// Stand-in for LogX 1.0.0 (com.github.jenly1314:logx), which no registry here serves: the log calls
// camera-scan 1.2.0 makes, written to android.util.Log.
package com.king.logx;

import android.util.Log;

public final class LogX {
    private static final String TAG = "LogX";

    private LogX() {
    }

    public static void d(String msg, Object... args) {
        Log.d(TAG, args.length == 0 ? msg : String.format(msg, args));
    }

    public static void e(Throwable t) {
        Log.e(TAG, String.valueOf(t.getMessage()), t);
    }

    public static void e(Throwable t, String msg, Object... args) {
        Log.e(TAG, args.length == 0 ? msg : String.format(msg, args), t);
    }

    public static void w(Throwable t) {
        Log.w(TAG, t);
    }
}

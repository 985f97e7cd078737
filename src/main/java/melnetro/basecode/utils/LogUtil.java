/*
 * Thin wrappers over android.util.Log at debug, info and error levels; the one-argument forms log
 * under the fixed TAG.
 */
package melnetro.basecode.utils;

import android.util.Log;

/**
 * The app's log (android.util.Log), under a default tag when none is given.
 */
public class LogUtil {
    private static final String TAG = "Zenvevel";

    public static void d(String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}

// Stand-in for Tencent GDT ads (com.qq.e), which no registry serves: the members the app calls,
// with no ad network behind them. Every load ends in the SDK's own onNoAD callback (no fill), so
// the app's fallbacks run.
package com.qq.e.comm.util;

import android.os.Handler;
import android.os.Looper;

/** Delivers the no-fill error on the main thread, where the SDK calls its listeners. */
public final class NoFill {

    public static final int ERROR_NO_AD = 5004;
    public static final String MSG_NO_AD = "no ad";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private NoFill() {
    }

    public static AdError error() {
        return new AdError(ERROR_NO_AD, MSG_NO_AD);
    }

    public static void post(Runnable callback) {
        MAIN.post(callback);
    }
}

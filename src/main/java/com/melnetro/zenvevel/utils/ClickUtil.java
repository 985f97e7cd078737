package com.melnetro.zenvevel.utils;

import android.os.SystemClock;

/**
 * Guards against double taps.
 */
public class ClickUtil {
    private static final long MIN_INTERVAL_MS = 500;
    private static long sLastClickTime;

    /** True if a click came less than 500 ms ago (ignore this one); otherwise records this click. */
    public static synchronized boolean cantClick() {
        long now = SystemClock.elapsedRealtime();
        if (sLastClickTime != 0 && now - sLastClickTime < MIN_INTERVAL_MS) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }
}

package com.melnetro.zenvevel.utils;

import android.os.CountDownTimer;

/**
 * A count-down (total and tick in milliseconds) whose ticks and end the caller handles.
 */
public abstract class CountDownTimerUtil extends CountDownTimer {

    public CountDownTimerUtil(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}

package com.melnetro.zenvevel.eventbus;

/** Starts (isStop false) or stops the main screen's pass over unfinished Huawei orders. */
public class HwSupplementOrderEvent {
    public boolean isStop;

    public HwSupplementOrderEvent(boolean isStop) {
        this.isStop = isStop;
    }
}

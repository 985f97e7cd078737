package com.melnetro.zenvevel.eventbus;

/** The user's chatter state changed. */
public class MainBecomeChatterEvent {
    public boolean isBecomeChatter;

    public MainBecomeChatterEvent(boolean isBecomeChatter) {
        this.isBecomeChatter = isBecomeChatter;
    }
}

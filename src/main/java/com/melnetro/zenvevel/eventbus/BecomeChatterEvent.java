package com.melnetro.zenvevel.eventbus;

/**
 * The user became (or stopped being) a chatter.
 */
public class BecomeChatterEvent {

    public boolean isBecomeChatter;

    public BecomeChatterEvent(boolean isBecomeChatter) {
        this.isBecomeChatter = isBecomeChatter;
    }
}

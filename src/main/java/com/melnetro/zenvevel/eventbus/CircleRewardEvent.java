package com.melnetro.zenvevel.eventbus;

/**
 * A moment got a reward.
 */
public class CircleRewardEvent {

    public long momentsID;

    public CircleRewardEvent(long momentsID) {
        this.momentsID = momentsID;
    }
}

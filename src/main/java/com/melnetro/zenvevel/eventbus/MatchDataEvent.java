package com.melnetro.zenvevel.eventbus;

/** Carries the number of lights (super likes) left, so the match tab shows the same count. */
public class MatchDataEvent {
    public int mTxtLightCount;

    public MatchDataEvent(int lightCount) {
        mTxtLightCount = lightCount;
    }
}

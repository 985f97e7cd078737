package com.melnetro.zenvevel.eventbus;

/**
 * Hide every moment of this user.
 */
public class BlockOneCircleListEvent {

    public String blockTalkID;

    public BlockOneCircleListEvent(String blockTalkID) {
        this.blockTalkID = blockTalkID;
    }
}

package com.melnetro.zenvevel.eventbus;

/** A user was added as friend from an invite list; every invite list marks them. */
public class InviteFriendClickAddEvent {
    public final String mTalkID;

    public InviteFriendClickAddEvent(String talkID) {
        this.mTalkID = talkID;
    }
}

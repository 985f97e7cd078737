package com.melnetro.zenvevel.eventbus;

/** A friend request of a user was answered; status is the request state the server was given. */
public class AgreeAddFriendRequestEvent {
    public final String talkId;
    public final int status;

    public AgreeAddFriendRequestEvent(String talkId, int status) {
        this.talkId = talkId;
        this.status = status;
    }
}

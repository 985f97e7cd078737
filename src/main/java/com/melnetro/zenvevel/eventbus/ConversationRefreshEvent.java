package com.melnetro.zenvevel.eventbus;

/** The conversation list should reload (refreshFriends: the friend list changed too). */
public class ConversationRefreshEvent {
    public final boolean refreshFriends;

    public ConversationRefreshEvent(boolean refreshFriends) {
        this.refreshFriends = refreshFriends;
    }
}

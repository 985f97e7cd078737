package com.melnetro.zenvevel.eventbus;

/** The current user put the chat partner on (true) or took them off (false) the black list. */
public class BlackFriendEvent {
    public final boolean isToBeBlackFriend;

    public BlackFriendEvent(boolean isToBeBlackFriend) {
        this.isToBeBlackFriend = isToBeBlackFriend;
    }
}

package com.melnetro.zenvevel.eventbus;

/** The unread count of the friend requests was cleared. */
public class CleanUnreadFriendRequestEvent {
}

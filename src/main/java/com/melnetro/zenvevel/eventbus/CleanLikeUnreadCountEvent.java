package com.melnetro.zenvevel.eventbus;

/** The unread count of the likes list was cleared. */
public class CleanLikeUnreadCountEvent {
}

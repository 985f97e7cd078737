package com.melnetro.zenvevel.eventbus;

import com.melnetro.zenvevel.data.VisitorUserInfo;

/** A user asked to become the current user's friend. */
public class NewFriendRequestEvent {
    public final VisitorUserInfo mVisitorUserInfo;

    public NewFriendRequestEvent(VisitorUserInfo visitorUserInfo) {
        this.mVisitorUserInfo = visitorUserInfo;
    }
}

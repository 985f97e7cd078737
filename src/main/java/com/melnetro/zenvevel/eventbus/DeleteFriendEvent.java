package com.melnetro.zenvevel.eventbus;

/** A friendship ended: senderID removed friendTalkID (fromBackList: by putting them on the black list). */
public class DeleteFriendEvent {
    public final String senderID;
    public final String friendTalkID;
    public final boolean fromBackList;

    public DeleteFriendEvent(String senderID, String friendTalkID) {
        this(senderID, friendTalkID, false);
    }

    public DeleteFriendEvent(String senderID, String friendTalkID, boolean fromBackList) {
        this.senderID = senderID;
        this.friendTalkID = friendTalkID;
        this.fromBackList = fromBackList;
    }
}

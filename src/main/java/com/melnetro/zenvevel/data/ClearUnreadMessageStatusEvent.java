package com.melnetro.zenvevel.data;

/**
 * The unread messages of the conversation with talkId were marked read.
 */
public class ClearUnreadMessageStatusEvent {
    public final String talkId;

    public ClearUnreadMessageStatusEvent(String talkId) {
        this.talkId = talkId;
    }
}

package com.melnetro.zenvevel.eventbus;

/** The chat record with a user was cleared. */
public class ClearChatRecordEvent {
    public final String talkId;

    public ClearChatRecordEvent(String talkId) {
        this.talkId = talkId;
    }
}

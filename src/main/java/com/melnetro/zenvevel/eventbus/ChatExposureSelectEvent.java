package com.melnetro.zenvevel.eventbus;

/** Posted from a profile with the talk id of the user now shown, so lists can follow the selection. */
public class ChatExposureSelectEvent {
    public String talkId;

    public ChatExposureSelectEvent(String talkId) {
        this.talkId = talkId;
    }
}

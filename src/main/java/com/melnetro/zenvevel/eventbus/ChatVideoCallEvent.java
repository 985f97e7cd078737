package com.melnetro.zenvevel.eventbus;

/** A call from the chat screen: type 1 video, 0 voice. */
public class ChatVideoCallEvent {
    public final int type;

    public ChatVideoCallEvent(int type) {
        this.type = type;
    }
}

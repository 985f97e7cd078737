package com.melnetro.zenvevel.eventbus;

/**
 * Sending failed because one side blocked the other; errorCode is IM's.
 */
public class ChatBlockedEvent {

    public int errorCode;

    public ChatBlockedEvent(int errorCode) {
        this.errorCode = errorCode;
    }
}

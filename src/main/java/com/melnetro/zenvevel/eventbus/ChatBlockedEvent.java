package com.melnetro.zenvevel.eventbus;

import io.rong.imlib.RongIMClient;

/**
 * Sending failed because the other side blocked the user; errorCode is the IM error.
 */
public class ChatBlockedEvent {

    public RongIMClient.ErrorCode errorCode;

    public ChatBlockedEvent(RongIMClient.ErrorCode errorCode) {
        this.errorCode = errorCode;
    }
}

package com.melnetro.zenvevel.eventbus;

import io.rong.imlib.model.Message;

/**
 * A new IM message came in; left is how many more are queued.
 */
public class NewMessageEvent {

    public Message message;
    public int left;

    public NewMessageEvent(Message message, int left) {
        this.message = message;
        this.left = left;
    }
}

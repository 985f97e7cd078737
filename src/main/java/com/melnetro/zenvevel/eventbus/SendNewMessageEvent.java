package com.melnetro.zenvevel.eventbus;

import io.rong.imlib.model.Message;

/** The current user sent a message from the chat (left: messages still to come, isTranslating: sent with translation). */
public class SendNewMessageEvent {
    public final Message message;
    public final int left;
    public final boolean isTranslating;

    public SendNewMessageEvent(Message message, int left, boolean isTranslating) {
        this.message = message;
        this.left = left;
        this.isTranslating = isTranslating;
    }
}

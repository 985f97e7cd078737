/*
 * Wraps one IM message plus four flags: new, translating, scroll to bottom and playing. These tell
 * a chat screen how to treat the message. The flags have setters, so the poster can set just the
 * ones it needs before posting.
 */
package com.melnetro.zenvevel.eventbus;

import io.rong.imlib.model.Message;

/**
 * A message of the open chat changed (sent, translated, played) or was added.
 */
public class UpdateMessageEvent {

    private Message message;
    private boolean isNew;
    private boolean translating;
    private boolean scrollToBottom;
    private boolean playing;

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public boolean isTranslating() {
        return translating;
    }

    public void setTranslating(boolean translating) {
        this.translating = translating;
    }

    public boolean isScrollToBottom() {
        return scrollToBottom;
    }

    public void setScrollToBottom(boolean scrollToBottom) {
        this.scrollToBottom = scrollToBottom;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    /**
     * Only the message is set here; isNew, translating, scrollToBottom and playing stay false
     * until their setters are called.
     */
    public UpdateMessageEvent(Message message) {
        this.message = message;
    }
}

package com.melnetro.zenvevel.eventbus;

/**
 * The picked media at this position was deleted in the preview.
 */
public class PublishPreviewDeleteEvent {

    private final int position;

    public PublishPreviewDeleteEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}

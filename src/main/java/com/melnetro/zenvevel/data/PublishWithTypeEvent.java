package com.melnetro.zenvevel.data;

/**
 * A moment was published from this list (1 world, 2 friends): that list reloads.
 */
public class PublishWithTypeEvent {

    public int type;

    public PublishWithTypeEvent(int type) {
        this.type = type;
    }
}

package com.melnetro.zenvevel.eventbus;

/**
 * The media viewer moved to this position.
 */
public class ScanSelectPhotoEvent {

    public int position;

    public ScanSelectPhotoEvent(int position) {
        this.position = position;
    }
}

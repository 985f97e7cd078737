package com.melnetro.zenvevel.eventbus;

/** An image of the image viewer was saved to the given path. */
public class DownloadImageSuccessEvent {
    public final String path;

    public DownloadImageSuccessEvent(String path) {
        this.path = path;
    }
}

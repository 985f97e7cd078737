package com.melnetro.zenvevel.eventbus;

/**
 * Save this media (type 1 video, 2 image) to the device.
 */
public class SaveMediaEvent {

    private final String mediaPath;
    private final int type;

    public SaveMediaEvent(String mediaPath, int type) {
        this.mediaPath = mediaPath;
        this.type = type;
    }

    public String getMediaPath() {
        return mediaPath;
    }

    public int getType() {
        return type;
    }
}

package com.melnetro.zenvevel.data;

/**
 * This private photo was paid for and is now shown.
 */
public class UnlockImageSuccessEvent {

    public long dynamicID;
    public long imageID;

    public UnlockImageSuccessEvent(long dynamicID, long imageID) {
        this.dynamicID = dynamicID;
        this.imageID = imageID;
    }
}

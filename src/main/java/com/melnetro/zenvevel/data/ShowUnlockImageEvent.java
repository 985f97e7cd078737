/*
 * Copies an image's id, talk id and moment id into public fields, taken either from an ImageInfo
 * or from the three values given.
 */
package com.melnetro.zenvevel.data;

/**
 * Ask to unlock this private photo (of talkID, in moment dynamicId).
 */
public class ShowUnlockImageEvent {

    public long imageID;
    public String talkID;
    public long dynamicId;

    /**
     * Reads the three values once, so later changes to imageInfo do not reach this event; a null
     * imageInfo fails here.
     */
    public ShowUnlockImageEvent(ImageInfo imageInfo) {
        this.imageID = imageInfo.getId();
        this.talkID = imageInfo.getTalkId();
        this.dynamicId = imageInfo.getDynamicId();
    }

    public ShowUnlockImageEvent(long imageID, String talkID, long dynamicId) {
        this.imageID = imageID;
        this.talkID = talkID;
        this.dynamicId = dynamicId;
    }
}

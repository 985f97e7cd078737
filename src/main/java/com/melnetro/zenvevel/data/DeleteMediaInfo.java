package com.melnetro.zenvevel.data;

/**
 * Names one photo or video of the album: its id and the moment it belongs to.
 */
public class DeleteMediaInfo {

    public long mediaID;
    public long dynamicID;

    public DeleteMediaInfo() {
    }

    public DeleteMediaInfo(long mediaID, long dynamicID) {
        this.mediaID = mediaID;
        this.dynamicID = dynamicID;
    }
}

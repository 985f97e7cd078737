/*
 * Holds a moment ID and a photo ID as public long fields, set by the constructor.
 */
package com.melnetro.zenvevel.eventbus;

/**
 * A private photo was unlocked.
 */
public class MyPhotoEvent {

    public long mMomentsID;
    public long mPhotoID;

    public MyPhotoEvent(long mMomentsID, long mPhotoID) {
        this.mMomentsID = mMomentsID;
        this.mPhotoID = mPhotoID;
    }
}

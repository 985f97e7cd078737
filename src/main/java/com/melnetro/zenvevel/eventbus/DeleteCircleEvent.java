/*
 * Carries the deleted moment's id as a boxed Long, which may be null.
 */
package com.melnetro.zenvevel.eventbus;

/**
 * A moment was deleted.
 */
public class DeleteCircleEvent {

    public Long momentsID;

    public DeleteCircleEvent(Long momentsID) {
        this.momentsID = momentsID;
    }
}

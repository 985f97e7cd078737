package com.melnetro.zenvevel.ui.main;

/**
 * Lets a view take over the Back key of its activity, e.g. a full-screen player that leaves full
 * screen first.
 */
public interface RequestBackListener {
    /**
     * @return true when Back was handled here and the activity must not go on with it
     */
    boolean requestBack();
}

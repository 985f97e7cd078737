package com.melnetro.zenvevel.eventbus;

/**
 * Switch the main screen to this tab.
 */
public class TabSelectEvent {

    public int index;

    public TabSelectEvent(int index) {
        this.index = index;
    }
}

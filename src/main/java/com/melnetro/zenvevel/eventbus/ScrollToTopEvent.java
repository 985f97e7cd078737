package com.melnetro.zenvevel.eventbus;

/**
 * Scroll the moments list to the top.
 */
public class ScrollToTopEvent {


}

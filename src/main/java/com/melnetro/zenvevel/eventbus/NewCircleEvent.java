package com.melnetro.zenvevel.eventbus;

/**
 * The moment notifications were read or cleared: the unread marks are refreshed.
 */
public class NewCircleEvent {
}

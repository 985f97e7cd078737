package com.melnetro.zenvevel.eventbus;

/**
 * The publish entry was tapped on the moments tab.
 */
public class PublishEvent {
}

package com.melnetro.zenvevel.eventbus;

/**
 * Posted when teen mode has just been turned on, so open screens can refresh for it.
 */
public class AdolescentEvent {
}

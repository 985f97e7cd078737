package com.melnetro.zenvevel.eventbus;

/**
 * A third-party account was bound to the user.
 */
public class BindAccountEvent {


}

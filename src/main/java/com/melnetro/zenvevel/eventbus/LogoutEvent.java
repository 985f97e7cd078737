package com.melnetro.zenvevel.eventbus;

/**
 * The user logged out or was logged out.
 */
public class LogoutEvent {


}

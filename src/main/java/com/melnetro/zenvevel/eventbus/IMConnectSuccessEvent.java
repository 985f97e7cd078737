package com.melnetro.zenvevel.eventbus;

/**
 * The IM connection is up.
 */
public class IMConnectSuccessEvent {


}

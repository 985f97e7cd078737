package com.melnetro.zenvevel.eventbus;

/**
 * The user became VIP.
 */
public class OpenVipEvent {


}

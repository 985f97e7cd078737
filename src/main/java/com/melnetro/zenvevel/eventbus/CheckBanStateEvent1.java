package com.melnetro.zenvevel.eventbus;

/**
 * Asks the main screen to check whether the account is banned.
 */
public class CheckBanStateEvent1 {


}

package com.melnetro.zenvevel.eventbus;

/**
 * Someone new liked the user.
 */
public class NewLikeEvent {


}

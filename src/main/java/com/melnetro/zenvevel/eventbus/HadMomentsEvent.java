package com.melnetro.zenvevel.eventbus;

/**
 * The user's moments list has content.
 */
public class HadMomentsEvent {


}

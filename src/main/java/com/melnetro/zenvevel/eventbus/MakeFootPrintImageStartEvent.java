package com.melnetro.zenvevel.eventbus;

/**
 * Asks the profile to make the footprint share image.
 */
public class MakeFootPrintImageStartEvent {


}

package com.melnetro.zenvevel.eventbus;

/**
 * The footprint share image is made.
 */
public class MakeFootPrintImageEndEvent {


}

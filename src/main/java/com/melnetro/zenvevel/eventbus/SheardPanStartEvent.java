package com.melnetro.zenvevel.eventbus;

/**
 * The lottery wheel share started.
 */
public class SheardPanStartEvent {


}

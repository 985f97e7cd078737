package com.melnetro.zenvevel.eventbus;

/**
 * The paid ticket was bought.
 */
public class TicketBuySuccessEvent {
}

package com.melnetro.zenvevel.eventbus;

/**
 * The status of the current call order changed.
 */
public class OrderStatusEvent {

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public OrderStatusEvent(int status) {
        this.status = status;
    }
}

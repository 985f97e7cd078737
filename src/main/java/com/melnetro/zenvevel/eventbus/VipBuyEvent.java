package com.melnetro.zenvevel.eventbus;

/** The result of a VIP purchase. */
public class VipBuyEvent {
    private final boolean success;

    public VipBuyEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}

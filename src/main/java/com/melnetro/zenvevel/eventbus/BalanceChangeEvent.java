package com.melnetro.zenvevel.eventbus;

import org.greenrobot.eventbus.EventBus;

/** Tells the screens showing the wallet balance to query it again. */
public class BalanceChangeEvent {
    public static void sendEvent() {
        EventBus.getDefault().post(new BalanceChangeEvent());
    }
}

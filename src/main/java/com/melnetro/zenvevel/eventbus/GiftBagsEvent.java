package com.melnetro.zenvevel.eventbus;

/**
 * The newbie pack rewards of today and how many days remain to the big gift.
 */
public class GiftBagsEvent {

    public String rewards;
    public int dayNum;
}

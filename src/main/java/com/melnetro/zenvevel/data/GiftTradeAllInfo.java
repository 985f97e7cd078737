package com.melnetro.zenvevel.data;

/**
 * The total of sent or received gifts for one channel (12 moments, 14/15 chat).
 */
public class GiftTradeAllInfo {

    public int channel;
    public double totalPrice;

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }
}

/*
 * Holds one channel's income total, an exchange rate and a date string, with getters and setters
 * and no logic or conversion.
 */
package com.melnetro.zenvevel.data;

/**
 * An income total of one channel, with the exchange rate to dollars.
 */
public class HistoryIncomeInfo {

    public int channel;
    public double totalPrice;
    /**
     * Stored as given; nothing here multiplies totalPrice by it, so any conversion happens
     * wherever both values are read.
     */
    public double exchangeRate;
    public String date;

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

    public double getExchangeRate() {
        return exchangeRate;
    }

    public void setExchangeRate(double exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}

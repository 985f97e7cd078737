/*
 * Holds a month string and its totalPrice as public fields with getters and setters.
 */
package com.melnetro.zenvevel.data;

/**
 * The recharge total of one month (yyyy-MM).
 */
public class RechargeRecordMoneyCountInfo {

    public String date;
    /**
     * totalPrice is a double, so a sum such as 0.1 + 0.2 holds 0.30000000000000004.
     */
    public double totalPrice;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }
}

/*
 * Pairs a list of RechargeRecordOrderInfo orders with a list of RechargeRecordMoneyCountInfo
 * monthly totals and an int total; either list is null until set.
 */
package com.melnetro.zenvevel.data;

import java.util.List;

/**
 * A page of recharge records with the per-month totals.
 */
public class RechargeRecordGroupInfo {

    public List<RechargeRecordOrderInfo> orders;
    public List<RechargeRecordMoneyCountInfo> counts;
    /**
     * total is stored apart from the two lists and is not derived from either of them here.
     */
    public int total;

    public List<RechargeRecordOrderInfo> getOrders() {
        return orders;
    }

    public void setOrders(List<RechargeRecordOrderInfo> orders) {
        this.orders = orders;
    }

    public List<RechargeRecordMoneyCountInfo> getCounts() {
        return counts;
    }

    public void setCounts(List<RechargeRecordMoneyCountInfo> counts) {
        this.counts = counts;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}

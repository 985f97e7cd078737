/*
 * Holds one page of reward records, a list of count entries and an int total, as public fields
 * also reachable through plain getters and setters that neither copy nor check what they are
 * given.
 */
package com.melnetro.zenvevel.data;

import java.util.List;

/**
 * A page of lucky-task rewards with the per-month counts.
 */
public class UserGiftTaskRewardInfo {

    public List<RechargeRecordOrderInfo> rewardList;
    public List<RechargeRecordMoneyCountInfo> counts;
    /**
     * total is a separate int, so nothing here ties it to the size of rewardList.
     */
    public int total;

    public List<RechargeRecordOrderInfo> getRewardList() {
        return rewardList;
    }

    public void setRewardList(List<RechargeRecordOrderInfo> rewardList) {
        this.rewardList = rewardList;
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

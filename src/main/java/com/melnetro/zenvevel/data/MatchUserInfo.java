package com.melnetro.zenvevel.data;

/**
 * A user of the match cards, as the match list sends it; statisticalWeight orders the cards
 * (a page goes on below the smallest weight loaded).
 */
public class MatchUserInfo extends UserInfo {
    private long statisticalWeight;

    public long getStatisticalWeight() {
        return statisticalWeight;
    }

    public void setStatisticalWeight(long statisticalWeight) {
        this.statisticalWeight = statisticalWeight;
    }
}

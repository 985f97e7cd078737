package com.melnetro.zenvevel.data;

/**
 * An anchor recommended to a caller (moments feed, recommend screens): a user, and the weight
 * the next page of recommendations starts after.
 */
public class AnchorInfo extends UserInfo {

    private Long statisticalWeight;

    public Long getStatisticalWeight() {
        return statisticalWeight;
    }

    public void setStatisticalWeight(Long statisticalWeight) {
        this.statisticalWeight = statisticalWeight;
    }

    private static final long serialVersionUID = 1L;
}

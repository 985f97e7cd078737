package com.melnetro.zenvevel.data;

import java.io.Serializable;

/**
 * An anchor recommended to a caller (moments feed, recommend screens).
 */
public class AnchorInfo implements Serializable {

    private String talkId;
    private String name;
    private String headPortrait;
    private String country;
    private String language;
    private int orderPrice;
    private int sex;
    private int vip;
    private long statisticalWeight;

    public String getTalkId() {
        return talkId;
    }

    public void setTalkId(String talkId) {
        this.talkId = talkId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public int getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(int orderPrice) {
        this.orderPrice = orderPrice;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public long getStatisticalWeight() {
        return statisticalWeight;
    }

    public void setStatisticalWeight(long statisticalWeight) {
        this.statisticalWeight = statisticalWeight;
    }

    private static final long serialVersionUID = 1L;
}

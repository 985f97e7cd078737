/*
 * A plain bean of one chat price, with a getter and setter per field and no checks on the values.
 */
package com.melnetro.zenvevel.data;

/**
 * A price of an emotion-pouring chat: code, price in diamonds, duration in minutes.
 */
public class ChatPriceInfo {

    private String code;
    private int price;
    private int duration;
    /**
     * sort is only stored; nothing in this class orders prices by it. Like the other ints, it
     * reads 0 until set.
     */
    private int sort;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}

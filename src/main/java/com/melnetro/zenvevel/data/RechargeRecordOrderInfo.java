/*
 * Describes one recharge order as public fields with matching getters and setters: a numeric id
 * and an order number string, two int type codes, a unit count, a dollar total with its unit
 * label, and a creation time.
 */
package com.melnetro.zenvevel.data;

/**
 * One recharge order.
 */
public class RechargeRecordOrderInfo {

    public long id;
    public String orderNo;
    /**
     * orderType and payType are stored as given; this class defines no constants for them and
     * checks no range.
     */
    public int orderType;
    public int payType;
    public int number;
    /**
     * totalAmountUsd is a double, so the amounts it holds are binary approximations; 19.99 is
     * stored as a value very close to, but not exactly, 19.99.
     */
    public double totalAmountUsd;
    public String unit;
    /**
     * createTime is a long and is not converted here; check its unit before passing it to a date
     * formatter.
     */
    public long createTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public double getTotalAmountUsd() {
        return totalAmountUsd;
    }

    public void setTotalAmountUsd(double totalAmountUsd) {
        this.totalAmountUsd = totalAmountUsd;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}

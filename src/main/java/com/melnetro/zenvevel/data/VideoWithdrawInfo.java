/*
 * Carries one withdrawal record as mutable fields, each read and written through its own getter
 * and setter with no checks or conversion. Every field starts at the Java default (null for
 * strings, 0 for numbers) until a setter runs. Amount, user id and times use numeric types, unlike
 * the string fields of WitdraParams.
 */
package com.melnetro.zenvevel.data;

/**
 * A plain bean: the setters can be called in any order, and a getter returns whatever was last
 * set.
 */
public class VideoWithdrawInfo {

    /**
     * 驳回原因
     */
    private String rejectedReason;

    /**
     * 订单号
     */
    private String orderNo;

    /**
     * 提现方式名称
     */
    private String withdrawalTypeName;
    /**
     * 结算状态
     */
    private int settleStatus;
    /**
     * 真实姓名
     */
    private String realName;
    /**
     * 提现方式
     */
    private int withdrawalType;
    /**
     * 提现帐户
     */
    private String withdrawalAccount;
    /**
     * 提现金钱
     */
    private float withdrawalMoney;
    /**
     * 帐号
     */
    private String talkId;
    /**
     * 国家
     */
    private String country;
    /**
     * 用户ID
     */
    private long brokerId;
    /**
     * 提现时间
     */
    private long createTime;

    /**
     * 到账时间
     */
    private long endTime;

    public String getRejectedReason() {
        return rejectedReason;
    }

    public void setRejectedReason(String rejectedReason) {
        this.rejectedReason = rejectedReason;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getWithdrawalTypeName() {
        return withdrawalTypeName;
    }

    public void setWithdrawalTypeName(String withdrawalTypeName) {
        this.withdrawalTypeName = withdrawalTypeName;
    }

    public int getSettleStatus() {
        return settleStatus;
    }

    public void setSettleStatus(int settleStatus) {
        this.settleStatus = settleStatus;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public int getWithdrawalType() {
        return withdrawalType;
    }

    public void setWithdrawalType(int withdrawalType) {
        this.withdrawalType = withdrawalType;
    }

    public String getWithdrawalAccount() {
        return withdrawalAccount;
    }

    public void setWithdrawalAccount(String withdrawalAccount) {
        this.withdrawalAccount = withdrawalAccount;
    }

    public float getWithdrawalMoney() {
        return withdrawalMoney;
    }

    public void setWithdrawalMoney(float withdrawalMoney) {
        this.withdrawalMoney = withdrawalMoney;
    }

    public String getTalkId() {
        return talkId;
    }

    public void setTalkId(String talkId) {
        this.talkId = talkId;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public long getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(long brokerId) {
        this.brokerId = brokerId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

}

/*
 * Holds one withdrawal record: a long id, the amount as a String, the payout account and holder
 * name, an int status, a failure text and two long timestamps. The fields are public and are also
 * exposed through plain getters and setters.
 */
package com.melnetro.zenvevel.data;

/**
 * The detail of one withdrawal: amount, account, state and, when it failed, why.
 */
public class WithdrawRecordDetailInfo {

    public long id;
    /**
     * The amount is kept as text, so no float rounding happens here; parse it before doing any
     * arithmetic.
     */
    public String money;
    public String account;
    public String accountName;
    /**
     * status and failReason are independent fields, and the class never checks that a reason
     * appears only with a failed status.
     */
    public int status;
    public String failReason;
    public long createTime;
    public long updateTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getFailReason() {
        return failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}

/*
 * Holds the fields of a withdrawal request in public fields, which are set once through the
 * constructor.
 */
package com.melnetro.zenvevel.data.params;

public class WitdraParams {

    /**
     * 真实姓名
     */
    public String realName;
    /**
     * 提现方式
     */
    public int withdrawalType;
    /**
     * 提现帐户
     */
    public String withdrawalAccount;
    /**
     * 提现金钱
     */
    public String withdrawalMoney;
    /**
     * 帐号
     */
    public String talkId;
    /**
     * 国家
     */
    public String country;
    /**
     * 用户ID
     */
    public String brokerId;
    /**
     * 提现方式名称
     */
    public String withdrawalTypeName;


    /**
     * The amount and brokerId are passed as Strings here, whereas VideoWithdrawInfo keeps them as
     * a float and a long. Callers must format them before building this object.
     */
    public WitdraParams(String realName, int withdrawalType, String withdrawalAccount, String withdrawalMoney, String talkId, String country, String brokerId, String withdrawalTypeName) {
        this.realName = realName;
        this.withdrawalType = withdrawalType;
        this.withdrawalAccount = withdrawalAccount;
        this.withdrawalMoney = withdrawalMoney;
        this.talkId = talkId;
        this.country = country;
        this.brokerId = brokerId;
        this.withdrawalTypeName = withdrawalTypeName;
    }
}

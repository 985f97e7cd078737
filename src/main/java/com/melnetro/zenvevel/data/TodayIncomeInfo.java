package com.melnetro.zenvevel.data;

/**
 * Today's income in diamonds and dollars: from gifts, from real (paid) chats, from the rest.
 */
public class TodayIncomeInfo {

    public String givePrice = "0";
    public String giveDollar = "0";
    public String realPrice = "0";
    public String realDollar = "0";
    public String otherPrice = "0";
    public String otherDollar = "0";

    public TodayIncomeInfo() {
    }

    public TodayIncomeInfo(String givePrice, String giveDollar, String realPrice, String realDollar,
                           String otherPrice, String otherDollar) {
        this.givePrice = givePrice;
        this.giveDollar = giveDollar;
        this.realPrice = realPrice;
        this.realDollar = realDollar;
        this.otherPrice = otherPrice;
        this.otherDollar = otherDollar;
    }
}

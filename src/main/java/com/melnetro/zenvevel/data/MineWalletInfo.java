/*
 * Wallet and withdrawal data for the user, held mostly in public fields that are filled from
 * outside. The three getExchangeRate* methods multiply one of the earnings counters by
 * exchangeRate through ArithmeticUtils.mul. isNoAccount reports whether neither payout account is
 * filled in.
 */
package com.melnetro.zenvevel.data;

import android.text.TextUtils;

import com.melnetro.zenvevel.utils.ArithmeticUtils;

public class MineWalletInfo {

    public int totalPrice;
    public int todayEarnings;
    public int accumulativeEarnings;
    public String idCard;
    public String realName;
    public String alipay;
    public String bankCard;
    public String talkId;
    public String country;
   public int blueDia;

    public String bankName;
    public String userName;
    public String subbranchName;

    // 当前Video,语音通话的收益
    public float videoUsPrice;
    public float exchangeRate;
    /**
     * All three converters pass 2 as the third argument to mul. exchangeRate stays 0 until it is
     * assigned.
     */
    public Double getExchangeRateTotal() {
        return ArithmeticUtils.mul(totalPrice,exchangeRate,2);
    }
    public Double getExchangeRateToday() {
        return ArithmeticUtils.mul(todayEarnings,exchangeRate,2);
    }

    public Double getExchangeRateAccumulativeEarnings() {
        return ArithmeticUtils.mul(accumulativeEarnings,exchangeRate,2);
    }

    public Integer withdrawalType;//提现类型
    public String withdrawalAccount;//提现账号
    public String payName;
    public int settleStatus;

    /**
     * True only when both alipay and bankCard are null or empty; withdrawalAccount and
     * receiverCode are not checked.
     */
    public boolean isNoAccount() {
        return TextUtils.isEmpty(alipay) && TextUtils.isEmpty(bankCard);
    }

    // 待结算视频美元
    public float stayVideoUsPrice;
    public float conductVideoUsPrice;
    public float alreadyVideoUsPrice;

    public long createTime;


    public String receiverCodeType;
    public String receiverCode;
}

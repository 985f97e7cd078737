package com.melnetro.zenvevel.utils;

import android.text.TextUtils;

import com.melnetro.zenvevel.R;

/**
 * Icons of withdrawal accounts.
 */
public class BankUtils {

    /**
     * The icon shown beside a bound account: Alipay has its own, any bank the bank icon.
     */
    public static int getBankIcon(String bankName) {
        if (!TextUtils.isEmpty(bankName) && bankName.toLowerCase().contains("alipay")) {
            return R.mipmap.icon_alipay_withdraw;
        }
        return R.mipmap.ic_bank;
    }
}

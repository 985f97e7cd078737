/*
 * Adds a bind call and its success callback to the shared verify-code contract, so one phone
 * screen can send a code, check it and bind the phone with the same presenter.
 */
package com.melnetro.zenvevel.ui.mine.wallet.withdraw.bind.phone;

import com.melnetro.zenvevel.ui.mine.wallet.withdraw.bind.phone.verifycode.SendVerifyCodeContract;

/**
 * Binding a phone to the wallet for withdrawals.
 */
public interface WithDrawBindPhoneContract {

    interface WithDrawBindPhoneView extends SendVerifyCodeContract.SendVerifyCodeView {

        void bindSuccess();
    }

    interface IWithDrawBindPhone extends SendVerifyCodeContract.ISendVerifyCode {

        void bindPhone(String nationCode, String phone, String verifyCode, String imei);
    }
}

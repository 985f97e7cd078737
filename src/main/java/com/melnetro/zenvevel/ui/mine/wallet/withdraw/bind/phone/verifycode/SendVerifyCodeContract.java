/*
 * Declares the two phone-code requests, send and check, and the view callback each one leads to on
 * success. Other contracts reuse both halves by extending these interfaces.
 */
package com.melnetro.zenvevel.ui.mine.wallet.withdraw.bind.phone.verifycode;

import com.melnetro.zenvevel.mvp.IBaseView;

/**
 * Sending and checking a phone verification code.
 */
public interface SendVerifyCodeContract {

    interface SendVerifyCodeView extends IBaseView {

        void sendSuccess();

        void checkVerifyCodePhoneSuccess();
    }

    interface ISendVerifyCode {

        void sendVerifyCode(String nationCode, String phone, int status);

        void checkVerifyCodePhone(String nationCode, String phone, String verifyCode, int status);
    }
}

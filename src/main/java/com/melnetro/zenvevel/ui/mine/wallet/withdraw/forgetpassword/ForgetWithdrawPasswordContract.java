/*
 * Extends the phone-code contract with an email path. The view inherits sendSuccess and
 * checkVerifyCodePhoneSuccess and adds email callbacks. The presenter interface inherits the two
 * phone requests and adds sending and checking an email code.
 */
package com.melnetro.zenvevel.ui.mine.wallet.withdraw.forgetpassword;

import com.melnetro.zenvevel.ui.mine.wallet.withdraw.bind.phone.verifycode.SendVerifyCodeContract;

/**
 * A forgotten withdraw password: proving the phone or the email with a code.
 */
public interface ForgetWithdrawPasswordContract {

    interface ForgetWithdrawPasswordView extends SendVerifyCodeContract.SendVerifyCodeView {

        void sendEmailSuccess();

        void checkEmailVerifyCodePhoneSuccess();

        void bindEmailSuccess();
    }

    interface IForgetWithdrawPassword extends SendVerifyCodeContract.ISendVerifyCode {

        void sendEmailVerifyCode(String email, int status);

        void checkEmailVerifyCodePhone(String email, String verifyCode, int status);
    }
}

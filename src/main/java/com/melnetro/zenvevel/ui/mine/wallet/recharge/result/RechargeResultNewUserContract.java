/*
 * The view has one success callback per step of each path: phone (send, check, bind) and email
 * (send, check, bind). The presenter side offers the six matching calls. Each bind call takes the
 * verify code again, along with an imei string and a paySuccess flag.
 */
package com.melnetro.zenvevel.ui.mine.wallet.recharge.result;

import com.melnetro.zenvevel.mvp.IBaseView;

/**
 * After a new user's first recharge: binding a phone or an email to the account.
 */
public interface RechargeResultNewUserContract {

    interface RechargeResultNewUserView extends IBaseView {

        void bindSuccess();

        void sendSuccess();

        void checkVerifyCodePhoneSuccess();

        void sendEmailSuccess();

        void checkEmailVerifyCodePhoneSuccess();

        void bindEmailSuccess();
    }

    interface IRechargeResultNewUser {

        void sendVerifyCode(String nationCode, String phone, int status);

        void checkVerifyCodePhone(String nationCode, String phone, String verifyCode, int status);

        void bindPhone(String nationCode, String phone, String verifyCode, String imei, boolean paySuccess);

        void sendEmailVerifyCode(String email, int status);

        void checkEmailVerifyCodePhone(String email, String verifyCode, int status);

        void bindEmail(String email, String verifyCode, String imei, boolean paySuccess);
    }
}

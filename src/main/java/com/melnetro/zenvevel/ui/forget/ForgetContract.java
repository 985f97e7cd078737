/*
 * Splits password recovery into a view with three outcome callbacks and an abstract presenter. The
 * presenter's steps are package-private, so only presenters in this package implement or call
 * them. Codes can be sent by email or checked by phone or email; the reset then goes through with
 * a code or, where there is none, by phone number.
 */
package com.melnetro.zenvevel.ui.forget;

import android.content.Context;

import com.melnetro.zenvevel.data.LoginInfo;
import com.melnetro.zenvevel.mvp.BasePresenter;
import com.melnetro.zenvevel.mvp.BaseView;

/**
 * The forgotten-password steps: send and check the code, then set the new password.
 */
public interface ForgetContract {

    interface View extends BaseView {
        //验证码已发送
        void verifyCodeSend(String nationCode);

        //验证码正确
        void verifyCodeRight();

        //密码已重置（用户已登录）
        void resetFinish();
    }

    abstract class Presenter extends BasePresenter<View> {
        public Presenter(View view) {
            super(view);
        }

        //发送邮箱验证码
        abstract void sendCode(String email);

        /**
         * Checks a phone code; success answers with verifyCodeRight, as the email check does.
         */
        abstract void checkVerifyCodePhone(String nationCode, String phone, String verifyCode);

        abstract void checkVerifyCodeEmail(String email, String verifyCode);

        //设置新密码（带验证码）
        abstract void resetPassword(LoginInfo info);

        //无验证码地区：按手机号重置
        abstract void resetNewPassword(Context context, LoginInfo info);
    }
}

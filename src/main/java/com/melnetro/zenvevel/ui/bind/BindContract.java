package com.melnetro.zenvevel.ui.bind;

import com.melnetro.zenvevel.mvp.BasePresenter;
import com.melnetro.zenvevel.mvp.BaseView;

/**
 * Binding a phone number or e-mail address to the logged-in account: send a code, check it, then
 * bind.
 */
public interface BindContract {

    interface View extends BaseView {
        void sendVerifyCodeSuccess();

        void checkVerifyCodePhoneSuccess(String phone, String nationCode, String verifyCode);

        void checkVerifyCodeEmailSuccess(String email, String verifyCode);

        void bindSuccess(String phone, String email, String nationCode);

        //号码或邮箱已被其他账号使用
        void accountExist(String account);
    }

    abstract class Presenter extends BasePresenter<View> {
        public Presenter(View view) {
            super(view);
        }

        //phone 与 email 二选一，另一个为 null
        abstract void getVerifyCode(String phone, String email, String nationCode);

        abstract void checkVerifyCodePhone(String phone, String nationCode, String verifyCode);

        abstract void checkVerifyCodeEmail(String email, String verifyCode);

        abstract void bind(String phone, String email, String nationCode, String verifyCode, String imei);
    }
}

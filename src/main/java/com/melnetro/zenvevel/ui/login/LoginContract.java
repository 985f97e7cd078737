/*
 * Pairs the callbacks that login screens receive with an abstract presenter. The presenter's
 * requests cover password, code, one-key and third-party login, plus lookups of registration
 * status, user info and review result.
 */
package com.melnetro.zenvevel.ui.login;

import com.melnetro.zenvevel.data.BannedInfo;
import com.melnetro.zenvevel.data.ThirdLoginInfo;
import com.melnetro.zenvevel.mvp.BasePresenter;
import com.melnetro.zenvevel.mvp.BaseView;

/**
 * Pairs the login screens' callbacks with the login requests behind them.
 */
public interface LoginContract {

    interface View extends BaseView {
        //登录成功，登录IM
        void loginIM();

        //一键登录取到手机号
        void getLoginPhoneSuccess(String phone);

        //账号被封
        void showBanDialog(BannedInfo info);
    }

    /**
     * Its methods without public are package-private, so only subclasses in this package can
     * implement them.
     */
    abstract class Presenter extends BasePresenter<View> {
        public Presenter(View view) {
            super(view);
        }

        //账号（手机号或邮箱）密码登录，密码已加密
        abstract void login(String account, String encryptedPwd);

        //验证码登录
        abstract void codeLogin(String nationCode, String phone, String code);

        abstract void getUserInfo();

        //第三方登录
        public abstract void thirdLogin(ThirdLoginInfo thirdLoginInfo);

        //查询注册状态
        public abstract void queryRegisterStatus(String country, String ip, int channel);

        //一键登录：用token换手机号
        abstract void getLoginPhone(String token);

        //一键登录
        abstract void onekeyLogin(String phone, String token);

        abstract void getReviewResult();
    }
}

/*
 * Contract between the verification screens and their presenter. The View side receives outcomes
 * (code sent, code accepted, IM login, ban, existing account, binding done) and supplies user
 * info. The abstract Presenter declares phone and email code requests, one-key registration,
 * phone-password binding and code login. RegisterTwoActivity implements View and calls only
 * codeLogin, checkVerifyCodePhone, checkVerifyCodeEmail and getVerifyCodeEmail.
 */
package com.melnetro.zenvevel.ui.register;

import com.melnetro.zenvevel.data.BannedInfo;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.mvp.BasePresenter;
import com.melnetro.zenvevel.mvp.BaseView;

public interface VerifyContract {

    interface View extends BaseView {
        //验证码发送成功
        void verifyCodeSend();

        //校验验证码正确
        void verifyCodeRight();

        //登录sdk
        void loginIM();

        //账号被封
        void showBanDialog(BannedInfo info);

        //帐号已存在
        void accountExist(String account);

        //获取用户信息
        UserInfo getUserInfo();

        //验证绑定手机号成功
        void phoneBindingPasswordSucceed(String nationCode, String phone);
    }

    /**
     * The abstract methods are package-private, so a concrete presenter must sit in this package
     * to implement them.
     */
    abstract class Presenter extends BasePresenter<View> {
        public Presenter(View view) {
            super(view);
        }
        //获取手机验证码
        abstract void getVerifyCodePhone(String nationCode, String phone, int type);
        //校验手机验证码
        abstract void checkVerifyCodePhone(String nationCode, String phone, String code, int type);
        //一键注册
        abstract void oneKeyRegister(String nationCode, String phone, String verifyCode, String password);
        //绑定手机号和密码
        abstract void phoneBindingPassword(String nationCode, String phone, String password);
        // 验证码登录
        abstract void codeLogin(String nationCode, String phone, String verifyCode);
        //邮箱号校验相关
        //获取邮箱验证码
        abstract void getVerifyCodeEmail(String email);
        //校验邮箱验证码
        abstract void checkVerifyCodeEmail(String email, String verifyCode);
    }
}

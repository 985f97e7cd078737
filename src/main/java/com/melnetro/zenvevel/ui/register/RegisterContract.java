package com.melnetro.zenvevel.ui.register;

import com.melnetro.zenvevel.data.BannedInfo;
import com.melnetro.zenvevel.data.LoginInfo;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.mvp.BasePresenter;
import com.melnetro.zenvevel.mvp.BaseView;

/**
 * The last register step: the account, code and password go to the server, and the new user is
 * saved and logged in to IM.
 */
public interface RegisterContract {

    interface View extends BaseView {
        //注册成功，登录IM
        void loginIM();

        //账号被封
        void showBanDialog(BannedInfo info);

        //注册用户的资料（账号、国家、语言）
        UserInfo getUserInfo();
    }

    abstract class Presenter extends BasePresenter<View> {
        public Presenter(View view) {
            super(view);
        }

        abstract void register(LoginInfo loginInfo);
    }
}

/*
 * Drives registration for the register screen. register() puts a new device UUID on the app, shows
 * progress and passes the LoginInfo to RegisterModel with an observer whose subscription goes
 * through addSubscribe. On success the response JSON is saved as the user's info, and if that
 * succeeds the view is asked to log in to IM. A permanent-ban failure opens a ban dialog in place
 * of the default failure handling. Progress is hidden on every failure path and on a save failure,
 * but stays shown while the view's loginIM() runs.
 */
package com.melnetro.zenvevel.ui.register;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.BannedInfo;
import com.melnetro.zenvevel.data.LoginInfo;
import com.melnetro.zenvevel.greendao.gen.manage.AppCountInfoManage;
import com.melnetro.zenvevel.retrofit.RespCode;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.utils.DeviceIdUtils;
import com.melnetro.zenvevel.utils.UserUtil;

public class RegisterPresenter extends RegisterContract.Presenter {

    private RegisterModel mModel = new RegisterModel();

    public RegisterPresenter(RegisterContract.View view) {
        super(view);
    }

    @Override
    void register(LoginInfo loginInfo) {
        // A fresh UUID is set as the app's IMEI before the request, and updateUserInfo sets
        // another one after success.
        MyApp.getInstance().setImei(DeviceIdUtils.createUUID(MyApp.getInstance()));
        mView.showProgressView();
        addSubscribe(mModel.register(loginInfo, new RespObserver<JSONObject>() {
            @Override
            public void onSucceed(JSONObject jsonObject) {
                updateUserInfo(jsonObject);
            }

            @Override
            public void onFailed(int code, String message) {
                // Only the permanent-ban code is handled here; every other code falls back to the
                // observer's default handling through super.
                if (code == RespCode.PERMANENTLY_BANNED) {
                    showBan(code);
                } else {
                    super.onFailed(code, message);
                }
                // Runs after either branch, so the progress view closes on every failure.
                mView.hideProgressView();
            }
        }));
    }

    /**
     * Builds a ban notice with the localized permanent-ban text and an appealStatus of 4 for the
     * view's ban dialog; any other code does nothing.
     */
    private void showBan(int code) {
        if (code == RespCode.PERMANENTLY_BANNED) {
            BannedInfo bannedInfo = new BannedInfo();
            bannedInfo.translateReason = MyApp.getInstance().getString(R.string.permanently_banned);
            bannedInfo.appealStatus = 4;
            mView.showBanDialog(bannedInfo);
        }
    }

    private void updateUserInfo(JSONObject json) {
        MyApp.getInstance().setImei(DeviceIdUtils.createUUID(MyApp.getInstance()));
        // If the JSON and the view's user info are saved, a register-step login is counted and IM
        // login starts with progress still showing; otherwise progress is hidden and a data error
        // is shown.
        if (UserUtil.saveRegisteredUserInfo(json, mView.getUserInfo())) {
            AppCountInfoManage.addRegisterStepLogin();
            mView.loginIM();
        } else {
            mView.hideProgressView();
            mView.showDataError();
        }
    }
}

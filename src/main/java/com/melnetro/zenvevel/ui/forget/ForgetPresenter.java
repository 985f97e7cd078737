/*
 * Each step shows progress, calls the server and hides progress on failure after the base
 * RespObserver handling. The view gets no failure callback of its own. resetPassword chains into
 * login, and progress stays shown until login answers. A successful login ends in resetFinish
 * without hiding progress. Every subscription is handed to addSubscribe.
 */
package com.melnetro.zenvevel.ui.forget;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.LoginInfo;
import com.melnetro.zenvevel.retrofit.RetrofitManager;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.rx.RxCommon;
import com.melnetro.zenvevel.ui.register.VerifyModel;
import com.melnetro.zenvevel.utils.UserUtil;

import melnetro.basecode.utils.ToastUtil;

/**
 * Forgotten password: codes are sent and checked with the reset-password status; once the new
 * password is set, the user logs in with it.
 */
public class ForgetPresenter extends ForgetContract.Presenter {

    /**
     * One model serves the email send and both code checks, always with STATUS_RESET_PWD.
     */
    private final VerifyModel mModel = new VerifyModel();

    public ForgetPresenter(ForgetContract.View view) {
        super(view);
    }

    @Override
    void sendCode(String email) {
        mView.showProgressView();
        addSubscribe(mModel.sendToEmail(email, VerifyModel.STATUS_RESET_PWD, new RespObserver<Void>() {
            @Override
            public void onSucceed(Void data) {
                mView.hideProgressView();
                // The email route has no nation code, so null is passed on.
                mView.verifyCodeSend(null);
            }

            @Override
            public void onFailed(int code, String msg) {
                // Base failure handling runs first, then only the progress is hidden.
                super.onFailed(code, msg);
                mView.hideProgressView();
            }
        }));
    }

    @Override
    void checkVerifyCodePhone(String nationCode, String phone, String verifyCode) {
        mView.showProgressView();
        addSubscribe(mModel.verifyPhoneCode(nationCode, phone, verifyCode, VerifyModel.STATUS_RESET_PWD, new RespObserver<Void>() {
            @Override
            public void onSucceed(Void data) {
                mView.hideProgressView();
                mView.verifyCodeRight();
            }

            @Override
            public void onFailed(int code, String msg) {
                super.onFailed(code, msg);
                mView.hideProgressView();
            }
        }));
    }

    @Override
    void checkVerifyCodeEmail(String email, String verifyCode) {
        mView.showProgressView();
        addSubscribe(mModel.verifyEmailCode(email, verifyCode, VerifyModel.STATUS_RESET_PWD, new RespObserver<Void>() {
            @Override
            public void onSucceed(Void data) {
                mView.hideProgressView();
                mView.verifyCodeRight();
            }

            @Override
            public void onFailed(int code, String msg) {
                super.onFailed(code, msg);
                mView.hideProgressView();
            }
        }));
    }

    @Override
    void resetPassword(LoginInfo info) {
        // The lowercased app name is added to the request, for example "Name" becomes "name".
        info.setAppName(MyApp.getInstance().getString(R.string.app_name).toLowerCase());
        mView.showProgressView();
        // Progress stays shown through the login that follows success.
        addSubscribe(RetrofitManager.getService().forgetPassword(info)
                .compose(RxCommon.rxCommon())
                .subscribeWith(new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject data) {
                        // The new password is set: log in with it.
                        login(info);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        mView.hideProgressView();
                    }
                }));
    }

    private void login(LoginInfo info) {
        // The login request copies only phone, email, nation code and password, plus the device
        // imei; the code and app name are not sent.
        LoginInfo login = new LoginInfo();
        login.setPhone(info.getPhone());
        login.setEmail(info.getEmail());
        login.setNationCode(info.getNationCode());
        login.setPassword(info.getPassword());
        login.setImei(MyApp.getInstance().getImei());
        addSubscribe(RetrofitManager.getService().login(login)
                .compose(RxCommon.rxCommon())
                .subscribeWith(new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject data) {
                        // Only an answer that parseUser accepts reaches resetFinish. A null answer
                        // or a rejected parse hides progress and shows a data error.
                        if (data != null && UserUtil.parseUser(data, true)) {
                            mView.resetFinish();
                        } else {
                            mView.hideProgressView();
                            mView.showDataError();
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        mView.hideProgressView();
                    }
                }));
    }

    /**
     * Regions without an SMS code: the server sends the account a new password for the number.
     */
    @Override
    void resetNewPassword(Context context, LoginInfo info) {
        mView.showProgressView();
        // Sends info as given to the same endpoint as resetPassword, but ends at a toast and
        // resetFinish instead of logging in.
        addSubscribe(RetrofitManager.getService().forgetPassword(info)
                .compose(RxCommon.rxCommon())
                .subscribeWith(new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject data) {
                        mView.hideProgressView();
                        ToastUtil.showShortMessage(R.string.forget_reset_pwd_succeed);
                        mView.resetFinish();
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        mView.hideProgressView();
                    }
                }));
    }
}

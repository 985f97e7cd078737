/*
 * Sends and checks phone verification codes through mApi and turns each server reply into a
 * callback on the attached view. Both requests are composed with processLoadAndCompleteAndLife
 * before subscribing. Failures with recognised RespCode values get specific messages, and any
 * other code goes to RespObserver's default onFailed.
 */
package com.melnetro.zenvevel.ui.mine.wallet.withdraw.bind.phone.verifycode;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSONObject;
import com.jess.arms.integration.AppManager;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.retrofit.RespCode;
import com.melnetro.zenvevel.rx.RespObserver;

import melnetro.basecode.utils.ToastUtil;

public class SendVerifyCodePresenter extends WrapMvpBasePresenter<SendVerifyCodeContract.SendVerifyCodeView>
        implements SendVerifyCodeContract.ISendVerifyCode {

    public SendVerifyCodePresenter(LifecycleOwner provider) {
        super(provider);
    }

    @Override
    public void sendVerifyCode(String nationCode, String phone, int status) {
        // The fourth argument is the app_name1 string read from the application's resources.
        mApi.registerSendCodePhone(nationCode, phone, status, AppManager.getAppManager().getmApplication().getString(R.string.app_name1))
                .compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject data) {
                        // Runs only while a view is attached, so a reply arriving after the screen
                        // is gone produces no callback.
                        ifViewAttached(view -> view.sendSuccess());
                    }

                    @Override
                    public void onFailed(int code, String err) {
                        if (code == RespCode.PHONE_IN_USE) {
                            // The message is resolved from MyApp's resources and shown through the
                            // view, so nothing appears if no view is attached.
                            ifViewAttached(view -> view.showToast(MyApp.getInstance().getString(R.string.this_mobile)));
                        } else if (code == RespCode.CODE_TOO_OFTEN) {
                            // This message goes straight to ToastUtil rather than through
                            // ifViewAttached.
                            ToastUtil.showShortMessage(R.string.Verification_hour);
                        } else {
                            // Every other code uses the base observer's handling.
                            super.onFailed(code, err);
                        }
                    }
                });
    }

    @Override
    public void checkVerifyCodePhone(String nationCode, String phone, String verifyCode, int status) {
        // The reply has no payload (Void), so success signals only that the check passed.
        mApi.checkVerifyCodePhone(nationCode, phone, verifyCode, status)
                .compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<Void>() {
                    @Override
                    public void onSucceed(Void data) {
                        ifViewAttached(view -> view.checkVerifyCodePhoneSuccess());
                    }

                    @Override
                    public void onFailed(int code, String err) {
                        // Only PHONE_IN_USE is special here. CODE_TOO_OFTEN and all other codes
                        // fall through to the default handling.
                        if (code == RespCode.PHONE_IN_USE) {
                            ifViewAttached(view -> view.showToast(MyApp.getInstance().getString(R.string.this_mobile)));
                        } else {
                            super.onFailed(code, err);
                        }
                    }
                });
    }
}

/*
 * Sends a register request with the given LoginInfo through the shared Retrofit service, applies
 * the common Rx transform and subscribes the caller's observer.
 */
package com.melnetro.zenvevel.ui.register;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.data.LoginInfo;
import com.melnetro.zenvevel.mvp.BaseModel;
import com.melnetro.zenvevel.retrofit.RetrofitManager;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.rx.RxCommon;

import io.reactivex.disposables.Disposable;

public class RegisterModel extends BaseModel<JSONObject> {

    public Disposable register(LoginInfo loginInfo, RespObserver<JSONObject> observer) {
        // The returned Disposable lets the caller cancel the request.
        return RetrofitManager.getService().register(loginInfo).compose(RxCommon.rxCommon()).subscribeWith(observer);
    }
}

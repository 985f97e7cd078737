/*
 * Wraps the verification, registration and code-login calls of the Retrofit service as RxJava
 * subscriptions. Each method sends its request through RetrofitManager.getService() and composes
 * it with RxCommon.rxCommon(). It then subscribes the caller's RespObserver and returns that
 * observer as the Disposable, so the presenter can track and dispose it. No state is kept between
 * calls; the status argument tells the server which flow a code belongs to.
 */
package com.melnetro.zenvevel.ui.register;

import com.alibaba.fastjson.JSONObject;
import com.jess.arms.integration.AppManager;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.CodeLoginInfo;
import com.melnetro.zenvevel.mvp.BaseModel;
import com.melnetro.zenvevel.retrofit.RetrofitManager;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.rx.RxCommon;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class VerifyModel extends BaseModel<Void> {

    public static final int STATUS_REGISTER = 1;    // 注册
    public static final int STATUS_RESET_PWD = 2;   // 修改/重置密码
    public static final int STATUS_BIND = 3;   // 绑定手机和邮箱
    public static final int STATUS_REGISTER_CODE = 5;
    public static final int STATUS_CHART = 11;



    /**
     * Requests an email code for the given status; the presenter passes STATUS_REGISTER, and the
     * observer gets no body (Void).
     */
    public Disposable sendToEmail(String email, int status,
                                  RespObserver<Void> observer) {
        return RetrofitManager.getService().registerSendCodeEmail(email, status)
                .compose(RxCommon.rxCommon())
                .subscribeWith(observer);
    }

    /**
     * Fetches a verify image for this phone and status; reading the returned JSON is left to the
     * observer.
     */
    public Disposable getVerifyImage(String nationCode, String phone,int stutas,
                                     RespObserver<JSONObject> observer) {
        return RetrofitManager.getService().getVerifyImage(nationCode, phone,stutas)
                .compose(RxCommon.rxCommon())
                .subscribeWith(observer);
    }

    /**
     * Sends the chosen x and y positions, as strings, to be checked against the image issued for
     * this nation code and phone.
     */
    public Disposable checkVerifyImage(String nationCode, String phone,String x,String y,
                                     RespObserver<JSONObject> observer) {
        return RetrofitManager.getService().checkVerifyImage(nationCode, phone,x,y)
                .compose(RxCommon.rxCommon())
                .subscribeWith(observer);
    }
    /**
     * Sends an SMS code for the given status and also sends the app_name string resource,
     * lower-cased in the default locale, as the app name.
     */
    public Disposable sendToPhone(String nationCode, String phone, int status,
                                  RespObserver<JSONObject> observer) {
        return RetrofitManager.getService().registerSendCodePhone(nationCode, phone, status, MyApp.getInstance().getString(R.string.app_name).toLowerCase())
                .compose(RxCommon.rxCommon())
                .subscribeWith(observer);
    }

    public Disposable checkGraphicCode(String nationCode, String phone, String graphicCode,
                                       RespObserver<JSONObject> observer) {
        return RetrofitManager.getService().checkGraphicCode(nationCode,phone, graphicCode)
                .compose(RxCommon.rxCommon())
                .subscribeWith(observer);
    }

    public Disposable getGraphicCode(String nationCode,String phone,
                                  RespObserver<JSONObject> observer) {
        return RetrofitManager.getService().getGraphicCode(nationCode,phone)
                .compose(RxCommon.rxCommon())
                .subscribeWith(observer);
    }

    /**
     * Checks a typed SMS code under the caller's status; success carries no body.
     */
    public Disposable verifyPhoneCode(String nationCode, String phone, String verifyCode,int status,
                                      RespObserver<Void> observer) {
        return RetrofitManager.getService().checkVerifyCodePhone(nationCode, phone, verifyCode,status)
                .compose(RxCommon.rxCommon())
                .subscribeWith(observer);
    }

    public Disposable oneKeyRegister(String nationCode, String phone, String password, String code,
                                     RespObserver<JSONObject> observer) {
        // Builds the form body by hand so that the single code argument fills both verifyCode and
        // graphicCode.
        Map<String, String> map= new HashMap<>();
        map.put("nationCode",nationCode);
        map.put("phone",phone);
        map.put("password",password);
        // appName is first set from app_name1, but a HashMap keeps one value per key, so the later
        // put with the lower-cased app_name replaces it and only that value is sent.
        String appname = AppManager.getAppManager().getmApplication().getString(R.string.app_name1);
        map.put("appName",appname);
        map.put("verifyCode",code);
        map.put("graphicCode",code);
        map.put("appName",MyApp.getInstance().getString(R.string.app_name).toLowerCase());
        return RetrofitManager.getService().oneKeyRegister(map)
                .compose(RxCommon.rxCommon())
                .subscribeWith(observer);
    }

    public Disposable verifyEmailCode(String email, String verifyCode,int status,
                                      RespObserver<Void> observer) {
        return RetrofitManager.getService().checkVerifyCodeEmail(email, verifyCode,status)
                .compose(RxCommon.rxCommon())
                .subscribeWith(observer);
    }

    /**
     * Logs in with an SMS code by packing nation code, phone, code and MyApp.getImei() into one
     * CodeLoginInfo request body.
     */
    public Disposable codeLogin(String nationCode, String phone, String verifyCode,
                                RespObserver<JSONObject> observer) {
        return RetrofitManager.getService().authCodeLogin(new CodeLoginInfo(nationCode, phone, verifyCode,
                MyApp.getInstance().getImei()))
                .compose(RxCommon.rxCommon())
                .subscribeWith(observer);

    }

}

/*
 * Wraps the login-related calls of the Retrofit service. Each method builds one request and fills
 * in device and app values read from MyApp where the endpoint needs them. It then applies the
 * shared RxCommon transformer and subscribes the caller's RespObserver. The returned Disposable is
 * that same observer, so the caller can track and cancel the request. The IMEI sent by codeLogin,
 * getLoginPhone and onekeyLogin is read when the method is called, so it must already be set on
 * MyApp.
 */
package com.melnetro.zenvevel.ui.login;

import com.alibaba.fastjson.JSONObject;
import com.jess.arms.integration.AppManager;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.CodeLoginInfo;
import com.melnetro.zenvevel.data.LoginInfo;
import com.melnetro.zenvevel.data.ReviewResultInfo;
import com.melnetro.zenvevel.data.ThirdLoginInfo;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.mvp.BaseModel;
import com.melnetro.zenvevel.retrofit.RetrofitManager;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.rx.RxCommon;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class LoginModel extends BaseModel<JSONObject> {


    public static final String TAG_LOGIN = "login";
    public static final String TAG_THIRD = "third";


    public Disposable login(LoginInfo loginInfo, RespObserver<JSONObject> respObserver){
        return RetrofitManager.getService().login(loginInfo).compose(RxCommon.rxCommon()).subscribeWith(respObserver);
    }

    /**
     * The device id is taken from MyApp when the CodeLoginInfo is built, not when the request
     * later runs.
     */
    public Disposable codeLogin(String nationCode, String phone, String code, RespObserver<JSONObject> respObserver){
return RetrofitManager.getService()
            .authCodeLogin(new CodeLoginInfo(nationCode, phone, code,
                    MyApp.getInstance().getImei())).compose(RxCommon.rxCommon()).subscribeWith(respObserver);
    }

    public Disposable thirdLogin(ThirdLoginInfo info,RespObserver<JSONObject> respObserver){
        return RetrofitManager.getService().thirdLogin(info).compose(RxCommon.rxCommon()).subscribeWith(respObserver);
    }

    /**
     * The app name sent here comes from the app_name resource and is lowercased first, whereas
     * onekeyLogin sends the app_name1 resource unchanged.
     */
    public Disposable getLoginPhone(String token, RespObserver<JSONObject> respObserver){
        return RetrofitManager.getService().getLoginPhone(
                token,
                MyApp.getInstance().getImei(),
                MyApp.getInstance().getString(R.string.app_name).toLowerCase()).compose(RxCommon.rxCommon()).subscribeWith(respObserver);
    }

    public Disposable getReviewResult(String talkId, String country, RespObserver<ReviewResultInfo> respObserver){
        return RetrofitManager.getService().getReviewIconNickNameResult(talkId,country).compose(RxCommon.rxCommon()).subscribeWith(respObserver);
    }

    public Disposable getReviewLogin(String talkId, String country, RespObserver<JSONObject> respObserver){
        return RetrofitManager.getService()
                .oneClickLogin(talkId) .compose(RxCommon.rxCommon()).subscribeWith(respObserver);
    }

    /**
     * Sends a plain map rather than a typed body: nation code is fixed at +86, and appName is read
     * through AppManager's application from the app_name1 resource.
     */
    public Disposable onekeyLogin(String token,String phone, RespObserver<JSONObject> respObserver){
        Map<String,Object> map = new HashMap<>();
        map.put("nationCode","+86");
        map.put("token",token);
        map.put("phone",phone);
        map.put("imei",MyApp.getInstance().getImei());
        map.put("appName", AppManager.getAppManager().getmApplication().getString(R.string.app_name1));
        return RetrofitManager.getService().onekeyLogin(map).compose(RxCommon.rxCommon()).subscribeWith(respObserver);
    }

    /**
     * When no user is cached, the profile fields go out as empty strings and gender 0, so the
     * request can still be made before anyone has logged in.
     */
    public Disposable queryRegisterStatus( String country
            , String ip
            , int channel
            , RespObserver<JSONObject> respObserver){

        String talkId="";
        String headPortrait="";
        String name="";
        int gender=0;
        String birthday="";
        UserInfo mUserInfo = MyApp.getInstance().getUserInfo();
        if(mUserInfo!=null){
            talkId=MyApp.getInstance().getTalkId();
            headPortrait=mUserInfo.getHeadPortrait();
            name=mUserInfo.getName();
            gender=mUserInfo.getSex();
            // A null birthday becomes an empty string; any other value is turned into text with
            // String.valueOf, so the request never receives null for this field.
            birthday=mUserInfo.getBirthday()!=null?String.valueOf(mUserInfo.getBirthday()):"";
        }

        return RetrofitManager.getService()
                .queryRegisterStatus(country,ip,channel,talkId,headPortrait,name,gender,birthday).compose(RxCommon.rxCommon()).subscribeWith(respObserver);
    }


}

/*
 * Sends device and user profile data to the backend through the Retrofit service, without waiting
 * for the result. Each call subscribes on the computation scheduler and only logs success or
 * failure, so callers get no result and no error back.
 */
package com.melnetro.zenvevel.utils;

import android.os.Build;

import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.greendao.gen.manage.AppCountInfoManage;
import com.melnetro.zenvevel.retrofit.BaseResponse;
import com.melnetro.zenvevel.retrofit.RetrofitManager;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import melnetro.basecode.utils.LogUtil;

public class RegisterUtils {


    /**
     * 上传设备相关信息
     * @param talkID
     * @param timeZoneId
     * @param country
     * @param systemNum
     */
    public static void setUserSystem(String talkID, String timeZoneId, String country, String systemNum){
        // The arguments are passed by position to the service method, so their order must match
        // its signature; the channel comes from ReleaseUtils and the device model, OS release and
        // IMEI are read here.
        RetrofitManager.getService()
                .setUserSystem(ReleaseUtils.getChannel(),
                        talkID,
                        "1",
                        AppCountInfoManage.getVersionName(),
                        "",
                        timeZoneId,
                        country,
                        systemNum,
                        Build.MODEL,
                        Build.VERSION.RELEASE,
                        MyApp.getInstance().getImei())
                .subscribeOn(Schedulers.computation())
                .subscribe(new Consumer<BaseResponse>() {
                               @Override
                               public void accept(BaseResponse response) {
                                   LogUtil.d("绑定用户信息成功");
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) {
                                   LogUtil.d("绑定用户信息 失败");
                               }
                           });
    }


    /**
     * Changes the caller's object before sending it: the version, default language, system country
     * and system type "1" are overwritten.
     */
    public static void bindUserInfo(UserInfo userInfo){
        userInfo.setVersion(AppCountInfoManage.getVersionName());
        userInfo.setLanguage(RegionUtil.getDefaultLanguage());
        userInfo.setCountry(RegionUtil.getDefaultLocale());
        userInfo.setSystemType("1");


        RetrofitManager.getService().updateUserInfo(userInfo)
                .subscribeOn(Schedulers.computation())
                .subscribe(new Consumer<BaseResponse<Void>>() {
                    @Override
                    public void accept(BaseResponse<Void> objectBaseResponse) {
                        LogUtil.d("第三方登录绑定用户信息成功");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtil.d("第三方登录绑定用户信息 失败");
                    }
                });
    }

}

/*
 * Keeps TranslateSwitchConfig.translantSwitch in step with the server and persists it through
 * Config. init restores the saved value at startup. getFuncSwitch then queries the server with the
 * user's profile. When the response carries the key, it updates both the static field and the
 * stored copy.
 */
package com.melnetro.zenvevel.apollo;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.app.Config;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.retrofit.BaseResponse;
import com.melnetro.zenvevel.retrofit.RetrofitManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import melnetro.basecode.utils.LogUtil;

public class TranslateSwitchModel {

    //初始化
    public void init() {
        TranslateSwitchConfig.translantSwitch = Config.getTranslantSwitch();
    }

    /**
     * 获取翻译开关
     */
    public void getFuncSwitch() {
        // Reading the profile throws when no user is logged in or when systemType or talkId is not
        // numeric. The outer catch then logs the error and no request is sent.
        try {
            String country = MyApp.getInstance().getUserInfo().getCountry();
            int sex = MyApp.getInstance().getUserInfo().getSex();
            int systemType = Integer.parseInt(MyApp.getInstance().getUserInfo().getSystemType());
            int talkId = Integer.parseInt(MyApp.getInstance().getUserInfo().getTalkId());
            String nationCode = MyApp.getInstance().getUserInfo().getNationCode();
            //去掉 nationCode 中的加号和首尾空格
            if (!TextUtils.isEmpty(nationCode)) {
                // Trims the code and removes every plus sign, so " +12 " becomes "12".
                nationCode = nationCode.toString().trim().replaceAll("\\+", "");
            }
            LogUtil.d("nationCode:" + nationCode);
            RetrofitManager.getService().queryTranslateSwitch(country, sex, systemType, talkId,nationCode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseResponse<JSONObject>>() {
                        @Override
                        public void accept(BaseResponse<JSONObject> response) throws Exception {
                            try {
                                if (response != null && response.getData() != null) {
                                    // Only a response that contains the key changes the switch.
                                    // Any other response, or an exception here, keeps the current
                                    // value.
                                    if (response.getData().containsKey("translantSwitch")) {
                                        TranslateSwitchConfig.translantSwitch = response.getData().getInteger("translantSwitch");
                                        Config.updateTranslantSwitch(TranslateSwitchConfig.translantSwitch);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        // Network errors are ignored, leaving the value restored by init or set by
                        // an earlier call.
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}

/*
 * Wraps the server calls for pay activities and the lottery. Each method reads the current talk
 * id, and for some calls profile fields, from the MyApp singleton. It passes them to the matching
 * RetrofitManager service method, applies the shared RxCommon transformer, subscribes the caller's
 * observer and returns the Disposable so the caller can cancel the request. The class keeps no
 * state of its own, so calls may be made in any order.
 */
package com.melnetro.zenvevel.ui.main.home;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.mvp.BaseModel;
import com.melnetro.zenvevel.retrofit.RetrofitManager;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.rx.RxCommon;

import io.reactivex.disposables.Disposable;

public class ActivityModel extends BaseModel {



    /**
     * Reads the channel, user type, sex, country, system type and nation code from the stored
     * profile, then sends them with activityType. The service takes them in a different order than
     * they are read: country and system type come before sex and user type.
     */
    public Disposable queryPayActivity(int activityType, RespObserver<JSONObject> observer) {


        String platform = MyApp.getInstance().getTalkId();
        String channel = MyApp.getInstance().getUserInfo().getChannel();
        int userType = MyApp.getInstance().getUserInfo().getUserType();
        int sex = MyApp.getInstance().getUserInfo().getSex();
        String country = MyApp.getInstance().getUserInfo().getCountry();
        String type = MyApp.getInstance().getUserInfo().getSystemType();
        String languageCode = MyApp.getInstance().getUserInfo().getNationCode();
        return RetrofitManager.getService().queryPayActivity(platform,country,type,sex,userType,channel,languageCode,activityType)
                .compose(RxCommon.rxCommon())
                .subscribeWith(observer);
    }

    /**
     * Starts from fixed defaults and replaces each one with the profile value only when a profile
     * is stored. Without a profile the request still goes out with systemType "1", language "CN",
     * sex 0, user type 1 and an empty channel.
     */
    public Disposable queryLotteryActivity(RespObserver<JSONObject> observer) {

        String systemType = "1";
        String language = "CN";

        int sex = 0;

        int userType = 1;

        String channel = "";


        String platform = MyApp.getInstance().getTalkId();
        if (MyApp.getInstance().getUserInfo() != null) {
            channel = MyApp.getInstance().getUserInfo().getChannel();
            userType = MyApp.getInstance().getUserInfo().getUserType();
            sex = MyApp.getInstance().getUserInfo().getSex();
            // The language argument is filled from the profile's country, not from a separate
            // language field.
            language = MyApp.getInstance().getUserInfo().getCountry();
            systemType = MyApp.getInstance().getUserInfo().getSystemType();
        }

        return RetrofitManager.getService().queryLotteryActivity(platform, language, systemType, sex, userType, channel)
                .compose(RxCommon.rxCommon())
                .subscribeWith(observer);
    }


    /**
     * Sends the caller's name, phone, country and sex from the profile along with the talk id.
     */
    public Disposable getLottery(RespObserver<JSONObject> observer) {


        String platform = MyApp.getInstance().getTalkId();
        String name = MyApp.getInstance().getUserInfo().getName();
        String phone = MyApp.getInstance().getUserInfo().getPhone();
        String country = MyApp.getInstance().getUserInfo().getCountry();
        int sex = MyApp.getInstance().getUserInfo().getSex();

        return RetrofitManager.getService().getLottery(platform,name,phone,country,sex)
                .compose(RxCommon.rxCommon())
                .subscribeWith(observer);
    }

    public Disposable getMyLotteryRecord(RespObserver<JSONObject> observer) {


        String platform = MyApp.getInstance().getTalkId();
        return RetrofitManager.getService().getLotteryRecord(platform,50,1)
                .compose(RxCommon.rxCommon())
                .subscribeWith(observer);
    }

    /**
     * Builds the same getLotteryRecord request as getMyLotteryRecord, except that null is passed
     * where that method passes the talk id.
     */
    public Disposable getAllLotteryRecord(RespObserver<JSONObject> observer) {


        MyApp.getInstance().getTalkId();
        return RetrofitManager.getService().getLotteryRecord(null,50,1)
                .compose(RxCommon.rxCommon())
                .subscribeWith(observer);
    }

    /**
     * Sends the given action code with the talk id; the trailing 1 is fixed for every call.
     */
    public Disposable insertLotteruAction( int action,RespObserver<JSONObject> observer) {


        String platform = MyApp.getInstance().getTalkId();

        return RetrofitManager.getService().insertLotteruAction(platform,action,1)
                .compose(RxCommon.rxCommon())
                .subscribeWith(observer);
    }

    /**
     * Sends the talk id together with the caller-supplied id.
     */
    public Disposable updateSendStatus( int id,RespObserver<JSONObject> observer) {


        String platform = MyApp.getInstance().getTalkId();

        return RetrofitManager.getService().updateSendStatus(platform,id)
                .compose(RxCommon.rxCommon())
                .subscribeWith(observer);
    }


}

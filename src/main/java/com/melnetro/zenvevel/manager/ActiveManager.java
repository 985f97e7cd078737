/*
 * Counts the current user's "concern" actions per day in SharedPreferences through SPUtil and, on
 * the fifth action of a day, calls ActivityModel.insertLotteruAction with 2. A pointer key per
 * talk id stores the name of the day counter last written. Because that counter key ends with
 * today's date, a new day starts counting again from zero.
 */
package com.melnetro.zenvevel.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.ui.main.home.ActivityModel;
import com.melnetro.zenvevel.utils.DateUtil;
import com.melnetro.zenvevel.utils.SPUtil;

public class ActiveManager {

    private static final String ADD_CONSERN_TIMES_KEY = "addConsernTimes_";
    private ActiveManager(){}
    public static ActiveManager getSharedInstance() {
        return SingleTonHoler.INSTANCE;
    }
    private static class SingleTonHoler {
        private static ActiveManager INSTANCE = new ActiveManager();
    }


    /**
     * 增加关注点,五个关注点后调用增加抽奖次数的接口
     */
    public void addConsernTimes () {
        // Pointer key. Its stored value is the name of the dated counter key written by the last
        // call.
        final String talkTimesKey =  ADD_CONSERN_TIMES_KEY+ MyApp.getInstance().getTalkId() ;
        final String defSaveTodayTimesKey =  ADD_CONSERN_TIMES_KEY+MyApp.getInstance().getTalkId() + DateUtil.getYYMMDDTodayFromCalendar();
        String saveTodayTimesKey = (String) SPUtil.get(talkTimesKey,"");
        int times = 0;
        // The stored count is reused only when the pointer names today's key. Otherwise times
        // stays 0, so the first call on a new day yields 1.
        if(TextUtils.equals(defSaveTodayTimesKey,saveTodayTimesKey)) {
            times = (int) SPUtil.get(defSaveTodayTimesKey,0);
        }
        // Drops the counter the pointer named. When that was today's key, its value is already in
        // times and is written back below.
        SPUtil.remove(saveTodayTimesKey);
        times++;
        SPUtil.put(talkTimesKey,defSaveTodayTimesKey);
        // On the fifth action the count of 5 is stored only in onSucceed, after the request
        // succeeds.
        if(times == 5) {
            int willSaveTimes = times;
            new ActivityModel().insertLotteruAction(2, new RespObserver<JSONObject>() {
                @Override
                public void onSucceed(JSONObject data) {
                    super.onSucceed(data);
                    SPUtil.put(defSaveTodayTimesKey,willSaveTimes);
                }
            });
        } else {
            SPUtil.put(defSaveTodayTimesKey,times);
        }
    }
}

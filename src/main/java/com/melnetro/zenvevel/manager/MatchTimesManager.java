/*
 * Stores the user's remaining counts for three match actions in SharedPreferences through SPUtil.
 * Each key joins the own talk id and the enum constant's name. setTimes resets a count to its
 * fixed quota, decreaseOneTimes lowers it by one but never below 0, and getTimes reads it, giving
 * 0 for a key never set.
 */
package com.melnetro.zenvevel.manager;

import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.utils.SPUtil;

/**
 * Description :  匹配页次数管理
 */
public class MatchTimesManager {

    public enum MatchKeyEnum{
        Match_Light,
        Match_Undo,
        Match_Like,
    }

    private MatchTimesManager () {}

    public static MatchTimesManager getSharedInstance() {
        return SingleTonHoler.INSTANCE;
    }

    private static class SingleTonHoler {
        private static MatchTimesManager INSTANCE = new MatchTimesManager();
    }

    private String getKey(MatchKeyEnum matchKeyEnum) {
        // Example: talk id A1 with Match_Like gives A1_Match_Like. Renaming a constant changes its
        // stored key.
        return MyApp.getInstance().getTalkId() + "_" + matchKeyEnum.name();
    }

    public void setTimes(MatchKeyEnum matchKeyEnum) {
        String key = getKey(matchKeyEnum);
        // Light and Undo reset to 3, and Like resets to 15.
        switch (matchKeyEnum) {
            case Match_Light:
            case Match_Undo:
                SPUtil.put(key, 3);
                break;
            case Match_Like:
                SPUtil.put(key,15);
                break;
        }
    }

    public void decreaseOneTimes(MatchKeyEnum matchKeyEnum) {
        String key = getKey(matchKeyEnum);
        int times = (int) SPUtil.get(key,0);
        // At 0 nothing is written, so the stored count never goes negative.
        if(times > 0) {
            times--;
            SPUtil.put(key,times);
        }
    }

    public int getTimes(MatchKeyEnum matchKeyEnum) {
        String key = getKey(matchKeyEnum);
        return (int) SPUtil.get(key,0);
    }
}

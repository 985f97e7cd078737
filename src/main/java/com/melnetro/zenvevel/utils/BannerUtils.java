/*
 * Filters banner ads by targeting rules. Each BannerInfo is copied into a BannerConfigInfo, then
 * checked in turn against platform type, a loaded user, a time range, and the current user's age,
 * country and gender. The first rule that fails hides the banner. getCanShowList applies this
 * check to a list and keeps the entries that pass.
 */
package com.melnetro.zenvevel.utils;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.BannerConfigInfo;
import com.melnetro.zenvevel.data.BannerInfo;
import com.melnetro.zenvevel.data.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 检查广告的显示条件等
 */
public class BannerUtils {

    /**
     * 转换成BannerConfigInfo
     *
     * @param bannerInfo
     * @return
     */
    public static BannerConfigInfo bannerInfo2ConfigInfo(BannerInfo bannerInfo) {
        // Renames fields on copy: ageRange becomes bannerAge, countrys becomes bannerCountry, sex
        // becomes bannerGender, showTime becomes bannerDuration, and frequency becomes
        // bannerDayCount. bannerInfo must be non-null.
        BannerConfigInfo bannerConfigInfo = new BannerConfigInfo();
        bannerConfigInfo.bannerAge = bannerInfo.ageRange;
        bannerConfigInfo.bannerCountry = bannerInfo.countrys;
        bannerConfigInfo.bannerGender = bannerInfo.sex;
        bannerConfigInfo.beginTime = bannerInfo.beginTime;
        bannerConfigInfo.endTime = bannerInfo.endTime;
        bannerConfigInfo.bannerDuration = bannerInfo.showTime;
        bannerConfigInfo.bannerDayCount = bannerInfo.frequency;
        bannerConfigInfo.systemType = bannerInfo.systemType;
        return bannerConfigInfo;
    }

    /**
     * 检查条件 是否该显示广告
     *
     * @param bannerInfo
     * @return
     */
    public static boolean checkShouldShowBanner(BannerInfo bannerInfo) {
        BannerConfigInfo configBanner = bannerInfo2ConfigInfo(bannerInfo);
        return checkShouldShowBanner(configBanner, false);
    }

    public static boolean checkShouldShowBanner(BannerConfigInfo bannerConfigInfo) {
        return checkShouldShowBanner(bannerConfigInfo, false);
    }

    /**
     * A null or empty input is returned as is. Otherwise the result is a new list that keeps the
     * original order and holds only the passing entries.
     */
    public static List<BannerInfo> getCanShowList(List<BannerInfo> allList){
        if(allList == null || allList.size() == 0){
            return allList;
        }
        List<BannerInfo> canShowList = new ArrayList<>();
        for(BannerInfo bannerInfo : allList){
           if(checkShouldShowBanner(bannerInfo)){
               canShowList.add(bannerInfo);
           }
        }
        return canShowList;
    }

    /**
     * 只有安卓支持的图片才显示
     * <p>
     * 判断广告的显示条件是否为真
     * 1.systemType 是不是安卓系统
     * 2.时间在开始时间和结束时间内
     * 3.判断年龄
     * 4.判断国家
     * 5.判断性别
     *
     * @param bannerConfigInfo
     * @param isFlash
     * @return
     */
    public static boolean checkShouldShowBanner(BannerConfigInfo bannerConfigInfo, boolean isFlash) {
        //系统类型
        if (bannerConfigInfo.systemType != 10
                && !bannerConfigInfo.systemType.equals(Integer.valueOf("1"))) {
            // Reached when systemType is neither 10 nor 1.
            return false;
        }
        //user对象是否为空
        if (!UserUtil.loadUser()) {
            // Hidden when UserUtil.loadUser reports false; the age, country and gender steps below
            // read the current user from MyApp.
            return false;
        }

        //开始时间结束时间
        if (bannerConfigInfo.beginTime != null && bannerConfigInfo.endTime != null) {
            // The range applies only when both bounds are set, and both bounds are inclusive. They
            // are compared directly with TimeUtil.getCurrentTime, so they must use the same unit.
            long currentTime = TimeUtil.getCurrentTime();
            if (currentTime > bannerConfigInfo.endTime || currentTime < bannerConfigInfo.beginTime) {
                return false;
            }
        }
        //年龄
        if (!TextUtils.isEmpty(bannerConfigInfo.bannerAge)) {
            // bannerAge is a comma-separated list of inclusive ranges, each written as two
            // integers joined by a dash, and any one match passes. Example: with "18-25,40-50",
            // age 30 matches neither range and hides the banner, while age 25 matches the first.
            int age = Integer.valueOf(AgeUtils.getAge(MyApp.getInstance().getUserInfo().getBirthday()));
            String[] split = bannerConfigInfo.bannerAge.split(",");
            boolean match = false;
            for (String i : split) {
                String[] strings = i.split("-");
                if (age >= Integer.valueOf(strings[0]) && age <= Integer.valueOf(strings[1])) {
                    match = true;
                    break;
                }
            }
            if (!match) return false;
        }
        //国家
        if (!TextUtils.isEmpty(bannerConfigInfo.bannerCountry)) {
            boolean match = false;
            UserInfo userInfo =  MyApp.getInstance().getUserInfo();
            // The literal NOCN shows the banner to every country except CN. Any other value is a
            // comma-separated list of codes, and the user's country must equal one of them
            // exactly.
            if (!TextUtils.equals(bannerConfigInfo.bannerCountry, "NOCN")) {
                String[] split = bannerConfigInfo.bannerCountry.split(",");
                for (String i : split) {
                    if (TextUtils.equals(i, userInfo.getCountry())) {
                        match = true;
                        break;
                    }
                }
                if (!match) return false;
            } else {
                if (userInfo.getCountry().equals("CN")) {
                    return false;
                }
            }
        }
        //性别
        if (bannerConfigInfo.bannerGender != null) {
            UserInfo userInfo =  MyApp.getInstance().getUserInfo();
            // Gender 10 passes every user; any other value must equal the user's sex. A null
            // bannerGender skips this rule.
            if (10 != bannerConfigInfo.bannerGender && userInfo.getSex() != bannerConfigInfo.bannerGender) {
                return false;
            }
        }
        return true;
    }

    private static SharedPreferences mSharedPreferencesCheck;


}

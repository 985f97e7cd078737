/*
 * Holds ad settings: banner, splash and feed ad data plus several string settings. Three of these
 * strings are comma-separated slot id lists, and the getters below parse each one into a list of
 * integers.
 */
package com.melnetro.zenvevel.data;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class SplashBannerWrapInfo {

    public BannerInfo bannerAd;
    public BannerInfo splashAd;//启动页bbanner广告数据
    public BannerInfo feedAd;

    public String ads_times;
    public String ads_displaymode;
    // 首页推荐广告位，逗号分隔
    public String personal_homepage_ads;
    // 启动页广告位，逗号分隔
    public String splash_screen_ads;
    // 倒计时时长
    public String splash_screen_time;

    public String moments_Ads;



    /**
     * Returns a new list on every call, and a null or empty string gives an empty list. Parsing
     * stops at the first token that is not a plain int and keeps the ids parsed before it. For
     * example, "3,x,5" gives [3], and "1, 2" gives [1] because the space before 2 is not trimmed.
     */
    public List<Integer> getPersonalHomepageAds() {
        List<Integer> list = new ArrayList<>();
        if(TextUtils.isEmpty(personal_homepage_ads))return list;

        try {
        String[] ids = personal_homepage_ads.split(",");
        for (String id : ids) {
            list.add(Integer.parseInt(id));
        }
        } catch (Exception ignored) {

        }
        return  list;
    }


    /**
     * Parses splash_screen_ads the same way as getPersonalHomepageAds, including the partial
     * result on a bad token.
     */
    public List<Integer> getSplashScreenAds() {
        List<Integer> list = new ArrayList<>();
        if(TextUtils.isEmpty(splash_screen_ads))return list;

        try {
            String[] ids = splash_screen_ads.split(",");
            for (String id : ids) {
                list.add(Integer.parseInt(id));
            }
        } catch (Exception ignored) {

        }
        return  list;
    }

    // 朋友圈广告位，逗号分隔
    public List<Integer> getMomentsAds() {
        // Parses moments_Ads with the same rules: a new list each call, empty on null or empty
        // input, and stopping at the first bad token.
        List<Integer> list = new ArrayList<>();
        if (TextUtils.isEmpty(moments_Ads)) return list;

        try {
            String[] ids = moments_Ads.split(",");
            for (String id : ids) {
                list.add(Integer.parseInt(id));
            }
        } catch (Exception ignored) {

        }
        return list;
    }





}

/*
 * Banner display settings kept in plain public fields with no logic; homeBannerIndex is a static,
 * non-final array, so every caller shares one copy and can reassign its elements.
 */
package com.melnetro.zenvevel.data;

public class BannerConfigInfo {

    public static int[] homeBannerIndex = {15,51,87};
    
    public String bannerShow="0";
    public String bannerDuration = "2000";//默认轮播时间
    public static final int BANNER_VALUE_NO_LIMIT=10;
    public Integer bannerDayCount;// 每天展示的数量

    public String id;
    public String bannerAge;
    public Integer bannerGender;
    public String bannerCountry;
    public Integer systemType;//系统类型
    public Long beginTime;
    public Long endTime;
}

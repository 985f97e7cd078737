/*
 * Caches splash, banner and feed ad data from the server in a private SharedPreferences file, and
 * decides whether a splash ad should be shown. querySplashBanner stores each ad as Gson JSON after
 * preloading its image through Glide, or removes that key when the response has no such ad. It
 * also writes the display settings into ApolloConfig static fields and into the same file. init
 * copies those stored settings back into ApolloConfig, using defaults for absent keys.
 * shouldShowAd needs a cached splash ad, a non-VIP user and enough time since the stored
 * background timestamp; getBannerIntent turns an ad's action type into an Intent.
 */
package com.melnetro.zenvevel.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.melnetro.zenvevel.apollo.ApolloConfig;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.BannerInfo;
import com.melnetro.zenvevel.data.SplashBannerWrapInfo;
import com.melnetro.zenvevel.image.GlideApp;
import com.melnetro.zenvevel.retrofit.RetrofitManager;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.rx.RxCommon;
import com.melnetro.zenvevel.ui.circle.CircleDetailActivity;
import com.melnetro.zenvevel.web.WebActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SplashUtil {

    /**
     * SP文件名
     */
    private static final String SP_NAME = "splash_banner";
    /**
     * splash图
     */
    private static final String SP_SPLASH_INFO = "splash_info";

    /**
     * 广告（物料）信息本地缓存标记
     */
    private static final String SP_BANNER_INFO = "banner_info";

    /**
     * 信息流广告图片本地缓存标记
     */
    private static final String SP_FEED_INFO = "feed_info";

    /**
     * 记录上次显示的时间
     */
    private static final String SP_BANNER_LAST_SHOW_DATE = "banner_last_show_date";

    /**
     * 记录上次展示次数
     */
    private static final String SP_BANNER_LAST_SHOW_COUNT = "banner_last_show_last_count";

    /**
     * 广告开关配置
     */
    private static final String SP_BANNER_CONFIG = "banner_config";
    /**
     * Set lazily by getSharedPreferences; the clear methods use this field directly, so
     * getSharedPreferences must have run before any of them is called (shouldShowAd calls
     * getSplashInfo first).
     */
    private static SharedPreferences sSharedPreferences;


    /**
     * Returns false for any user whose vip value is nonzero. Otherwise it returns true when no
     * background timestamp is stored, or when more than afterAppInBackgroundTimeShowAd
     * milliseconds have passed since it. With the 300000 ms default, a timestamp 6 minutes old
     * gives 360000 > 300000, so true; exactly 5 minutes gives false because the comparison is
     * strict.
     */
    public static boolean shouldSplashAd(){
        if (MyApp.getInstance().getUserInfo() != null) {
            int is_vip = MyApp.getInstance().getUserInfo().getVip();
            if (is_vip != 0) {
                return false;
            }
        }
        // The cast expects a Long under this key; any other stored type throws ClassCastException,
        // which shouldShowAd catches.
        Long show_ad_time = (Long) SPUtil.get("show_ad_time", 0L);
        if (show_ad_time == null || show_ad_time == 0) {
            // 没有后台时间，显示
            return true;
        }
        if (System.currentTimeMillis() - show_ad_time > ApolloConfig.afterAppInBackgroundTimeShowAd) {
            // 后台超过配置时间显示
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否显示广告
     */
    public static boolean shouldShowAd() {
        // Needs a cached splash ad first. Any exception from the VIP or timing check removes the
        // cached splash and suppresses the ad.
        if (SplashUtil.getSplashInfo() != null) {
            try {
                return shouldSplashAd();
            } catch (Exception e) {
                clearSplash();
                return false;
            }
        }
        return false;
    }


    /**
     * 清除Banner广告
     */
    private static void clearAllInfo() {
        sSharedPreferences.edit().remove(SP_BANNER_INFO).apply();
    }

    /**
     * 清除启动页广告
     */
    private static void clearSplash() {
        sSharedPreferences.edit().remove(SP_SPLASH_INFO).apply();
    }

    /**
     * 清除信息流广告
     */
    private static void clearFeed() {
        sSharedPreferences.edit().remove(SP_FEED_INFO).apply();
    }

    /**
     * 预加载图片
     */
    public static void preloadImage(final BannerInfo bannerInfo) {
        // Fetches the image into Glide's cache using the application context, so the load is not
        // tied to any activity's lifecycle.
        GlideApp.with(MyApp.getInstance())
                .load(bannerInfo.imageUrl)
                .preload();
    }

    /**
     * 保存广告   预加载
     */
    public static void saveBanner(final BannerInfo bannerInfo) {
        preloadImage(bannerInfo);
        // apply updates the in-memory preferences at once and writes to disk asynchronously, so a
        // following getBannerInfo already sees the new JSON.
        getSharedPreferences().edit().putString(SP_BANNER_INFO, MyApp.getInstance().getGson().toJson(bannerInfo)).apply();
    }

    /**
     * 保存广告   预加载
     */
    public static void saveSplash(final BannerInfo bannerInfo) {
        preloadImage(bannerInfo);
        getSharedPreferences().edit().putString(SP_SPLASH_INFO, MyApp.getInstance().getGson().toJson(bannerInfo)).apply();
    }

    /**
     * 保存广告   预加载
     */
    public static void saveFeed(final BannerInfo bannerInfo) {
        preloadImage(bannerInfo);
        getSharedPreferences().edit().putString(SP_FEED_INFO, MyApp.getInstance().getGson().toJson(bannerInfo)).apply();
    }

    /**
     * 获取Banner信息
     */
    public static BannerInfo getBannerInfo() {
        // Reads the stored JSON, or an empty default when the key was never saved or was cleared,
        // and deserializes it with the app's shared Gson instance; the two getters below work the
        // same way.
        final String json = getSharedPreferences().getString(SP_BANNER_INFO, "");
        return MyApp.getInstance().getGson().fromJson(json, BannerInfo.class);
    }

    /**
     * 获取信息流广告信息
     */
    public static BannerInfo getFeedInfo() {
        final String json = getSharedPreferences().getString(SP_FEED_INFO, "");
        return MyApp.getInstance().getGson().fromJson(json, BannerInfo.class);
    }

    /**
     * 获取splash信息
     */
    public static BannerInfo getSplashInfo() {
        final String json = getSharedPreferences().getString(SP_SPLASH_INFO, "");
        return MyApp.getInstance().getGson().fromJson(json, BannerInfo.class);
    }

    /**
     * Opened once from the application context and reused by every accessor in this class.
     */
    private static SharedPreferences getSharedPreferences() {
        if (sSharedPreferences == null) {
            sSharedPreferences = MyApp.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        return sSharedPreferences;
    }

    /**
     * 获取上一次显示的次数
     */
    public static int getLastShowCount() {
        return getSharedPreferences().getInt(SP_BANNER_LAST_SHOW_COUNT, 0);
    }

    /**
     * 设置最后一次显示的次数
     */
    public static void setLastShowCount(int count) {
        getSharedPreferences().edit().putInt(SP_BANNER_LAST_SHOW_COUNT, count).apply();
    }

    /**
     * 设置最后一次显示的时间
     */
    private static void setLastShowDate(long last) {
        getSharedPreferences().edit().putLong(SP_BANNER_LAST_SHOW_DATE, last).apply();
    }


    /**
     * 获取最后一次显示的时间
     */
    private static long getLastShowDate() {
        return getSharedPreferences().getLong(SP_BANNER_LAST_SHOW_DATE, 0);
    }

    /**
     * Restores the settings persisted by querySplashBanner into ApolloConfig. When a key is absent
     * the defaults are display mode 1, a 300000 ms (5 minute) background threshold and ADS_TIMES
     * 3. The stored ints were already converted when saved, so no minute conversion or +1 is
     * applied here.
     */
    public static void init() {
        String AndroidSplashScreenAds = getSharedPreferences().getString("AndroidSplashScreenAds", "");
        String AndroidPersonalHomepage = getSharedPreferences().getString("AndroidPersonalHomepageAds", "");
        String AndroidMomentsAds = getSharedPreferences().getString("AndroidMomentsAds", "");
        ApolloConfig.AndroidSplashScreenAds = getSplashScreenAds(AndroidSplashScreenAds);
        ApolloConfig.AndroidPersonalHomepageAds = getSplashScreenAds(AndroidPersonalHomepage);
        ApolloConfig.AndroidMomentsAds = getSplashScreenAds(AndroidMomentsAds);
        ApolloConfig.ADS_DISPLAYMODE = getSharedPreferences().getInt("ADS_DISPLAYMODE", 1);
        ApolloConfig.afterAppInBackgroundTimeShowAd = getSharedPreferences().getInt("afterAppInBackgroundTimeShowAd", 1000 * 60 * 5);
        ApolloConfig.ADS_TIMES = getSharedPreferences().getInt("ADS_TIMES", 3);
    }

    /**
     * Parses a comma-separated list of integers. An empty or null string gives an empty list;
     * "1,3,5" gives [1, 3, 5]. For "1,x,5" the parse of "x" throws and ends the loop, so only [1]
     * is returned. A space such as in "1, 3" also fails to parse.
     */
    public static List<Integer> getSplashScreenAds(String str) {
        List<Integer> AndroidSplashScreenAds = new ArrayList<>();
        if (TextUtils.isEmpty(str)) {
            return AndroidSplashScreenAds;
        }
        try {
            String[] splitAds = str.split(",");
            for (String splitAd : splitAds) {
                AndroidSplashScreenAds.add(Integer.parseInt(splitAd));
            }
        } catch (Exception e) {
            // 格式错误时返回已解析的部分
        }
        return AndroidSplashScreenAds;
    }

    /**
     * 获取启动页、banner及信息流广告配置
     */
    public static void querySplashBanner() {
        // Sends an asynchronous request; the cache and config are updated only in onSucceed and
        // only when the response is non-null.
        RetrofitManager.getService()
                .querySplashScrees()
                .compose(RxCommon.rxCommon())
                .subscribe(new RespObserver<SplashBannerWrapInfo>() {
                    @Override
                    public void onSucceed(SplashBannerWrapInfo splashInfoWrapInfo) {
                        super.onSucceed(splashInfoWrapInfo);
                        if (splashInfoWrapInfo != null) {
                            // 启动页广告信息
                            if (splashInfoWrapInfo.splashAd == null) {
                                clearSplash();
                            } else {
                                saveSplash(splashInfoWrapInfo.splashAd);
                            }
                            // 首页banner信息
                            if (splashInfoWrapInfo.bannerAd == null) {
                                // Removes only the banner key; the splash and feed keys are
                                // handled by their own branches.
                                clearSplashBannerInfo();
                            } else {
                                saveBanner(splashInfoWrapInfo.bannerAd);
                            }
                            // 信息流广告信息
                            if (splashInfoWrapInfo.feedAd == null) {
                                clearFeed();
                            } else {
                                saveFeed(splashInfoWrapInfo.feedAd);
                            }

                            ApolloConfig.AndroidSplashScreenAds = splashInfoWrapInfo.getSplashScreenAds();
                            ApolloConfig.AndroidPersonalHomepageAds = splashInfoWrapInfo.getPersonalHomepageAds();
                            ApolloConfig.AndroidMomentsAds = splashInfoWrapInfo.getMomentsAds();
                            // An empty value gives 1. A non-numeric value makes Integer.parseInt
                            // throw before the edit below, so nothing of this response's settings
                            // is persisted.
                            ApolloConfig.ADS_DISPLAYMODE = TextUtils.isEmpty(splashInfoWrapInfo.ads_displaymode) ? 1 : Integer.parseInt(splashInfoWrapInfo.ads_displaymode);
                            // The server value is in minutes and becomes milliseconds: "10" gives
                            // 10 * 60 * 1000 = 600000; empty gives 300000.
                            ApolloConfig.afterAppInBackgroundTimeShowAd = TextUtils.isEmpty(splashInfoWrapInfo.splash_screen_time) ? 1000 * 60 * 5 : Integer.parseInt(splashInfoWrapInfo.splash_screen_time) * 60 * 1000;
                            // One is added to the server value: "3" gives 4. An empty value also
                            // gives 4, unlike the default of 3 that init uses when the key is
                            // absent.
                            ApolloConfig.ADS_TIMES = TextUtils.isEmpty(splashInfoWrapInfo.ads_times) ? 4 : Integer.parseInt(splashInfoWrapInfo.ads_times) + 1;

                            // Saves the raw comma strings, which init parses again, and the
                            // converted ints, which init reads back unchanged.
                            getSharedPreferences().edit()
                                .putString("AndroidSplashScreenAds", splashInfoWrapInfo.splash_screen_ads)
                                .putString("AndroidPersonalHomepageAds", splashInfoWrapInfo.personal_homepage_ads)
                                .putString("AndroidMomentsAds", splashInfoWrapInfo.moments_Ads)
                                .putInt("ADS_DISPLAYMODE", ApolloConfig.ADS_DISPLAYMODE)
                                .putInt("afterAppInBackgroundTimeShowAd", ApolloConfig.afterAppInBackgroundTimeShowAd)
                                .putInt("ADS_TIMES", ApolloConfig.ADS_TIMES)
                                .apply();
                        }
                    }
                });
    }

    private static void clearSplashBannerInfo() {
        clearAllInfo();
    }

    /**
     * Compares year, month and day of month in the default time zone, so the result depends on
     * that zone. If either date is null the result is false. 23:59 and 00:01 on the following day
     * give false.
     */
    public static boolean isSameDay(Date date, Date date2) {
        boolean isSameDay = false;
        Calendar diaCalendar = Calendar.getInstance();
        if (date == null || date2 == null) {
            return isSameDay;
        }
        diaCalendar.setTime(date2);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        boolean isSameYear = diaCalendar.get(Calendar.YEAR) == calendar.get(Calendar.YEAR);
        boolean isSameMonth = diaCalendar.get(Calendar.MONTH) == calendar.get(Calendar.MONTH);
        boolean isSameDate = diaCalendar.get(Calendar.DAY_OF_MONTH) == calendar.get(Calendar.DAY_OF_MONTH);
        if (isSameYear && isSameMonth && isSameDate) {
            isSameDay = true;
        }
        return isSameDay;
    }

    /**
     * Any ad with an empty actionUrl gives null whatever its type. Type 1 opens WebActivity with
     * the URL and title, and type 4 builds an implicit browsable VIEW intent for the URL. Type 2
     * opens CircleDetailActivity, but only when UserUtil.loadUser returned true; a non-numeric
     * actionUrl there throws NumberFormatException. Type 3 and any other type give null.
     */
    public static Intent getBannerIntent(Context context, BannerInfo bannerInfo) {
        Intent intent = null;
        boolean loadUser = UserUtil.loadUser();
        if (TextUtils.isEmpty(bannerInfo.actionUrl)) {
            return null;
        }
        if (bannerInfo.actionType == 1) { // 打开网页
            intent = new Intent(context, WebActivity.class);
            intent.putExtra("bundle_url", bannerInfo.actionUrl);
            intent.putExtra("bundle_title", bannerInfo.title);
        } else if (bannerInfo.actionType == 4) { // 默认打开网页
            intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(Uri.parse(bannerInfo.actionUrl));
        } else if (bannerInfo.actionType == 2) { // 打开动态详情
            if (!loadUser) {       // 未登录不可跳转动态-帖子
                return null;
            }
            intent = new Intent(context, CircleDetailActivity.class);
            intent.putExtra("momentId", Long.valueOf(bannerInfo.actionUrl));
        } else if (bannerInfo.actionType == 3) { // 无跳转，只显示
            intent = null;
        }
        return intent;
    }

}

/*
 * Keeps the page and weight for the next home-list query in a private SharedPreferences file.
 * Every key ends with the current talk id, so each account has its own state. getShouldQueryPage
 * records now as the last query time. It returns the saved page and weight when DateUtil.equalDate
 * finds the last query and now on the same date, and resets to page 1 and weight 0 otherwise.
 * Callers store values for the next request through saveNextPage and saveWeight.
 */
package com.melnetro.zenvevel.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.melnetro.zenvevel.app.MyApp;

/**
 * 首页的曝光缓存
 */
public class ChatExposureUtils {
    private static SharedPreferences sSharedPreferences;
    private static final String SP_KEY_CHAT_EXPOSURE = "sp_key_chat_exposure";
    private static final String SP_KEY_CHAT_EXPOSURE_LAST_WEIGHT = "sp_key_chat_exposure_last_weight";
    private static final String SP_KEY_CHAT_EXPOSURE_NEXT_PAGE = "sp_key_chat_exposure_next_page";
    private static final String SP_KEY_CHAT_EXPOSURE_LAST_DATE = "sp_key_chat_exposure_last_date";

    /**
     * 返回下次查询的page 和 weight
     * @return
     * {{1,34}} 1：代表page  ；  34代表weight
     */
    public static Object[] getShouldQueryPage(){
        SharedPreferences sharedPreferences = getSharedPreferences();
        long lastDate = sharedPreferences.getLong(getKeyLastDate(), -1L);
        long currentTime = System.currentTimeMillis();
        // On first use, page 1 and the current time are stored. The local lastDate stays -1, so
        // the date comparison below still uses -1.
        if(lastDate == -1){
           saveNextPage(1);
            saveNextPage(1);
            saveLastDate(currentTime);
        }
        // One editor records the query time and, on a new date, resets page and weight. apply then
        // writes these together.
        SharedPreferences.Editor editor = sharedPreferences.edit().putLong(getKeyLastDate(), currentTime);
        int page ;
        long weight ;
        if(DateUtil.equalDate(lastDate,currentTime)){
            page = getNextPage();
            weight = getWeight();
        }else {
            page = 1;
            weight = 0;
            editor.putInt(getKeyNextPage(),page);
            editor.putLong(getKeyWeight(),weight);
        }
        editor.apply();
        // Element 0 is an Integer page and element 1 a Long weight, so callers cast by position.
        return new Object[]{page,weight};
    }

    private static int getNextPage(){
        SharedPreferences sharedPreferences = getSharedPreferences();
        return sharedPreferences.getInt(getKeyNextPage(),1);
    }

    public static void saveNextPage(int page){
        getSharedPreferences().edit().putInt(getKeyNextPage(),page).apply();
    }

    private static Long getWeight(){
        SharedPreferences sharedPreferences = getSharedPreferences();
        return sharedPreferences.getLong(getKeyWeight(),0);
    }

    public static void saveWeight(long weight){
        getSharedPreferences().edit().putLong(getKeyWeight(), weight).apply();
    }
    private static void saveLastDate(long lastDate){
        getSharedPreferences().edit().putLong(getKeyLastDate(), lastDate).apply();
    }

    /**
     * Opens the preferences file from the application instance on first access and reuses it
     * afterwards.
     */
    private static SharedPreferences getSharedPreferences(){
        initSharedPreferences();
        return sSharedPreferences;
    }

    private static void initSharedPreferences(){
        if(sSharedPreferences == null){
            sSharedPreferences = MyApp.getInstance().getSharedPreferences(SP_KEY_CHAT_EXPOSURE, Context.MODE_PRIVATE);
        }
    }

    /**
     * 每次请求的weight  应该存在本地
     * @return
     */
    private static String getKeyWeight(){
        return  getKey(SP_KEY_CHAT_EXPOSURE_LAST_WEIGHT);
    }

    /**
     * 下次查询page
     * @return
     */
    private static String getKeyNextPage() {
        return getKey(SP_KEY_CHAT_EXPOSURE_NEXT_PAGE);
    }

    /**
     * 最近一次查询时间
     * @return
     */
    private static String getKeyLastDate(){
        return getKey(SP_KEY_CHAT_EXPOSURE_LAST_DATE);
    }

    /**
     * Example: with talk id 42, sp_key_chat_exposure_next_page becomes
     * sp_key_chat_exposure_next_page_42.
     */
    private static String getKey(String str) {
        return str + "_" + MyApp.getInstance().getTalkId();
    }

}

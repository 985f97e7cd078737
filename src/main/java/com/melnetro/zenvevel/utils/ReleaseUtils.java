/*
 * Decides which distribution channel and market the app reports, and derives the payment type and
 * channel checks from it. init reads channel data packed into the installed APK, and builds a
 * Google-style ChannelInfo when none is present. getChannel and getMarket first return the
 * non-empty constants CHANNEL_GOOGLE and MARKET_DEBUG_GOOGLE. So isInMainland is false, getPayType
 * is 3, and isGoogleChannel is true.
 */
package com.melnetro.zenvevel.utils;

import android.text.TextUtils;

import com.meituan.android.walle.ChannelInfo;
import com.meituan.android.walle.WalleChannelReader;
import com.melnetro.zenvevel.apollo.ApolloConfig;
import com.melnetro.zenvevel.app.MyApp;

import java.util.HashMap;
import java.util.Map;

/**
 * 渠道工具类
 */
public class ReleaseUtils {
    
    /**
     * 为debug版本时，所填的渠道号
     */
    private static final String CHANNEL_DEBUG_TEST = "735156294620545024";//1-测试
    private static final String CHANNEL_DEBUG_NOMAL = "520537355128406016";//2-正常

    private static final String CHANNEL_DEBUG_XIAOMI = "923513433410764800";//小米
    private static final String CHANNEL_DEBUG_XIAOMI_LIAN_YUN = "923270743729373184";//小米-联运
    private static final String CHANNEL_DEBUG_HUAWEI = "666321767303741440";//华为
    private static final String CHANNEL_DEBUG_GOOGLE = "857915106439200768";//谷歌
    private static final String CHANNEL_DEBUG = CHANNEL_DEBUG_GOOGLE;
    private static ChannelInfo channelInfo;
    private static final String MARKET_DEBUG_GOOGLE = "OVERSEAS_GOOGLE";
    private static final String MARKET_DEBUG = "MAINLAND";


    private static final String CHANNEL_XIAOMI = "796704240562212864";//小米
    private static final String CHANNEL_XIAOMI_LIAN_YUN = "923270743729373184";//小米-联运
    private static final String CHANNEL_HUAWEI = "796704382791061504";//华为
    private static final String CHANNEL_SAMSUNG = "796704478245031936";//三星
    private static final String CHANNEL_TX = "796704556527521792";//应用宝
    private static final String CHANNEL_GOOGLE = "796704687536607232";//谷歌



    /**
     * When the APK carries no channel block, the fallback ChannelInfo gets the same keys that
     * getChannel and getMarket read, "BURIED_POINT_CHANNEL" and "MARKET".
     */
    public static void init(){
        channelInfo = WalleChannelReader.getChannelInfo(MyApp.getInstance());
        if (channelInfo == null) {
            Map<String, String> extraInfo = new HashMap<>(4);
            extraInfo.put("BURIED_POINT_CHANNEL", CHANNEL_GOOGLE);
            extraInfo.put("MARKET", MARKET_DEBUG_GOOGLE);
            channelInfo = new ChannelInfo(CHANNEL_GOOGLE, extraInfo);
        }
    }


    /**
     * 获取渠道号
     */
    public static String getChannel() {
        // CHANNEL_GOOGLE is a non-empty constant, so this branch returns it.
        if (!TextUtils.isEmpty(CHANNEL_GOOGLE)) {
            return CHANNEL_GOOGLE;
        }
        return channelInfo.getExtraInfo().get("BURIED_POINT_CHANNEL");
    }

    public static String getMarket() {
        if (!TextUtils.isEmpty(MARKET_DEBUG_GOOGLE)) {
            return MARKET_DEBUG_GOOGLE;
        }
        return channelInfo.getExtraInfo().get("MARKET");
    }

    /**
     * 是否小米渠道（含小米联运）
     */
    public static boolean isMiPlay() {
        // Compares against both channel constants; with getChannel returning CHANNEL_GOOGLE, the
        // result is false.
        return getChannel().equals(CHANNEL_XIAOMI) || getChannel().equals(CHANNEL_XIAOMI_LIAN_YUN);
    }


    /**
     * 是否是TX渠道
     *
     * @return true: CHANNEL_TX
     */
    public static boolean isTXPlay() {
        return getChannel().equals(CHANNEL_TX);
    }

    /**
     * 获取支付类型
     *
     * @return 1、2 或 3
     */
    public static int getPayType() {
        // Switch case labels must be distinct constants, so a constant with the same value as one
        // already listed cannot be added. Channels not listed, such as CHANNEL_SAMSUNG, fall to
        // the default of 1.
        int payType;
        switch (getChannel()) {
            case CHANNEL_GOOGLE:
            case CHANNEL_DEBUG_GOOGLE:
                payType = 3;
                break;
            case CHANNEL_XIAOMI_LIAN_YUN:
            case CHANNEL_DEBUG_HUAWEI:
            case CHANNEL_HUAWEI:
                payType = 2;
                break;
            case CHANNEL_SAMSUNG:
            case CHANNEL_XIAOMI:
            case CHANNEL_TX:
            default:
                payType = 1;
                break;
        }
        return payType;
    }

    public static boolean isSamsungChannel() {
        return TextUtils.equals(getChannel(), CHANNEL_SAMSUNG);
    }

    public static boolean isGoogleChannel() {
        return TextUtils.equals(getChannel(), CHANNEL_GOOGLE);
    }


    /**
     * Reads the remote config flag; only the value 1 turns the tips on.
     */
    public static boolean showUmengTips() {
        return ApolloConfig.openUmengTips == 1;
    }

    /**
     * getMarket returns "OVERSEAS_GOOGLE", so this is false.
     */
    public static boolean isInMainland(){
        return getMarket().equals("MAINLAND");
    }
}

package com.melnetro.zenvevel.translate;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.apollo.TranslateSwitchConfig;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.eventbus.TranslateStateEvent;
import com.melnetro.zenvevel.retrofit.RetrofitManager;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.rx.RxCommon;

import org.greenrobot.eventbus.EventBus;

/**
 * Who translates into what in the current chat or call, and whether the user may translate:
 * with a translation package still running, or when the server switched free translation on for
 * the user (TranslateSwitchConfig). Automatic translation also needs the chat switch on and two
 * different languages.
 */
public class TranslateManager {

    /** The package is valid (or free translation is on). */
    public static final int INVALID_NONE = 0;
    /** No package was ever bought. */
    public static final int INVALID_NO_PACKAGE = 1;
    /** The package has expired. */
    public static final int INVALID_EXPIRED = 2;

    /** Speech engines of getOtherVoiceSupportLanguage. */
    public static final int ENGINE_GOOGLE = 2;
    public static final int ENGINE_MICROSOFT = 3;
    public static final int ENGINE_BAIDU = 4;

    private static final TranslateManager INSTANCE = new TranslateManager();

    private String selfLanguage = "";
    private String selfCountry = "";
    private String otherLanguage = "";
    private String otherCountry = "";
    private boolean chatTrans;
    /** The package: bought at createTime (0: never), expires at expirationTime (0: never). */
    private long packageCreateTime;
    private long packageExpirationTime;
    private int packageNumber;
    private long transCharCount;

    public static TranslateManager getInstance() {
        return INSTANCE;
    }

    private TranslateManager() {
    }

    public void setSelf(String language, String country) {
        selfLanguage = language == null ? "" : language;
        selfCountry = country == null ? "" : country;
    }

    public void setOther(String language, String country) {
        otherLanguage = language == null ? "" : language;
        otherCountry = country == null ? "" : country;
    }

    public String getSelfLanguage() {
        return selfLanguage;
    }

    public String getOtherLanguage() {
        return otherLanguage;
    }

    /** Whether both sides write the same language (compared without the region). */
    public boolean languageEqual() {
        return TextUtils.equals(base(selfLanguage), base(otherLanguage));
    }

    /**
     * The other side's language as the speech engine names it: "en-US" style for Google and
     * Microsoft, "zh" or "en" for Baidu (which knows only those); "" when the engine has none.
     */
    public String getOtherVoiceSupportLanguage(int engine) {
        String base = base(otherLanguage);
        if (TextUtils.isEmpty(base)) return "";
        if (engine == ENGINE_BAIDU) {
            return "zh".equals(base) || "en".equals(base) ? base : "";
        }
        if (otherLanguage.contains("-")) return otherLanguage;
        return TextUtils.isEmpty(otherCountry) ? base : base + "-" + otherCountry.toUpperCase();
    }

    public void setChatTrans(boolean on) {
        chatTrans = on;
    }

    public boolean isChatTrans() {
        return chatTrans;
    }

    /** Whether the user may translate at all (package running or free translation on). */
    public boolean getShouldTranslate(String text, boolean byUser) {
        return hasTranslateBag() || TranslateSwitchConfig.translantSwitch == 1;
    }

    /** Whether this text is translated automatically now. */
    public boolean shouldTranslate(String text, boolean byUser) {
        if (TextUtils.isEmpty(text) || languageEqual()) return false;
        if (!byUser && !chatTrans) return false;
        return getShouldTranslate(text, byUser);
    }

    public boolean hasTranslateBag() {
        return getInvalidType() == INVALID_NONE && packageCreateTime > 0;
    }

    public int getInvalidType() {
        if (packageCreateTime <= 0) return INVALID_NO_PACKAGE;
        if (packageExpirationTime != 0 && packageExpirationTime <= System.currentTimeMillis()) return INVALID_EXPIRED;
        return INVALID_NONE;
    }

    public int getPackageNumber() {
        return packageNumber;
    }

    /** Counts the characters sent for translation. */
    public void addTransCharCount(String text) {
        if (!TextUtils.isEmpty(text)) transCharCount += text.length();
    }

    public long getTransCharCount() {
        return transCharCount;
    }

    /** Loads the user's translation package from the server (queryTranslation). */
    public void getTranslationPackage() {
        String talkId = MyApp.getInstance().getTalkId();
        if (TextUtils.isEmpty(talkId)) return;
        RetrofitManager.getService().queryTranslation(talkId)
                .compose(RxCommon.rxCommon())
                .subscribe(new RespObserver<String>() {
                    @Override
                    public void onSucceed(String json) {
                        applyPackage(json);
                        // the chat sets its Translate switch to what the package allows
                        EventBus.getDefault().post(new TranslateStateEvent());
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                    }
                });
    }

    /** Reads {"translation":{"createTime":..,"expirationTime":..,"number":..}}. */
    void applyPackage(String json) {
        if (TextUtils.isEmpty(json)) return;
        try {
            JSONObject translation = JSONObject.parseObject(json).getJSONObject("translation");
            if (translation == null) return;
            packageCreateTime = translation.getLongValue("createTime");
            packageExpirationTime = translation.getLongValue("expirationTime");
            packageNumber = translation.getIntValue("number");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String base(String language) {
        if (TextUtils.isEmpty(language)) return "";
        int i = language.indexOf('-');
        if (i < 0) i = language.indexOf('_');
        return (i > 0 ? language.substring(0, i) : language).toLowerCase();
    }
}

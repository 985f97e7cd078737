package com.melnetro.zenvevel.utils;

import android.content.Context;
import android.text.TextUtils;

import com.melnetro.zenvevel.app.Config;
import com.melnetro.zenvevel.app.MyApp;

import java.util.Locale;

import melnetro.basecode.language.BaseLanguageUtils;

/**
 * The app's language: the one the user chose (kept with the locale this class applies), else the
 * system's. {@link Config#getSysLocal()} is the login screens' region, not a language.
 */
public class LanguageUtils extends BaseLanguageUtils {

    /** The language code in use, e.g. "en", "zh". */
    public static String getLanguage() {
        String chosen = getsSharedPreferences(MyApp.getInstance()).getString(SP_LANGUAGE_KEY, "");
        if (TextUtils.isEmpty(chosen)) return Locale.getDefault().getLanguage();
        String country = getsSharedPreferences(MyApp.getInstance()).getString(SP_COUNTRY_KEY, "");
        return TextUtils.isEmpty(country) ? chosen : chosen + "-" + country;
    }

    public static boolean isChinese() {
        return "zh".equalsIgnoreCase(getLanguage().split("-")[0]);
    }

    /**
     * Stores the chosen language and applies it; recreate (when true) recreates the context's
     * activity so the screen shows it.
     */
    public static void saveSelectLanguage(Context context, String language, boolean recreate) {
        if (language == null) language = "";
        // A code such as "zh-TW" is a language and a country.
        String[] parts = language.split("[-_]");
        getsSharedPreferences(context).edit()
                .putString(SP_LANGUAGE_KEY, parts[0])
                .putString(SP_COUNTRY_KEY, parts.length > 1 ? parts[1] : "")
                .apply();
        setLocal(context);
        if (recreate && context instanceof android.app.Activity) {
            ((android.app.Activity) context).recreate();
        }
    }

    /** The context to start an activity with, in the chosen language. */
    public static Context attachBaseContext(Context context) {
        return setLocal(context);
    }
}

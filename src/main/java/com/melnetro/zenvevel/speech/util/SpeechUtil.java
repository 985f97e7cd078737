/*
 * Picks a speech-recognition provider code for a language and region pair, and maps a chosen
 * provider back to the language string that provider should be given. getSpeechSource tries
 * providers in a fixed order: Baidu (only when ApolloConfig.SPEECH_RECOGNITION is 1), then Xunfei,
 * then Azure. It never returns GOOGLE, though getSupportLanguage still handles that code. The
 * Google and Azure tables are read from string-array resources during class initialisation, so
 * MyApp must already have an instance then.
 */
package com.melnetro.zenvevel.speech.util;

import android.text.TextUtils;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.apollo.ApolloConfig;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.speech.base.SpeechRecognitionFactory;
import com.melnetro.zenvevel.utils.MarketConditionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 语音识别相关工具类
 */

public class SpeechUtil {
    public static final int NONE = 0;
    public static final int GOOGLE = 1;
    public static final int XUNFEI = 2;
    public static final int AZURE = 3;
    public static final int BAIUD = 4;

    /**
     * Filled once when the class loads. Each item is matched by substring against language and
     * country in supportGoogle or supportAzure.
     */
    private static List<String> googles = getArray(R.array.voice_supports_google);
    private static List<String> azures = getArray(R.array.voice_supports_azure);

    /**
     * 根据国家语言返回支持的语音识别源
     *
     * @param language 语言
     * @param country  国家
     */
    @SuppressWarnings("ConstantConditions")
    public static int getSpeechSource(String language, String country) {
        // Example: with the flag set to 1, "en" gives BAIUD even if Azure lists "en". With any
        // other flag value, "zh-CN" skips Baidu, fails Xunfei (which takes only "vi"), and gets
        // AZURE through supportAzure's Chinese shortcut.
        if (ApolloConfig.SPEECH_RECOGNITION == 1 && !TextUtils.isEmpty(supportBaidu(language))) {
            return BAIUD;
        } else if (!TextUtils.isEmpty(supportXunfei(language))) {
            return XUNFEI;
        } else if (!TextUtils.isEmpty(supportAzure(language, country))) {
            return AZURE;
        }
        return NONE;
    }

    /**
     * 是否为普通话
     */
    @Deprecated
    public static boolean isMandarin() {
        return MarketConditionUtils.isMainLand();
    }

    public static boolean isSimplifiedChinese(String language) {
        // Exact, case-sensitive match, so "zh-cn" or "zh" give false.
        return "zh-CN".equals(language);
    }

    /**
     * Returns null for NONE or any unrecognised source code.
     */
    public static String getSupportLanguage(int speechSource, String language, String country) {
        if (XUNFEI == speechSource) {
            return supportXunfei(language);
        } else if (GOOGLE == speechSource) {
            return supportGoogle(language, country);
        } else if (AZURE == speechSource) {
            return supportAzure(language, country);
        } else if (BAIUD == speechSource) {
            return supportBaidu(language);
        }
        return null;
    }

    /*讯飞多语言服务 不用管国家地区多语言 只用确定该语言是否在讯飞服务中 是就用讯飞*/
    private static String supportXunfei(String language) {
        if (TextUtils.isEmpty(language)) {
            return null;
        }
        // 是越南语 且 有讯飞服务代码
        return "vi".toLowerCase().equals(language.toLowerCase()) && SpeechRecognitionFactory.isHasXunfei() ? language : null;
    }

    private static String supportBaidu(String language) {
        // Only the exact strings "zh-CN" and "en" pass, so "en-US" gives null. A null language
        // also gives null.
        return "zh-CN".equals(language) || "en".equals(language) ? language : null;
    }

    // 中文（zh-CN / zh-TW）直接返回语言码
    private static String supportGoogle(String language, String country) {
        if ("zh-CN".equals(language) || "zh-TW".equals(language)) {
            return language;
        }
        String languageNonsupport = null;
        // Once past the Chinese shortcut, language and country must be non-null for contains.
        // Example: item "en-US" with "en" and "US" returns "en-US". If items contain the language
        // but none contain the country, the bare language is returned.
        for (int i = 0; i < googles.size(); i++) {
            String s = googles.get(i);
            if (s == null) {
                continue;
            }
            if (s.contains(language)) {
                if (s.contains(country)) {
                    return language + "-" + country;
                } else {
                    languageNonsupport = language;
                }
            }
        }
        return languageNonsupport;
    }

    private static String supportAzure(String language, String country) {
        if ("zh-CN".equals(language) || "zh-TW".equals(language)) {
            return language;
        }
        String languageNonsupport = null;
        for (int i = 0; i < azures.size(); i++) {
            String s = azures.get(i);
            if (TextUtils.isEmpty(s)) {
                continue;
            }
            // Unlike supportGoogle, this returns the whole resource item. When no item holds the
            // country, it returns the last item that holds the language.
            if (s.contains(language)) {
                if (s.contains(country)) {
                    return s;
                } else {
                    languageNonsupport = s;
                }
            }
        }
        return languageNonsupport;
    }

    private static List<String> getArray(int supportLanguages) {
        // Copied into an ArrayList so the list does not depend on the resource array.
        String[] strings = MyApp.getInstance().getResources().getStringArray(supportLanguages);
        return new ArrayList<>(Arrays.asList(strings));
    }
}

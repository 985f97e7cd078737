/*
 * Helpers for reading text without nulls, checking that text is a number, masking a word, and
 * loading string resources in a chosen language.
 */
package com.melnetro.zenvevel.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.widget.EditText;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text helpers.
 */
public class StringUtil {
    /**
     * Both must match the whole text and need at least one digit; INTEGER also allows one leading
     * sign, so "-12" is an integer but not numeric.
     */
    private static final Pattern INTEGER = Pattern.compile("^[-+]?\\d+$");
    private static final Pattern NUMERIC = Pattern.compile("^\\d+$");

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    public static String getTrimStr(EditText editText) {
        return editText == null || editText.getText() == null ? "" : editText.getText().toString().trim();
    }

    public static boolean isInteger(String text) {
        return text != null && INTEGER.matcher(text).matches();
    }

    /** Only digits (an account given as a phone number). */
    public static boolean isNumeric(String text) {
        return text != null && NUMERIC.matcher(text).matches();
    }

    /** The text with each occurrence of the word (any case) replaced by as many '*'. */
    public static String filterSensitiveWords(String text, String word) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(word)) return text;
        // The word is quoted so it matches literally, e.g. "a.b" does not match "axb".
        Matcher matcher = Pattern.compile(Pattern.quote(word), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE).matcher(text);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            StringBuilder stars = new StringBuilder();
            // One star per matched character: masking "bad" in "Bad day" gives "*** day".
            for (int i = 0; i < matcher.group().length(); i++) stars.append('*');
            matcher.appendReplacement(sb, stars.toString());
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    /** A context whose resources are in the given language (e.g. "en", "zh-TW" or "zh_TW"). */
    public static Context getContextByLanguage(Context context, String language) {
        if (TextUtils.isEmpty(language)) return context;
        // "zh-TW" and "zh_TW" both give language "zh" and country "TW"; parts after the second are
        // ignored.
        String[] parts = language.split("[-_]");
        Locale locale = parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
        // A copy of the current configuration changes only the locale and leaves the given
        // context's resources as they were.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }

    /** The string resource in the given language. */
    public static String getLocalStringByLanguage(Context context, String language, int resId) {
        return getContextByLanguage(context, language).getString(resId);
    }
}

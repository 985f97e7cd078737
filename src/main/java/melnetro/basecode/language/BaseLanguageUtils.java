/*
 * Resolves the locale the app should display and applies it to resources. The language and country
 * come from a private SharedPreferences file, which getsSharedPreferences opens on first use. When
 * no language is stored, the system's first locale is used, with languages in RU_LIST mapped to
 * plain Russian. setLocal sets the JVM default locale, updates the configuration of both the
 * application's resources and the given context's resources, and returns that same context.
 */
package melnetro.basecode.language;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class BaseLanguageUtils {

    protected static final String SP_LANGUAGE_KEY = "shared_preferences_language_key";
    protected static final String SP_COUNTRY_KEY = "shared_preferences_country_key";
    protected static final String SP_LANGUAGE_NAME = "shared_preferences_language";

    /**
     * Shared by all callers; it stays null until init or the first getsSharedPreferences call
     * opens the file.
     */
    protected static SharedPreferences sSharedPreferences;

    protected static final String Language_RU = "ru";
    /**
     * Only the language code is matched, so a system locale of "be_BY" or "kk_KZ" is replaced by
     * Russian in getCurrentLocale.
     */
    protected static final List<String> RU_LIST = Arrays.asList("be", "ka", "hy", "et", "lv", "lt", "kk", "ky", "tg", "uz", "az", "ro");

    public static SharedPreferences getsSharedPreferences(Context context) {
        if (sSharedPreferences == null) {
            init(context);
        }
        return sSharedPreferences;
    }

    public static void init(Context context) {
        sSharedPreferences = context.getSharedPreferences(SP_LANGUAGE_NAME, Context.MODE_PRIVATE);
    }

    public static Context setLocal(Context context) {
        return updateResources(context, getLanguage(context));
    }


    private static Context updateResources(Context context, Locale locale) {
        // Changes the process-wide default, so Locale-based formatting follows the choice even
        // when both resource configurations already match.
        Locale.setDefault(locale);

        Context appContext = context.getApplicationContext();
        Resources res = appContext.getResources();
        Configuration config = res.getConfiguration();
        Locale locale1 = config.locale;
        // Skips the application's update when its configuration already has this language and
        // country, so those resources are updated only on a real change.
        if (!(equals(locale1.getLanguage(), locale.getLanguage()) && equals(locale1.getCountry(), locale.getCountry()))) {
            DisplayMetrics metrics = res.getDisplayMetrics();
            config.setLocale(locale);
            context.createConfigurationContext(config);
            res.updateConfiguration(config, metrics);
        }


        // The context's own Resources keep their own configuration, so they are checked and
        // updated separately from the application's. Either way the same context object is
        // returned, with its Resources changed in place.
        Resources res2 = context.getResources();
        Configuration config2 = res2.getConfiguration();
        Locale locale2 = config2.locale;
        if (equals(locale2.getLanguage(), locale.getLanguage()) && equals(locale2.getCountry(), locale.getCountry())) {
            return context;
        }
        DisplayMetrics metrics2 = res2.getDisplayMetrics();
        config2.setLocale(locale);
        context.createConfigurationContext(config2);
        res2.updateConfiguration(config2, metrics2);
        return context;

    }

    public static Locale getLanguage(Context context) {
        String language = getsSharedPreferences(context).getString(SP_LANGUAGE_KEY, "");
        // An empty stored language means no choice has been saved. A missing country yields a
        // locale without a country; for example, a stored "fr" alone gives Locale("fr").
        if (TextUtils.isEmpty(language)) {
            return getCurrentLocale();
        } else {
            return new Locale(language, getsSharedPreferences(context).getString(SP_COUNTRY_KEY, ""));
        }
    }

    public static Locale getCurrentLocale() {
        Locale currentLocale;
        // The check is strictly above M, so API 23 itself falls back to the JVM default rather
        // than the locale list.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            currentLocale = LocaleList.getDefault().get(0);
        } else {
            currentLocale = Locale.getDefault();
        }

        if (RU_LIST.contains(currentLocale.getLanguage())) {
            // The country is dropped, so "kk_KZ" becomes plain "ru".
            return new Locale(Language_RU);
        }

        return currentLocale;
    }

    /**
     * A reference match returns true, and a single null returns false. Otherwise lengths are
     * compared first, then the text is compared by String.equals or character by character.
     */
    private static boolean equals(final CharSequence s1, final CharSequence s2) {
        if (s1 == s2) {
            return true;
        }
        if (s1 == null || s2 == null) {
            return false;
        }
        final int length = s1.length();
        if (length != s2.length()) {
            return false;
        }
        if (s1 instanceof String && s2 instanceof String) {
            return s1.equals(s2);
        } else {
            // Compare each character.
            for (int i = 0; i < length; i++) {
                if (s1.charAt(i) != s2.charAt(i)) {
                    return false;
                }
            }
            return true;
        }
    }
}

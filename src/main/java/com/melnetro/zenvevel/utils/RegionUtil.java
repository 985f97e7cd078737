/*
 * Turns JSON country and language lists bundled in the app's assets into Region and Language
 * objects, and answers lookups by locale, code and device settings. The country file is picked
 * from the device language, and each entry gets a flag drawable found by resource name. The full
 * list and the "hot" list are cached in static fields, and synchronized lazy getters fill them on
 * first use. The constructor builds a locale-keyed map at once, which already fills the full list,
 * so the background thread it starts mostly loads the hot list. clear() drops the instance and
 * both caches, so the next access reads the assets again.
 */
package com.melnetro.zenvevel.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.Language;
import com.melnetro.zenvevel.data.Region;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import melnetro.basecode.utils.LogUtil;

public class RegionUtil {


    /**
     * Prefix for flag resource names; locale "US" becomes the mipmap name "flag_us".
     */
    private static final String FLAG_ = "flag_";
    private static final String TAG = RegionUtil.class.getSimpleName();

    private static Context sContext;
    private static RegionUtil sInstance;
    /**
     * Shared by every caller, written by the constructor's thread and by the synchronized getters;
     * null means "not loaded yet".
     */
    private static ArrayList<Region> sRegion;
    private static ArrayList<Region> sRegionHot;
    /**
     * Keyed by Region.getLocale(), so a later entry with the same locale replaces an earlier one.
     */
    private Map<String, Region> mRegionMap;


    public static void init(Context context) {
        sInstance = new RegionUtil(context);
    }

    /**
     * Creates the instance from the application context if init was never called or clear() reset
     * it.
     */
    public static RegionUtil getInstance() {
        if (sInstance == null) {
            Context context = MyApp.getInstance().getApplicationContext();
            sInstance = new RegionUtil(context);
        }
        return sInstance;
    }


    private RegionUtil(Context context) {
        sContext = context;
        mRegionMap = getRegionMap(context);
        new Thread(()->{
            sRegion = getRegionList(context);
            sRegionHot = getHotList(context);
        }).start();
    }

    /**
     * Rebuilds the map from the stored context if it is null.
     */
    public Map<String, Region> getRegionMap() {
        if (mRegionMap == null)
            mRegionMap = getRegionMap(sContext);
        return mRegionMap;
    }

    public static void clear() {
        sInstance = null;
        sRegionHot = null;
        sRegion = null;
    }

    /**
     * Reads the first locale of the system configuration, not the app's own, and returns its
     * country code, such as "US"; on N and later an empty locale list gives "CN".
     */
    public static String getDefaultLocale() {
        Locale locale = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = Resources.getSystem().getConfiguration().getLocales();
            if (localeList.size() <= 0) {
                return "CN";
            }
            locale = localeList.get(0);
        } else {
            locale = Resources.getSystem().getConfiguration().locale;
        }
        return locale.getCountry();
    }


    public static String getTimeZoneId() {
        TimeZone timeZone;
        timeZone = TimeZone.getDefault();
        timeZone.getID();
        return timeZone.getID();
    }


    /**
     * Maps Locale.getDefault() to the codes used in the asset file names: zh_CN, zh_SG and zh_MY
     * give "zh-CN", any other Chinese country such as zh_HK gives "zh-TW", "in" becomes "id", "nb"
     * becomes "no", and en_US stays "en".
     */
    public static String getDefaultLanguage() {
        Locale locale = Locale.getDefault();
        String languageCode = null;
        if ("zh".equals(locale.getLanguage())) {
            if ("CN".equals(locale.getCountry()) || "SG".equals(locale.getCountry()) || "MY".equals(locale.getCountry())) {
                languageCode = "zh-CN";
            } else {
                languageCode = "zh-TW";
            }
        } else if ("in".equals(locale.getLanguage())) {
            languageCode = "id";
        } else if ("nb".equals(locale.getLanguage())) {
            languageCode = "no";
        } else {
            languageCode = locale.getLanguage();
        }
        return languageCode;
    }


    public static String getDisplayLanguage() {
        return Locale.getDefault().getDisplayLanguage();
    }


    /**
     * Writes to standard output only: the default locale's display names and the country of each
     * locale the system assets report.
     */
    public static void testLocale() {
        Locale locale = Locale.getDefault();
        System.out.println("DisplayCountry:" + locale.getDisplayCountry() + " by KOREAN:" + locale.getDisplayCountry(Locale.KOREAN));
        System.out.println("DisplayLanguage:" + locale.getDisplayLanguage() + " by ENGLISH:" + locale.getDisplayLanguage(Locale.ENGLISH));
        System.out.println("DisplayName:" + locale.getDisplayName() + " by JAPAN:" + locale.getDisplayName(Locale.JAPAN));
        System.out.println("DisplayVariant:" + locale.getDisplayVariant());

        String[] countries = Resources.getSystem().getAssets().getLocales();
        //解析结果
        for (int i = 0; i < countries.length; i++) {
            Locale locale1 = new Locale(countries[i]);
            System.out.println(locale1.getDisplayCountry());
        }
    }


    /**
     * Loads or reuses the cached full list, then does an exact, case-sensitive locale match.
     */
    public static Region getRegion(Context context, String locale) {
        return getRegion(getRegionList(context), locale);
    }

    public static Map<String, Region> getRegionMap(Context context) {
        Map<String, Region> regionMap = new HashMap<>();
        List<Region> regions = getRegionList(context);
        if (regions != null) {
            for (Region region : regions) {
                regionMap.put(region.getLocale(), region);
            }
        }
        return regionMap;
    }


    /**
     * Synchronized so that the constructor's thread and callers on other threads share one load;
     * the file is chosen by getCountryFileName.
     */
    public static synchronized ArrayList<Region> getRegionList(Context context) {
        if (sRegion == null) {
            sRegion = getRegionList(context, getCountryFileName(context));
        }
        return sRegion;
    }

    public static synchronized ArrayList<Region> getHotList(Context context) {
        if (sRegionHot == null) {
            sRegionHot = getHotFromRegionList(context);
        }
        return sRegionHot;
    }

    /**
     * Returns an empty or partly filled list if the asset cannot be read, because the IOException
     * is only printed. Lines are joined without separators, which JSON parsing allows.
     */
    private static ArrayList<Region> getRegionList(Context context, String fileName) {
        ArrayList<Region> regions = new ArrayList<>();
        try {
            InputStream open = context.getResources().getAssets().open(fileName);
            InputStreamReader isr = new InputStreamReader(open);
            BufferedReader br = new BufferedReader(isr);
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            br.close();
            JSONArray objects = JSON.parseArray(sb.toString());
            for (int i = 0; i < objects.size(); i++) {
                JSONObject jsonObject = objects.getJSONObject(i);
                String locale = jsonObject.getString("locale");
                // A missing or empty locale, or a locale with no matching mipmap, ends up with
                // R.mipmap.flag_error, so every Region has a usable flag.
                int drawable = 0;
                if (locale != null && !locale.isEmpty()) {
                    drawable = context.getResources().getIdentifier(FLAG_ + locale.toLowerCase(), "mipmap", context.getPackageName());
                }
                if (drawable == 0) {
                    drawable = R.mipmap.flag_error;
                }
                Region region = new Region();
                region.setLocale(locale);

                // getIntValue gives 0 when "code" is absent.
                region.setCode(jsonObject.getIntValue("code"));
                region.setName(jsonObject.getString("name"));
                region.setFlag(drawable);
                regions.add(region);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return regions;
    }

    /**
     * The hot file supplies only which locales to show and in what order. The name, code and flag
     * come from the language-specific full list, and hot locales absent from it are dropped. Each
     * entry is a new Region, so changing a hot entry leaves the full list unchanged.
     */
    private static ArrayList<Region> getHotFromRegionList(Context context) {
        List<Region> regionList = getRegionList(context, getHotCountryFileName());
        Map<String, Region> regionMap = getRegionMap(context);
        ArrayList<Region> arrayList = new ArrayList<>();
        for (int i = 0; i < regionList.size(); i++) {
            if (regionMap.containsKey(regionList.get(i).getLocale())) {
                Region region = regionMap.get(regionList.get(i).getLocale());
                Region temp = new Region();
                temp.setCode(region.getCode());
                temp.setName(region.getName());
                temp.setLocale(region.getLocale());
                temp.setFlag(region.getFlag());
                arrayList.add(temp);
            }
        }
        return arrayList;
    }


    /**
     * Returns the first region whose code equals the given one, or null.
     */
    public static Region getRegion(List<Region> regions, int code) {
        for (int i = 0; i < regions.size(); i++) {
            if (code == regions.get(i).getCode()) {
                return regions.get(i);
            }
        }
        return null;
    }

    /**
     * Logs and returns null for a null list, a null locale or no match.
     */
    public static Region getRegion(List<Region> regions, String locale) {
        if (regions == null) {
            LogUtil.e(TAG, "Regions is null in getRegion().");
            return null;
        }
        if (locale == null) {
            LogUtil.e(TAG, "Locale is null in getRegion().");
            return null;
        }
        for (int i = 0; i < regions.size(); i++) {
            if (locale.equals(regions.get(i).getLocale())) {
                return regions.get(i);
            }
        }
        LogUtil.e(TAG, "Not match locale:" + locale + " in getRegion().");
        return null;
    }


    public static List<Language> getLanguageList(Context context) {
        return getLanguageList(context, false);
    }

    /**
     * With isLocal, the result follows the order of R.array.local_language_code and takes the
     * first language whose code matches; codes with no matching language are skipped.
     */
    public static List<Language> getLanguageList(Context context, boolean isLocal) {
        List<Language> allList = getLanguageList(context, "language_text.json");
        if (!isLocal) {
            return allList;
        }
        List<Language> localList = new ArrayList<>();
        String[] localLanguageCodes = context.getResources().getStringArray(R.array.local_language_code);
        for (String languageCode : localLanguageCodes) {
            for (Language language : allList) {
                if (TextUtils.equals(languageCode, language.getCode())) {
                    localList.add(language);
                    break;
                }
            }
        }
        return localList;
    }

    /**
     * Reads the given asset on every call, with no caching. On IOException it returns what was
     * parsed so far.
     */
    private static List<Language> getLanguageList(Context context, String fileName) {
        List<Language> languageList = new ArrayList<>();
        try {
            InputStream open = context.getResources().getAssets().open(fileName);
            InputStreamReader isr = new InputStreamReader(open);
            BufferedReader br = new BufferedReader(isr);
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            br.close();
            JSONArray objects = JSON.parseArray(sb.toString());
            for (int i = 0; i < objects.size(); i++) {
                JSONObject jsonObject = objects.getJSONObject(i);
                String language = jsonObject.getString("language");
                String name = jsonObject.getString("name");
                languageList.add(new Language(language, name));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return languageList;
    }

    /**
     * Returns null for an empty code or an unknown one; the match is exact.
     */
    public static String getLanguageName(Context context, String languageCode) {

        if (TextUtils.isEmpty(languageCode)) {
            return null;
        }

        for (Language language : getLanguageList(context)) {
            if (languageCode.equals(language.getCode())) {
                return language.getName();
            }
        }
        return null;
    }


    /**
     * Checks that the file exists by opening and closing it: "zh-CN" gives
     * "country/country_zh-CN.json". If the open fails, it falls back to "country/country_en.json".
     */
    private static String getCountryFileName(Context context) {
        String languageCode = getDefaultLanguage();
        LogUtil.d("languageCode:" + languageCode);
        String target = null;
        try {
            String name = "country_" + languageCode;
            context.getAssets().open("country/" + name + ".json").close();
            target = "country/" + name + ".json";
            LogUtil.d("国籍文件：" + target);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (target == null) {
            target = "country/country_en.json";
        }
        return target;
    }

    private static String getHotCountryFileName() {
        return "country/hot_country.json";
    }

    /**
     * Sorts regions by name using Chinese collation rules; it gets a Collator on every comparison.
     */
    public static class ChineseCharComparator implements Comparator<Region> {
        @Override
        public int compare(Region o1, Region o2) {
            Collator collator = Collator.getInstance(Locale.CHINA);
            return collator.compare(o1.getName(), o2.getName());
        }
    }

}

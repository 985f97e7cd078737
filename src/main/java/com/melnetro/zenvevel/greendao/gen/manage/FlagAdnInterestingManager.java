/*
 * Caches one JSON-encoded labels-and-interests object per language in MMKV, plus a comma-joined
 * list of the saved languages so clearData can find every per-language key. All public methods are
 * synchronized on the class, so the read, change and write of that list never interleave.
 */
package com.melnetro.zenvevel.greendao.gen.manage;

import android.text.TextUtils;

import com.jess.arms.utils.MmkvUtils;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.PersonalInformationExtraFlagInfoWrapInfo;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The profile labels and interests, kept per language. Cleared when the user's signature and
 * interests must be fetched again.
 */
public class FlagAdnInterestingManager {

    private static final String KEY_PREFIX = "flag_interesting_";
    private static final String KEY_LANGUAGES = "flag_interesting_languages";

    public static synchronized PersonalInformationExtraFlagInfoWrapInfo getData(String language) {
        String json = MmkvUtils.decodeString(KEY_PREFIX + language);
        if (TextUtils.isEmpty(json)) {
            // An empty stored string, which is what clearData writes, reads as no data.
            return null;
        }
        return MyApp.getInstance().getGson().fromJson(json, PersonalInformationExtraFlagInfoWrapInfo.class);
    }

    public static synchronized void saveData(String language, PersonalInformationExtraFlagInfoWrapInfo data) {
        if (TextUtils.isEmpty(language) || data == null) {
            return;
        }
        MmkvUtils.encode(KEY_PREFIX + language, MyApp.getInstance().getGson().toJson(data));
        Set<String> languages = languages();
        // add returns false for a language already listed, so the list is rewritten only when it
        // grows; saving "en" twice keeps "en" once.
        if (languages.add(language)) {
            MmkvUtils.encode(KEY_LANGUAGES, TextUtils.join(",", languages));
        }
    }

    /**
     * Forgets the labels of every language.
     */
    public static synchronized void clearData() {
        for (String language : languages()) {
            MmkvUtils.encode(KEY_PREFIX + language, "");
        }
        MmkvUtils.encode(KEY_LANGUAGES, "");
        // Runs after the MMKV keys are blanked, so both caches are empty once this returns.
        com.melnetro.zenvevel.ui.mine.information.flag.PersonalInformationExtraFlagInfoManager.clear();
    }

    private static Set<String> languages() {
        Set<String> set = new LinkedHashSet<>();
        String stored = MmkvUtils.decodeString(KEY_LANGUAGES);
        if (!TextUtils.isEmpty(stored)) {
            for (String language : stored.split(",")) {
                // Empty pieces are dropped, so the empty string clearData leaves yields an empty
                // set.
                if (!language.isEmpty()) {
                    set.add(language);
                }
            }
        }
        return set;
    }
}

/*
 * Keeps shielded talk ids in an ordered in-memory set and saves it as one comma-joined string
 * under a preferences key for the current user. updateShield must run after the talk id changes,
 * because both loading and saving use whichever key key() builds at call time.
 */
package com.melnetro.zenvevel.apollo;

import android.text.TextUtils;

import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.utils.SPUtil;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Talk ids whose moments the user has shielded, kept per user in the preferences.
 */
public class ShieldModel {
    private static final String KEY_PREFIX = "shield_list_";
    /**
     * Code that iterates this set must hold its lock.
     */
    private static final Set<String> sShieldSet = Collections.synchronizedSet(new LinkedHashSet<>());

    /** Reloads the current user's list (after login or a user switch). */
    public static void updateShield() {
        sShieldSet.clear();
        // Stored as "a,b,c"; empty segments are skipped.
        String stored = (String) SPUtil.get(key(), "");
        if (!TextUtils.isEmpty(stored)) {
            for (String id : stored.split(",")) {
                if (!TextUtils.isEmpty(id)) sShieldSet.add(id);
            }
        }
    }

    public static Set<String> getShieldList() {
        // Returns the live set, not a copy.
        return sShieldSet;
    }

    public static void addToShieldList(String talkId) {
        if (TextUtils.isEmpty(talkId)) return;
        sShieldSet.add(talkId);
        // Joining iterates the set, so it runs under the set's own lock.
        synchronized (sShieldSet) {
            SPUtil.put(key(), TextUtils.join(",", sShieldSet));
        }
    }

    private static String key() {
        String talkId = MyApp.getInstance().getTalkId();
        // With no talk id, the key is just the prefix.
        return KEY_PREFIX + (talkId == null ? "" : talkId);
    }
}

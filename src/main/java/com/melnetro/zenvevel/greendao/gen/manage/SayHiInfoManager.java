/*
 * Keeps, per self talk id, a comma-joined set of target talk ids in MMKV: insert and remove read
 * the set, change it, and write it back only when it changed. Both are synchronized on the class,
 * so two updates cannot overwrite each other's change, and the LinkedHashSet keeps first-insertion
 * order.
 */
package com.melnetro.zenvevel.greendao.gen.manage;

import android.text.TextUtils;

import com.jess.arms.utils.MmkvUtils;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Who the user has said hi to and not yet chatted with, per signed-in user: a hi adds the
 * target, and the target is removed once a real conversation may start.
 */
public class SayHiInfoManager {

    private static final String KEY_PREFIX = "say_hi_targets_";

    public static synchronized void insertSayHiInfo(String selfTalkId, String targetTalkId) {
        if (TextUtils.isEmpty(selfTalkId) || TextUtils.isEmpty(targetTalkId)) {
            return;
        }
        Set<String> targets = read(selfTalkId);
        // A target already present makes add return false, so a repeated hi writes nothing.
        if (targets.add(targetTalkId)) {
            write(selfTalkId, targets);
        }
    }

    public static synchronized void removeSayHiInfo(String selfTalkId, String targetTalkId) {
        if (TextUtils.isEmpty(selfTalkId) || TextUtils.isEmpty(targetTalkId)) {
            return;
        }
        Set<String> targets = read(selfTalkId);
        // Removing a target that is not in the set writes nothing.
        if (targets.remove(targetTalkId)) {
            write(selfTalkId, targets);
        }
    }


    private static Set<String> read(String selfTalkId) {
        Set<String> targets = new LinkedHashSet<>();
        String stored = MmkvUtils.decodeString(KEY_PREFIX + selfTalkId);
        // An unset or empty key gives an empty set.
        if (!TextUtils.isEmpty(stored)) {
            for (String id : stored.split(",")) {
                if (!id.isEmpty()) {
                    targets.add(id);
                }
            }
        }
        return targets;
    }

    private static void write(String selfTalkId, Set<String> targets) {
        MmkvUtils.encode(KEY_PREFIX + selfTalkId, TextUtils.join(",", targets));
    }
}

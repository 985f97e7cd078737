/*
 * Reads the saved project config from preferences, takes the sensitive_words string inside its
 * "config" object, and replaces the static word list with the trimmed, non-empty comma-separated
 * parts.
 */
package com.melnetro.zenvevel.apollo;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The words that mark a received text as sensitive: the "sensitive_words" of the saved project
 * config (comma separated).
 */
public class SensitiveWordsModel {
    public static List<String> sensitiveWords;

    public void getSensitiveWords() {
        try {
            String saved = (String) SPUtil.get(ApolloModel.Apollo_config_Key, "");
            // When nothing is saved, or no words are found, the previous list stays in place; it
            // is null before any load.
            if (TextUtils.isEmpty(saved)) return;
            JSONObject config = JSONObject.parseObject(saved).getJSONObject("config");
            String words = config == null ? null : config.getString("sensitive_words");
            if (TextUtils.isEmpty(words)) return;
            List<String> list = new ArrayList<>();
            // For example, " a, ,b " gives [a, b].
            for (String word : words.split(",")) {
                if (!TextUtils.isEmpty(word.trim())) list.add(word.trim());
            }
            sensitiveWords = list;
        } catch (Exception e) {
            // Any parse failure is only printed, and the list is left unchanged.
            e.printStackTrace();
        }
    }
}

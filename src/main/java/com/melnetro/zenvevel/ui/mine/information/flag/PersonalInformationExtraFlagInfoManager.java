package com.melnetro.zenvevel.ui.mine.information.flag;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.apollo.ApolloModel;
import com.melnetro.zenvevel.data.PersonalInformationExtraFlagInfoWrapInfo;
import com.melnetro.zenvevel.utils.SPUtil;

/**
 * The profile flags and interests users can pick, from the "personal_information_flags" of the
 * saved project config. synchronizedGetAll reads them on the calling thread (callers run it on
 * a worker thread before showing a profile); getsData hands out what was read.
 */
public class PersonalInformationExtraFlagInfoManager {
    public static final String CONFIG_KEY = "personal_information_flags";

    private static volatile PersonalInformationExtraFlagInfoWrapInfo sData;

    public static PersonalInformationExtraFlagInfoWrapInfo getsData() {
        return sData;
    }

    /** Reads the flags from the saved config; keeps the last ones when none are there. */
    public static synchronized PersonalInformationExtraFlagInfoWrapInfo synchronizedGetAll() {
        try {
            String saved = (String) SPUtil.get(ApolloModel.Apollo_config_Key, "");
            if (!TextUtils.isEmpty(saved)) {
                JSONObject config = JSONObject.parseObject(saved).getJSONObject("config");
                Object flags = config == null ? null : config.get(CONFIG_KEY);
                if (flags != null) {
                    String text = flags instanceof String ? (String) flags : JSON.toJSONString(flags);
                    PersonalInformationExtraFlagInfoWrapInfo data = JSON.parseObject(text, PersonalInformationExtraFlagInfoWrapInfo.class);
                    if (data != null) sData = data;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sData;
    }
}

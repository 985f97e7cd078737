/*
 * Part of the server stand-in (the app's backend cannot be had here): the initial project
 * config ("Apollo"), function switches, app version and splash settings the server keeps in its
 * state and hands out (tests may change them in ServerState).
 */
package com.melnetro.zenvevel.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class ServerConfig {
    static final String OFFICIAL_PAY = "9000001";
    /** The customer-service and payment-service accounts: the app carries their ids (ApolloConfig.office_id_contact*). */
    static final String OFFICIAL_CONTACT = "9000002";
    static final String OFFICIAL_CONTACT_PAY = "9000003";

    private ServerConfig() {
    }

    static JSONObject projectConfig() {
        JSONObject c = new JSONObject(true);
        c.put("dynamic_state_icon", "1");
        c.put("only_use_google_pay", "0");
        c.put("overseas_man", "1");
        c.put("overseas_woman", "1");
        c.put("mainland_man", "0");
        c.put("mainland_woman", "0");
        c.put("say_hi_max_num_man", 20);
        c.put("say_hi_max_num_woman", 30);
        c.put("say_hi_default_num_man", 5);
        c.put("say_hi_default_num_woman", 10);
        c.put("Message_prompt_switch", 1);
        c.put("QQ_group", "");
        c.put("Official_ID", OFFICIAL_PAY);
        c.put("Official_Email", "service@sample-host.example");
        c.put("open_azure_trans", false);
        c.put("open_android_baidu_trans", false);
        c.put("Game_centre", 0);
        c.put("WeChat_Pay", 0);
        c.put("client_maintenance", "{\"official_number\":\"" + OFFICIAL_PAY + "\",\"RMB\":\"7\",\"Dollar\":\"1\"}");
        c.put("message_validation", "{\"message_count\":10,\"time_interval\":60}");
        c.put("baseImageUrl", "");
        c.put("Comment_report", "{\"message_count\":10,\"time_interval\":60}");
        c.put("Comment_moderation", 0);
        c.put("Sliding_popup", 1);
        c.put("Comment_switch", 1);
        c.put("Huawei_Version", 0);
        c.put("ANDROID_IMITATE", 0);
        c.put("ANDROID_UPLOAD_AVATAR_LOG", 0);
        c.put("Official_configuration", array(OFFICIAL_PAY, OFFICIAL_CONTACT, OFFICIAL_CONTACT_PAY));
        c.put("Android_Splash_screen_ads", new JSONArray());
        c.put("Video_Screenshot", array(15L, 30L, 45L, 60L, 75L));
        c.put("UploadLog", new JSONArray());
        c.put("Comment_hidden", new JSONArray());
        c.put("TimeIntervalForRequestingTheNumberOfUnread", 60);
        c.put("Android_Unlock_permissions", 0);
        c.put("chat_exposure", "5");
        c.put("official_mainland", OFFICIAL_PAY);
        c.put("official_overseas", OFFICIAL_PAY);
        c.put("official_activity", OFFICIAL_PAY);
        c.put("official_pay", OFFICIAL_PAY);
        c.put("cdn_switch", 0);
        c.put("Message_Translation", 1);
        c.put("search_love_max_num_man", 3);
        c.put("search_love_max_num_woman", 5);
        c.put("translation_min_id", 0);
        c.put("translation_country", "");
        c.put("translation_sex", 0);
        c.put("translation_free_num", 20);
        c.put("chat_video_state", 1);
        c.put("buried_point_address", "");
        c.put("android_audit_id", "");
        c.put("android_black_ip", "");
        c.put("android_block_sex", 0);
        c.put("Flash_chat_switch", "1");
        c.put("android_userInfo_sendGift_isBlue", 1);
        c.put("system_address", "");
        c.put("server_prompt_test", "[]");
        c.put("anchor_hi_number", 3);
        c.put("system_hint_test", "[]");
        c.put("safety_hint", "[]");
        c.put("sensitive_words", "");
        c.put("verification_code", 1);
        c.put("ad_phone", "+1 555 0100");
        c.put("ad_vx", "zenvevel_ads");
        c.put("ad_email", "ads@sample-host.example");
        c.put("emojis", "");
        c.put("voice_price", 10);
        c.put("chat_num", 3);
        c.put("anchor_waiting_time", 30);
        c.put("mobile_pay_url", "");
        c.put("open_umeng_tips", 0);
        c.put("chat_translate_open", 1);
        c.put("Switch_version_update", "1");
        c.put("phoneNumber_abroad_minLength", 5);
        c.put("phoneNumber_abroad_maxLength", 15);
        c.put("Moments_ad_subscript", 5);
        c.put("ANDROID_XUNFEI_ASR_APPID", "");
        c.put("Video_Screenshot1", 0);
        c.put("translate_url", "");
        c.put("Number_of_free_chats_for_men", 3);
        c.put("Number_of_free_chats_for_women", 10);
        c.put("Number_of_Messages_To_Unlock_More_Functions", 3);
        c.put("Text_chat_price", 2);
        c.put("Text_chat_price_1", 0.02f);
        c.put("qiangdan_Countdown", 10);
        c.put("Minimum_withdrawal_amount", 50);
        c.put("Estimated_remittance_time", 3);
        c.put("Withdrawal_switch_Android", 1);
        JSONArray withdrawalTypes = new JSONArray();
        for (Object[] t : new Object[][]{{1, "PayPal"}, {2, "Bank card"}}) {
            JSONObject type = new JSONObject(true);
            type.put("code", t[0]);
            type.put("name", t[1]);
            type.put("Minimum", 50);
            withdrawalTypes.add(type);
        }
        c.put("Withdrawal_account_type", withdrawalTypes);
        c.put("Speech_Recognition", 0);
        JSONObject upload = new JSONObject(true);
        upload.put("chat_file_upload_location_default", 1);
        upload.put("chat_file_upload_location", 1);
        JSONObject cos = new JSONObject(true);
        cos.put("cos_name", "chat-1250000000");
        cos.put("area", "ap-singapore");
        cos.put("accelerate", false);
        upload.put("cos_info", cos);
        c.put("chat_file_upload_location_config", upload);
        c.put("Withdraw_button", new JSONArray());
        c.put("Chat_icon_main_switch", 1);
        c.put("Chat_main_button_display", 1);
        c.put("FreeChatMsgCountRecordLocation", 0);
        c.put("Third_party_login_button", new JSONArray());
        // the lucky bag's rules page (LuckyPackageRule each), worded from what the lucky-bag calls do (CommerceApi)
        c.put("Lucky_package_rules", array(
                luckyRule("Daily gift", "Finish the day's tasks to receive the day's gift, once a day. Day n of the "
                        + CommerceApi.TASK_DAYS + "-day calendar gives " + CommerceApi.TASK_DAY_REWARD + " x n blue diamonds."),
                luckyRule("Packs", "When all " + CommerceApi.TASK_DAYS
                        + " days are done, choose your next pack: a blue-diamond pack or a translation pack.")));
        return c;
    }

    /** Function switches: type (see FuncSwitchModel) and versionStatus (1 on). */
    static JSONArray switches() {
        JSONArray a = new JSONArray();
        int[][] values = {{1, 1}, {2, 1}, {3, 1}, {4, 1}, {5, 1}, {12, 1}, {13, 1}, {14, 1}};
        for (int[] v : values) {
            JSONObject s = new JSONObject(true);
            s.put("type", v[0]);
            s.put("versionStatus", v[1]);
            s.put("memo", "");
            a.add(s);
        }
        JSONObject ads = new JSONObject(true);
        ads.put("type", 10);
        ads.put("versionStatus", 1);
        ads.put("memo", "{\"kaipingye\":0,\"guangchangye\":0,\"shouye\":0,\"wode\":0,\"gerenziliao\":0}");
        a.add(ads);
        return a;
    }

    /** The newest app version the server knows. */
    static JSONObject appVersion() {
        JSONObject v = new JSONObject(true);
        v.put("versionName", "V1.0.9");
        v.put("versionCode", 109);
        v.put("updateType", "1");
        v.put("content", "");
        v.put("downloadUrl", "");
        return v;
    }

    static JSONObject splash() {
        JSONObject s = new JSONObject(true);
        s.put("ads_times", "0");
        s.put("ads_displaymode", "0");
        s.put("personal_homepage_ads", "");
        s.put("splash_screen_ads", "");
        s.put("splash_screen_time", "3000");
        s.put("moments_Ads", "");
        return s;
    }

    static List<JSONObject> games() {
        List<JSONObject> list = new ArrayList<>();
        String[][] values = {{"Puzzle", "1"}, {"Racing", "2"}};
        for (String[] v : values) {
            JSONObject g = new JSONObject(true);
            g.put("name", v[0]);
            g.put("introduce", v[0] + " game");
            g.put("image", "");
            g.put("label", "");
            g.put("showType", Integer.parseInt(v[1]));
            list.add(g);
        }
        return list;
    }

    private static JSONObject luckyRule(String title, String content) {
        JSONObject r = new JSONObject(true);
        r.put("title", title);
        r.put("content", content);
        r.put("bottom", "Gifts and packs are credited to your account as soon as you receive them.");
        return r;
    }

    static JSONObject flagAndInteresting() {
        JSONObject data = new JSONObject(true);
        data.put("flags", codeNames(100, "Outgoing", "Calm", "Funny", "Romantic"));
        data.put("interests", codeNames(1, "Travel", "Music", "Movies", "Reading", "Cooking", "Sports",
                "Photography", "Dancing", "Games", "Fitness", "Pets", "Art"));
        return data;
    }

    private static JSONArray codeNames(int firstCode, String... names) {
        JSONArray list = new JSONArray();
        for (int i = 0; i < names.length; i++) {
            JSONObject e = new JSONObject(true);
            e.put("code", String.valueOf(firstCode + i));
            e.put("name", names[i]);
            list.add(e);
        }
        return list;
    }

    static JSONArray array(Object... values) {
        JSONArray a = new JSONArray();
        for (Object v : values) a.add(v);
        return a;
    }
}

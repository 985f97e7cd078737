/*
 * Part of the server stand-in (the app's backend cannot be had here): the project config,
 * function switches, versions and banners; translation (standing in for the translation
 * services too: it marks each text with its target language, as no translator is at hand);
 * speech (no recogniser here: it reports that nothing was recognised); reports and feedback;
 * greetings, stickers and uploaded files; lottery and activities; anchor identification.
 */
package com.melnetro.zenvevel.server;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ContentApi {
    private ContentApi() {
    }

    static void register(Map<String, FakeServer.Handler> h, ServerState s) {
        // ---- config ----
        h.put("queryProjectConfig", r -> {
            JSONObject data = new JSONObject(true);
            String serial = String.valueOf(s.configSerialNum);
            data.put("serialNum", serial);
            data.put("appVersion", r.str("version"));
            // The client's copy is current: no config, it keeps what it has.
            data.put("config", serial.equals(r.str("serialNum")) ? null : s.projectConfig);
            return ApiReply.ok(data);
        });
        h.put("getFunctionSwitch", r -> {
            JSONObject data = new JSONObject(true);
            data.put("switchs", s.switches);
            data.put("channel", r.str("channel"));
            return ApiReply.ok(data);
        });
        h.put("queryTranslateSwitch", r -> {
            JSONObject data = new JSONObject(true);
            data.put("translantSwitch", s.translateSwitch);
            return ApiReply.ok(data);
        });
        h.put("getAppVersion", r -> {
            JSONObject v = (JSONObject) s.appVersion.clone();
            v.put("currentVersion", r.str("version"));
            v.put("needUpdate", compareVersions(s.appVersion.getString("versionName"), r.str("version")) > 0 ? 1 : 0);
            return ApiReply.ok(v.toJSONString());
        });
        h.put("querySplashScrees", r -> ApiReply.ok(s.splash));
        h.put("queryBanners", r -> {
            JSONObject data = new JSONObject(true);
            data.put("banners1", bannersOf(s, "home1"));
            data.put("banners2", bannersOf(s, "home2"));
            data.put("banners3", bannersOf(s, "home3"));
            return ApiReply.ok(data);
        });
        h.put("queryActivities", r -> {
            JSONArray list = new JSONArray();
            list.addAll(bannersOf(s, "activity"));
            return ApiReply.ok(list.toJSONString());
        });
        h.put("getChatWords", r -> {
            JSONObject data = new JSONObject(true);
            data.put("words", TextUtils.join(",", s.chatWords));
            data.put("userBlockStatus", s.isBanned(r.headerTalkId) ? 2 : 1);
            return ApiReply.ok(data);
        });
        h.put("queryGameTaskLink", r -> {
            JSONArray games = new JSONArray();
            for (JSONObject g : s.games) {
                JSONObject game = (JSONObject) g.clone();
                game.put("downloadUrl", s.baseUrl + "/api/game?id=" + g.getString("name")
                        + "&talkId=" + (r.headerTalkId == null ? "" : r.headerTalkId));
                games.add(game);
            }
            JSONObject data = new JSONObject(true);
            data.put("game", games);
            return ApiReply.ok(data);
        });
        h.put("refreshBaiduAsrToken", r -> {
            String token = "asr-" + s.newToken(r.headerTalkId == null ? "" : r.headerTalkId);
            JSONObject data = new JSONObject(true);
            data.put("token", token);
            data.put("access_token", token);
            data.put("expires_in", 2592000);
            return ApiReply.ok(data);
        });
        h.put("baiduAsr", r -> {
            JSONObject reply = new JSONObject(true);
            reply.put("err_no", 3301);
            reply.put("err_msg", "speech quality error: nothing recognised (" + r.str("len", "0") + " bytes)");
            reply.put("result", new JSONArray());
            return ApiReply.raw(reply);
        });

        // ---- translation ----
        h.put("language/translate/v2", r -> {
            List<String> texts = r.list("q");
            String target = r.str("target", "");
            JSONArray translations = new JSONArray();
            for (String text : texts) {
                JSONObject t = new JSONObject(true);
                t.put("translatedText", translate(text, target));
                t.put("detectedSourceLanguage", r.str("source", ""));
                translations.add(t);
            }
            JSONObject data = new JSONObject(true);
            data.put("translations", translations);
            return ApiReply.ok(data);
        });
        h.put("translateByServer", r -> {
            String key = r.str("type") + ":" + r.str("id") + ":" + r.str("targetLanguage");
            String done = s.serverTranslations.get(key);
            if (done == null) {
                done = translate(r.str("sourceText"), r.str("targetLanguage", ""));
                if (r.str("id") != null) s.serverTranslations.put(key, done);
            }
            return ApiReply.ok(done);
        });

        // ---- reports, feedback, greetings ----
        h.put("report", r -> ApiReply.ok(String.valueOf(store(s.reports, s, r, "report"))));
        h.put("insertImpeachrecord", r -> ApiReply.ok(String.valueOf(store(s.reports, s, r, "impeach"))));
        h.put("saveAutomaticReport", r -> {
            JSONObject data = new JSONObject(true);
            data.put("id", store(s.reports, s, r, "automatic"));
            return ApiReply.ok(data);
        });
        h.put("saveCoupleBack", r -> {
            store(s.feedbacks, s, r, "feedback");
            return ApiReply.ok();
        });
        h.put("chat_exposure", r -> {
            if (s.user(r.str("talkId")) == null) return ApiReply.fail(9, "no such user");
            JSONObject u = s.user(r.str("talkId"));
            u.put("exposureNum", u.getIntValue("exposureNum") + 1);
            u.put("exposureTime", System.currentTimeMillis());
            return ApiReply.ok(String.valueOf(u.getIntValue("exposureNum")));
        });
        h.put("say_hi", r -> {
            if (s.user(r.str("talkId")) == null) return ApiReply.fail(9, "no such user");
            return ApiReply.ok(String.valueOf(store(s.greetings, s, r, "say_hi")));
        });
        h.put("insertEmoji", r -> {
            JSONObject e = new JSONObject(true);
            e.putAll(r.values);
            e.put("id", s.newId());
            s.emojis.add(e);
            JSONObject data = new JSONObject(true);
            data.put("id", e.getLongValue("id"));
            return ApiReply.ok(data);
        });
        h.put("uploadFiles", r -> {
            if (r.parts.isEmpty()) return ApiReply.fail(400, "no file");
            ApiRequest.Part part = r.parts.get(0);
            String name = s.newId() + "." + r.str("suffix", "bin");
            s.files.put(name, part.bytes);
            JSONObject data = new JSONObject(true);
            data.put("url", s.baseUrl + "/api/files/" + name);
            data.put("size", part.bytes.length);
            return ApiReply.ok(data);
        });
        h.put("createAwsUploadSign", r -> {
            JSONObject data = new JSONObject(true);
            data.put("AccessKey", "AK" + Long.toHexString(s.random.nextLong()).toUpperCase());
            data.put("SecretKey", Long.toHexString(s.random.nextLong()) + Long.toHexString(s.random.nextLong()));
            data.put("region", r.str("region", "us-east-1"));
            data.put("bucket", r.str("bucket", "uploads"));
            return ApiReply.ok(data);
        });

        // ---- lottery and activities ----
        h.put("queryLotteryActivity", r -> {
            JSONObject data = new JSONObject(true);
            data.put("activity", lotteryActivity());
            data.put("times", lotteryTimes(s, r.str("platform")));
            return ApiReply.ok(data);
        });
        h.put("getLottery", r -> {
            String who = r.str("platform");
            if (s.user(who) == null) return ApiReply.fail(9, "no such user");
            int times = lotteryTimes(s, who);
            if (times <= 0) return ApiReply.fail(160, "no draws left");
            s.lotteryActions.put(who, s.lotteryActions.getOrDefault(who, 0) - 1);
            JSONArray prizes = lotteryActivity().getJSONArray("prizes");
            JSONObject prize = prizes.getJSONObject(s.random.nextInt(prizes.size()));
            JSONObject record = new JSONObject(true);
            record.put("id", s.newId());
            record.put("platform", who);
            record.put("name", r.str("name"));
            record.put("prize", prize);
            record.put("sendStatus", 0);
            record.put("createTime", System.currentTimeMillis());
            s.lotteryRecords.add(record);
            JSONObject wallet = s.wallet(who);
            wallet.put("blueDia", wallet.getIntValue("blueDia") + prize.getIntValue("blueDia"));
            JSONObject data = new JSONObject(true);
            data.put("prize", prize);
            data.put("record", record);
            data.put("times", lotteryTimes(s, who));
            return ApiReply.ok(data);
        });
        h.put("getLotteryRecord", r -> {
            String who = r.str("platform");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject rec : s.lotteryRecords) {
                if (who == null || who.equals(rec.getString("platform"))) list.add(0, rec);
            }
            return ApiReply.ok(ServerState.page(list, r.integer("pageSize", 50), r.integer("pageNum", 1), "records"));
        });
        h.put("insertLotteruAction", r -> {
            String who = r.str("platform");
            s.lotteryActions.put(who, s.lotteryActions.getOrDefault(who, 0) + r.integer("num", 1));
            JSONObject data = new JSONObject(true);
            data.put("times", lotteryTimes(s, who));
            return ApiReply.ok(data);
        });
        h.put("updateSendStatus", r -> {
            for (JSONObject rec : s.lotteryRecords) {
                if (rec.getLongValue("id") == r.lng("id", -1)) {
                    rec.put("sendStatus", 1);
                    return ApiReply.ok(rec);
                }
            }
            return ApiReply.fail(404, "no such record");
        });
        h.put("queryPayActivity", r -> {
            JSONObject data = new JSONObject(true);
            JSONArray list = new JSONArray();
            for (JSONObject b : bannersOf(s, "pay")) {
                if (b.getIntValue("activityType") == r.integer("activityType", 0)) list.add(b);
            }
            data.put("payactivitys", list);
            return ApiReply.ok(data);
        });

        // ---- anchors ----
        h.put("queryAnchorIdent", r -> ApiReply.ok(anchorIdentReply(s, r.str("talkId"))));
        h.put("insertAnchorIdent", r -> {
            String me = r.str("talkId");
            if (s.user(me) == null) return ApiReply.fail(9, "no such user");
            JSONObject ident = new JSONObject(true);
            ident.putAll(r.values);
            ident.put("status", 2);
            ident.put("createTime", System.currentTimeMillis());
            s.anchorIdents.put(me, ident);
            return ApiReply.ok(anchorIdentReply(s, me));
        });
        h.put("deleteAnchorIdent", r -> {
            s.anchorIdents.remove(r.str("talkId"));
            return ApiReply.ok(anchorIdentReply(s, r.str("talkId")));
        });
        h.put("updateAnchorStatus", r -> {
            String me = r.str("talkId");
            JSONObject u = s.user(me);
            if (u == null) return ApiReply.fail(9, "no such user");
            int type = r.integer("userType", 1);
            JSONObject ident = s.anchorIdents.get(me);
            if (type == 2 && (ident == null || ident.getIntValue("status") != 1)) {
                return ApiReply.fail(170, "anchor identification not passed", anchorIdentReply(s, me));
            }
            u.put("userType", type);
            return ApiReply.ok(anchorIdentReply(s, me));
        });
        h.put("queryAnchorRule", r -> {
            JSONObject rule = new JSONObject(true);
            rule.put("videoPrice", s.videoPricePerMinute);
            rule.put("voicePrice", s.voicePricePerMinute);
            rule.put("share", OrderApi.ANCHOR_SHARE);
            rule.put("language", r.str("language"));
            JSONObject data = new JSONObject(true);
            data.put("anchorRule", rule);
            return ApiReply.ok(data);
        });
        h.put("setIdentImage", r -> identPhotos(s, r));
        h.put("setNewIdentImage", r -> identPhotos(s, r));
    }

    /** The translation stand-in: the text marked with the language it was asked in. */
    static String translate(String text, String target) {
        if (text == null) return "";
        return "[" + (target == null ? "" : target) + "] " + text;
    }

    private static long store(List<JSONObject> list, ServerState s, ApiRequest r, String kind) {
        JSONObject o = new JSONObject(true);
        o.putAll(r.values);
        long id = s.newId();
        o.put("id", id);
        o.put("kind", kind);
        o.put("createTime", System.currentTimeMillis());
        list.add(o);
        return id;
    }

    private static List<JSONObject> bannersOf(ServerState s, String place) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray all = s.projectConfig.getJSONArray("banners");
        if (all == null) return list;
        for (Object o : all) {
            JSONObject b = (JSONObject) o;
            if (place.equals(b.getString("place"))) list.add(b);
        }
        return list;
    }

    private static JSONObject lotteryActivity() {
        JSONObject a = new JSONObject(true);
        a.put("id", 1);
        a.put("name", "Lucky wheel");
        JSONArray prizes = new JSONArray();
        int[] dias = {0, 5, 10, 20, 50};
        for (int i = 0; i < dias.length; i++) {
            JSONObject p = new JSONObject(true);
            p.put("id", i + 1);
            p.put("blueDia", dias[i]);
            prizes.add(p);
        }
        a.put("prizes", prizes);
        return a;
    }

    /** One free draw a user plus those earned by actions. */
    private static int lotteryTimes(ServerState s, String who) {
        return 1 + s.lotteryActions.getOrDefault(who == null ? "" : who, 0);
    }

    private static JSONObject anchorIdentReply(ServerState s, String talkId) {
        JSONObject ident = s.anchorIdents.get(talkId);
        JSONObject data = new JSONObject(true);
        data.put("anchorIdent", ident);
        data.put("status", ident == null ? -1 : ident.getIntValue("status"));
        data.put("identReason", ident == null ? "" : ident.getString("identReason"));
        return data;
    }

    /** Identification photos: stored, and the user's identification waits for review (2). */
    private static ApiReply identPhotos(ServerState s, ApiRequest r) {
        JSONObject u = s.user(r.str("talkId"));
        if (u == null) return ApiReply.fail(9, "no such user");
        u.put("identPhoto", r.str("identPhotoUrl"));
        u.put("systemPhoto", r.str("systemPhotoUrl"));
        u.put("identStatus", 2);
        return ApiReply.ok();
    }

    /** Compares "V1.2.3" style versions. */
    static int compareVersions(String a, String b) {
        String[] x = (a == null ? "" : a.replaceAll("[^0-9.]", "")).split("\\.");
        String[] y = (b == null ? "" : b.replaceAll("[^0-9.]", "")).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }
}

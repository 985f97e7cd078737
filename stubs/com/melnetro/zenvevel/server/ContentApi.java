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
import com.melnetro.zenvevel.retrofit.RespCode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Registers handlers on the fake server's map under the app's endpoint names; each one reads an
 * ApiRequest, reads or changes the shared ServerState, and answers with an ApiReply. The lottery
 * handlers share the per-day draw lists and the pending prize records, so a prize chosen by
 * getLottery is credited only when updateSendStatus later reports that spin.
 */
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
            JSONObject v = s.appVersion.clone();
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
        // the profile labels and interests ({code, name}); one set of names, whatever the language
        h.put("queryFlagAndInteresting", r -> ApiReply.ok(s.flagAndInteresting));
        h.put("queryGameTaskLink", r -> {
            JSONArray games = new JSONArray();
            for (JSONObject g : s.games) {
                JSONObject game = g.clone();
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
            // The reply is always error 3301 with an empty result list, whatever audio arrives,
            // whereas Baidu's speech recognition answers err_no 0 with the recognised text in
            // result when it succeeds; the len parameter is only echoed in the message and never
            // checked.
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
        h.put("report", r -> {
            // The moment report (ShieldPresenter) reads an object: status 2 when the report names a
            // stored moment (orderNo), which the reporter's screens then drop.
            JSONObject data = new JSONObject(true);
            data.put("id", store(s.reports, s, r, "report"));
            data.put("status", s.moments.containsKey(r.lng("orderNo", -1)) ? 2 : 1);
            return ApiReply.ok(data);
        });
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
            if (s.user(r.str("talkId")) == null) return ApiReply.fail(RespCode.USER_NOT_EXIST, "no such user");
            JSONObject u = s.user(r.str("talkId"));
            // paid at the price queryPayDrillProduct gives the product sent (content): the Match tab's
            // exposure in pink diamonds (as ExposureActivity weighs it), the chat boost in blue
            int price = CommerceApi.productPrice(r.str("content"));
            if (price < 0) return ApiReply.fail(400, "no such product");
            String balance = "exposure".equals(r.str("content")) ? "totalPrice" : "blueDia";
            if (!s.take(r.str("talkId"), balance, price)) return ApiReply.fail(132, "not enough diamonds");
            u.put("exposureNum", u.getIntValue("exposureNum") + 1);
            u.put("exposureTime", System.currentTimeMillis());
            return ApiReply.ok(String.valueOf(u.getIntValue("exposureNum")));
        });
        h.put("say_hi", r -> {
            if (s.user(r.str("talkId")) == null) return ApiReply.fail(RespCode.USER_NOT_EXIST, "no such user");
            // a greeting past the day's free ones, bought by the caller (the form's talkId is the one
            // greeted) at the say-hi price queryPayDrillProduct shows, in blue diamonds
            if (!s.take(r.headerTalkId, "blueDia", CommerceApi.productPrice("say_hi"))) return ApiReply.fail(132, "not enough diamonds");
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
            // Both keys are random hex strings drawn from s.random rather than credentials issued
            // by AWS, so nothing signed with them would be accepted by AWS. Region and bucket are
            // echoed from the request, with defaults when they are absent.
            data.put("AccessKey", "AK" + Long.toHexString(s.random.nextLong()).toUpperCase());
            data.put("SecretKey", Long.toHexString(s.random.nextLong()) + Long.toHexString(s.random.nextLong()));
            data.put("region", r.str("region", "us-east-1"));
            data.put("bucket", r.str("bucket", "uploads"));
            return ApiReply.ok(data);
        });

        // ---- lottery and activities ----
        h.put("queryLotteryActivity", r -> {
            // as CircleFragment and TurntableLotteryPresenter read it: "activitys", PanInfo each, with the
            // wheel's prizes (gifts, a JSON text) and the user's draws of the day (loActions)
            JSONObject pan = lotteryActivity();
            pan.put("loActions", lotteryActions(s, r.str("platform")));
            JSONObject data = new JSONObject(true);
            data.put("activitys", java.util.Collections.singletonList(pan));
            return ApiReply.ok(data);
        });
        h.put("getLottery", r -> {
            // The app asks for the prize of its next spin ahead (each time the screen shows): it is
            // chosen and kept, and only granted when the app reports the spin (updateSendStatus).
            String who = r.str("platform");
            if (s.user(who) == null) return ApiReply.fail(RespCode.USER_NOT_EXIST, "no such user");
            JSONObject data = new JSONObject(true);
            if (usableAction(s, who) == null) return ApiReply.ok(data);
            JSONObject record = null;
            for (JSONObject rec : s.lotteryRecords) {
                if (who.equals(rec.getString("talkId")) && rec.getIntValue("sendStatus") == 0) record = rec;
            }
            if (record == null) {
                JSONArray prizes = JSONArray.parseArray(lotteryActivity().getString("gifts"));
                JSONObject prize = prizes.getJSONObject(s.random.nextInt(prizes.size()));
                record = new JSONObject(true);
                record.put("id", (int) s.newId());
                record.put("talkId", who);
                record.put("name", r.str("name"));
                record.put("index", prize.getIntValue("index"));
                record.put("giftName", prize.getString("prizeName"));
                record.put("giftCode", prize.getString("prizeCode"));
                record.put("blueDia", prize.getIntValue("blueDia"));
                record.put("sendStatus", 0);
                record.put("createTime", System.currentTimeMillis());
                s.lotteryRecords.add(record);
            }
            JSONObject prize = new JSONObject(true);
            prize.put("id", record.getIntValue("id"));
            prize.put("index", record.getIntValue("index"));
            prize.put("prizeCode", record.getString("giftCode"));
            prize.put("prizeName", record.getString("giftName"));
            data.put("prize", prize);
            return ApiReply.ok(data);
        });
        h.put("getLotteryRecord", r -> {
            // the spins made (sendStatus 1): the user's, or everyone's when no platform is sent
            String who = r.str("platform");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject rec : s.lotteryRecords) {
                if (rec.getIntValue("sendStatus") == 1 && (who == null || who.equals(rec.getString("talkId")))) list.add(0, rec);
            }
            return ApiReply.ok(ServerState.page(list, r.integer("pageSize", 50), r.integer("pageNum", 1), "records"));
        });
        h.put("insertLotteruAction", r -> {
            // a draw earned by an action (1 the day's free one, 2 follows, 3 a share, 4 an invite, 5 a task), once a day each
            String who = r.str("platform");
            if (s.user(who) == null) return ApiReply.fail(RespCode.USER_NOT_EXIST, "no such user");
            List<JSONObject> today = lotteryActions(s, who);
            int type = r.integer("action", 1);
            boolean had = false;
            for (JSONObject a : today) had |= a.getIntValue("actionType") == type;
            if (!had) today.add(lotteryAction(s, type));
            JSONObject data = new JSONObject(true);
            data.put("loActions", today);
            return ApiReply.ok(data);
        });
        h.put("updateSendStatus", r -> {
            // the app reports the spin of the prize it was given: a draw is spent and the prize granted
            String who = r.str("platform");
            for (JSONObject rec : s.lotteryRecords) {
                if (rec.getLongValue("id") != r.lng("id", -1) || !TextUtils.equals(who, rec.getString("talkId"))) continue;
                if (rec.getIntValue("sendStatus") == 1) return ApiReply.ok(rec);
                JSONObject action = usableAction(s, who);
                if (action == null) return ApiReply.fail(160, "no draws left");
                action.put("status", 2);
                rec.put("actionType", action.getIntValue("actionType"));
                rec.put("status", 2);
                rec.put("sendStatus", 1);
                rec.put("createTime", System.currentTimeMillis());
                JSONObject wallet = s.wallet(who);
                wallet.put("blueDia", wallet.getIntValue("blueDia") + rec.getIntValue("blueDia"));
                return ApiReply.ok(rec);
            }
            return ApiReply.fail(404, "no such record");
        });
        h.put("queryPayActivity", r -> {
            JSONObject data = new JSONObject(true);
            JSONArray list = new JSONArray();
            for (JSONObject b : bannersOf(s, "pay")) {
                if (b.getIntValue("activityType") == r.integer("activityType", 0)) list.add(b);
            }
            data.put("activitys", list);
            return ApiReply.ok(data);
        });

        // ---- anchors ----
        h.put("queryAnchorIdent", r -> ApiReply.ok(anchorIdentReply(s, r.str("talkId"))));
        h.put("insertAnchorIdent", r -> {
            String me = r.str("talkId");
            if (s.user(me) == null) return ApiReply.fail(RespCode.USER_NOT_EXIST, "no such user");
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
            if (u == null) return ApiReply.fail(RespCode.USER_NOT_EXIST, "no such user");
            int type = r.integer("userType", 1);
            JSONObject ident = s.anchorIdents.get(me);
            // an anchor's identification has passed: status 4 as the app reads it (1 in review, 2 to pay, 3 refused)
            if (ident == null && u.getIntValue("userType") == 2) {
                ident = new JSONObject(true);
                ident.put("status", 4);
                s.anchorIdents.put(me, ident);
            }
            if (type == 2 && (ident == null || ident.getIntValue("status") != 4)) {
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

    /** The wheel: type 1 (the moments tab's float button), its prizes (blue diamonds) as a JSON text. */
    private static JSONObject lotteryActivity() {
        JSONObject a = new JSONObject(true);
        a.put("type", 1);
        a.put("describe", "Spin the wheel for blue diamonds: one free spin a day, more for follows, shares, invites and tasks.");
        JSONArray prizes = new JSONArray();
        // every slot credits diamonds: the app's prize dialog says a prize not coded "goods" was credited
        int[] dias = {5, 10, 20, 50};
        for (int i = 0; i < dias.length; i++) {
            JSONObject p = new JSONObject(true);
            p.put("id", i + 1);
            p.put("index", i);
            p.put("prizeCode", "blueDia");
            p.put("prizeName", dias[i] + " blue diamonds");
            p.put("blueDia", dias[i]);
            prizes.add(p);
        }
        a.put("gifts", prizes.toJSONString());
        return a;
    }

    /** The user's draws of today (ServerState.lotteryActions); the day's free one (type 1) is always among them. */
    private static List<JSONObject> lotteryActions(ServerState s, String who) {
        String key = who + ":" + new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(new java.util.Date());
        return s.lotteryActions.computeIfAbsent(key, k -> new ArrayList<>(java.util.Collections.singletonList(lotteryAction(s, 1))));
    }

    private static JSONObject lotteryAction(ServerState s, int type) {
        JSONObject a = new JSONObject(true);
        a.put("id", (int) s.newId());
        a.put("actionType", type);
        a.put("status", 1);
        return a;
    }

    private static JSONObject usableAction(ServerState s, String who) {
        for (JSONObject a : lotteryActions(s, who)) if (a.getIntValue("status") == 1) return a;
        return null;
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
        if (u == null) return ApiReply.fail(RespCode.USER_NOT_EXIST, "no such user");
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

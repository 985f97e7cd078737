/*
 * Part of the server stand-in (the app's backend cannot be had here): money: video, voice and
 * text-chat orders charged by the minute or message, wallets and income, price lists, payment
 * orders (never paid here: no store confirms a purchase), diamond trades, withdrawals, VIP and
 * translation packages, the newbie gift pack, gifts and the anchors' order status.
 */
package com.melnetro.zenvevel.server;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.retrofit.RespCode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class OrderApi {
    /** Order states. */
    static final int ORDER_CREATED = 0;
    static final int ORDER_TALKING = 1;
    static final int ORDER_ENDED = 2;
    static final int ORDER_REFUSED = 3;
    /** Anchor's share of what a call costs. */
    static final float ANCHOR_SHARE = 0.5f;
    /** US dollars per blue diamond of income. */
    static final float US_PER_DIA = 0.01f;

    private OrderApi() {
    }

    static void register(Map<String, FakeServer.Handler> h, ServerState s) {
        h.put("createVideoOrder", r -> createCallOrder(s, r, 1));
        h.put("createAudioOrder", r -> createCallOrder(s, r, 2));
        h.put("callVideoOrder", r -> accept(s, r.str("orderNo")));
        h.put("callVoiceOrder", r -> accept(s, voiceOrder(s, r.str("talkId"), r.str("otherTalkId"))));
        // the app sends the call's duration in milliseconds
        h.put("endVideoOrder", r -> endOrder(s, r.str("orderNo"), r.lng("duration", 0) / 1000, false));
        h.put("endErrorVideoOrder", r -> endOrder(s, r.str("orderNo"), r.lng("duration", 0) / 1000, true));
        h.put("endVoiceOrder", r -> endOrder(s, voiceOrder(s, r.str("talkId"), r.str("otherTalkId")), -1, false));
        h.put("endErrorVoiceOrder", r -> endOrder(s, voiceOrder(s, r.str("talkId"), r.str("otherTalkId")), -1, true));
        h.put("refuseVideoOrder", r -> refuse(s, r.str("orderNo"), r.str("talkId")));
        h.put("refuseVoiceOrder", r -> refuse(s, voiceOrder(s, r.str("talkId"), r.str("otherTalkId")), r.str("talkId")));
        h.put("videoCallToken", r -> {
            JSONObject token = new JSONObject(true);
            token.put("channelName", r.str("channelName"));
            token.put("token", Integer.toHexString(r.str("channelName", "").hashCode()) + Long.toHexString(s.random.nextLong()));
            token.put("uid", r.headerTalkId);
            JSONObject data = new JSONObject(true);
            data.put("accessToken", token);
            return ApiReply.ok(data);
        });
        h.put("videoOrderDetection", r -> {
            JSONObject o = s.orders.get(r.str("orderNo"));
            if (o == null) return ApiReply.fail(404, "no such order");
            return ApiReply.ok(o.toJSONString());
        });
        h.put("endVideoTranslate", r -> {
            JSONObject o = s.orders.get(r.str("orderNo"));
            if (o == null) return ApiReply.fail(404, "no such order");
            o.put("translating", 0);
            return ApiReply.ok(r.str("orderNo"));
        });
        h.put("getOrderStatus", r -> {
            JSONObject data = new JSONObject(true);
            data.put("status", s.anchorOrderStatus.getOrDefault(r.str("talkId"), 1));
            return ApiReply.ok(data);
        });
        h.put("setOrderStatus", r -> {
            s.anchorOrderStatus.put(r.str("talkId"), r.integer("status", 1));
            return ApiReply.ok();
        });
        h.put("createChatOrder", r -> {
            String me = r.caller();
            String other = r.str("anchorTalkId", r.str("otherTalkId", r.str("targetTalkId")));
            if (s.user(me) == null || s.user(other) == null) return ApiReply.fail(RespCode.USER_NOT_EXIST, "no such user");
            // one paid message a call, at the price a message costs (the app's chatNum counts the free ones it used)
            int price = s.projectConfig.getIntValue("Text_chat_price");
            if (!s.take(me, "blueDia", price)) return ApiReply.fail(132, "not enough diamonds");
            JSONObject wallet = s.wallet(me);
            income(s, other, me, price, "chat");
            String key = me + ">" + other;
            JSONObject order = s.chatOrders.get(key);
            if (order == null) {
                order = new JSONObject(true);
                order.put("orderNo", s.newOrderNo());
                order.put("talkId", me);
                order.put("otherTalkId", other);
                order.put("chatNum", 0);
                s.chatOrders.put(key, order);
            }
            order.put("chatNum", order.getIntValue("chatNum") + 1);
            order.put("updateTime", System.currentTimeMillis());
            JSONObject data = new JSONObject(true);
            data.put("orderNo", order.getString("orderNo"));
            // no chatNum: with one, ChatPresenter takes the message as a free one the server counted
            data.put("wallet", wallet);
            return ApiReply.ok(data);
        });
        h.put("queryChatOrder", r -> {
            JSONObject data = new JSONObject(true);
            data.put("chatOrder", s.chatOrders.get(r.str("talkId") + ">" + r.str("targetTalkId")));
            return ApiReply.ok(data);
        });
        h.put("getWallet", r -> {
            if (s.user(r.str("talkId")) == null) return ApiReply.fail(RespCode.USER_NOT_EXIST, "no such user");
            JSONObject data = new JSONObject(true);
            data.put("wallet", encode(s.wallet(r.str("talkId")).toJSONString()));
            return ApiReply.ok(data);
        });
        h.put("getWallet1", r -> {
            if (s.user(r.str("talkId")) == null) return ApiReply.fail(RespCode.USER_NOT_EXIST, "no such user");
            JSONObject data = new JSONObject(true);
            data.put("wallet", s.wallet(r.str("talkId")));
            data.put("withdrawalRecord", withdrawalsOf(s, r.str("talkId")));
            return ApiReply.ok(data);
        });
        h.put("queryPayPrice", r -> ApiReply.ok(prices(r.integer("type", 1), r.str("country"))));
        h.put("queryPayPrice2", r -> {
            JSONObject data = prices(r.integer("type", 1), r.str("country"));
            JSONObject rule = new JSONObject(true);
            rule.put("videoPrice", s.videoPricePerMinute);
            rule.put("voicePrice", s.voicePricePerMinute);
            data.put("anchorRule", rule);
            return ApiReply.ok(data);
        });
        h.put("payGateway", r -> {
            JSONObject trade = decodeBody(r);
            String me = trade == null || trade.getString("talkId") == null ? r.headerTalkId : trade.getString("talkId");
            if (trade == null || s.user(me) == null) return ApiReply.fail(400, "unreadable payment");
            JSONObject order = new JSONObject(true);
            order.put("id", s.newId());
            order.put("orderNo", s.newOrderNo());
            order.put("talkId", me);
            order.put("createTime", System.currentTimeMillis());
            order.put("request", trade);
            order.put("payStatus", 0);
            s.payOrders.put(order.getString("orderNo"), order);
            JSONObject data = new JSONObject(true);
            data.put("orderNo", order.getString("orderNo"));
            data.put("payRequest", trade.toJSONString());
            return ApiReply.ok(data);
        });
        // No store confirms purchases here: the order stays unpaid.
        h.put("processGoogleRecharge", r -> unpaid(s, r.str("orderNum")));
        h.put("processHuaweiRecharge", r -> unpaid(s, r.str("orderNum")));
        h.put("processPayPalRecharge", r -> unpaid(s, r.str("orderNum")));
        h.put("tradeGateway", r -> {
            JSONObject trade = decodeBody(r);
            String me = r.headerTalkId;
            if (trade == null || s.user(me) == null) return ApiReply.fail(400, "unreadable trade");
            int cost = 0;
            for (Object v : trade.values()) {
                if (v == null) continue;
                JSONObject price = priceByCode(String.valueOf(v));
                if (price != null) cost = price.getIntValue("number");
            }
            // a pack of super likes (createExposurOrder on the match page or a profile, offered when a wallet holds more than it)
            boolean superLoves = "SUPER_LOVE".equals(trade.getString("code"));
            if (superLoves) cost = SocialApi.SUPER_LOVE_PACK_PRICE;
            if (!s.take(me, "blueDia", cost)) return ApiReply.fail(132, "not enough diamonds");
            JSONObject order = new JSONObject(true);
            order.put("orderNo", s.newOrderNo());
            order.put("talkId", me);
            order.put("cost", cost);
            order.put("trade", trade);
            s.orders.put(order.getString("orderNo"), order);
            if (superLoves) SocialApi.addSuperLoves(s, me, SocialApi.SUPER_LOVE_PACK);
            if (trade.containsValue(13) || trade.containsValue("13")) {
                grantTranslation(s, me, 30);
            }
            return ApiReply.ok(order.toJSONString());
        });
        h.put("queryIncomeDetails", r -> {
            // As IncomeDetailActivity reads it: inomeTotals {incomeDetails (newest first), incomeToDays (every
            // day of them, newest first, on the first page), diaTotal, videoUsPrice, productNum, total};
            // diaType 1 the pink-diamond income (pink gifts), 2 the blue (calls, chats, blue gifts).
            String me = r.str("talkId");
            boolean blue = r.integer("diaType", 2) == 2;
            // the screen's filters: chatType (blue only) 1 video, 2 gifts, 3 voice, 4 text chat; the
            // income's createTime from beginTime to endTime
            int chatType = blue ? r.integer("chatType", 0) : 0;
            long begin = r.lng("beginTime", 0), end = r.lng("endTime", Long.MAX_VALUE);
            List<JSONObject> details = new ArrayList<>();
            Map<String, JSONObject> days = new java.util.LinkedHashMap<>();
            int diaTotal = 0;
            float usTotal = 0;
            for (int i = s.incomes.size() - 1; i >= 0; i--) {
                JSONObject in = s.incomes.get(i);
                if (!TextUtils.equals(me, in.getString("talkId"))) continue;
                if (blue != (!"gift".equals(in.getString("kind")) || in.getBooleanValue("blue"))) continue;
                String kind = in.getString("kind");
                if (chatType > 0 && chatType != ("video".equals(kind) ? 1 : "voice".equals(kind) ? 3 : "chat".equals(kind) ? 4 : 2)) continue;
                if (in.getLongValue("createTime") < begin || in.getLongValue("createTime") > end) continue;
                JSONObject d = new JSONObject(true);
                JSONObject from = s.user(in.getString("fromTalkId"));
                d.put("id", i + 1);
                d.put("talkId", in.getString("fromTalkId"));
                d.put("name", from == null ? null : from.getString("name"));
                d.put("headPortrait", from == null ? null : from.getString("headPortrait"));
                // the app's order types: 1 text chat, 3 video, 4 voice; others (gifts) 2
                d.put("orderType", "chat".equals(kind) ? 1 : "video".equals(kind) ? 3 : "voice".equals(kind) ? 4 : 2);
                d.put("giftTotal", in.getIntValue("blueDia"));
                d.put("productNum", 1);
                d.put("usPrice", in.getFloatValue("usPrice"));
                d.put("createTime", in.getLongValue("createTime"));
                details.add(d);
                String everyday = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date(in.getLongValue("createTime")));
                JSONObject day = days.computeIfAbsent(everyday, k -> {
                    JSONObject o = new JSONObject(true);
                    o.put("everyday", k);
                    o.put("diaTotal", 0);
                    o.put("usPrice", 0f);
                    return o;
                });
                day.put("diaTotal", day.getIntValue("diaTotal") + in.getIntValue("blueDia"));
                day.put("usPrice", day.getFloatValue("usPrice") + in.getFloatValue("usPrice"));
                diaTotal += in.getIntValue("blueDia");
                usTotal += in.getFloatValue("usPrice");
            }
            int pageNum = r.integer("pageNum", 1);
            JSONObject totals = ServerState.page(details, r.integer("pageSize", 20), pageNum, "incomeDetails");
            totals.put("incomeToDays", pageNum <= 1 ? new ArrayList<>(days.values()) : new ArrayList<>());
            totals.put("diaTotal", diaTotal);
            totals.put("videoUsPrice", usTotal);
            totals.put("productNum", details.size());
            JSONObject data = new JSONObject(true);
            data.put("inomeTotals", totals);
            return ApiReply.ok(data);
        });
        h.put("insertVideoWithdrawal", r -> {
            String me = r.str("talkId");
            JSONObject wallet = s.wallet(me);
            float money = Float.parseFloat(r.str("withdrawalMoney", "0"));
            float min = s.projectConfig.getFloatValue("Minimum_withdrawal_amount");
            if (money <= 0 || money < min) return ApiReply.fail(140, "below the minimum amount");
            if (wallet.getFloatValue("stayVideoUsPrice") < money) return ApiReply.fail(132, "not enough income");
            wallet.put("stayVideoUsPrice", wallet.getFloatValue("stayVideoUsPrice") - money);
            wallet.put("conductVideoUsPrice", wallet.getFloatValue("conductVideoUsPrice") + money);
            JSONObject w = new JSONObject(true);
            w.putAll(r.values);
            w.put("orderNo", s.newOrderNo());
            w.put("settleStatus", 3); // the app's "withdrawing"; 2 paid, 4 rejected
            w.put("createTime", System.currentTimeMillis());
            s.withdrawals.add(w);
            JSONObject data = new JSONObject(true);
            data.put("orderNo", w.getString("orderNo"));
            return ApiReply.ok(data);
        });
        h.put("queryVideoWithdrawal", r -> {
            // a page of the user's withdrawals, newest first, as WithdrawRecordPresenter and IncomePreviewPresenter read it
            List<JSONObject> mine = withdrawalsOf(s, r.str("talkId"));
            java.util.Collections.reverse(mine);
            return ApiReply.ok(ServerState.page(mine, r.integer("pageSize", 20), r.integer("pageNum", 1), "withdrawalRecord"));
        });
        h.put("getVipInfo", r -> {
            JSONObject vip = s.vips.get(r.str("talkId"));
            // The membership as MyVipActivity reads it: {"vip": {createTime, expirationTime, month}}, no object without one.
            JSONObject membership = null;
            if (vip != null) {
                membership = new JSONObject(true);
                membership.put("vip", vip.getLongValue("expirationTime") < System.currentTimeMillis() ? 0 : 1);
                membership.put("createTime", vip.getLongValue("createTime"));
                membership.put("expirationTime", vip.getLongValue("expirationTime"));
                membership.put("month", vip.getIntValue("month"));
            }
            JSONObject data = new JSONObject(true);
            data.put("vip", membership);
            return ApiReply.ok(data.toJSONString());
        });
        h.put("queryTranslation", r -> {
            JSONObject pkg = s.translationPackages.get(r.str("talkId"));
            JSONObject translation = new JSONObject(true);
            translation.put("createTime", pkg == null ? 0 : pkg.getLongValue("createTime"));
            translation.put("expirationTime", pkg == null ? 0 : pkg.getLongValue("expirationTime"));
            translation.put("number", pkg == null ? 0 : pkg.getIntValue("number"));
            JSONObject data = new JSONObject(true);
            data.put("translation", translation);
            return ApiReply.ok(data.toJSONString());
        });
        h.put("queryTaskGift", r -> {
            JSONObject pack = newbiePack(s, r.str("talkId"));
            if (pack == null) return ApiReply.fail(RespCode.USER_NOT_EXIST, "no such user");
            return ApiReply.ok(pack);
        });
        h.put("insertTaskGift", r -> {
            JSONObject pack = newbiePack(s, r.str("talkId"));
            if (pack == null) return ApiReply.fail(RespCode.USER_NOT_EXIST, "no such user");
            if (pack.getJSONObject("giftBags").getIntValue("claimStatus") != 1) return ApiReply.fail(410, "already claimed today");
            int day = pack.getIntValue("continuousDay") + 1;
            JSONObject wallet = s.wallet(r.str("talkId"));
            wallet.put("blueDia", wallet.getIntValue("blueDia") + dailyDia(day));
            pack.put("continuousDay", day);
            pack.put("lastClaimTime", System.currentTimeMillis());
            JSONObject data = new JSONObject(true);
            data.put("day", day);
            data.put("blueDia", wallet.getIntValue("blueDia"));
            return ApiReply.ok(data);
        });
        h.put("queryTaskReward", r -> {
            JSONObject pack = newbiePack(s, r.str("talkId"));
            if (pack == null) return ApiReply.fail(RespCode.USER_NOT_EXIST, "no such user");
            List<Object> claimedDays = new ArrayList<>();
            for (Object d : pack.getJSONArray("reward")) {
                if (((JSONObject) d).getIntValue("status") == 2) claimedDays.add(d);
            }
            JSONObject page = ServerState.page(claimedDays, r.integer("pageSize", 20), r.integer("pageNum", 1), "reward");
            JSONObject data = pack.clone();
            data.putAll(page);
            data.put("rewards", page.get("reward"));
            return ApiReply.ok(data);
        });
        h.put("doneTaskGift", r -> {
            String task = r.str("taskName", "");
            for (String who : new String[]{r.str("sendTalkId"), r.str("receivedTalkId")}) {
                JSONObject pack = newbiePack(s, who);
                if (pack == null) continue;
                for (Object o : pack.getJSONArray("tasks")) {
                    JSONObject t = (JSONObject) o;
                    if (!task.equals(t.getString("taskName"))) continue;
                    t.put("completedNum", Math.min(t.getIntValue("taskNum"), t.getIntValue("completedNum") + 1));
                    if (t.getIntValue("completedNum") >= t.getIntValue("taskNum")) t.put("status", 2);
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("taskName", task);
            return ApiReply.ok(data);
        });
        h.put("checkGift", r -> {
            // The receiver of a gift in a call (talkId) asks whether its giver (targetId) paid it: a gift
            // of that kind the giver paid it with rewardGift / rewardGiftBlue, each passing once. The
            // giver was charged there; nothing is charged here.
            String me = r.str("talkId");
            boolean blue = r.integer("giftType", 1) == 2;
            if (s.user(r.str("targetId")) == null) return ApiReply.fail(RespCode.USER_NOT_EXIST, "no such user");
            JSONObject paid = null;
            for (JSONObject t : CommerceApi.of(s).trades) {
                if (paid == null && TextUtils.equals(r.str("targetId"), t.getString("talkId")) && TextUtils.equals(me, t.getString("receiveTalkId"))
                        && t.getBooleanValue("blue") == blue && !t.getBooleanValue("checked")) paid = t;
            }
            if (paid != null) paid.put("checked", true);
            JSONObject data = new JSONObject(true);
            data.put("result", paid == null ? 0 : 1);
            return ApiReply.ok(data);
        });
    }

    // ---- calls ----

    private static ApiReply createCallOrder(ServerState s, ApiRequest r, int type) {
        String me = r.str("talkId");
        String anchor = r.str("anchorTalkId", r.str("otherTalkId"));
        if (s.user(me) == null || s.user(anchor) == null) return ApiReply.fail(RespCode.USER_NOT_EXIST, "no such user");
        if (s.blocked(anchor, me)) return ApiReply.fail(130, "blocked by the other side");
        if (s.anchorOrderStatus.getOrDefault(anchor, 1) == 2) return ApiReply.fail(RespCode.ORDER_TAKEN, "busy");
        int perMinute = type == 1 ? s.videoPricePerMinute : s.voicePricePerMinute;
        if (s.wallet(me).getIntValue("blueDia") < perMinute) return ApiReply.fail(132, "not enough diamonds");
        JSONObject o = new JSONObject(true);
        o.put("orderNo", s.newOrderNo());
        o.put("type", type);
        o.put("talkId", me);
        o.put("anchorTalkId", anchor);
        o.put("orderType", r.integer("orderType", 1));
        o.put("channelName", "ch" + o.getString("orderNo"));
        o.put("orderStatus", ORDER_CREATED);
        o.put("createTime", System.currentTimeMillis());
        s.orders.put(o.getString("orderNo"), o);
        JSONObject data = new JSONObject(true);
        data.put("orderNo", o.getString("orderNo"));
        data.put("channelName", o.getString("channelName"));
        data.put("userInfo", s.userFor(anchor, me));
        return ApiReply.ok(data);
    }

    /**
     * The voice order a voice call names: the call screens send their order number in the
     * second field; else the newest voice order between the two users.
     */
    private static String voiceOrder(ServerState s, String talkId, String other) {
        return other != null && s.orders.containsKey(other) ? other : latestOrder(s, talkId, other, 2);
    }

    /** The newest call order of this type between the two users (either side calling). */
    private static String latestOrder(ServerState s, String a, String b, int type) {
        String found = null;
        for (JSONObject o : s.orders.values()) {
            if (o.getIntValue("type") != type) continue;
            boolean pair = (TextUtils.equals(a, o.getString("talkId")) && TextUtils.equals(b, o.getString("anchorTalkId")))
                    || (TextUtils.equals(b, o.getString("talkId")) && TextUtils.equals(a, o.getString("anchorTalkId")));
            if (pair) found = o.getString("orderNo");
        }
        return found;
    }

    private static ApiReply accept(ServerState s, String orderNo) {
        JSONObject o = orderNo == null ? null : s.orders.get(orderNo);
        if (o == null) return ApiReply.fail(404, "no such order");
        if (o.getIntValue("orderStatus") != ORDER_CREATED) return ApiReply.fail(RespCode.ORDER_TAKEN, "order no longer open");
        o.put("orderStatus", ORDER_TALKING);
        o.put("startTime", System.currentTimeMillis());
        return ApiReply.ok();
    }

    /** The answer's orderStatus is the refusing anchor's calls switch (getOrderStatus), which the main screen's switch shows. */
    private static ApiReply refuse(ServerState s, String orderNo, String refuser) {
        JSONObject o = orderNo == null ? null : s.orders.get(orderNo);
        if (o == null) return ApiReply.fail(404, "no such order");
        if (o.getIntValue("orderStatus") == ORDER_CREATED) o.put("orderStatus", ORDER_REFUSED);
        JSONObject data = new JSONObject(true);
        data.put("orderStatus", s.anchorOrderStatus.getOrDefault(refuser, 1));
        return ApiReply.ok(data);
    }

    /**
     * Ends the call and charges it: each started minute costs the per-minute price, capped by
     * the caller's diamonds; the anchor earns ANCHOR_SHARE of it. A duration below 0 is taken
     * from the start time. Ending twice returns the first result.
     */
    private static ApiReply endOrder(ServerState s, String orderNo, long durationSeconds, boolean error) {
        JSONObject o = orderNo == null ? null : s.orders.get(orderNo);
        if (o == null) return ApiReply.fail(404, "no such order");
        if (o.getIntValue("orderStatus") == ORDER_ENDED && o.containsKey("result")) {
            return ApiReply.ok(o.getJSONObject("result"));
        }
        long seconds = durationSeconds;
        if (seconds < 0) {
            long start = o.getLongValue("startTime");
            seconds = start == 0 ? 0 : (System.currentTimeMillis() - start) / 1000;
        }
        if (o.getIntValue("orderStatus") == ORDER_CREATED || o.getIntValue("orderStatus") == ORDER_REFUSED) seconds = 0;
        int minutes = (int) ((seconds + 59) / 60);
        int perMinute = o.getIntValue("type") == 1 ? s.videoPricePerMinute : s.voicePricePerMinute;
        JSONObject wallet = s.wallet(o.getString("talkId"));
        int cost = Math.min(wallet.getIntValue("blueDia"), minutes * perMinute);
        wallet.put("blueDia", wallet.getIntValue("blueDia") - cost);
        int earned = income(s, o.getString("anchorTalkId"), o.getString("talkId"), cost, o.getIntValue("type") == 1 ? "video" : "voice");
        JSONObject result = new JSONObject(true);
        result.put("orderNo", orderNo);
        result.put("talkTime", seconds);
        result.put("type", o.getIntValue("type"));
        result.put("time", String.format("%02d:%02d", seconds / 60, seconds % 60));
        result.put("blueDia", cost);
        result.put("giftDia", 0);
        result.put("usPrice", earned * US_PER_DIA);
        result.put("usGift", 0f);
        result.put("incomePrice", String.valueOf(earned * US_PER_DIA));
        result.put("orderStatus", ORDER_ENDED);
        result.put("killApp", error);
        o.put("orderStatus", ORDER_ENDED);
        o.put("result", result);
        return ApiReply.ok(result);
    }

    /** Credits the anchor's share; returns the diamonds credited. */
    private static int income(ServerState s, String anchor, String from, int cost, String kind) {
        if (anchor == null || cost <= 0) return 0;
        int earned = (int) (cost * ANCHOR_SHARE);
        JSONObject w = s.wallet(anchor);
        w.put("todayEarnings", w.getIntValue("todayEarnings") + earned);
        w.put("accumulativeEarnings", w.getIntValue("accumulativeEarnings") + earned);
        w.put("totalPrice", w.getIntValue("totalPrice") + earned);
        w.put("videoUsPrice", w.getFloatValue("videoUsPrice") + earned * US_PER_DIA);
        w.put("stayVideoUsPrice", w.getFloatValue("stayVideoUsPrice") + earned * US_PER_DIA);
        JSONObject in = new JSONObject(true);
        in.put("talkId", anchor);
        in.put("fromTalkId", from);
        in.put("kind", kind);
        in.put("cost", cost);
        in.put("blueDia", earned);
        in.put("usPrice", earned * US_PER_DIA);
        in.put("createTime", System.currentTimeMillis());
        s.incomes.add(in);
        return earned;
    }

    // ---- prices and payments ----

    private static final String[][] PRICES = {
            // code, number (diamonds, days or months), US price, name, the price list types it is in
            {"dia_60", "60", "0.99", "60 diamonds", ",1,10,"}, {"dia_300", "300", "4.99", "300 diamonds", ",1,10,"},
            {"dia_980", "980", "14.99", "980 diamonds", ",1,10,"}, {"trans_7", "7", "1.99", "Translation, 7 days", ",5,"},
            {"trans_90", "90", "9.99", "Translation, 90 days", ",5,"}, {"trans_365", "365", "29.99", "Translation, 1 year", ",5,"},
            {"vip04", "1", "9.99", "VIP, 1 month", ",2,"}, {"vip05", "3", "24.99", "VIP, 3 months", ",2,"},
            {"vip06", "12", "79.99", "VIP, 12 months", ",2,"}, {"ticket", "1", "19.9", "Entry ticket", ",31,"}};

    /** The prices of one list type (1/10 diamonds, 2 VIP, 5 translation); every price for another type. */
    private static JSONObject prices(int type, String country) {
        JSONArray list = new JSONArray();
        boolean known = false;
        for (String[] p : PRICES) known |= p[4].contains("," + type + ",");
        for (String[] p : PRICES) {
            if (known && !p[4].contains("," + type + ",")) continue;
            JSONObject item = priceByCode(p[0]);
            item.put("orderType", type);
            if (known) item.put("type", type);
            list.add(item);
        }
        JSONObject data = new JSONObject(true);
        data.put("payPrices", list);
        return data;
    }

    /** Whether the user has a paid payment order of this order type. */
    static boolean paidOrder(ServerState s, String talkId, int orderType) {
        for (JSONObject o : s.payOrders.values()) {
            JSONObject req = o.getJSONObject("request");
            if (TextUtils.equals(talkId, o.getString("talkId")) && o.getIntValue("payStatus") == 1
                    && req != null && req.getIntValue("orderType") == orderType) return true;
        }
        return false;
    }

    static JSONObject priceByCode(String code) {
        for (String[] p : PRICES) {
            if (!p[0].equals(code)) continue;
            JSONObject item = new JSONObject(true);
            item.put("code", p[0]);
            item.put("priceName", p[3]);
            item.put("unit", "USD");
            item.put("number", Integer.parseInt(p[1]));
            item.put("price", Float.parseFloat(p[2]));
            item.put("prePrice", Float.parseFloat(p[2]));
            item.put("usPrice", Float.parseFloat(p[2]));
            item.put("type", 1);
            return item;
        }
        return null;
    }

    private static ApiReply unpaid(ServerState s, String orderNum) {
        JSONObject order = orderNum == null ? null : s.payOrders.get(orderNum);
        if (order == null) return ApiReply.fail(404, "no such order");
        return ApiReply.fail(402, "payment not confirmed");
    }

    static void grantTranslation(ServerState s, String talkId, int days) {
        JSONObject pkg = s.translationPackages.get(talkId);
        long now = System.currentTimeMillis();
        if (pkg == null) {
            pkg = new JSONObject(true);
            pkg.put("createTime", now);
            pkg.put("expirationTime", now);
            s.translationPackages.put(talkId, pkg);
        }
        long from = Math.max(now, pkg.getLongValue("expirationTime"));
        pkg.put("expirationTime", from + days * 86400_000L);
        // the pack's days, as queryTranslation answers them: those granted, added to a pack still running
        pkg.put("number", (from > now ? pkg.getIntValue("number") : 0) + days);
    }

    /** The trade or payment JSON the app sends RSA-sealed inside a one-field wrapper. */
    private static JSONObject decodeBody(ApiRequest r) {
        if (r.json == null) return null;
        for (Object v : r.json.values()) {
            if (!(v instanceof String)) continue;
            String text = (String) v;
            if (text.trim().startsWith("{")) return JSON.parseObject(text);
            String opened = rsa("open", text);
            if (opened != null && opened.trim().startsWith("{")) return JSON.parseObject(opened);
        }
        return r.json.containsKey("talkId") ? r.json : null;
    }

    /** The wallet goes RSA-sealed, as the app's RSAUtils.decode reads it. */
    private static String encode(String text) {
        String sealed = rsa("seal", text);
        return sealed == null ? text : sealed;
    }

    /** Opens or seals with the server's key (ServerRsaKey); null when the text does not open. */
    private static String rsa(String method, String text) {
        try {
            return "seal".equals(method) ? ServerRsaKey.seal(text) : ServerRsaKey.open(text);
        } catch (Exception e) {
            return null;
        }
    }

    private static List<JSONObject> withdrawalsOf(ServerState s, String talkId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject w : s.withdrawals) {
            if (TextUtils.equals(talkId, w.getString("talkId"))) list.add(w);
        }
        return list;
    }

    // ---- newbie pack and gifts ----

    /**
     * Seven days of daily diamonds, one claim a day: giftBags.claimStatus 1 claimable, 2 claimed
     * today (or all seven done); reward lists the days, tasks the pack's tasks.
     */
    private static JSONObject newbiePack(ServerState s, String talkId) {
        if (s.user(talkId) == null) return null;
        JSONObject pack = s.newbiePacks.get(talkId);
        if (pack == null) {
            pack = new JSONObject(true);
            pack.put("continuousDay", 0);
            pack.put("lastClaimTime", 0L);
            JSONObject bags = new JSONObject(true);
            bags.put("giftName", "Newbie pack");
            bags.put("giftImg", "");
            pack.put("giftBags", bags);
            JSONArray tasks = new JSONArray();
            // the app's tasks: like, comment, publish a moment, a voice call, a video call
            for (String name : new String[]{"laud", "comment", "dynamicState", "voice", "video"}) {
                JSONObject t = new JSONObject(true);
                t.put("taskName", name);
                t.put("taskNum", 1);
                t.put("completedNum", 0);
                t.put("status", 1); // the app's "not done"; 2 done
                tasks.add(t);
            }
            pack.put("tasks", tasks);
            s.newbiePacks.put(talkId, pack);
        }
        int claimed = pack.getIntValue("continuousDay");
        boolean claimedToday = pack.getLongValue("lastClaimTime") / 86400_000L == System.currentTimeMillis() / 86400_000L;
        int today = claimedToday ? claimed : claimed + 1;
        // what the user did, as the tasks count it
        int[] done = new int[5];
        for (Map<String, Long> likers : MomentsApi.of(s).likes.values()) if (likers.containsKey(talkId)) done[0]++;
        for (List<JSONObject> list : s.comments.values()) for (JSONObject c : list) if (talkId.equals(c.getString("talkId"))) done[1]++;
        for (JSONObject m : s.moments.values()) if (talkId.equals(m.getString("talkId"))) done[2]++;
        for (JSONObject o : s.orders.values()) {
            boolean mine = talkId.equals(o.getString("talkId")) || talkId.equals(o.getString("anchorTalkId"));
            if (mine && o.getIntValue("orderStatus") == ORDER_ENDED) done[o.getIntValue("type") == 2 ? 3 : 4]++;
        }
        JSONArray tasks = pack.getJSONArray("tasks");
        for (int i = 0; i < tasks.size(); i++) {
            JSONObject task = tasks.getJSONObject(i);
            task.put("completedNum", Math.max(task.getIntValue("completedNum"), Math.min(task.getIntValue("taskNum"), done[i])));
            task.put("status", task.getIntValue("completedNum") >= task.getIntValue("taskNum") ? 2 : 1);
        }
        JSONArray days = new JSONArray();
        for (int d = 1; d <= 7; d++) {
            JSONObject day = new JSONObject(true);
            day.put("day", String.valueOf(d));
            day.put("showDay", d);
            // the app labels the cell with isToDay 1 by its day number, any other as "Today"
            day.put("isToDay", d == today ? 2 : 1);
            day.put("rewardCode", "blueDia");
            day.put("rewardImg", "");
            day.put("rewardNumber", String.valueOf(dailyDia(d)));
            day.put("showNum", "x" + dailyDia(d));
            day.put("status", d <= claimed ? 2 : 1); // the app's 2 claimed, 1 pending
            days.add(day);
        }
        pack.put("reward", days);
        pack.put("rewards", days);
        pack.getJSONObject("giftBags").put("claimStatus", claimed >= 7 || claimedToday ? 2 : 1);
        return pack;
    }

    private static int dailyDia(int day) {
        return 10 * day;
    }
}

/*
 * Part of the server stand-in (the app's backend cannot be had here): the calls of the commerce
 * screens that api.CommerceService carries — diamond-priced products, gifts (paid from the
 * giver's wallet, half credited to the receiver's income), gift records, the lucky-bag tasks,
 * income and consumption details, recharge records, withdrawal choices and binding. Nothing here
 * credits a recharge: only the recharge calls of OrderApi would, after a store confirms one.
 */
package com.melnetro.zenvevel.server;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.retrofit.RespCode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class CommerceApi {

    /** Products priced in diamonds: code, name, price. */
    static final String[][] PRODUCTS = {
            {"photo_unlock", "Private photo", "20"},
            {"exposure", "Exposure", "50"},
            {"chat_exposure", "Chat exposure", "30"},
            {"translate", "Translation", "10"},
            {"say_hi", "Say hi", "5"},
    };
    /**
     * Gifts: code, name, price, and the diamonds it is paid in. The codes are those the app's gift
     * pictures are indexed by (MyPresentRecordAdapter.getGiftImgRes: "giftNN" is picture NN).
     */
    static final String[][] GIFTS = {
            {"gift01", "Flower", "10", "pink"}, {"gift02", "Like", "20", "pink"}, {"gift03", "Hug", "50", "pink"},
            {"gift04", "Kiss", "100", "pink"}, {"gift05", "Diamond", "200", "pink"}, {"gift06", "Car", "500", "pink"},
            {"gift07", "Yacht", "1000", "pink"}, {"gift08", "Rocket", "2000", "pink"},
            // the three the blue-diamond grids (ChatRewardAdapter3, ChatRewardAdapter's type 2) show: hug, kiss, diamond
            {"gift11", "Hug", "10", "blue"}, {"gift12", "Kiss", "30", "blue"}, {"gift13", "Diamond", "100", "blue"},
    };
    /** Days of the lucky-bag calendar, and the blue diamonds a day's gift gives. */
    static final int TASK_DAYS = 7;
    static final int TASK_DAY_REWARD = 5;

    static final class State {
        /** Gifts sent: {id, orderNo, talkId (giver), receiveTalkId, giftCode, giftNumber, diaNumber, channel, blue, createTime}. */
        final List<JSONObject> trades = new ArrayList<>();
        /** User to the days ("yyyyMMdd") a task gift was received, and the received rewards. */
        final Map<String, List<String>> taskDays = new HashMap<>();
        final Map<String, List<JSONObject>> taskRewards = new HashMap<>();
        /** User to the number of its days received before its last pack claim (a round starts there). */
        final Map<String, Integer> roundStart = new HashMap<>();
        /** Recharge records a user deleted (order numbers). */
        final Map<String, List<String>> deletedRecharges = new HashMap<>();
    }

    private static final Map<ServerState, State> STATES = Collections.synchronizedMap(new java.util.WeakHashMap<>());

    static State of(ServerState s) {
        return STATES.computeIfAbsent(s, k -> new State());
    }

    private CommerceApi() {
    }

    static int productPrice(String code) {
        for (String[] p : PRODUCTS) if (p[0].equals(code)) return Integer.parseInt(p[2]);
        return -1;
    }

    static String[] gift(String code) {
        for (String[] g : GIFTS) if (g[0].equals(code)) return g;
        return null;
    }

    private static JSONObject product(String[] p) {
        JSONObject o = new JSONObject(true);
        o.put("code", p[0]);
        o.put("name", p[1]);
        o.put("unitPrice", Integer.parseInt(p[2]));
        o.put("number", 1);
        return o;
    }

    private static String day(long time) {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(time));
    }

    private static String month(long time) {
        return new SimpleDateFormat("yyyy-MM", Locale.US).format(new Date(time));
    }

    private static JSONObject listOf(List<?> list) {
        JSONObject data = new JSONObject(true);
        data.put("list", list);
        return data;
    }

    private static JSONObject trade(ServerState s, JSONObject t, boolean received) {
        JSONObject copy = t.clone();
        JSONObject giver = s.user(t.getString("talkId"));
        JSONObject receiver = s.user(t.getString("receiveTalkId"));
        copy.put("sendTalkId", t.getString("talkId"));
        copy.put("name", giver == null ? null : giver.getString("name"));
        copy.put("headPortrait", giver == null ? null : giver.getString("headPortrait"));
        copy.put("receiveName", receiver == null ? null : receiver.getString("name"));
        copy.put("receiveHeadPortrait", receiver == null ? null : receiver.getString("headPortrait"));
        return copy;
    }

    /** Trades of a user: received (type 1) or given (type 2), newest first. */
    private static List<JSONObject> trades(ServerState s, String me, int type, java.util.function.Predicate<JSONObject> filter) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject t : of(s).trades) {
            boolean mine = type == 1 ? me.equals(t.getString("receiveTalkId")) : me.equals(t.getString("talkId"));
            if (mine && filter.test(t)) list.add(trade(s, t, type == 1));
        }
        Collections.reverse(list);
        return list;
    }

    private static ApiReply sendGift(ServerState s, String me, String target, String code, int channel, Long momentId, String orderNo,
                                     boolean blue) {
        String[] g = gift(code);
        if (g == null) return ApiReply.fail(400, "no such gift");
        if (s.user(me) == null || s.user(target) == null) return ApiReply.fail(RespCode.USER_NOT_EXIST, "no such user");
        if (blue != "blue".equals(g[3])) return ApiReply.fail(400, "wrong diamonds for this gift");
        int price = Integer.parseInt(g[2]);
        String balanceKey = blue ? "blueDia" : "totalPrice";
        // The wallet must hold the price: nothing is sent on credit.
        if (!s.take(me, balanceKey, price)) return ApiReply.fail(132, "not enough diamonds");
        int earned = (int) (price * OrderApi.ANCHOR_SHARE);
        JSONObject w = s.wallet(target);
        w.put("todayEarnings", w.getIntValue("todayEarnings") + earned);
        w.put("accumulativeEarnings", w.getIntValue("accumulativeEarnings") + earned);
        w.put("videoUsPrice", w.getFloatValue("videoUsPrice") + earned * OrderApi.US_PER_DIA);
        w.put("stayVideoUsPrice", w.getFloatValue("stayVideoUsPrice") + earned * OrderApi.US_PER_DIA);
        JSONObject in = new JSONObject(true);
        in.put("talkId", target);
        in.put("fromTalkId", me);
        in.put("kind", "gift");
        in.put("blue", blue);
        in.put("channel", channel);
        in.put("blueDia", earned);
        in.put("usPrice", earned * OrderApi.US_PER_DIA);
        in.put("createTime", System.currentTimeMillis());
        s.incomes.add(in);
        JSONObject t = new JSONObject(true);
        t.put("id", s.newId());
        t.put("orderNo", TextUtils.isEmpty(orderNo) ? s.newOrderNo() : orderNo);
        t.put("talkId", me);
        t.put("receiveTalkId", target);
        t.put("giftCode", code);
        t.put("giftNumber", 1);
        t.put("diaNumber", price);
        t.put("totalPrice", price);
        t.put("channel", channel);
        t.put("blue", blue);
        t.put("createTime", System.currentTimeMillis());
        of(s).trades.add(t);
        if (momentId != null && momentId > 0) {
            JSONObject mg = new JSONObject(true);
            mg.put("id", t.getLongValue("id"));
            mg.put("momentId", momentId);
            mg.put("talkId", me);
            mg.put("giftCode", code);
            mg.put("createTime", t.getLongValue("createTime"));
            MomentsApi.of(s).momentGifts.add(mg);
        }
        JSONObject data = new JSONObject(true);
        data.put("orderNo", t.getString("orderNo"));
        data.put(balanceKey, s.wallet(me).getIntValue(balanceKey));
        return ApiReply.ok(data);
    }

    /** The days counted since the user's last pack claim, up to TASK_DAYS. */
    private static int roundDays(State st, String me) {
        return Math.min(TASK_DAYS, st.taskDays.getOrDefault(me, Collections.emptyList()).size() - st.roundStart.getOrDefault(me, 0));
    }

    /** A pack (type 2 diamonds, 3 translation) as queryGiftTaskList lists it: its days and rewards. */
    private static JSONObject pack(int type) {
        JSONObject t = new JSONObject(true);
        t.put("taskType", type);
        t.put("taskDayNum", TASK_DAYS);
        JSONObject reward = new JSONObject(true);
        reward.put("code", type == 2 ? "medal_diamond" : "medal_translate");
        reward.put("name", type == 2 ? "Blue diamonds" : "Translation days");
        reward.put("number", type == 2 ? 50 : 3);
        JSONArray rewards = new JSONArray();
        rewards.add(reward);
        t.put("rewardList", rewards);
        return t;
    }

    /** Credits a reward (translation days to the translation package, else blue diamonds) and records it. */
    private static JSONObject credit(ServerState s, String me, String code, String name, int number) {
        if ("medal_translate".equals(code)) {
            OrderApi.grantTranslation(s, me, number);
        } else {
            JSONObject wallet = s.wallet(me);
            wallet.put("blueDia", wallet.getIntValue("blueDia") + number);
        }
        JSONObject reward = new JSONObject(true);
        reward.put("id", s.newId());
        reward.put("orderType", 6);
        reward.put("number", number);
        reward.put("name", name);
        reward.put("code", code);
        reward.put("createTime", System.currentTimeMillis());
        of(s).taskRewards.computeIfAbsent(me, k -> new ArrayList<>()).add(reward);
        return reward;
    }

    private static JSONObject allTaskInfo(ServerState s, String me) {
        List<String> days = of(s).taskDays.getOrDefault(me, Collections.emptyList());
        int done = roundDays(of(s), me);
        boolean today = days.contains(day(System.currentTimeMillis()));
        JSONObject info = new JSONObject(true);
        info.put("taskType", 1);
        info.put("dayNum", done);
        info.put("curDayNum", today ? done : done + 1);
        info.put("taskDayNum", TASK_DAYS);
        JSONArray calendar = new JSONArray();
        for (int d = 1; d <= TASK_DAYS; d++) {
            JSONObject di = new JSONObject(true);
            di.put("dayNum", d);
            di.put("status", d <= done ? 2 : 1);
            JSONObject reward = new JSONObject(true);
            reward.put("code", "blueDia");
            reward.put("name", "Blue diamonds");
            reward.put("number", TASK_DAY_REWARD * d);
            JSONArray rewards = new JSONArray();
            rewards.add(reward);
            di.put("rewards", rewards);
            calendar.add(di);
        }
        info.put("giftTask", calendar);
        info.put("obtain", of(s).taskRewards.getOrDefault(me, Collections.emptyList()));
        return info;
    }

    static void register(Map<String, FakeServer.Handler> h, ServerState s) {
        State st = of(s);
        h.put("queryPayDrillProduct", r -> {
            JSONObject data = new JSONObject(true);
            data.put("photoProduct", product(PRODUCTS[0]));
            data.put("exposureProduct", product(PRODUCTS[1]));
            data.put("chatExposureProduct", product(PRODUCTS[2]));
            data.put("translateProduct", product(PRODUCTS[3]));
            data.put("sayHiProduct", product(PRODUCTS[4]));
            return ApiReply.ok(data);
        });
        // ---- gifts ----
        h.put("queryGiftList", r -> {
            boolean blue = r.integer("userType", 1) == 2;
            JSONArray gifts = new JSONArray();
            for (String[] g : GIFTS) {
                if ("blue".equals(g[3]) != blue) continue;
                JSONObject o = new JSONObject(true);
                o.put("code", g[0]);
                o.put("name", g[1]);
                o.put("price", Integer.parseInt(g[2]));
                o.put("usPrice", Integer.parseInt(g[2]) * OrderApi.US_PER_DIA);
                gifts.add(o);
            }
            JSONObject data = new JSONObject(true);
            data.put("gifts", gifts);
            return ApiReply.ok(data);
        });
        h.put("rewardGift", r -> sendGift(s, r.str("talkId"), r.str("targetTalkId"), r.str("giftCode"), r.integer("channel", 0),
                r.lng("momentId", 0), null, false));
        h.put("rewardGiftBlue", r -> sendGift(s, r.str("talkId"), r.str("targetTalkId"), r.str("giftCode"), r.integer("channel", 0),
                null, r.str("orderNo"), true));
        h.put("queryGiftTrade", r -> {
            boolean chat = r.integer("isChat", 1) == 1;
            List<JSONObject> list = trades(s, r.str("talkId"), r.integer("type", 1), t -> !t.getBooleanValue("blue")
                    && (chat ? t.getIntValue("channel") != 12 : t.getIntValue("channel") == 12));
            return ApiReply.ok(ServerState.page(list, r.integer("pageSize", 20), r.integer("pageNum", 1), "list"));
        });
        h.put("queryGiftTradeBlue", r -> ApiReply.ok(ServerState.page(trades(s, r.str("talkId"), r.integer("type", 1),
                t -> t.getBooleanValue("blue")), r.integer("pageSize", 20), r.integer("pageNum", 1), "list")));
        h.put("queryGiftTradeAll", r -> {
            Map<Integer, Double> sums = new LinkedHashMap<>();
            for (JSONObject t : trades(s, r.str("talkId"), r.integer("type", 1), t -> !t.getBooleanValue("blue"))) {
                sums.merge(t.getIntValue("channel"), t.getDoubleValue("totalPrice"), Double::sum);
            }
            List<JSONObject> list = new ArrayList<>();
            for (Map.Entry<Integer, Double> e : sums.entrySet()) {
                JSONObject o = new JSONObject(true);
                o.put("channel", e.getKey());
                o.put("totalPrice", e.getValue());
                list.add(o);
            }
            return ApiReply.ok(listOf(list));
        });
        // ---- lucky bag ----
        h.put("queryUserGiftTask", r -> ApiReply.ok(allTaskInfo(s, r.str("talkId"))));
        h.put("queryGiftTaskList", r -> {
            List<JSONObject> list = new ArrayList<>();
            for (int type = 2; type <= 3; type++) list.add(pack(type));
            return ApiReply.ok(listOf(list));
        });
        h.put("addUserGiftTask", r -> {
            String me = r.str("talkId");
            if (s.user(me) == null) return ApiReply.fail(RespCode.USER_NOT_EXIST, "no such user");
            String today = day(System.currentTimeMillis());
            List<String> days = st.taskDays.computeIfAbsent(me, k -> new ArrayList<>());
            int type = r.integer("taskType", 1);
            if (type == 2 || type == 3) {
                // A pack once its days are counted: its rewards, and a new round of days starts.
                JSONObject pack = pack(type);
                if (roundDays(st, me) < pack.getIntValue("taskDayNum")) return ApiReply.fail(3, "the pack's days are not done");
                JSONObject got = null;
                for (Object o : pack.getJSONArray("rewardList")) {
                    JSONObject reward = (JSONObject) o;
                    got = credit(s, me, reward.getString("code"), reward.getString("name"), reward.getIntValue("number"));
                }
                st.roundStart.put(me, days.size());
                return ApiReply.ok(got);
            }
            // The day task (type 1): one task gift a day.
            if (days.contains(today)) return ApiReply.fail(4, "today's gift was received");
            days.add(today);
            return ApiReply.ok(credit(s, me, "blueDia", "Blue diamonds", TASK_DAY_REWARD * roundDays(st, me)));
        });
        h.put("queryUserGiftTaskRewardList", r -> {
            String me = r.str("talkId");
            String date = r.str("date");
            List<JSONObject> all = new ArrayList<>(st.taskRewards.getOrDefault(me, Collections.emptyList()));
            Collections.reverse(all);
            all.removeIf(x -> !TextUtils.isEmpty(date) && !date.equals(month(x.getLongValue("createTime"))));
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (JSONObject x : all) counts.merge(month(x.getLongValue("createTime")), x.getIntValue("number"), Integer::sum);
            JSONObject page = ServerState.page(all, r.integer("pageSize", 20), r.integer("pageNum", 1), "rewardList");
            page.put("counts", monthCounts(counts));
            return ApiReply.ok(page);
        });
        // ---- income and consumption ----
        h.put("queryHistoryIncome", r -> ApiReply.ok(ServerState.page(incomeTotals(s, r.str("talkId"), r.str("date"), false),
                r.integer("pageSize", 20), r.integer("pageNum", 1), "list")));
        h.put("queryTodayIncome", r -> ApiReply.ok(listOf(incomeTotals(s, r.str("talkId"), null, true))));
        h.put("queryDiamondEarning", r -> {
            String me = r.str("talkId");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject in : s.incomes) {
                if (!me.equals(in.getString("talkId"))) continue;
                JSONObject e = new JSONObject(true);
                JSONObject from = s.user(in.getString("fromTalkId"));
                e.put("talkId", in.getString("fromTalkId"));
                e.put("name", from == null ? null : from.getString("name"));
                e.put("headPortrait", from == null ? null : from.getString("headPortrait"));
                e.put("giftTotal", in.getIntValue("blueDia"));
                e.put("createTime", in.getLongValue("createTime"));
                list.add(e);
            }
            Collections.reverse(list);
            return ApiReply.ok(ServerState.page(list, r.integer("pageSize", 20), r.integer("pageNum", 1), "list"));
        });
        h.put("queryConsumeDetails", r -> {
            String me = r.str("talkId");
            boolean blue = r.integer("diaType", 2) == 2;
            long begin = r.lng("beginTime", 0), end = r.lng("endTime", Long.MAX_VALUE);
            List<JSONObject> details = new ArrayList<>();
            Map<String, Integer> perDay = new LinkedHashMap<>();
            // chatType 2 the gifts given, 1 the paid chat messages (blue only), newest first
            boolean gifts = r.integer("chatType", 1) == 2;
            List<JSONObject> spent = gifts ? trades(s, me, 2, t -> t.getBooleanValue("blue") == blue) : new ArrayList<>();
            for (int i = s.incomes.size() - 1; !gifts && blue && i >= 0; i--) {
                JSONObject in = s.incomes.get(i);
                if (!"chat".equals(in.getString("kind")) || !me.equals(in.getString("fromTalkId"))) continue;
                JSONObject t = new JSONObject(true);
                t.put("id", i + 1);
                t.put("receiveTalkId", in.getString("talkId"));
                t.put("diaNumber", in.getIntValue("cost"));
                t.put("createTime", in.getLongValue("createTime"));
                spent.add(t);
            }
            for (JSONObject t : spent) {
                long time = t.getLongValue("createTime");
                if (time < begin || time > end) continue;
                JSONObject d = new JSONObject(true);
                JSONObject to = s.user(t.getString("receiveTalkId"));
                d.put("id", t.getLongValue("id"));
                d.put("talkId", t.getString("receiveTalkId"));
                d.put("name", to == null ? null : to.getString("name"));
                d.put("headPortrait", to == null ? null : to.getString("headPortrait"));
                d.put("orderType", gifts ? 2 : 1);
                d.put("giftTotal", t.getIntValue("diaNumber"));
                d.put("createTime", time);
                details.add(d);
                perDay.merge(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(time)), t.getIntValue("diaNumber"), Integer::sum);
            }
            JSONObject page = ServerState.page(details, r.integer("pageSize", 12), r.integer("pageNum", 1), "incomeDetails");
            List<JSONObject> days = new ArrayList<>();
            for (Map.Entry<String, Integer> e : perDay.entrySet()) {
                JSONObject d = new JSONObject(true);
                d.put("everyday", e.getKey());
                d.put("diaTotal", e.getValue());
                days.add(d);
            }
            page.put("incomeToDays", days);
            return ApiReply.ok(page);
        });
        // ---- recharge records: paid orders only ----
        h.put("queryRechargeRecord", r -> {
            String me = r.str("talkId");
            String date = r.str("date");
            List<String> deleted = st.deletedRecharges.getOrDefault(me, Collections.emptyList());
            List<JSONObject> orders = new ArrayList<>();
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (JSONObject o : s.payOrders.values()) {
                if (!me.equals(o.getString("talkId")) || o.getIntValue("payStatus") != 1) continue;
                if (deleted.contains(o.getString("orderNo"))) continue;
                long time = o.getLongValue("createTime");
                if (!TextUtils.isEmpty(date) && !date.equals(month(time))) continue;
                JSONObject rec = new JSONObject(true);
                rec.put("id", o.getLongValue("id"));
                rec.put("orderNo", o.getString("orderNo"));
                JSONObject req = o.getJSONObject("request");
                rec.put("orderType", req == null ? 1 : req.getIntValue("orderType"));
                // the count of the product the order bought (payGateway carries its productCode), paid as it was ordered
                JSONObject bought = req == null ? null : OrderApi.priceByCode(req.getString("productCode"));
                rec.put("number", bought == null ? 0 : bought.getIntValue("number"));
                rec.put("payType", req == null ? 0 : req.getIntValue("payType"));
                rec.put("totalAmountUsd", req == null ? 0 : req.getDoubleValue("price"));
                rec.put("createTime", time);
                orders.add(rec);
                counts.merge(month(time), (int) Math.round(rec.getDoubleValue("totalAmountUsd")), Integer::sum);
            }
            Collections.reverse(orders);
            JSONObject page = ServerState.page(orders, r.integer("pageSize", 20), r.integer("pageNum", 1), "orders");
            page.put("counts", monthCounts(counts));
            return ApiReply.ok(page);
        });
        h.put("deleteRechargeRecord", r -> {
            String me = r.str("talkId");
            for (JSONObject o : s.payOrders.values()) {
                if (me.equals(o.getString("talkId")) && o.getLongValue("id") == r.lng("id", -1)) {
                    st.deletedRecharges.computeIfAbsent(me, k -> new ArrayList<>()).add(o.getString("orderNo"));
                    return ApiReply.ok();
                }
            }
            return ApiReply.fail(404, "no such record");
        });
        // ---- withdrawal ----
        h.put("queryWithDrawSort", r -> {
            List<JSONObject> list = new ArrayList<>();
            for (int dia : new int[]{1000, 5000, 10000, 50000}) {
                JSONObject o = new JSONObject(true);
                o.put("count", String.valueOf(dia));
                o.put("money", String.format(Locale.US, "%.2f", dia * OrderApi.US_PER_DIA));
                o.put("selected", false);
                list.add(o);
            }
            return ApiReply.ok(listOf(list));
        });
        h.put("queryBankList", r -> {
            List<JSONObject> list = new ArrayList<>();
            for (String bank : new String[]{"Alipay", "Bank of China", "ICBC", "HSBC", "Citibank"}) {
                JSONObject o = new JSONObject(true);
                o.put("name", bank);
                o.put("code", bank.toUpperCase(Locale.US).replace(' ', '_'));
                list.add(o);
            }
            return ApiReply.ok(listOf(list));
        });
        h.put("setWithdrawPassword", r -> {
            String me = r.str("talkId");
            if (s.user(me) == null) return ApiReply.fail(RespCode.USER_NOT_EXIST, "no such user");
            if (TextUtils.isEmpty(r.str("password"))) return ApiReply.fail(400, "no password");
            s.wallet(me).put("withdrawPassword", r.str("password"));
            return ApiReply.ok();
        });
        h.put("queryWithdrawRecordDetail", r -> {
            String me = r.str("talkId");
            for (JSONObject w : s.withdrawals) {
                if (!TextUtils.equals(w.getString("orderNo"), r.str("id"))) continue;
                if (!TextUtils.equals(me, w.getString("talkId"))) return ApiReply.fail(403, "not your withdrawal");
                JSONObject d = new JSONObject(true);
                d.put("money", w.getString("withdrawalMoney"));
                d.put("account", w.getString("withdrawalAccount"));
                d.put("accountName", w.getString("realName"));
                d.put("status", w.getIntValue("settleStatus"));
                d.put("failReason", w.getString("failReason"));
                d.put("createTime", w.getLongValue("createTime"));
                d.put("updateTime", w.getLongValue("updateTime"));
                return ApiReply.ok(d);
            }
            return ApiReply.fail(404, "no such withdrawal");
        });
        h.put("bindWalletPhone", r -> {
            String me = r.str("talkId");
            JSONObject u = s.user(me);
            if (u == null) return ApiReply.fail(RespCode.USER_NOT_EXIST, "no such user");
            String key = AccountApi.phoneKey(r.str("nationCode"), r.str("phone"));
            if (!TextUtils.equals(s.codes.get(key), r.str("verifyCode"))) return ApiReply.fail(152, "wrong code");
            s.codes.remove(key);
            u.put("phone", r.str("phone"));
            u.put("nationCode", r.str("nationCode"));
            s.accounts.put(key, me);
            return ApiReply.ok();
        });
        h.put("bindWalletEmail", r -> {
            String me = r.str("talkId");
            JSONObject u = s.user(me);
            if (u == null) return ApiReply.fail(RespCode.USER_NOT_EXIST, "no such user");
            String key = AccountApi.emailKey(r.str("email"));
            if (!TextUtils.equals(s.codes.get(key), r.str("verifyCode"))) return ApiReply.fail(152, "wrong code");
            s.codes.remove(key);
            u.put("email", r.str("email"));
            s.accounts.put(key, me);
            return ApiReply.ok();
        });
    }

    private static List<JSONObject> monthCounts(Map<String, Integer> counts) {
        List<JSONObject> list = new ArrayList<>();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            JSONObject o = new JSONObject(true);
            o.put("date", e.getKey());
            o.put("totalPrice", e.getValue());
            list.add(o);
        }
        return list;
    }

    /** Income totals per channel (and day): gifts 11, real-time chats 12, others 14. */
    private static List<JSONObject> incomeTotals(ServerState s, String me, String monthFilter, boolean todayOnly) {
        String today = day(System.currentTimeMillis());
        Map<String, JSONObject> totals = new LinkedHashMap<>();
        for (JSONObject in : s.incomes) {
            if (!TextUtils.equals(me, in.getString("talkId"))) continue;
            long time = in.getLongValue("createTime");
            if (todayOnly && !today.equals(day(time))) continue;
            if (!TextUtils.isEmpty(monthFilter) && !monthFilter.equals(month(time))) continue;
            int channel = "gift".equals(in.getString("kind")) ? 11 : ("video".equals(in.getString("kind"))
                    || "voice".equals(in.getString("kind")) ? 12 : 14);
            String key = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(time)) + ":" + channel;
            JSONObject t = totals.computeIfAbsent(key, k -> {
                JSONObject o = new JSONObject(true);
                o.put("date", k.substring(0, k.indexOf(':')));
                o.put("channel", channel);
                o.put("totalPrice", 0d);
                o.put("exchangeRate", OrderApi.US_PER_DIA);
                return o;
            });
            t.put("totalPrice", t.getDoubleValue("totalPrice") + in.getIntValue("blueDia"));
        }
        List<JSONObject> list = new ArrayList<>(totals.values());
        Collections.reverse(list);
        return list;
    }
}

/*
 * Part of the server stand-in (the app's backend cannot be had here): everything the server
 * knows, in memory: accounts with passwords and verification codes, profiles, follows, likes,
 * friends, black lists, moments and comments, orders, wallets, gifts and tasks, reports and the
 * project config. Tests may read it (e.g. lastCode) and seed it (e.g. addUser).
 */
package com.melnetro.zenvevel.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public final class ServerState {

    /**
     * userStatus as the app reads it: 2 is a normal account (the only one that may comment while
     * the comment switch is on); banned takes the app's ban code (9) and a cancelled account 3.
     */
    public static final int USER_NORMAL = 2, USER_BANNED = 9, USER_CANCELLED = 3;

    public String baseUrl;
    final Random random = new Random();
    private final AtomicLong nextTalkId = new AtomicLong(10000001);
    private final AtomicLong nextId = new AtomicLong(1);

    /** Call names in the order received, and the last request of each call. */
    public final List<String> calls = new ArrayList<>();
    public final Map<String, ApiRequest> lastRequests = new HashMap<>();

    // ---- accounts ----
    public final Map<String, JSONObject> users = new LinkedHashMap<>();
    /** "nationCode:phone", "email:address" and "platform:uid" to talk id. */
    public final Map<String, String> accounts = new HashMap<>();
    public final Map<String, String> passwords = new HashMap<>();
    public final Map<String, String> tokens = new HashMap<>();
    /** Verification codes by account key, and when each was sent. */
    public final Map<String, String> codes = new HashMap<>();
    public final Map<String, List<Long>> codeTimes = new HashMap<>();
    /** The text of the picture code last shown for an account key (what its image reads). */
    public final Map<String, String> graphicCodes = new HashMap<>();
    /** New passwords forgetPassword sent to a phone ("nationCode:phone"), as the text the user reads. */
    public final Map<String, String> sentPasswords = new HashMap<>();
    /** Slider puzzles by account key: the x offset that solves them. */
    public final Map<String, Integer> puzzles = new HashMap<>();
    /** When true, sending a code first needs the slider puzzle. */
    public boolean imageVerifyRequired = false;
    public final Map<String, JSONObject> devices = new HashMap<>();

    // ---- relations ----
    public final Map<String, Set<String>> follows = new HashMap<>();
    /** When each follow began, by "follower>followed". */
    public final Map<String, Long> followTimes = new HashMap<>();
    public final Map<String, Set<String>> likes = new HashMap<>();
    public final Map<String, Set<String>> passes = new HashMap<>();
    public final Map<String, Set<String>> friends = new HashMap<>();
    /** Target to the users who asked to be friends. */
    public final Map<String, Set<String>> friendRequests = new HashMap<>();
    /** User to (other user to type): 1 moments shielded, 2 blocked, 3 online reminder. */
    public final Map<String, Map<String, Integer>> blackLists = new HashMap<>();
    /** User to (blocked user to when the block was saved). */
    public final Map<String, Map<String, Long>> blockedAt = new HashMap<>();
    public final Map<String, Map<String, Integer>> footprints = new HashMap<>();
    public final Map<String, List<String>> visitors = new HashMap<>();
    public final Map<String, Integer> superLoveUsed = new HashMap<>();

    // ---- content ----
    public final Map<Long, JSONObject> moments = new LinkedHashMap<>();
    public final Map<Long, List<JSONObject>> comments = new HashMap<>();
    public final Map<String, List<JSONObject>> photos = new HashMap<>();
    public final Map<String, byte[]> files = new HashMap<>();
    public final List<JSONObject> emojis = new ArrayList<>();
    public final List<JSONObject> greetings = new ArrayList<>();
    public final Map<String, String> serverTranslations = new HashMap<>();

    // ---- money ----
    public final Map<String, JSONObject> wallets = new HashMap<>();
    public final Map<String, JSONObject> orders = new LinkedHashMap<>();
    public final Map<String, JSONObject> chatOrders = new HashMap<>();
    public final Map<String, JSONObject> payOrders = new LinkedHashMap<>();
    public final List<JSONObject> incomes = new ArrayList<>();
    public final List<JSONObject> withdrawals = new ArrayList<>();
    public final Map<String, JSONObject> vips = new HashMap<>();
    public final Map<String, JSONObject> translationPackages = new HashMap<>();
    public final Map<String, Integer> anchorOrderStatus = new HashMap<>();
    public final Map<String, JSONObject> newbiePacks = new HashMap<>();
    public final Map<String, JSONObject> anchorIdents = new HashMap<>();
    public final List<JSONObject> lotteryRecords = new ArrayList<>();
    /** "talkId:yyyyMMdd" to the turntable draws earned that day: {id, actionType, status 1 usable / 2 spent}. */
    public final Map<String, List<JSONObject>> lotteryActions = new HashMap<>();

    // ---- reports and logs ----
    public final List<JSONObject> reports = new ArrayList<>();
    public final List<JSONObject> feedbacks = new ArrayList<>();
    public final List<JSONObject> logs = new ArrayList<>();

    // ---- config ----
    public final JSONObject projectConfig = ServerConfig.projectConfig();
    public int configSerialNum = 1;
    public final JSONArray switches = ServerConfig.switches();
    public final JSONObject appVersion = ServerConfig.appVersion();
    public final JSONObject splash = ServerConfig.splash();
    public final List<String> chatWords = new ArrayList<>();
    /** The H5 games (name, introduce, image, label, showType: 1 portrait, else landscape). */
    public final List<JSONObject> games = ServerConfig.games();
    /** The labels and interests a profile may show: {flags:[{code, name}], interests:[{code, name}]}. */
    public final JSONObject flagAndInteresting = ServerConfig.flagAndInteresting();
    /** Blue diamonds a new account gets. */
    public int newUserBlueDia = 100;
    /** Blue diamonds a minute of video / voice call costs. */
    public int videoPricePerMinute = 20;
    public int voicePricePerMinute = 10;
    /** Free translation for all users (queryTranslateSwitch). */
    public int translateSwitch = 1;

    ServerState() {
        addOfficial(ServerConfig.OFFICIAL_PAY, "Official");
        addOfficial(ServerConfig.OFFICIAL_CONTACT, "Customer service");
        addOfficial(ServerConfig.OFFICIAL_CONTACT_PAY, "Payment service");
    }

    private void addOfficial(String talkId, String name) {
        JSONObject u = newUserObject(talkId);
        u.put("name", name);
        u.put("userType", 3);
        users.put(talkId, u);
    }

    // ---- ids ----

    public String newTalkId() {
        return String.valueOf(nextTalkId.getAndIncrement());
    }

    public long newId() {
        return nextId.getAndIncrement();
    }

    public String newToken(String talkId) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(System.nanoTime());
        tokens.put(token, talkId);
        return token;
    }

    public String newOrderNo() {
        return "NO" + System.currentTimeMillis() + newId();
    }

    // ---- users ----

    JSONObject newUserObject(String talkId) {
        JSONObject u = new JSONObject(true);
        u.put("talkId", talkId);
        u.put("name", "");
        u.put("sex", 0);
        u.put("headPortrait", "");
        u.put("country", "");
        u.put("language", "");
        u.put("nationCode", "");
        u.put("userType", 1);
        u.put("vip", 0);
        u.put("identStatus", 0);
        u.put("userStatus", USER_NORMAL);
        u.put("status", 2);
        u.put("isUpdate", 1);
        u.put("nameStatus", "2");
        u.put("introduceStatus", "2");
        u.put("createTime", System.currentTimeMillis());
        u.put("updateTime", System.currentTimeMillis());
        u.put("bannedChat", 1);
        return u;
    }

    /** A new account with its wallet; returns the user. */
    public JSONObject createUser(String accountKey, String password) {
        String talkId = newTalkId();
        JSONObject u = newUserObject(talkId);
        users.put(talkId, u);
        if (accountKey != null) accounts.put(accountKey, talkId);
        if (password != null) passwords.put(talkId, password);
        JSONObject wallet = wallet(talkId);
        wallet.put("blueDia", newUserBlueDia);
        return u;
    }

    /** Seeds a user for tests; sex as the app codes it: 0 woman, 1 man. */
    public JSONObject addUser(String name, int sex, String country) {
        JSONObject u = createUser(null, null);
        u.put("name", name);
        u.put("sex", sex);
        u.put("country", country);
        return u;
    }

    public JSONObject user(String talkId) {
        return talkId == null ? null : users.get(talkId);
    }

    /** A copy of the user as another user sees it (relations filled in, secrets left out). */
    public JSONObject userFor(String talkId, String viewer) {
        JSONObject u = user(talkId);
        if (u == null) return null;
        JSONObject copy = u.clone();
        copy.remove("password");
        // as the app shows them: concernCount the fans, attentionCount the users followed
        copy.put("concernCount", countFollowers(talkId));
        copy.put("attentionCount", set(follows, talkId).size());
        // an anchor's price of a minute's video call (the chat's call sheet and its balance check read it)
        if (copy.getIntValue("userType") == 2) copy.put("orderPrice", videoPricePerMinute);
        if (viewer != null && !viewer.equals(talkId)) {
            copy.put("isConcern", set(follows, viewer).contains(talkId) ? 0 : 1); // the app reads 0 as "followed"
            copy.put("isFans", set(follows, talkId).contains(viewer) ? 1 : 0);
            copy.put("isFriend", set(friends, viewer).contains(talkId) ? 0 : 1); // the app reads 0 as "friends"
        }
        return copy;
    }

    public int countFollowers(String talkId) {
        int n = 0;
        for (Set<String> s : follows.values()) if (s.contains(talkId)) n++;
        return n;
    }

    public boolean isBanned(String talkId) {
        JSONObject u = user(talkId);
        return u != null && u.getIntValue("userStatus") == USER_BANNED;
    }

    public boolean isCancelled(String talkId) {
        JSONObject u = user(talkId);
        return u != null && u.getIntValue("userStatus") == USER_CANCELLED;
    }

    public JSONObject wallet(String talkId) {
        JSONObject w = wallets.get(talkId);
        if (w == null) {
            w = new JSONObject(true);
            w.put("talkId", talkId);
            w.put("blueDia", 0);
            w.put("totalPrice", 0);
            w.put("todayEarnings", 0);
            w.put("accumulativeEarnings", 0);
            w.put("videoUsPrice", 0f);
            w.put("stayVideoUsPrice", 0f);
            w.put("conductVideoUsPrice", 0f);
            w.put("alreadyVideoUsPrice", 0f);
            w.put("exchangeRate", 1f);
            w.put("createTime", System.currentTimeMillis());
            wallets.put(talkId, w);
        }
        JSONObject u = user(talkId);
        if (u != null) w.put("country", u.getString("country"));
        return w;
    }

    /**
     * Takes the amount from the user's balance ("blueDia", or "totalPrice" for pink diamonds) when it
     * holds that much; otherwise takes nothing and answers false (the caller refuses with 132).
     */
    public boolean take(String talkId, String balance, int amount) {
        JSONObject w = wallet(talkId);
        if (w.getIntValue(balance) < amount) return false;
        w.put(balance, w.getIntValue(balance) - amount);
        return true;
    }

    /** The days ("yyyyMMdd") the user received the lucky bag's day gift (a test adds earlier days). */
    public List<String> luckyDays(String talkId) {
        return CommerceApi.of(this).taskDays.computeIfAbsent(talkId, k -> new ArrayList<>());
    }

    // ---- collections ----

    public static Set<String> set(Map<String, Set<String>> map, String key) {
        Set<String> s = map.get(key);
        if (s == null) {
            s = new LinkedHashSet<>();
            map.put(key, s);
        }
        return s;
    }

    public Map<String, Integer> blackList(String talkId) {
        Map<String, Integer> m = blackLists.get(talkId);
        if (m == null) {
            m = new LinkedHashMap<>();
            blackLists.put(talkId, m);
        }
        return m;
    }

    public boolean blocked(String owner, String other) {
        Integer type = blackList(owner).get(other);
        return type != null && type == 2;
    }

    /** One page (pages count from 1): {listKey:[...], total, nextPage (0 when no more)}. */
    public static JSONObject page(Collection<?> all, int pageSize, int pageNum, String listKey) {
        List<Object> list = new ArrayList<>(all);
        int size = pageSize <= 0 ? list.size() : pageSize;
        int num = Math.max(1, pageNum);
        int from = Math.min(list.size(), (num - 1) * size);
        int to = Math.min(list.size(), from + size);
        JSONObject page = new JSONObject(true);
        page.put(listKey, new ArrayList<>(list.subList(from, to)));
        page.put("total", list.size());
        // the app's lists take a next page of 1 as the end (SwipeLoadLayout), and start again from it
        page.put("nextPage", to < list.size() ? num + 1 : 1);
        return page;
    }

    /** The verification code last sent to this phone ("nationCode:phone") or email ("email:x"). */
    public synchronized String lastCode(String accountKey) {
        return codes.get(accountKey);
    }

    public synchronized boolean received(String call) {
        return calls.contains(call);
    }
}

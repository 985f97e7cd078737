/*
 * Part of the server stand-in (the app's backend cannot be had here): people and what links
 * them: profiles as others see them, follows, likes and matches, super likes, friends and
 * friend requests, black list and online reminders, the home lists, footprints, visitors,
 * photo albums and moments.
 */
package com.melnetro.zenvevel.server;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.retrofit.RespCode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class SocialApi {
    private SocialApi() {
    }

    static void register(Map<String, FakeServer.Handler> h, ServerState s) {
        h.put("getUserDetailInfo", r -> userReply(s, r.str("talkId"), r.str("targetTalkId"), "user"));
        h.put("getUserDetailInfoIM", r -> userReply(s, r.str("talkId"), r.str("targetTalkId"), "userIm"));
        h.put("getUserInfoThreeToOn", r -> {
            String target = r.str("targetTalkId");
            ApiReply user = userReply(s, r.str("talkId"), target, "user");
            if (user.code != RespCode.SUCCESS) return user;
            JSONObject data = (JSONObject) user.data;
            // the profile reads isFriend 0 as a stranger (say hi, the match row) and any other value as a friend
            JSONObject u = data.getJSONObject("user");
            if (u.containsKey("isFriend")) u.put("isFriend", ServerState.set(s.friends, r.str("talkId")).contains(target) ? 1 : 0);
            // the options sheet reads isRemind 2 as an online reminder of this user set (stored as type 3)
            u.put("isRemind", Integer.valueOf(3).equals(s.blackList(r.str("talkId")).get(target)) ? 2 : 0);
            JSONObject moments = ServerState.page(momentsOf(s, target, r.str("talkId")), r.integer("pageSize", 10), r.integer("pageNum", 1), "dynamicStates");
            data.put("dynamicStates", moments.get("dynamicStates"));
            data.put("total", moments.get("total"));
            data.put("dynamicNextPage", moments.get("nextPage"));
            data.put("nextPage", moments.get("nextPage"));
            data.put("photos", photosOf(s, target));
            return ApiReply.ok(data);
        });
        h.put("saveConcern", r -> {
            String me = r.str("talkId"), other = r.str("targetTalkId");
            if (s.user(other) == null) return ApiReply.fail(RespCode.USER_NOT_EXIST, "no such user");
            // type 2 follows, 1 unfollows
            if (r.integer("type", 1) == 1) ServerState.set(s.follows, me).remove(other);
            else if (ServerState.set(s.follows, me).add(other)) s.followTimes.put(me + ">" + other, System.currentTimeMillis());
            return ApiReply.ok();
        });
        h.put("getFollowIds", r -> {
            JSONObject data = new JSONObject(true);
            data.put("concerns", TextUtils.join(",", ServerState.set(s.follows, r.str("talkId"))));
            return ApiReply.ok(data);
        });
        // status 1 like, 2 pass, 3 light (a like shown to the other side).
        h.put("saveMatchStatus", r -> {
            if (r.integer("status", 1) == 2) {
                if (s.user(r.str("matchTalkId")) == null) return ApiReply.fail(RespCode.USER_NOT_EXIST, "no such user");
                ServerState.set(s.passes, r.str("talkId")).add(r.str("matchTalkId"));
                JSONObject data = new JSONObject(true);
                data.put("match", 0);
                data.put("users", new ArrayList<>());
                return ApiReply.ok(data);
            }
            ApiReply liked = like(s, r.str("talkId"), r.str("matchTalkId"));
            // the likes entry (RongIMConversationPresenter.matchUser) reads status 1 as a match
            if (liked.code == RespCode.SUCCESS) ((JSONObject) liked.data).put("status", ((JSONObject) liked.data).getIntValue("match"));
            return liked;
        });
        h.put("superLove", r -> {
            String me = r.str("talkId");
            JSONObject u = s.user(me);
            if (u == null) return ApiReply.fail(RespCode.USER_NOT_EXIST, "no such user");
            int left = superLoveLeft(s, me);
            if (left <= 0) return ApiReply.fail(132, "no super likes left today");
            s.superLoveUsed.put(dayKey(me), s.superLoveUsed.getOrDefault(dayKey(me), 0) + 1);
            ApiReply reply = like(s, me, r.str("matchingTalkId"));
            if (reply.code != RespCode.SUCCESS) return reply;
            JSONObject data = (JSONObject) reply.data;
            data.put("superLoveNum", superLoveLeft(s, me));
            return ApiReply.ok(data);
        });
        h.put("getSuperLoveNum", r -> {
            JSONObject data = new JSONObject(true);
            data.put("superLoveNum", superLoveLeft(s, r.str("talkId")));
            return ApiReply.ok(data);
        });
        h.put("getILikeList", r -> ApiReply.ok(ServerState.page(likeRows(s, ServerState.set(s.likes, r.str("talkId")), r.str("talkId")),
                r.integer("pageSize", 20), r.integer("pageNum", 1), "users")));
        h.put("getLikeMeList", r -> {
            String me = r.str("talkId");
            List<String> ids = new ArrayList<>();
            for (Map.Entry<String, Set<String>> e : s.likes.entrySet()) {
                if (e.getValue().contains(me)) ids.add(e.getKey());
            }
            return ApiReply.ok(ServerState.page(likeRows(s, ids, me), r.integer("pageSize", 20), r.integer("pageNum", 1), "users"));
        });
        // the like the liker (likeTalkId) gave the user leaves the user's likes list (MessageListActivity's Delete)
        h.put("deleteLikeRecord", r -> {
            ServerState.set(s.likes, r.str("likeTalkId")).remove(r.str("talkId"));
            return ApiReply.ok();
        });
        h.put("sendAddFriend", r -> {
            String me = r.str("talkId"), other = r.str("friendTalkId");
            if (s.user(other) == null) return ApiReply.fail(RespCode.USER_NOT_EXIST, "no such user");
            if (s.blocked(other, me)) return ApiReply.fail(130, "blocked by the other side");
            if (ServerState.set(s.friends, me).contains(other)) return ApiReply.ok("1");
            if (ServerState.set(s.friendRequests, me).remove(other)) {
                makeFriends(s, me, other);
                return ApiReply.ok("1");
            }
            ServerState.set(s.friendRequests, other).add(me);
            return ApiReply.ok("0");
        });
        h.put("disposeFriendRequest", r -> {
            String me = r.str("talkId"), other = r.str("friendTalkId");
            boolean pending = ServerState.set(s.friendRequests, me).remove(other);
            if (!pending) return ApiReply.fail(404, "no friend request");
            if (r.integer("state", 1) != 2) makeFriends(s, me, other);
            return ApiReply.ok();
        });
        h.put("deleteFriend", r -> {
            String me = r.str("talkId"), other = r.str("friendTalkId");
            ServerState.set(s.friends, me).remove(other);
            ServerState.set(s.friends, other).remove(me);
            return ApiReply.ok();
        });
        h.put("queryFriendList", r -> ApiReply.ok(friendPage(s, r)));
        h.put("queryFriendListForCache", r -> ApiReply.raw(ApiReply.ok(friendPage(s, r)).body()));
        h.put("queryAddFriendList", r -> ApiReply.ok(ServerState.page(users(s, ServerState.set(s.friendRequests, r.str("talkId")), r.str("talkId")),
                r.integer("pageSize", 20), r.integer("pageNum", 1), "users")));
        h.put("queryFriendUser", r -> {
            String me = r.str("talkId"), q = r.str("condition", "").trim().toLowerCase();
            List<String> ids = new ArrayList<>();
            for (JSONObject u : s.users.values()) {
                String id = u.getString("talkId");
                if (id.equals(me) || q.isEmpty()) continue;
                if (id.equals(q) || u.getString("name").toLowerCase().contains(q)) ids.add(id);
            }
            return ApiReply.ok(ServerState.page(users(s, ids, me), r.integer("pageSize", 40), r.integer("pageNum", 1), "users"));
        });
        h.put("saveBlackList", r -> {
            String other = r.str("targetTalkId");
            if (s.user(other) == null) return ApiReply.fail(RespCode.USER_NOT_EXIST, "no such user");
            s.blackList(r.str("talkId")).put(other, r.integer("type", 2));
            s.blockedAt.computeIfAbsent(r.str("talkId"), k -> new HashMap<>()).put(other, System.currentTimeMillis());
            return ApiReply.ok();
        });
        h.put("deleteBlackList", r -> {
            Map<String, Integer> list = s.blackList(r.str("talkId"));
            Integer type = list.get(r.str("targetTalkId"));
            if (type != null && type == r.integer("type", type)) list.remove(r.str("targetTalkId"));
            return ApiReply.ok();
        });
        h.put("queryStartRemindList", r -> {
            String me = r.str("talkId");
            List<JSONObject> reminds = new ArrayList<>();
            for (Map.Entry<String, Integer> e : s.blackList(me).entrySet()) {
                if (e.getValue() != 3) continue;
                JSONObject item = s.userFor(e.getKey(), me);
                if (item == null) continue;
                item.put("remindTalkId", e.getKey());
                reminds.add(item);
            }
            return ApiReply.ok(ServerState.page(reminds, r.integer("pageSize", 20), r.integer("pageNum", 1), "reminds"));
        });
        h.put("deleteStartRemind", r -> {
            Integer type = s.blackList(r.str("talkId")).get(r.str("remindTalkId"));
            if (type == null || type != 3) return ApiReply.fail(404, "no such reminder");
            s.blackList(r.str("talkId")).remove(r.str("remindTalkId"));
            JSONObject data = new JSONObject(true);
            data.put("remindTalkId", r.str("remindTalkId"));
            return ApiReply.ok(data);
        });
        h.put("queryBlackList", r -> {
            String me = r.str("talkId");
            List<JSONObject> blocked = new ArrayList<>();
            for (Map.Entry<String, Integer> e : s.blackList(me).entrySet()) {
                if (e.getValue() != 2) continue;
                JSONObject item = s.userFor(e.getKey(), me);
                if (item == null) continue;
                item.put("blackTalkId", e.getKey());
                // the row's date: when the block was saved (BlackListInfo.create_time), not when the user joined
                item.remove("createTime");
                item.put("create_time", s.blockedAt.getOrDefault(me, new HashMap<>()).getOrDefault(e.getKey(), 0L));
                blocked.add(item);
            }
            return ApiReply.ok(ServerState.page(blocked, r.integer("pageSize", 20), r.integer("pageNum", 1), "blackList"));
        });
        h.put("getHomeList", r -> ApiReply.raw(ApiReply.ok(homeList(s, r)).body()));
        h.put("getHomeListRecommend", r -> ApiReply.ok(homeList(s, r)));
        h.put("queryFastChat", r -> {
            String me = r.str("talkId");
            // The match screen sends 0 for women and 1 for men, the codes of users' sex.
            int sex = r.integer("sex", 0);
            List<JSONObject> anchors = new ArrayList<>();
            for (JSONObject u : s.users.values()) {
                String id = u.getString("talkId");
                if (id.equals(me) || u.getIntValue("userType") != 2 || s.blocked(id, me)) continue;
                if (u.getIntValue("sex") != sex) continue;
                // the anchor's calls switch (getOrderStatus / setOrderStatus): 0 on, 1 off (a new anchor's)
                if (s.anchorOrderStatus.getOrDefault(id, 1) != 0) continue;
                anchors.add(s.userFor(id, me));
            }
            JSONObject data = new JSONObject(true);
            data.put("users", anchors);
            return ApiReply.ok(data);
        });
        h.put("queryTeenagers", r -> {
            String me = r.headerTalkId;
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject u : s.users.values()) {
                String id = u.getString("talkId");
                if (id.equals(me) || u.getIntValue("userType") == 3 || s.isBanned(id) || s.isCancelled(id)) continue;
                list.add(0, s.userFor(id, me));
            }
            JSONObject page = ServerState.page(list, r.integer("pageSize", 50), r.integer("pageNum", 1), "teenagers");
            return ApiReply.ok(page);
        });
        h.put("addUserFootprint", r -> {
            // the signed-in user (the header) reached the country of the peer it chats with; the
            // talkId field is that peer's
            String me = r.headerTalkId;
            Map<String, Integer> byCountry = s.footprints.computeIfAbsent(me == null ? "" : me, k -> new java.util.LinkedHashMap<>());
            String country = r.str("country", "");
            byCountry.put(country, byCountry.getOrDefault(country, 0) + 1);
            return ApiReply.ok();
        });
        h.put("queryUserFootprintList", r -> {
            JSONArray groups = new JSONArray();
            Map<String, Integer> byCountry = s.footprints.get(r.str("talkId"));
            if (byCountry != null) {
                for (Map.Entry<String, Integer> e : byCountry.entrySet()) {
                    JSONObject g = new JSONObject(true);
                    // as the app's FootPrintInfo reads it: a region and its countries, comma separated
                    g.put("continent", "");
                    g.put("countryGroup", e.getKey());
                    groups.add(g);
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("countryGroup", groups);
            return ApiReply.ok(data);
        });
        h.put("getVisitorList", r -> {
            // who visited the user's profile, each once, the latest visit first; a row's id is the visitor's
            String me = r.str("talkId");
            java.util.LinkedHashSet<String> ids = new java.util.LinkedHashSet<>();
            List<String> visits = s.visitors.getOrDefault(me, new ArrayList<>());
            for (int i = visits.size() - 1; i >= 0; i--) ids.add(visits.get(i));
            List<JSONObject> rows = users(s, ids, me);
            for (JSONObject u : rows) u.put("id", u.getString("talkId"));
            return ApiReply.ok(ServerState.page(rows, r.integer("pageSize", 20), r.integer("pageNum", 1), "users"));
        });
        h.put("saveVisitant", r -> {
            if (s.user(r.str("destTalkId")) == null) return ApiReply.fail(RespCode.USER_NOT_EXIST, "no such user");
            s.visitors.computeIfAbsent(r.str("destTalkId"), k -> new ArrayList<>()).add(r.str("talkId"));
            return ApiReply.ok();
        });
        // a visitors row's id is the visitor's talkId: that visitor's visits leave the user's list
        h.put("deleteVisitant", r -> {
            s.visitors.getOrDefault(r.str("talkId"), new ArrayList<>()).removeAll(Collections.singleton(r.str("id")));
            return ApiReply.ok();
        });
        h.put("queryUserPhotoAlbumByTalkID", r -> {
            JSONObject data = new JSONObject(true);
            data.put("photoAlbums", photosOf(s, r.str("talkId")));
            return ApiReply.ok(data);
        });
        h.put("insertUserPhotos", r -> {
            String me = r.str("talkId");
            if (s.user(me) == null) return ApiReply.fail(RespCode.USER_NOT_EXIST, "no such user");
            Object images = r.values.get("images");
            List<JSONObject> added = new ArrayList<>();
            if (images instanceof JSONArray) {
                for (Object o : (JSONArray) images) added.add((JSONObject) JSON.toJSON(o));
            } else if (images instanceof JSONObject) {
                added.add((JSONObject) images);
            }
            List<JSONObject> album = s.photos.computeIfAbsent(me, k -> new ArrayList<>());
            for (JSONObject p : added) {
                p.put("id", s.newId());
                p.put("talkId", me);
                p.put("auditStatus", 1);
                p.put("createTime", System.currentTimeMillis());
                album.add(p);
            }
            return ApiReply.ok(String.valueOf(added.size()));
        });
        h.put("publishMoment", r -> {
            String me = r.str("talkId");
            if (s.user(me) == null) return ApiReply.fail(RespCode.USER_NOT_EXIST, "no such user");
            JSONObject m = new JSONObject(true);
            m.putAll(r.values);
            long id = s.newId();
            m.put("id", id);
            // Each photo becomes the server's: its own id, its moment and its owner (the viewer reads them).
            JSONArray images = m.getJSONArray("images");
            for (int i = 0; images != null && i < images.size(); i++) {
                images.getJSONObject(i).put("id", s.newId());
                images.getJSONObject(i).put("dynamicId", id);
                images.getJSONObject(i).put("talkId", me);
            }
            m.put("createTime", System.currentTimeMillis());
            m.put("laudNum", 0);
            m.put("commentNum", 0);
            m.put("auditStatus", 1);
            s.moments.put(id, m);
            // CircleFragment.processSuccess reads the data as a JSON object (a "status" of 143
            // would mean "in review"; the moment is shown at once here).
            JSONObject data = new JSONObject(true);
            data.put("id", id);
            return ApiReply.ok(data);
        });
        h.put("deleteDynamicState", r -> {
            JSONObject m = s.moments.get(r.lng("id", -1));
            if (m == null) return ApiReply.fail(404, "no such moment");
            if (r.headerTalkId != null && !r.headerTalkId.isEmpty() && !r.headerTalkId.equals(m.getString("talkId"))) {
                return ApiReply.fail(403, "not your moment");
            }
            s.moments.remove(m.getLongValue("id"));
            s.comments.remove(m.getLongValue("id"));
            return ApiReply.ok();
        });
        h.put("addCircleComment2", r -> {
            long momentId = r.lng("dynamicId", -1);
            JSONObject m = s.moments.get(momentId);
            if (m == null) return ApiReply.fail(404, "no such moment");
            JSONObject c = new JSONObject(true);
            c.putAll(r.values);
            long id = s.newId();
            c.put("id", id);
            c.put("createTime", System.currentTimeMillis());
            s.comments.computeIfAbsent(momentId, k -> new ArrayList<>()).add(c);
            m.put("commentNum", s.comments.get(momentId).size());
            JSONObject data = new JSONObject(true);
            data.put("id", id);
            return ApiReply.ok(data);
        });
        h.put("deleteDynamicComment", r -> {
            long id = r.lng("id", -1);
            for (Map.Entry<Long, List<JSONObject>> e : s.comments.entrySet()) {
                for (JSONObject c : e.getValue()) {
                    if (c.getLongValue("id") != id) continue;
                    JSONObject m = s.moments.get(e.getKey());
                    String me = r.str("talkId");
                    if (!TextUtils.equals(me, c.getString("talkId")) && (m == null || !TextUtils.equals(me, m.getString("talkId")))) {
                        return ApiReply.fail(403, "not your comment");
                    }
                    e.getValue().remove(c);
                    if (m != null) m.put("commentNum", e.getValue().size());
                    return ApiReply.ok(String.valueOf(id));
                }
            }
            return ApiReply.fail(404, "no such comment");
        });
    }

    // ---- users ----

    /** The target as the caller sees it; 9 unknown, 11 cancelled, 99 banned (the user still sent). */
    static ApiReply userReply(ServerState s, String viewer, String target, String key) {
        JSONObject u = s.userFor(target, viewer);
        if (u == null) return ApiReply.fail(RespCode.USER_NOT_EXIST, "no such user");
        JSONObject data = new JSONObject(true);
        data.put(key, u);
        if (s.isCancelled(target)) return ApiReply.fail(RespCode.ACCOUNT_CANCELLED, "account cancelled", data);
        if (s.isBanned(target)) return ApiReply.fail(RespCode.ACCOUNT_BANNED, "account banned", data);
        if (s.blocked(target, viewer)) u.put("isBlocked", 1);
        return ApiReply.ok(data);
    }

    static List<JSONObject> users(ServerState s, java.util.Collection<String> ids, String viewer) {
        List<JSONObject> list = new ArrayList<>();
        for (String id : ids) {
            JSONObject u = s.userFor(id, viewer);
            if (u != null) list.add(u);
        }
        return list;
    }

    /** Rows of the like lists: status 3 when both sides like each other, else 1. */
    private static List<JSONObject> likeRows(ServerState s, java.util.Collection<String> ids, String viewer) {
        List<JSONObject> list = users(s, ids, viewer);
        for (JSONObject u : list) {
            String id = u.getString("talkId");
            boolean mutual = ServerState.set(s.likes, viewer).contains(id) && ServerState.set(s.likes, id).contains(viewer);
            u.put("status", mutual ? 3 : 1);
        }
        return list;
    }

    private static ApiReply like(ServerState s, String me, String other) {
        if (s.user(me) == null || s.user(other) == null) return ApiReply.fail(RespCode.USER_NOT_EXIST, "no such user");
        ServerState.set(s.likes, me).add(other);
        JSONObject data = new JSONObject(true);
        boolean match = ServerState.set(s.likes, other).contains(me);
        data.put("match", match ? 1 : 0);
        List<JSONObject> matched = new ArrayList<>();
        if (match) {
            makeFriends(s, me, other);
            matched.add(s.userFor(other, me));
        }
        data.put("users", matched);
        return ApiReply.ok(data);
    }

    private static void makeFriends(ServerState s, String a, String b) {
        ServerState.set(s.friends, a).add(b);
        ServerState.set(s.friends, b).add(a);
        ServerState.set(s.friendRequests, a).remove(b);
        ServerState.set(s.friendRequests, b).remove(a);
    }

    private static JSONObject friendPage(ServerState s, ApiRequest r) {
        String me = r.str("talkId");
        return ServerState.page(users(s, ServerState.set(s.friends, me), me), r.integer("pageSize", 20), r.integer("pageNum", 1), "users");
    }

    private static String dayKey(String talkId) {
        Calendar c = Calendar.getInstance();
        return talkId + "@" + c.get(Calendar.YEAR) + "-" + c.get(Calendar.DAY_OF_YEAR);
    }

    /** The super-like pack: 25 blue diamonds for the 5 super likes the app then shows (MATCH_VIP_MAX_LIGHT_COUNT), for today. */
    static final int SUPER_LOVE_PACK_PRICE = 25, SUPER_LOVE_PACK = 5;

    static void addSuperLoves(ServerState s, String talkId, int count) {
        s.superLoveUsed.put(dayKey(talkId), s.superLoveUsed.getOrDefault(dayKey(talkId), 0) - count);
    }

    private static int superLoveLeft(ServerState s, String talkId) {
        JSONObject u = s.user(talkId);
        if (u == null) return 0;
        int max = u.getIntValue("sex") == 1 ? s.projectConfig.getIntValue("search_love_max_num_man")
                : s.projectConfig.getIntValue("search_love_max_num_woman");
        return Math.max(0, max - s.superLoveUsed.getOrDefault(dayKey(talkId), 0));
    }

    /**
     * The home tabs' regions by country code: Europe (EU), the former Soviet states (CCCP, the app's "Eastern
     * Europe") and South America (SA); every other country is in RESTS. Nothing in the code names the regions
     * CLS and KKC, so no country is filed under them.
     */
    private static final Map<String, String> REGIONS = new HashMap<>();

    static {
        for (String c : ("AD AL AT BA BE BG CH CY CZ DE DK EE ES FI FR GB GR HR HU IE IS IT LI LT LU LV MC ME MK MT"
                + " NL NO PL PT RO RS SE SI SK SM VA XK").split(" ")) REGIONS.put(c, "EU");
        for (String c : "AM AZ BY GE KG KZ MD RU TJ TM UA UZ".split(" ")) REGIONS.put(c, "CCCP");
        for (String c : "AR BO BR CL CO EC GF GY PE PY SR UY VE".split(" ")) REGIONS.put(c, "SA");
    }

    /**
     * Users the caller may see, newest first: not the caller, not blocking or blocked, of the
     * gender asked (0 women, 1 men, 2 all), born between the birth dates beginYear and endYear
     * (milliseconds, the youngest and the oldest age asked) when given, of the home tab's region
     * (REGIONS) when given. Paged by pageNum; the weights tell where the next page starts.
     */
    private static JSONObject homeList(ServerState s, ApiRequest r) {
        String me = r.str("talkId", r.str("platform"));
        int gender = r.integer("gender", 2);
        long beginYear = r.lng("beginYear", 0), endYear = r.lng("endYear", 0);
        String nationCode = r.str("nationCode", "").replace("+", "");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject u : s.users.values()) {
            String id = u.getString("talkId");
            if (id.equals(me) || u.getIntValue("userType") == 3 || s.isBanned(id) || s.isCancelled(id)) continue;
            if (me != null && (s.blocked(id, me) || s.blocked(me, id))) continue;
            if (gender != 2 && u.getIntValue("sex") != gender) continue;
            // the home tab "IDENT" lists verified users (the app sends its tab's code as nationCode)
            if ("IDENT".equals(nationCode)) {
                if (u.getIntValue("identStatus") != 2) continue;
            } else if (!nationCode.isEmpty() && !nationCode.equals(REGIONS.getOrDefault(u.getString("country"), "RESTS"))) continue;
            Long birthday = u.getLong("birthday");
            if (birthday != null && beginYear != 0 && endYear != 0
                    && (birthday < Math.min(beginYear, endYear) || birthday > Math.max(beginYear, endYear))) continue;
            JSONObject item = s.userFor(id, me);
            item.put("statisticalWeight", u.getLongValue("createTime"));
            list.add(item);
        }
        Collections.reverse(list);
        JSONObject page = ServerState.page(list, r.integer("pageSize", 15), r.integer("pageNum", 1), "users");
        List<?> users = (List<?>) page.get("users");
        long last = users.isEmpty() ? 0 : ((JSONObject) users.get(users.size() - 1)).getLongValue("statisticalWeight");
        page.put("nextStatisticalWeight", last);
        page.put("nextPayType", r.integer("payType", 10));
        page.put("nextAnchorStatisticalWeight", last);
        return page;
    }

    static List<JSONObject> momentsOf(ServerState s, String talkId, String viewer) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject m : s.moments.values()) {
            if (!TextUtils.equals(talkId, m.getString("talkId"))) continue;
            JSONObject copy = m.clone();
            List<JSONObject> cs = s.comments.get(m.getLongValue("id"));
            copy.put("dynamicComments", cs == null ? new ArrayList<>() : cs);
            list.add(copy);
        }
        Collections.reverse(list);
        return list;
    }

    static List<JSONObject> photosOf(ServerState s, String talkId) {
        List<JSONObject> album = s.photos.get(talkId);
        return album == null ? new ArrayList<>() : album;
    }
}

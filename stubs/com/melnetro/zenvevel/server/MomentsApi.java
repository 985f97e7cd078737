/*
 * Part of the server stand-in (the app's backend cannot be had here): the calls of the moments
 * screens that api.MomentsService carries — feeds, one moment with its comments, likes, blocks,
 * notifications (derived from what was stored: likes, comments and gifts on one's moments), the
 * album and the paid unlock of private photos. Publishing and commenting are ContentApi/SocialApi
 * calls (publishMoment, addCircleComment2) on the same state.
 */
package com.melnetro.zenvevel.server;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.retrofit.RespCode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class MomentsApi {

    /** Moments a feed page holds. */
    static final int PAGE_SIZE = 15;
    /** Notification types: likes, gifts, comments; 10 is all of them. */
    static final int MSG_LIKE = 4, MSG_REWARD = 5, MSG_COMMENT = 6, MSG_ALL = 10;

    /** The extra state of the moments calls, kept with the server's state. */
    static final class State {
        /** Moment id to the users who liked it, with when. */
        final Map<Long, Map<String, Long>> likes = new HashMap<>();
        /** User to (notification type to the time before which that type is read / cleared). */
        final Map<String, Map<Integer, Long>> readBefore = new HashMap<>();
        final Map<String, Map<Integer, Long>> clearedBefore = new HashMap<>();
        /** Private photos a user paid for ("dynamicId:imageId"). */
        final Map<String, Set<String>> unlocked = new HashMap<>();
        /** Gifts sent to moments: {momentId, talkId (giver), giftCode, createTime}. */
        final List<JSONObject> momentGifts = new ArrayList<>();
    }

    private static final Map<ServerState, State> STATES = Collections.synchronizedMap(new java.util.WeakHashMap<>());

    static State of(ServerState s) {
        return STATES.computeIfAbsent(s, k -> new State());
    }

    private MomentsApi() {
    }

    /** A moment as this viewer sees it: the author's current name and avatar, likes, comments. */
    static JSONObject moment(ServerState s, JSONObject m, String viewer) {
        State st = of(s);
        JSONObject copy = m.clone();
        JSONObject author = s.user(m.getString("talkId"));
        if (author != null) {
            for (String k : new String[]{"name", "headPortrait", "sex", "vip", "country", "identStatus", "medalCode"}) {
                if (author.containsKey(k)) copy.put(k, author.get(k));
            }
        }
        long id = m.getLongValue("id");
        if (m.get("images") instanceof List) {
            JSONArray images = new JSONArray();
            for (Object o : (List<?>) m.get("images")) {
                JSONObject image = ((JSONObject) JSON.toJSON(o)).clone();
                // Someone else's private photo (type 2) shows locked (isPay 2) until paid for, then as seen (1).
                if (image.getIntValue("type") == 2 && viewer != null && !viewer.equals(m.getString("talkId"))) {
                    image.put("isPay", st.unlocked.getOrDefault(viewer, Collections.emptySet()).contains(id + ":" + image.getLongValue("id")) ? 1 : 2);
                }
                images.add(image);
            }
            copy.put("images", images);
        }
        Map<String, Long> likers = st.likes.getOrDefault(id, Collections.emptyMap());
        copy.put("laudNum", likers.size());
        copy.put("laudRealNum", likers.size());
        // The app reads 0 as "liked".
        copy.put("isLaud", viewer != null && likers.containsKey(viewer) ? 0 : 1);
        // The moment screens read 0 as "followed" (MomentInfo.isConcern()).
        copy.put("isConcern", viewer != null && ServerState.set(s.follows, viewer).contains(m.getString("talkId")) ? 0 : 1);
        List<JSONObject> top = topComments(s, id);
        copy.put("commentNum", s.comments.getOrDefault(id, Collections.emptyList()).size());
        copy.put("dynamicComments", new ArrayList<>(top.subList(0, Math.min(3, top.size()))));
        if (!copy.containsKey("hotDynamic")) copy.put("hotDynamic", 0);
        return copy;
    }

    static boolean isReply(JSONObject c) {
        return c.get("receiveCommentId") != null && c.getLongValue("receiveCommentId") > 0;
    }

    /** A comment as it is answered: with its writer's current name, avatar and country. */
    static JSONObject withAuthor(ServerState s, JSONObject c) {
        JSONObject copy = c.clone();
        JSONObject author = s.user(c.getString("talkId"));
        if (author != null) {
            for (String k : new String[]{"name", "headPortrait", "sex", "country"}) {
                if (author.containsKey(k)) copy.put(k, author.get(k));
            }
        }
        return copy;
    }

    static List<JSONObject> topComments(ServerState s, long momentId) {
        List<JSONObject> top = new ArrayList<>();
        for (JSONObject c : s.comments.getOrDefault(momentId, Collections.emptyList())) {
            if (!isReply(c)) top.add(withAuthor(s, c));
        }
        Collections.reverse(top);
        return top;
    }

    static List<JSONObject> replies(ServerState s, long momentId, long commentId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : s.comments.getOrDefault(momentId, Collections.emptyList())) {
            if (isReply(c) && c.getLongValue("receiveCommentId") == commentId) list.add(withAuthor(s, c));
        }
        Collections.reverse(list);
        return list;
    }

    /** Moments the viewer may see (not from users whose moments they hid or blocked), newest first. */
    static List<JSONObject> visible(ServerState s, String viewer, java.util.function.Predicate<JSONObject> filter) {
        Map<String, Integer> black = s.blackList(viewer);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject m : s.moments.values()) {
            String author = m.getString("talkId");
            Integer type = black.get(author);
            if (type != null && (type == 1 || type == 2)) continue;
            if (!filter.test(m)) continue;
            list.add(moment(s, m, viewer));
        }
        Collections.reverse(list);
        return list;
    }

    static ApiReply feed(ServerState s, ApiRequest r, java.util.function.Predicate<JSONObject> filter) {
        String me = r.str("talkId");
        return ApiReply.ok(ServerState.page(visible(s, me, filter), PAGE_SIZE, r.integer("pageNum", 1), "dynamicStates"));
    }

    static JSONObject listOf(List<?> list) {
        JSONObject data = new JSONObject(true);
        data.put("list", list);
        return data;
    }

    /** The notifications of a user's moments of one type (or all), newest first. */
    static List<JSONObject> messages(ServerState s, String me, int type) {
        State st = of(s);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject m : s.moments.values()) {
            if (!me.equals(m.getString("talkId"))) continue;
            long id = m.getLongValue("id");
            String firstUrl = firstImage(m);
            if (type == MSG_ALL || type == MSG_LIKE) {
                for (Map.Entry<String, Long> e : st.likes.getOrDefault(id, Collections.emptyMap()).entrySet()) {
                    if (e.getKey().equals(me)) continue;
                    list.add(message(s, id, id, e.getKey(), MSG_LIKE, null, null, firstUrl, e.getValue()));
                }
            }
            if (type == MSG_ALL || type == MSG_COMMENT) {
                for (JSONObject c : s.comments.getOrDefault(id, Collections.emptyList())) {
                    if (me.equals(c.getString("talkId"))) continue;
                    list.add(message(s, c.getLongValue("id"), id, c.getString("talkId"), MSG_COMMENT, c.getString("content"), null,
                            firstUrl, c.getLongValue("createTime")));
                }
            }
            if (type == MSG_ALL || type == MSG_REWARD) {
                for (JSONObject g : st.momentGifts) {
                    if (g.getLongValue("momentId") != id) continue;
                    list.add(message(s, g.getLongValue("id"), id, g.getString("talkId"), MSG_REWARD, null, g.getString("giftCode"),
                            firstUrl, g.getLongValue("createTime")));
                }
            }
        }
        Map<Integer, Long> cleared = st.clearedBefore.getOrDefault(me, Collections.emptyMap());
        list.removeIf(x -> x.getLongValue("createTime") <= Math.max(cleared.getOrDefault(MSG_ALL, 0L),
                cleared.getOrDefault(x.getIntValue("type"), 0L)));
        list.sort((a, b) -> Long.compare(b.getLongValue("createTime"), a.getLongValue("createTime")));
        return list;
    }

    private static String firstImage(JSONObject m) {
        Object images = m.get("images");
        if (images instanceof List && !((List<?>) images).isEmpty()) {
            JSONObject image = (JSONObject) JSON.toJSON(((List<?>) images).get(0));
            return image.getString("url");
        }
        return null;
    }

    private static JSONObject message(ServerState s, long id, long momentId, String from, int type, String content, String giftCode,
                                      String url, long time) {
        JSONObject msg = new JSONObject(true);
        msg.put("id", id);
        msg.put("dynamicId", momentId);
        msg.put("talkId", from);
        JSONObject u = s.user(from);
        if (u != null) {
            msg.put("name", u.getString("name"));
            msg.put("headPortrait", u.getString("headPortrait"));
            msg.put("country", u.getString("country"));
        }
        msg.put("type", type);
        msg.put("content", content);
        msg.put("giftCode", giftCode);
        msg.put("url", url);
        msg.put("createTime", time);
        return msg;
    }

    private static int unread(ServerState s, String me, int type) {
        Map<Integer, Long> read = of(s).readBefore.getOrDefault(me, Collections.emptyMap());
        long before = Math.max(read.getOrDefault(type, 0L), read.getOrDefault(MSG_ALL, 0L));
        int n = 0;
        for (JSONObject x : messages(s, me, type)) if (x.getLongValue("createTime") > before) n++;
        return n;
    }

    /** A user of my fans or follows list; follow ("follower>followed") names the follow it shows. */
    private static JSONObject fan(ServerState s, String other, String me, String follow) {
        JSONObject u = s.user(other);
        JSONObject f = new JSONObject(true);
        for (String k : new String[]{"talkId", "name", "headPortrait", "country", "birthday", "sex"}) f.put(k, u.get(k));
        f.put("isConcern", ServerState.set(s.follows, me).contains(other) ? 1 : 0);
        f.put("createTime", s.followTimes.get(follow));
        return f;
    }

    private static JSONObject blackInfo(ServerState s, String me, String other, int type) {
        Integer t = s.blackList(me).get(other);
        List<JSONObject> list = new ArrayList<>();
        if (t != null && t == type) {
            JSONObject info = s.userFor(other, me);
            if (info == null) info = new JSONObject(true);
            info.put("blackTalkId", other);
            list.add(info);
        }
        return listOf(list);
    }

    static void register(Map<String, FakeServer.Handler> h, ServerState s) {
        State st = of(s);
        // ---- feeds ----
        h.put("queryHotDynamicList", r -> feed(s, r, m -> m.getIntValue("hotDynamic") == 1));
        h.put("queryWorldDynamicList", r -> feed(s, r, m -> true));
        h.put("queryDynamicList", r -> feed(s, r, m -> true));
        h.put("queryChoicenessDynamicStates", r -> feed(s, r, m -> true));
        h.put("queryFriendDynamicList", r -> {
            String me = r.str("talkId");
            Set<String> mine = new LinkedHashSet<>(ServerState.set(s.follows, me));
            mine.addAll(ServerState.set(s.friends, me));
            return feed(s, r, m -> mine.contains(m.getString("talkId")));
        });
        h.put("queryDynamicInfoListByUser", r -> {
            String target = r.str("targetTalkId");
            return feed(s, r, m -> TextUtils.equals(target, m.getString("talkId")));
        });
        h.put("queryAnchorsRecommend", r -> {
            // The anchors free for a call (as queryFastChat answers them), in one block that the feed
            // places after its third moment; each with the price of a minute's video call to them and
            // a weight (the app sends the last one back with its next request).
            String me = r.str("talkId");
            JSONArray block = new JSONArray();
            for (JSONObject u : s.users.values()) {
                String id = u.getString("talkId");
                if (id.equals(me) || u.getIntValue("userType") != 2 || s.blocked(id, me)) continue;
                if (s.anchorOrderStatus.getOrDefault(id, 1) != 0) continue; // calls switched on (0)
                JSONObject anchor = s.userFor(id, me);
                anchor.put("orderPrice", s.videoPricePerMinute);
                anchor.put("statisticalWeight", Long.parseLong(id));
                block.add(anchor);
            }
            JSONObject data = new JSONObject(true);
            data.put("keys", block.isEmpty() ? new JSONArray() : JSONArray.parseArray("[3]"));
            data.put("users", block.isEmpty() ? new JSONArray() : new JSONArray(Collections.singletonList(block)));
            return ApiReply.ok(data);
        });
        // ---- one moment ----
        h.put("queryDynamicDetail", r -> {
            JSONObject m = s.moments.get(r.lng("id", -1));
            if (m == null) return ApiReply.fail(404, "no such moment");
            JSONObject data = new JSONObject(true);
            data.put("dynamic", moment(s, m, r.str("talkId")));
            return ApiReply.ok(data);
        });
        h.put("likeDynamic", r -> {
            long id = r.lng("id", -1);
            if (!s.moments.containsKey(id)) return ApiReply.fail(404, "no such moment");
            st.likes.computeIfAbsent(id, k -> new java.util.LinkedHashMap<>()).putIfAbsent(r.str("talkId"), System.currentTimeMillis());
            return ApiReply.ok(String.valueOf(st.likes.get(id).size()));
        });
        h.put("queryDynamicCommentList", r -> {
            long momentId = r.lng("dynamicId", -1);
            if (!s.moments.containsKey(momentId)) return ApiReply.fail(404, "no such moment");
            long commentId = r.lng("commentId", -1);
            List<JSONObject> list = new ArrayList<>();
            if (commentId > 0) {
                for (JSONObject c : replies(s, momentId, commentId)) list.add(c.clone());
            } else {
                for (JSONObject c : topComments(s, momentId)) {
                    JSONObject copy = c.clone();
                    // The replies travel as a JSON text, which the app parses into its list.
                    copy.put("receiveContent", JSON.toJSONString(replies(s, momentId, c.getLongValue("id"))));
                    list.add(copy);
                }
            }
            return ApiReply.ok(ServerState.page(list, 20, r.integer("pageNum", 1), "comments"));
        });
        h.put("deleteCircleComment", r -> {
            long momentId = r.lng("dynamicId", -1);
            long commentId = r.lng("commentId", -1);
            JSONObject m = s.moments.get(momentId);
            List<JSONObject> list = s.comments.get(momentId);
            if (m == null || list == null) return ApiReply.fail(404, "no such comment");
            String me = r.str("talkId");
            for (Iterator<JSONObject> it = list.iterator(); it.hasNext(); ) {
                JSONObject c = it.next();
                boolean target = c.getLongValue("id") == commentId;
                if (target && !TextUtils.equals(me, c.getString("talkId")) && !TextUtils.equals(me, m.getString("talkId"))) {
                    return ApiReply.fail(403, "not your comment");
                }
                if (target || (isReply(c) && c.getLongValue("receiveCommentId") == commentId)) it.remove();
            }
            m.put("commentNum", list.size());
            return ApiReply.ok();
        });
        h.put("reportCircleComment", r -> {
            JSONObject report = new JSONObject(true);
            report.putAll(r.values);
            report.put("kind", "comment");
            s.reports.add(report);
            return ApiReply.ok();
        });
        // ---- users' moments ----
        h.put("blockUserDynamic", r -> {
            String other = r.str("blockTalkId");
            if (s.user(other) == null) return ApiReply.fail(RespCode.USER_NOT_EXIST, "no such user");
            s.blackList(r.str("talkId")).put(other, 1);
            return ApiReply.ok();
        });
        h.put("queryBlockUserDynamic", r -> ApiReply.ok(blackInfo(s, r.str("talkId"), r.str("blockTalkId"), 1)));
        h.put("queryBlackListOne", r -> ApiReply.ok(blackInfo(s, r.str("talkId"), r.str("blackTalkId"), 2)));
        h.put("addStartRemind", r -> {
            String me = r.str("talkId");
            JSONObject u = s.user(me);
            if (u == null) return ApiReply.fail(RespCode.USER_NOT_EXIST, "no such user");
            // Online reminders are a VIP privilege.
            if (u.getIntValue("vip") <= 0) return ApiReply.fail(403, "vip only");
            s.blackList(me).put(r.str("remindTalkId"), 3);
            JSONObject data = new JSONObject(true);
            data.put("remindTalkId", r.str("remindTalkId"));
            return ApiReply.ok(data);
        });
        h.put("deleteFans", r -> {
            ServerState.set(s.follows, r.str("fansTalkId")).remove(r.str("talkId"));
            return ApiReply.ok();
        });
        // My fans (who follow me) and whom I follow, as FansInfo: isConcern 1 when I follow them,
        // createTime when the follow began.
        h.put("queryFansList", r -> {
            String me = r.str("talkId");
            List<JSONObject> list = new ArrayList<>();
            for (Map.Entry<String, Set<String>> e : s.follows.entrySet()) {
                if (e.getValue().contains(me)) list.add(fan(s, e.getKey(), me, e.getKey() + ">" + me));
            }
            return ApiReply.ok(ServerState.page(list, r.integer("pageSize", 20), r.integer("pageNum", 1), "list"));
        });
        h.put("queryFollowList", r -> {
            String me = r.str("talkId");
            List<JSONObject> list = new ArrayList<>();
            for (String other : ServerState.set(s.follows, me)) list.add(fan(s, other, me, me + ">" + other));
            return ApiReply.ok(ServerState.page(list, r.integer("pageSize", 20), r.integer("pageNum", 1), "list"));
        });
        // ---- notifications ----
        h.put("queryCircleMessageList", r -> {
            String me = r.str("talkId");
            return ApiReply.ok(ServerState.page(messages(s, me, r.integer("type", MSG_ALL)), r.integer("pageSize", 20),
                    r.integer("pageNum", 1), "list"));
        });
        h.put("queryCircleMessageNum", r -> {
            String me = r.str("talkId");
            JSONObject data = new JSONObject(true);
            data.put("laudNum", unread(s, me, MSG_LIKE));
            data.put("commentNum", unread(s, me, MSG_COMMENT));
            data.put("rewardNum", unread(s, me, MSG_REWARD));
            data.put("fansNum", s.countFollowers(me));
            return ApiReply.ok(data);
        });
        h.put("readCircleMessage", r -> {
            st.readBefore.computeIfAbsent(r.str("talkId"), k -> new HashMap<>()).put(r.integer("type", MSG_ALL), System.currentTimeMillis());
            return ApiReply.ok();
        });
        h.put("clearCircleMessage", r -> {
            st.clearedBefore.computeIfAbsent(r.str("talkId"), k -> new HashMap<>()).put(r.integer("type", MSG_ALL), System.currentTimeMillis());
            return ApiReply.ok();
        });
        // ---- album ----
        h.put("queryUserPhotoList", r -> {
            String me = r.str("talkId");
            String owner = r.str("targetTalkId", me);
            Set<String> paid = st.unlocked.getOrDefault(me, Collections.emptySet());
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject p : s.photos.getOrDefault(owner, Collections.emptyList())) {
                JSONObject copy = p.clone();
                // A private photo (type 2) of someone else shows locked (isPay 2) until paid for.
                boolean locked = copy.getIntValue("type") == 2 && !TextUtils.equals(me, owner)
                        && !paid.contains(copy.getLongValue("dynamicId") + ":" + copy.getLongValue("id"));
                copy.put("isPay", locked ? 2 : 1);
                list.add(copy);
            }
            Collections.reverse(list);
            return ApiReply.ok(ServerState.page(list, r.integer("pageSize", 30), r.integer("pageNum", 1), "list"));
        });
        h.put("deleteUserPhotos", r -> {
            String me = r.str("talkId");
            String owner = r.str("ownerTalkId", me);
            JSONObject u = s.user(me);
            boolean official = u != null && u.getIntValue("userType") == 3;
            if (!TextUtils.equals(me, owner) && !official) return ApiReply.fail(403, "not your album");
            JSONArray ids = JSON.parseArray(r.str("ids", "[]"));
            Set<String> named = new LinkedHashSet<>();
            for (int i = 0; i < ids.size(); i++) {
                JSONObject id = ids.getJSONObject(i);
                named.add(id.getLongValue("dynamicID") + ":" + id.getLongValue("mediaID"));
            }
            boolean except = r.integer("except", 0) == 1;
            List<JSONObject> album = s.photos.getOrDefault(owner, new ArrayList<>());
            album.removeIf(p -> named.contains(p.getLongValue("dynamicId") + ":" + p.getLongValue("id")) != except);
            return ApiReply.ok();
        });
        h.put("unlockUserPhoto", r -> {
            String me = r.str("talkId");
            if (s.user(me) == null) return ApiReply.fail(RespCode.USER_NOT_EXIST, "no such user");
            int price = CommerceApi.productPrice(r.str("code"));
            if (price < 0) return ApiReply.fail(400, "no such product");
            if (!s.take(me, "totalPrice", price)) return ApiReply.fail(132, "not enough diamonds");
            JSONObject wallet = s.wallet(me);
            st.unlocked.computeIfAbsent(me, k -> new LinkedHashSet<>()).add(r.lng("dynamicId", 0) + ":" + r.lng("imageId", 0));
            JSONObject data = new JSONObject(true);
            data.put("totalPrice", wallet.getIntValue("totalPrice"));
            return ApiReply.ok(data);
        });
    }
}

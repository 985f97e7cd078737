/*
 * Part of the server stand-in (the app's backend cannot be had here): the match tab's cards
 * (other users not liked yet, the other sex first; status 1 for one who already likes the
 * caller), the end of a running exposure boost, and saving an edited photo album.
 */
package com.melnetro.zenvevel.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class MatchApi {
    /** How long an exposure boost runs (as the app's MatchPresenter counts it). */
    static final long EXPOSURE_MILLIS = 30L * 60 * 1000;

    private MatchApi() {
    }

    static void register(Map<String, FakeServer.Handler> h, ServerState s) {
        h.put("getMatchUserList", r -> {
            String me = r.caller();
            JSONObject mine = s.user(me);
            if (mine == null) return ApiReply.fail(9, "no such user");
            int sex = mine.getIntValue("sex");
            List<JSONObject> cards = new ArrayList<>();
            for (JSONObject u : s.users.values()) {
                String id = u.getString("talkId");
                if (id == null || id.equals(me) || u.getIntValue("userType") == 3 || s.isBanned(id) || s.isCancelled(id)) continue;
                if (s.blocked(id, me) || s.blocked(me, id)) continue;
                if (ServerState.set(s.likes, me).contains(id) || ServerState.set(s.passes, me).contains(id)) continue;
                if (u.getIntValue("sex") == sex) continue;
                JSONObject card = s.userFor(id, me);
                // 1: this user already likes the caller, so a like back is a match (the app then shows it)
                if (ServerState.set(s.likes, id).contains(me)) card.put("status", 1);
                cards.add(card);
            }
            JSONObject page = ServerState.page(cards, r.integer("pageSize", 20), r.integer("pageNum", 1), "users");
            page.put("nextStatisticalWeight", 0);
            page.put("nextAnchorStatisticalWeight", 0);
            return ApiReply.ok(page);
        });
        h.put("queryExposureEndDate", r -> {
            JSONObject u = s.user(r.caller());
            if (u == null) return ApiReply.fail(9, "no such user");
            long start = u.getLongValue("exposureTime");
            JSONObject data = new JSONObject(true);
            data.put("endTime", start == 0 ? 0 : start + EXPOSURE_MILLIS);
            return ApiReply.ok(data);
        });
        h.put("updateUserPhotoAlbum", r -> {
            String me = r.caller();
            if (s.user(me) == null) return ApiReply.fail(9, "no such user");
            Object albums = r.values.get("photoAlbums");
            JSONArray array = albums == null ? new JSONArray() : JSON.parseArray(JSON.toJSONString(albums));
            List<JSONObject> list = new ArrayList<>();
            for (int i = 0; i < array.size(); i++) {
                JSONObject photo = array.getJSONObject(i);
                if (photo != null && photo.getString("photoUrl") != null) list.add(photo);
            }
            s.photos.put(me, list);
            return ApiReply.ok();
        });
    }
}

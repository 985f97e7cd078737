/*
 * Part of the server stand-in (the app's backend cannot be had here): the match tab's cards
 * (other users not liked yet, the other sex first; status 1 for one who already likes the
 * caller; the newest first, paged by the weight the app sends back), the end of a running
 * exposure boost, and saving an edited photo album.
 */
package com.melnetro.zenvevel.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.retrofit.RespCode;

import java.util.ArrayList;
import java.util.Collections;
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
            if (mine == null) return ApiReply.fail(RespCode.USER_NOT_EXIST, "no such user");
            int sex = mine.getIntValue("sex");
            // the app asks for the next page by the last page's nextStatisticalWeight (0 for the first)
            long cursor = r.lng("statisticalWeight", 0);
            List<JSONObject> cards = new ArrayList<>();
            for (JSONObject u : s.users.values()) {
                String id = u.getString("talkId");
                if (id == null || id.equals(me) || u.getIntValue("userType") == 3 || s.isBanned(id) || s.isCancelled(id)) continue;
                if (s.blocked(id, me) || s.blocked(me, id)) continue;
                if (ServerState.set(s.likes, me).contains(id) || ServerState.set(s.passes, me).contains(id)) continue;
                if (u.getIntValue("sex") == sex) continue;
                long weight = Long.parseLong(id);
                if (cursor != 0 && weight >= cursor) continue;
                JSONObject card = s.userFor(id, me);
                card.put("statisticalWeight", weight);
                // 0, or 1: this user already likes the caller, so a like back is a match (the app then shows it)
                card.put("status", ServerState.set(s.likes, id).contains(me) ? 1 : 0);
                cards.add(card);
            }
            Collections.reverse(cards); // the newest first, so the weights fall page by page
            JSONObject page = ServerState.page(cards, r.integer("pageSize", 20), 1, "users");
            List<?> users = (List<?>) page.get("users");
            // where the next page starts: the smallest weight given (the same again once none are left)
            long next = users.isEmpty() ? cursor : ((JSONObject) users.get(users.size() - 1)).getLongValue("statisticalWeight");
            page.put("nextStatisticalWeight", next);
            page.put("nextAnchorStatisticalWeight", next);
            return ApiReply.ok(page);
        });
        h.put("queryExposureEndDate", r -> {
            JSONObject u = s.user(r.caller());
            if (u == null) return ApiReply.fail(RespCode.USER_NOT_EXIST, "no such user");
            long start = u.getLongValue("exposureTime");
            JSONObject data = new JSONObject(true);
            data.put("endTime", start == 0 ? 0 : start + EXPOSURE_MILLIS);
            return ApiReply.ok(data);
        });
        h.put("updateUserPhotoAlbum", r -> {
            String me = r.caller();
            if (s.user(me) == null) return ApiReply.fail(RespCode.USER_NOT_EXIST, "no such user");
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

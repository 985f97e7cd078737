/*
 * Parses the stored payload with fastjson on every call. It accepts a bare array, an object
 * holding a "list" array, or a single event object. Events are checked in order, and the first one
 * whose value under any of the place keys equals place is converted to OfficialEventInfo. A blank
 * payload or place, any other JSON shape, or no match gives null.
 */
package com.melnetro.zenvevel.dialog.officials;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.app.Config;
import com.melnetro.zenvevel.data.OfficialEventInfo;

/**
 * Finds, in the official events the server sent last (kept by Config), the one to prompt at a
 * place of the app ("st_02" after start, "st_03" for circles).
 */
public class OfficialEventUtil {
    /**
     * Checked in this order for each event; for example, an event with "type":"st_03" matches
     * place "st_03" even if it has no location.
     */
    private static final String[] PLACE_KEYS = {"location", "position", "place", "type", "code"};

    public static OfficialEventInfo getPromptDialog(String place) {
        String payload = Config.getOfficialEventInfo();
        if (TextUtils.isEmpty(payload) || TextUtils.isEmpty(place)) {
            return null;
        }
        JSONArray events;
        Object parsed = JSON.parse(payload);
        if (parsed instanceof JSONArray) {
            events = (JSONArray) parsed;
        } else if (parsed instanceof JSONObject) {
            JSONObject o = (JSONObject) parsed;
            events = o.getJSONArray("list");
            if (events == null) {
                events = new JSONArray();
                // An object without a "list" array is treated as a single event.
                events.add(o);
            }
        } else {
            return null;
        }
        for (int i = 0; i < events.size(); i++) {
            JSONObject e = events.getJSONObject(i);
            if (e == null) {
                continue;
            }
            for (String key : PLACE_KEYS) {
                if (place.equals(e.getString(key))) {
                    return e.toJavaObject(OfficialEventInfo.class);
                }
            }
        }
        return null;
    }
}

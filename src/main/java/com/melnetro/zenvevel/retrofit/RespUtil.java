package com.melnetro.zenvevel.retrofit;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the common fields of a reply's data object: lists, objects, strings and the paging
 * fields "total" and "nextPage".
 */
public class RespUtil {

    public static <T> List<T> getList(JSONObject data, String key, Class<T> clazz) {
        if (data == null || data.get(key) == null) return new ArrayList<>();
        List<T> list = JSON.parseArray(JSON.toJSONString(data.get(key)), clazz);
        return list == null ? new ArrayList<>() : list;
    }

    public static <T> T getObject(JSONObject data, String key, Class<T> clazz) {
        if (data == null || data.get(key) == null) return null;
        return JSON.parseObject(JSON.toJSONString(data.get(key)), clazz);
    }

    public static String getString(JSONObject data, String key) {
        return data == null ? null : data.getString(key);
    }

    /** "total", 0 when absent. */
    public static int getTotal(JSONObject data) {
        return data == null ? 0 : data.getIntValue("total");
    }

    /** "nextPage", 0 when absent (no more pages). */
    public static int getNextPage(JSONObject data) {
        return data == null ? 0 : data.getIntValue("nextPage");
    }
}

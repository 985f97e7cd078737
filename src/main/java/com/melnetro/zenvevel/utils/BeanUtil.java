package com.melnetro.zenvevel.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns beans into request maps.
 */
public class BeanUtil {

    /**
     * The bean's properties by name, as JSON would carry them; null properties are left out.
     */
    public static Map<String, Object> object2Map(Object object) {
        Map<String, Object> map = new HashMap<>();
        if (object == null) {
            return map;
        }
        JSONObject json = (JSONObject) JSON.toJSON(object);
        for (Map.Entry<String, Object> entry : json.entrySet()) {
            if (entry.getValue() != null) {
                map.put(entry.getKey(), entry.getValue());
            }
        }
        return map;
    }
}

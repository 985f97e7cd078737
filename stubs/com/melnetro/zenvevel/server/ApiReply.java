/*
 * Part of the server stand-in (the app's backend cannot be had here): a reply in the server's
 * envelope {"code":0,"msg":"ok","data":...}, or a raw JSON text for the outside services it
 * also stands in for (translation, speech).
 */
package com.melnetro.zenvevel.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.melnetro.zenvevel.retrofit.RespCode;

public final class ApiReply {
    public final int code;
    public final String msg;
    public final Object data;
    /** Sent as it is instead of the envelope. */
    public final String raw;

    private ApiReply(int code, String msg, Object data, String raw) {
        this.code = code;
        this.msg = msg;
        this.data = data;
        this.raw = raw;
    }

    public static ApiReply ok(Object data) {
        return new ApiReply(RespCode.SUCCESS, "ok", data, null);
    }

    public static ApiReply ok() {
        return ok(null);
    }

    public static ApiReply fail(int code, String msg) {
        return new ApiReply(code, msg, null, null);
    }

    public static ApiReply fail(int code, String msg, Object data) {
        return new ApiReply(code, msg, data, null);
    }

    public static ApiReply raw(Object json) {
        return new ApiReply(RespCode.SUCCESS, null, null, json instanceof String ? (String) json : JSON.toJSONString(json));
    }

    public String body() {
        if (raw != null) return raw;
        JSONObject envelope = new JSONObject(true);
        envelope.put("code", code);
        envelope.put("msg", msg);
        envelope.put("data", data);
        return JSON.toJSONString(envelope, SerializerFeature.DisableCircularReferenceDetect);
    }
}

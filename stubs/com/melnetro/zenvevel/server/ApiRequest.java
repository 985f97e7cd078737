/*
 * Part of the server stand-in (the app's backend cannot be had here): one request as the
 * handlers read it: the call name (the path after "api/"), the form, query and JSON values,
 * the multipart files and the identity headers the app's HttpLogging adds.
 */
package com.melnetro.zenvevel.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

public final class ApiRequest {

    /** One file of a multipart body. */
    public static final class Part {
        public final String name;
        public final String fileName;
        public final byte[] bytes;

        Part(String name, String fileName, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    public final String path;
    public final String name;
    /** Form fields and query values, and the top-level values of a JSON object body. */
    public final JSONObject values = new JSONObject(new LinkedHashMap<>());
    /** The JSON body (object), or null. */
    public final JSONObject json;
    /** Raw body text (not for multipart). */
    public final String bodyText;
    public final List<Part> parts = new ArrayList<>();
    public final String headerTalkId;
    public final String headerToken;

    ApiRequest(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        path = url == null ? request.getPath() : url.encodedPath();
        String p = path == null ? "" : path;
        int api = p.indexOf("/api/");
        name = api >= 0 ? p.substring(api + 5) : p.replaceFirst("^/", "");
        if (url != null) {
            for (String q : url.queryParameterNames()) {
                List<String> all = url.queryParameterValues(q);
                values.put(q, all.size() == 1 ? all.get(0) : new ArrayList<>(all));
            }
        }
        headerTalkId = request.getHeader("talkId");
        headerToken = request.getHeader("ut");
        String type = request.getHeader("Content-Type");
        byte[] body = request.getBody().readByteArray();
        JSONObject parsedJson = null;
        String text = null;
        if (type != null && type.startsWith("multipart/")) {
            parseMultipart(body, type);
        } else {
            text = new String(body, StandardCharsets.UTF_8);
            if (type != null && type.contains("x-www-form-urlencoded")) {
                parseForm(text);
            } else if (text.trim().startsWith("{")) {
                try {
                    parsedJson = JSON.parseObject(text);
                    values.putAll(parsedJson);
                } catch (Exception ignored) {
                }
            }
        }
        json = parsedJson;
        bodyText = text;
    }

    private void parseForm(String text) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                Object old = values.get(k);
                if (old instanceof List) {
                    @SuppressWarnings("unchecked") List<Object> l = (List<Object>) old;
                    l.add(v);
                } else if (old != null) {
                    List<Object> l = new ArrayList<>();
                    l.add(old);
                    l.add(v);
                    values.put(k, l);
                } else {
                    values.put(k, v);
                }
            } catch (Exception ignored) {
            }
        }
    }

    private void parseMultipart(byte[] body, String type) {
        int b = type.indexOf("boundary=");
        if (b < 0) return;
        String boundary = type.substring(b + 9).replace("\"", "");
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int next = indexOf(body, delimiter, headerEnd + 4);
            if (next < 0) break;
            int end = next - 2; // CRLF before the delimiter
            byte[] content = new byte[Math.max(0, end - (headerEnd + 4))];
            System.arraycopy(body, headerEnd + 4, content, 0, content.length);
            String partName = attr(headers, "name");
            String fileName = attr(headers, "filename");
            if (fileName != null) {
                parts.add(new Part(partName, fileName, content));
            } else if (partName != null) {
                values.put(partName, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String headers, String key) {
        String k = key + "=\"";
        int i = headers.indexOf(k);
        while (i > 0 && Character.isLetter(headers.charAt(i - 1))) {
            i = headers.indexOf(k, i + 1);
        }
        if (i < 0) return null;
        int e = headers.indexOf('"', i + k.length());
        return e < 0 ? null : headers.substring(i + k.length(), e);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    public String str(String key) {
        Object v = values.get(key);
        if (v == null) return null;
        if (v instanceof List) {
            List<?> l = (List<?>) v;
            return l.isEmpty() ? null : String.valueOf(l.get(0));
        }
        return String.valueOf(v);
    }

    public String str(String key, String def) {
        String v = str(key);
        return v == null ? def : v;
    }

    public int integer(String key, int def) {
        try {
            String v = str(key);
            return v == null || v.isEmpty() ? def : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public long lng(String key, long def) {
        try {
            String v = str(key);
            return v == null || v.isEmpty() ? def : (long) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    @SuppressWarnings("unchecked")
    public List<String> list(String key) {
        Object v = values.get(key);
        List<String> out = new ArrayList<>();
        if (v instanceof List) {
            for (Object o : (List<Object>) v) out.add(String.valueOf(o));
        } else if (v != null) {
            out.add(String.valueOf(v));
        }
        return out;
    }

    /** The caller: the talkId value sent, else the identity header. */
    public String caller() {
        String t = str("talkId");
        return t != null && !t.isEmpty() ? t : headerTalkId;
    }

    public Map<String, Object> asMap() {
        return values;
    }
}

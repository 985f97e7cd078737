/*
 * Stand-in for the Tencent COS 5.x SDK (com.tencent.cos.xml / com.tencent.qcloud.core), which no
 * registry serves: the members the app calls. A request body: its type and bytes.
 */
package com.tencent.qcloud.core.http;

import java.nio.charset.StandardCharsets;

public class RequestBodySerializer {
    private final String contentType;
    private final byte[] content;

    private RequestBodySerializer(String contentType, byte[] content) {
        this.contentType = contentType;
        this.content = content;
    }

    public static RequestBodySerializer string(String contentType, String content) {
        return new RequestBodySerializer(contentType, content == null ? new byte[0] : content.getBytes(StandardCharsets.UTF_8));
    }

    public String contentType() {
        return contentType;
    }

    public byte[] content() {
        return content;
    }
}

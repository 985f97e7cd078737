/*
 * Stand-in for the Tencent COS 5.x SDK (com.tencent.cos.xml / com.tencent.qcloud.core), which no
 * registry serves: the members the app calls. A request on one object of a bucket.
 */
package com.tencent.cos.xml.model;

import java.util.LinkedHashSet;
import java.util.Set;

public class CosXmlRequest {
    protected final String bucket;
    protected final String cosPath;
    private String requestMethod = "GET";
    private final Set<String> noSignHeaders = new LinkedHashSet<>();

    public CosXmlRequest(String bucket, String cosPath) {
        this.bucket = bucket;
        this.cosPath = cosPath == null ? "" : (cosPath.startsWith("/") ? cosPath.substring(1) : cosPath);
    }

    public String getBucket() {
        return bucket;
    }

    public String getCosPath() {
        return cosPath;
    }

    public void setRequestMethod(String requestMethod) {
        this.requestMethod = requestMethod;
    }

    public String getRequestMethod() {
        return requestMethod;
    }

    public void addNoSignHeader(String header) {
        noSignHeaders.add(header);
    }

    public Set<String> getNoSignHeaders() {
        return noSignHeaders;
    }
}

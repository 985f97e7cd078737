/*
 * Stand-in for the Tencent COS 5.x SDK (com.tencent.cos.xml / com.tencent.qcloud.core), which no
 * registry serves: the members the app calls. The result of a request: status and where the object is.
 */
package com.tencent.cos.xml.model;

public class CosXmlResult {
    public int httpCode;
    public String httpMessage;
    public String accessUrl;
}

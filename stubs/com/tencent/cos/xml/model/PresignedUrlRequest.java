/*
 * Stand-in for the Tencent COS 5.x SDK (com.tencent.cos.xml / com.tencent.qcloud.core), which no
 * registry serves: the members the app calls. A request for a signed URL of an object.
 */
package com.tencent.cos.xml.model;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.qcloud.core.http.RequestBodySerializer;

public class PresignedUrlRequest extends CosXmlRequest {
    public PresignedUrlRequest(String bucket, String cosPath) {
        super(bucket, cosPath);
    }

    /** The body a PUT URL is signed for; none by default. */
    public RequestBodySerializer getRequestBody() throws CosXmlClientException {
        return null;
    }
}

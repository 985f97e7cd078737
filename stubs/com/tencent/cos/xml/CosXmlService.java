/*
 * Stand-in for the Tencent COS 5.x SDK (com.tencent.cos.xml / com.tencent.qcloud.core), which no
 * registry serves: the members the app calls. Signs object URLs with the credential provider's key.
 */
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.model.PresignedUrlRequest;
import com.tencent.qcloud.core.auth.QCloudCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudCredentials;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Unlike the SDK's task, this one has no pause, resume or cancel, so PAUSED, RESUMED_WAITING and
 * CANCELED are never reached.
 */
public class CosXmlService {
    /** Signed URLs hold for this many seconds. */
    public static final long SIGN_SECONDS = 3600;

    private final CosXmlServiceConfig config;
    private final QCloudCredentialProvider credentialProvider;

    public CosXmlService(Context context, CosXmlServiceConfig config, QCloudCredentialProvider credentialProvider) {
        this.config = config;
        this.credentialProvider = credentialProvider;
    }

    public CosXmlServiceConfig getConfig() {
        return config;
    }

    public QCloudCredentialProvider getCredentialProvider() {
        return credentialProvider;
    }

    /** The object's URL with q-ak, q-key-time and an HMAC-SHA1 q-signature of method and path. */
    public String getPresignedURL(PresignedUrlRequest request) throws CosXmlClientException {
        QCloudCredentials credentials = credentialProvider.getCredentials();
        long start = System.currentTimeMillis() / 1000;
        String keyTime = start + ";" + (start + SIGN_SECONDS);
        // Signs method, path and key time in one HMAC with the secret key, whereas COS derives a
        // sign key from the key time and signs a SHA-1 of the request string, so COS would reject
        // these signatures.
        String toSign = request.getRequestMethod().toLowerCase() + "\n/" + request.getCosPath() + "\n" + keyTime;
        String signature;
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            String key = credentials.getSecretKey() == null ? "" : credentials.getSecretKey();
            mac.init(new SecretKeySpec((key.isEmpty() ? " " : key).getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            byte[] digest = mac.doFinal(toSign.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) sb.append(String.format("%02x", b));
            signature = sb.toString();
        } catch (Exception e) {
            throw new CosXmlClientException(-1, "signing failed: " + e.getMessage());
        }
        return CosObjectStore.url(request.getBucket(), config.getRegion(), request.getCosPath())
                + "?q-sign-algorithm=sha1&q-ak=" + credentials.getSecretId() + "&q-key-time=" + keyTime + "&q-signature=" + signature;
    }
}

package com.melnetro.zenvevel.cos;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudCredentials;

/**
 * Credentials for COS made from the configured secret id and key, valid for an hour and
 * renewed when they expire.
 */
public class MySessionCredentialProvider extends BasicLifecycleCredentialProvider {
    /** Seconds a set of credentials is used. */
    public static final long LIFETIME_SECONDS = 3600;

    private final String secretId;
    private final String secretKey;

    public MySessionCredentialProvider(String secretId, String secretKey) {
        this.secretId = secretId == null ? "" : secretId;
        this.secretKey = secretKey == null ? "" : secretKey;
    }

    @Override
    protected QCloudCredentials fetchNewCredentials() throws CosXmlClientException {
        long now = System.currentTimeMillis() / 1000;
        return new QCloudCredentials(secretId, secretKey, null, now, now + LIFETIME_SECONDS);
    }
}

/*
 * Stand-in for the Tencent COS 5.x SDK (com.tencent.cos.xml / com.tencent.qcloud.core), which no
 * registry serves: the members the app calls. Keeps the credentials fetchNewCredentials made until they expire.
 */
package com.tencent.qcloud.core.auth;

import com.tencent.cos.xml.exception.CosXmlClientException;

public abstract class BasicLifecycleCredentialProvider implements QCloudCredentialProvider {
    private QCloudCredentials credentials;

    @Override
    public synchronized QCloudCredentials getCredentials() throws CosXmlClientException {
        if (credentials == null || !credentials.isValid()) {
            refresh();
        }
        return credentials;
    }

    @Override
    public synchronized void refresh() throws CosXmlClientException {
        credentials = fetchNewCredentials();
        if (credentials == null) throw new CosXmlClientException(-1, "no credentials");
    }

    protected abstract QCloudCredentials fetchNewCredentials() throws CosXmlClientException;
}

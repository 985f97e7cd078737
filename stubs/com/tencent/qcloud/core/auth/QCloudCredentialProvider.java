/*
 * Stand-in for the Tencent COS 5.x SDK (com.tencent.cos.xml / com.tencent.qcloud.core), which no
 * registry serves: the members the app calls. Gives the credentials requests are signed with.
 */
package com.tencent.qcloud.core.auth;

public interface QCloudCredentialProvider {
    QCloudCredentials getCredentials() throws com.tencent.cos.xml.exception.CosXmlClientException;

    void refresh() throws com.tencent.cos.xml.exception.CosXmlClientException;
}

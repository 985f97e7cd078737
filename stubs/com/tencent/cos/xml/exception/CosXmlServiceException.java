/*
 * Stand-in for the Tencent COS 5.x SDK (com.tencent.cos.xml / com.tencent.qcloud.core), which no
 * registry serves: the members the app calls. A failure the storage service reported.
 */
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {
    private final String errorCode;
    private final String errorMessage;

    public CosXmlServiceException(String errorCode, String errorMessage) {
        super(errorCode + ": " + errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}

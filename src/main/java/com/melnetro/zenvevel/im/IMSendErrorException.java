package com.melnetro.zenvevel.im;

/**
 * Reported to crash collection when an IM message could not be sent.
 */
public class IMSendErrorException extends Exception {
    public IMSendErrorException(String message) {
        super(message);
    }
}

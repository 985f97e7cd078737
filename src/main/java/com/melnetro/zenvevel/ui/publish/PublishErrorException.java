package com.melnetro.zenvevel.ui.publish;

/**
 * A failed step of publishing a moment or uploading media, as reported to the crash log.
 */
public class PublishErrorException extends Exception {

    public PublishErrorException(String message) {
        super(message);
    }
}

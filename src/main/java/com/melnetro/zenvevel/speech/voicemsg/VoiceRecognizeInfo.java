/*
 * Mutable record for one job in VoiceRecognizeQueue. It holds the id the queue finds the job by,
 * the AMR source and PCM target paths, the IM message, and the recognition and translation text
 * filled in when the job completes.
 */
package com.melnetro.zenvevel.speech.voicemsg;

import io.rong.imlib.model.Message;

/**
 * 语音消息识别信息
 */

public class VoiceRecognizeInfo {
    /**
     * The queue sets this from System.currentTimeMillis, so two jobs created in the same
     * millisecond share an id.
     */
    private long recognizeId;
    /**
     * Set to the text passed to endRecognizeFileTaskSucceed, which the queue treats as recognised
     * speech and translates.
     */
    private String recognition;
    /**
     * Null when translation fails. It equals the recognition when the target language is empty or
     * matches the source.
     */
    private String translation;

    private Message message;
    private String amrFilePath;
    private String pcmFilePath;

    public VoiceRecognizeInfo(long recognizeId) {
        this.recognizeId = recognizeId;
    }

    public long getRecognizeId() {
        return recognizeId;
    }

    public void setRecognizeId(long recognizeId) {
        this.recognizeId = recognizeId;
    }

    public String getRecognition() {
        return recognition;
    }

    public void setRecognition(String recognition) {
        this.recognition = recognition;
    }

    public String getTranslation() {
        return translation;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public String getAmrFilePath() {
        return amrFilePath;
    }

    public void setAmrFilePath(String amrFilePath) {
        this.amrFilePath = amrFilePath;
    }

    public String getPcmFilePath() {
        return pcmFilePath;
    }

    public void setPcmFilePath(String pcmFilePath) {
        this.pcmFilePath = pcmFilePath;
    }
}

package com.melnetro.zenvevel.speech.base;

/**
 * Results of a speech recognition task, identified by the id the caller gave it.
 */
public interface OnSpeechRecognitionListener {

    void onRecognizeSucceed(long id, String recognition);

    void onRecognizeFailed(long id, int errorCode);

    /** Text recognized so far; isFinal marks the last output of the task. */
    void onRecognizeOutput(long id, String recognition, boolean isFinal);
}

package com.melnetro.zenvevel.speech.base;

import java.io.ByteArrayOutputStream;

/**
 * A speech recognition engine: a whole PCM file (recognizeFile) or a stream of PCM buffers between
 * startRecognizeStream and stopRecognizeStream, results through the listener.
 */
public abstract class BaseSpeechRecognition {
    /** No engine serves the language or the engine is not in this build. */
    public static final int ERROR_NO_ENGINE = -5;
    /** The audio could not be read. */
    public static final int ERROR_AUDIO = -6;

    protected OnSpeechRecognitionListener mListener;
    protected int mSampleRate = 16000;
    protected boolean mHasDot;
    protected String mLanguageCode;
    protected boolean mContinuous;

    private long mStreamId = -1;
    private String mStreamLanguage;
    private ByteArrayOutputStream mStream;

    public void setOnSpeechRecognitionListener(OnSpeechRecognitionListener listener) {
        mListener = listener;
    }

    public void setSampleRate(int sampleRate) {
        mSampleRate = sampleRate;
    }

    /** Whether results keep their punctuation. */
    public void setHasDot(boolean hasDot) {
        mHasDot = hasDot;
    }

    public void setLanguageCode(String languageCode) {
        mLanguageCode = languageCode;
    }

    /** Prepares the engine for a new session (continuous: keep listening between sentences). */
    public void initParam(boolean continuous) {
        mContinuous = continuous;
    }

    public synchronized void startRecognizeStream(long id, String languageCode) {
        mStreamId = id;
        mStreamLanguage = languageCode;
        mStream = new ByteArrayOutputStream();
    }

    public synchronized void inputStream(byte[] pcm, int length) {
        if (mStream != null && pcm != null) {
            mStream.write(pcm, 0, Math.min(length, pcm.length));
        }
    }

    /** Ends the stream and recognizes what it collected. */
    public void stopRecognizeStream(long id) {
        byte[] pcm;
        String language;
        synchronized (this) {
            if (mStream == null || id != mStreamId) {
                return;
            }
            pcm = mStream.toByteArray();
            language = mStreamLanguage;
            mStream = null;
            mStreamId = -1;
        }
        recognizePcm(id, language, pcm);
    }

    public abstract void recognizeFile(long id, String languageCode, String path);

    protected abstract void recognizePcm(long id, String languageCode, byte[] pcm);

    public void release() {
        synchronized (this) {
            mStream = null;
        }
        mListener = null;
    }

    protected void deliverResult(long id, String text) {
        OnSpeechRecognitionListener l = mListener;
        if (l != null) {
            String out = text == null ? "" : (mHasDot ? text : text.replaceAll("[\\p{P}]+$", ""));
            l.onRecognizeOutput(id, out, true);
            l.onRecognizeSucceed(id, out);
        }
    }

    protected void deliverFailure(long id, int errorCode) {
        OnSpeechRecognitionListener l = mListener;
        if (l != null) {
            l.onRecognizeFailed(id, errorCode);
        }
    }
}

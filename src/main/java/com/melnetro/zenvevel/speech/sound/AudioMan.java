package com.melnetro.zenvevel.speech.sound;

/**
 * Finds speech in the PCM buffers of a call (16-bit mono) while recognition is on: a buffer louder
 * than the threshold starts a voice segment (onVoiceStart), each buffer of the segment goes to
 * onVoice, and about 0.8 s of quiet ends it (onVoiceEnd).
 */
public class AudioMan {

    public interface OnRecordListener {
        void onVoiceStart();

        void onVoice(byte[] buffer, int length);

        void onVoiceEnd();
    }

    /** RMS of a 16-bit sample buffer above which it counts as voice. */
    static final double VOICE_THRESHOLD = 800;
    /** Bytes of quiet that end a segment: 0.8 s at 16 kHz, 16-bit. */
    static final int SILENCE_BYTES = 16000 * 2 * 8 / 10;

    private final OnRecordListener mListener;
    private boolean mRecognition;
    private boolean mXunfei;
    private boolean mInVoice;
    private int mSilentBytes;

    public AudioMan(OnRecordListener listener) {
        mListener = listener;
    }

    public synchronized void setRecognition(boolean recognition) {
        if (!recognition && mInVoice) {
            endVoice();
        }
        mRecognition = recognition;
    }

    public void setXunfei(boolean xunfei) {
        mXunfei = xunfei;
    }

    public boolean isXunfei() {
        return mXunfei;
    }

    public synchronized void pcmDatas(byte[] pcm, int length) {
        if (!mRecognition || pcm == null || length <= 0) {
            return;
        }
        int len = Math.min(length, pcm.length);
        boolean loud = rms(pcm, len) >= VOICE_THRESHOLD;
        if (loud) {
            mSilentBytes = 0;
            if (!mInVoice) {
                mInVoice = true;
                if (mListener != null) {
                    mListener.onVoiceStart();
                }
            }
        } else if (mInVoice) {
            mSilentBytes += len;
        }
        if (mInVoice) {
            if (mListener != null) {
                mListener.onVoice(pcm, len);
            }
            if (mSilentBytes >= SILENCE_BYTES) {
                endVoice();
            }
        }
    }

    private void endVoice() {
        mInVoice = false;
        mSilentBytes = 0;
        if (mListener != null) {
            mListener.onVoiceEnd();
        }
    }

    static double rms(byte[] pcm, int length) {
        int samples = length / 2;
        if (samples == 0) {
            return 0;
        }
        double sum = 0;
        for (int i = 0; i + 1 < length; i += 2) {
            short s = (short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8));
            sum += (double) s * s;
        }
        return Math.sqrt(sum / samples);
    }
}

/*
 * Records microphone audio as AMR-NB into a new timestamped file under the cache's "voice" folder,
 * one recording at a time, guarded by mRunning. start calls onVoiceStart only once the recorder is
 * actually running. stop measures the duration, stops and releases the recorder, and calls
 * onVoiceEnd. It then either passes the path and duration to onRecord or deletes the file.
 */
package com.melnetro.zenvevel.speech.sound;

import android.media.MediaRecorder;

import com.melnetro.zenvevel.app.MyApp;

import java.io.File;
import java.io.IOException;

/**
 * Records a voice message (AMR) into the cache. stop(true) hands the file and its length to
 * onRecord; stop(false) drops it.
 */
public class SoundMan {

    public interface OnRecordListener {
        void onVoiceStart();

        void onVoice(byte[] buffer, int length);

        void onRecord(String filePath, long duration);

        void onVoiceEnd();
    }

    private final OnRecordListener mListener;
    private MediaRecorder mRecorder;
    private File mFile;
    private long mStartTime;
    private boolean mRecognition;
    private boolean mRunning;

    public SoundMan(OnRecordListener listener) {
        mListener = listener;
    }

    public void setRecognition(boolean recognition) {
        mRecognition = recognition;
    }

    public boolean isRunning() {
        return mRunning;
    }

    /** Starts recording (continuous is kept for the recognition engines and not needed here). */
    public void start(boolean continuous) {
        // A second start while recording is ignored, keeping the running file and recorder.
        if (mRunning) {
            return;
        }
        File dir = new File(MyApp.getInstance().getCacheDir(), "voice");
        dir.mkdirs();
        mFile = new File(dir, "voice_" + System.currentTimeMillis() + ".amr");
        try {
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(mFile.getAbsolutePath());
            mRecorder.prepare();
            mRecorder.start();
        } catch (IOException | RuntimeException e) {
            releaseRecorder();
            mFile.delete();
            mFile = null;
            return;
        }
        mStartTime = System.currentTimeMillis();
        mRunning = true;
        if (mListener != null) {
            mListener.onVoiceStart();
        }
    }

    /** Stops recording; save: hand the file on, else delete it. */
    public void stop(boolean save) {
        if (!mRunning) {
            return;
        }
        // Cleared first, so a repeated stop or onDestroy returns at once.
        mRunning = false;
        // Milliseconds from the moment start succeeded.
        long duration = System.currentTimeMillis() - mStartTime;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            save = false;
        }
        releaseRecorder();
        if (mListener != null) {
            mListener.onVoiceEnd();
        }
        if (save && mFile != null) {
            if (mListener != null) {
                mListener.onRecord(mFile.getAbsolutePath(), duration);
            }
        } else if (mFile != null) {
            mFile.delete();
        }
        mFile = null;
    }

    private void releaseRecorder() {
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
    }

    public void onDestroy() {
        stop(false);
    }
}

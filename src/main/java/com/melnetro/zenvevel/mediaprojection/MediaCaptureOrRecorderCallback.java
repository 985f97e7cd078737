package com.melnetro.zenvevel.mediaprojection;

/** Results of a screen capture (isBmp true) or recording. */
public abstract class MediaCaptureOrRecorderCallback {

    public abstract void onSuccess(boolean isBmp, String finalFilePath);

    public abstract void onFailure(boolean isBmp, int errorCode, String errorMsg);

    /** Progress of a recording: elapsed ms and its days, hours, minutes and seconds. */
    public void onRecorderTimeTrack(long sumMs, int day, int hour, int minute, int second) {
    }
}

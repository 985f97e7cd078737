package com.melnetro.zenvevel.mediaprojection;

public class MediaCaptureOrRecorderCallback {
}

/*
 * Builds a black full-screen frame holding a VideoView in code, reads the path and local flag from
 * the launching intent, and starts playback at once with a media controller. The screen closes
 * when playback completes, and pausing the activity pauses playback.
 */
package com.melnetro.zenvevel.ui.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import java.io.File;

/**
 * Plays a video of the chat or the video feed full screen (a local file or a url).
 */
public class VideoViewActivity extends Activity {
    public static final String EXTRA_PATH = "path";
    public static final String EXTRA_LOCAL = "local";

    private VideoView mVideoView;

    public static void start(Context context, String path, boolean isLocal) {
        Intent intent = new Intent(context, VideoViewActivity.class);
        intent.putExtra(EXTRA_PATH, path);
        intent.putExtra(EXTRA_LOCAL, isLocal);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(0xFF000000);
        mVideoView = new VideoView(this);
        root.addView(mVideoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);
        String path = getIntent().getStringExtra(EXTRA_PATH);
        // A missing path ends the screen right after the empty frame is set, and nothing is
        // played.
        if (path == null) {
            finish();
            return;
        }
        // If the extra is absent, the default false treats the path as a url.
        boolean local = getIntent().getBooleanExtra(EXTRA_LOCAL, false);
        mVideoView.setVideoURI(local ? Uri.fromFile(new File(path)) : Uri.parse(path));
        mVideoView.setMediaController(new MediaController(this));
        // Completion closes the screen, so a finished video returns to the previous screen.
        mVideoView.setOnCompletionListener(mp -> finish());
        mVideoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null check only guards the field; onCreate sets it before any early return.
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }
}

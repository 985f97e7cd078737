/*
 * Hands the copy to a background thread so the caller never waits on disk or network. startSaving
 * picks the folder and the file name, then the thread runs save, which streams from the URL or the
 * local file through copy. On success the thread asks MediaUtils to add the file to the gallery.
 * Every listener call goes through notify, so it reaches the main thread.
 */
package com.melnetro.zenvevel.utils;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.melnetro.zenvevel.app.MyApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Saves a chat image (type 1) or video (type 2), local or remote, into the app's pictures or movies
 * folder. For an image the listener hears once it is saved; for a video as soon as the download
 * starts. If the folder can't be made the listener gets false and "error_media_path".
 */
public class MediaSaver {
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final String ERROR_MEDIA_PATH = "error_media_path";

    public interface OnSaveListener {
        void onSaveFinished(boolean success, String savePath);
    }

    private final int type;
    private final String path;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public MediaSaver(int type, String path) {
        this.type = type;
        this.path = path;
    }

    public void startSaving(OnSaveListener listener) {
        // Saves into the app's own external folder; getExternalFilesDir returns null when that
        // storage is not available, which takes the error path below.
        File dir = MyApp.getInstance().getExternalFilesDir(type == TYPE_VIDEO ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES);
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            notify(listener, false, ERROR_MEDIA_PATH);
            return;
        }
        // The name is the current time in milliseconds plus the extension, e.g. "<millis>.mp4" for
        // a video.
        String name = String.valueOf(System.currentTimeMillis()) + (type == TYPE_VIDEO ? ".mp4" : ".jpg");
        File target = new File(dir, name);
        // A video's listener is called here, before the thread starts, with the path the file will
        // have; the thread's result is not passed on to it.
        if (type == TYPE_VIDEO) notify(listener, true, target.getAbsolutePath());
        new Thread(() -> {
            boolean ok = save(target);
            if (ok) MediaUtils.updateMediaAlbumVideo(target.getAbsolutePath());
            if (type != TYPE_VIDEO) notify(listener, ok, ok ? target.getAbsolutePath() : null);
        }, "MediaSaver").start();
    }

    private boolean save(File target) {
        try {
            // Only an http or https prefix counts as remote; any other path is opened as a local
            // file.
            if (path.startsWith("http://") || path.startsWith("https://")) {
                // try-with-resources closes the response, and with it the body stream, even when
                // the copy fails.
                try (Response response = new OkHttpClient().newCall(new Request.Builder().url(path).build()).execute()) {
                    if (!response.isSuccessful() || response.body() == null) return false;
                    return copy(response.body().byteStream(), target);
                }
            }
            // The stream opened here is closed by copy's own try-with-resources.
            return copy(new FileInputStream(path), target);
        } catch (IOException e) {
            return false;
        }
    }

    private static boolean copy(InputStream in, File target) throws IOException {
        // Both streams are closed even if a read or write throws; the IOException goes up to save,
        // which turns it into false.
        try (InputStream input = in; OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) out.write(buffer, 0, n);
            return true;
        }
    }

    private void notify(OnSaveListener listener, boolean success, String savePath) {
        // Posting to the main-looper handler runs the callback on the UI thread, whichever thread
        // calls notify; a null listener is skipped.
        if (listener != null) mainHandler.post(() -> listener.onSaveFinished(success, savePath));
    }
}

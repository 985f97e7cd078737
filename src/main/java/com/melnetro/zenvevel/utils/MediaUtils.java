/*
 * Reads sizes without loading the media itself. Images decode only their header bounds; videos are
 * measured from container metadata, where parse turns missing or non-numeric values into 0.
 * updateMediaAlbumVideo, which MediaSaver calls after a successful save, tells the gallery about
 * the new file in two ways.
 */
package com.melnetro.zenvevel.utils;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.melnetro.zenvevel.app.MyApp;

import java.io.File;

/**
 * Sizes of local images and videos, and telling the gallery about a new file.
 */
public class MediaUtils {

    public static class MediaSize {
        public int width;
        public int height;

        public MediaSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * inJustDecodeBounds fills only the size and allocates no pixels; a file that can't be decoded
     * leaves a negative size, clamped to 0 here.
     */
    public static MediaSize getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new MediaSize(Math.max(options.outWidth, 0), Math.max(options.outHeight, 0));
    }

    /** The video's size as shown (width and height swapped for a rotated video); 0x0 if unreadable. */
    public static MediaSize getVideoSize(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            int width = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int height = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            int rotation = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            // A 1920x1080 video with rotation 90 is returned as 1080x1920.
            return rotation == 90 || rotation == 270 ? new MediaSize(height, width) : new MediaSize(width, height);
        } catch (RuntimeException e) {
            return new MediaSize(0, 0);
        } finally {
            // The release is guarded so a failure there can't replace the size already returned.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** Has the media scanner add the file to the gallery. */
    public static void updateMediaAlbumVideo(String path) {
        if (path == null) return;
        // Scans the one path with no MIME type and no completion callback.
        MediaScannerConnection.scanFile(MyApp.getInstance(), new String[]{path}, null, null);
        MyApp.getInstance().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }

    private static int parse(String value) {
        try {
            // A tag that is absent comes back as null and counts as 0.
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

package com.melnetro.zenvevel.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.melnetro.zenvevel.app.MyApp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Files in the app's cache: names for uploads, thumbnails of images and videos, saved bitmaps.
 */
public class FileUtil {
    private static final Pattern INDEX_IN_NAME = Pattern.compile("_(\\d+)\\.[^/._?]+(?:\\?|$)");
    private static final int THUMBNAIL_MAX_SIDE = 360;

    /** The external cache directory if there is one, else the internal cache directory. */
    public static String getDiskCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) dir = context.getCacheDir();
        return dir.getAbsolutePath();
    }

    /** A file of this name in the cache directory. */
    public static String getCacheFilePath(String name) {
        return getDiskCacheDir(MyApp.getInstance()) + File.separator + name;
    }

    /** prefix + "_" + the current time + suffix (suffix with its dot, e.g. ".jpg"). */
    public static String createFileName(String prefix, String suffix) {
        return prefix + "_" + System.currentTimeMillis() + suffix;
    }

    /**
     * A unique upload name that carries the file's place in its batch: "uuid_index.ext". A path
     * without an extension gets the index as extension.
     */
    public static String createRandomFileName(String path, int index) {
        String ext = null;
        if (path != null) {
            String name = new File(path).getName();
            int dot = name.lastIndexOf('.');
            if (dot >= 0 && dot < name.length() - 1) ext = name.substring(dot + 1);
        }
        if (TextUtils.isEmpty(ext)) ext = String.valueOf(index);
        return UUID.randomUUID().toString().replace("-", "") + "_" + index + "." + ext;
    }

    /** The batch index carried in a name made by {@link #createRandomFileName}, or -1. */
    public static int getIndexFromFileName(String nameOrUrl) {
        if (nameOrUrl == null) return -1;
        Matcher matcher = INDEX_IN_NAME.matcher(nameOrUrl);
        int index = -1;
        while (matcher.find()) {
            index = Integer.parseInt(matcher.group(1));
        }
        return index;
    }

    /** Whether a file is at this local path. */
    public static boolean isCacheFileExist(String path) {
        return path != null && new File(path).isFile();
    }

    public static long getFileSize(String path) {
        if (path == null) return 0;
        File file = new File(path);
        return file.isFile() ? file.length() : 0;
    }

    /** A small JPEG copy of an image in the cache; the image itself if it can't be read. */
    public static String getThumbnailPath(String path) {
        if (path == null) return null;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return path;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= THUMBNAIL_MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) return path;
        String saved = saveBitmapInCache(MyApp.getInstance(), "thumb_" + new File(path).getName().hashCode() + ".jpg", bitmap);
        return saved == null ? path : saved;
    }

    /** A frame of the video saved as a JPEG in the cache; null if no frame can be read. */
    public static String saveVideoThumbnail(Context context, String videoPath) {
        if (videoPath == null) return null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            Bitmap frame = retriever.getFrameAtTime();
            if (frame == null) return null;
            return saveBitmapInCache(context, "video_thumb_" + new File(videoPath).getName().hashCode() + ".jpg", frame);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** Saves the bitmap as a JPEG of this name in the cache; its path, or null on failure. */
    public static String saveBitmapInCache(Context context, String fileName, Bitmap bitmap) {
        File file = new File(getDiskCacheDir(context), fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    /** A text file of the app's assets, or null if it is missing. */
    public static String readAssetContent(String name) {
        try (InputStream in = MyApp.getInstance().getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}

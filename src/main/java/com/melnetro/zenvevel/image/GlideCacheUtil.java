package com.melnetro.zenvevel.image;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Glide's image caches: their size on disk, and clearing them.
 */
public class GlideCacheUtil {
    private static final GlideCacheUtil INSTANCE = new GlideCacheUtil();

    public static GlideCacheUtil getInstance() {
        return INSTANCE;
    }

    /** Clears the disk cache (off the main thread, as Glide requires). */
    public void clearImageAllCache(Context context) {
        Context app = context.getApplicationContext();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new Thread(() -> Glide.get(app).clearDiskCache(), "GlideClearDisk").start();
        } else {
            Glide.get(app).clearDiskCache();
        }
    }

    /** Clears the memory cache (on the main thread, as Glide requires). */
    public void clearImageMemoryCache(Context context) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(context.getApplicationContext()).clearMemory();
        }
    }

    /** The disk cache's size as text, e.g. "1.25MB". */
    public String getCacheSize(Context context) {
        File dir = Glide.getPhotoCacheDir(context.getApplicationContext());
        return formatSize(dir == null ? 0 : folderSize(dir));
    }

    private static long folderSize(File file) {
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) size += folderSize(child);
        }
        return size;
    }

    static String formatSize(long bytes) {
        double kb = bytes / 1024d;
        if (kb < 1) return "0KB";
        if (kb < 1024) return new BigDecimal(kb).setScale(2, RoundingMode.HALF_UP).toPlainString() + "KB";
        double mb = kb / 1024d;
        if (mb < 1024) return new BigDecimal(mb).setScale(2, RoundingMode.HALF_UP).toPlainString() + "MB";
        return new BigDecimal(mb / 1024d).setScale(2, RoundingMode.HALF_UP).toPlainString() + "GB";
    }
}

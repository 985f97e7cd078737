package com.melnetro.zenvevel.crash;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where files the app writes for itself go.
 */
public class FileUtils {

    /** The external cache directory when storage is mounted, else the internal cache directory. */
    public static String getDiskCacheDir(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        if (dir == null) dir = context.getCacheDir();
        return dir.getPath();
    }
}

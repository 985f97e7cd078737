package com.melnetro.zenvevel.im;

import com.melnetro.zenvevel.app.MyApp;

import java.io.File;

/**
 * Files of the IM in the app's cache directory, by name.
 */
public class FileUtil {

    public static String getCacheFilePath(String fileName) {
        return new File(MyApp.getInstance().getCacheDir(), fileName).getAbsolutePath();
    }

    public static boolean isCacheFileExist(String fileName) {
        return fileName != null && new File(getCacheFilePath(fileName)).isFile();
    }
}

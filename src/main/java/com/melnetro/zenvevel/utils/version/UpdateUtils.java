package com.melnetro.zenvevel.utils.version;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import java.io.File;

/**
 * Checks on downloaded update files.
 */
public class UpdateUtils {

    private UpdateUtils() {
    }

    /** True when the file at path exists and the package manager reads it as an APK. */
    public static boolean isApkFile(Context context, String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return false;
        }
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path, 0);
        return info != null;
    }
}

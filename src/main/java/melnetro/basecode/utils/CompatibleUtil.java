package melnetro.basecode.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Storage paths that work on every Android version (scoped storage: the app's own directory).
 */
public class CompatibleUtil {

    public static File getExternalStoragePath(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getFilesDir();
        }
        return dir;
    }
}

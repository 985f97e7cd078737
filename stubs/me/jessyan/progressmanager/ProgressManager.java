// Stand-in for ProgressManager (me.jessyan.progressmanager): the upload/download progress listener
// hook. No screen registers a progress listener, so the client is left as it is.
package me.jessyan.progressmanager;

import okhttp3.OkHttpClient;

public final class ProgressManager {
    private static volatile ProgressManager sInstance;

    private ProgressManager() {
    }

    public static ProgressManager getInstance() {
        if (sInstance == null) {
            synchronized (ProgressManager.class) {
                if (sInstance == null) sInstance = new ProgressManager();
            }
        }
        return sInstance;
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder;
    }
}

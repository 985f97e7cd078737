/*
 * Stand-in for the app's modified RxCache library (io.rx_cache2), which no registry serves: the
 * settings a built RxCache works with.
 */
package io.rx_cache2.internal;

import java.io.File;

import io.rx_cache2.IsShouldSaveListener;
import io.victoralbertos.jolyglot.JolyglotGenerics;

public final class RxCacheModule {
    private final File cacheDirectory;
    private final boolean useExpiredDataIfLoaderNotAvailable;
    private final Integer maxMgPersistenceCache;
    private final JolyglotGenerics jolyglot;
    private final IsShouldSaveListener isShouldSaveListener;

    public RxCacheModule(File cacheDirectory, boolean useExpiredDataIfLoaderNotAvailable, Integer maxMgPersistenceCache,
                         JolyglotGenerics jolyglot, IsShouldSaveListener isShouldSaveListener) {
        this.cacheDirectory = cacheDirectory;
        this.useExpiredDataIfLoaderNotAvailable = useExpiredDataIfLoaderNotAvailable;
        this.maxMgPersistenceCache = maxMgPersistenceCache;
        this.jolyglot = jolyglot;
        this.isShouldSaveListener = isShouldSaveListener;
    }

    File provideCacheDirectory() {
        return cacheDirectory;
    }

    boolean useExpiredDataIfLoaderNotAvailable() {
        return useExpiredDataIfLoaderNotAvailable;
    }

    /** In megabytes; 100 when not set. */
    int provideMaxMgPersistenceCache() {
        return maxMgPersistenceCache == null ? 100 : maxMgPersistenceCache;
    }

    JolyglotGenerics provideJolyglot() {
        return jolyglot;
    }

    /** Without a listener every reply is stored. */
    IsShouldSaveListener provideIsShouldSaveListener() {
        return isShouldSaveListener != null ? isShouldSaveListener : data -> true;
    }
}

/*
 * Stand-in for the app's modified RxCache library (io.rx_cache2), which no registry serves: one
 * emission of a provider: the raw reply text and whether it came from the cache.
 */
package io.rx_cache2;

public class RxCacheResult {
    private final String data;
    private final boolean fromCache;

    public RxCacheResult(String data, boolean fromCache) {
        this.data = data;
        this.fromCache = fromCache;
    }

    public String getData() {
        return data;
    }

    public boolean isFromCache() {
        return fromCache;
    }
}

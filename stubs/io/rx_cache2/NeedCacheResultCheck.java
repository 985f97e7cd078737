/*
 * Stand-in for the app's modified RxCache library (io.rx_cache2), which no registry serves: when
 * true, a stored entry is emitted first (marked as from the cache) and the loader runs after it.
 */
package io.rx_cache2;

public class NeedCacheResultCheck {
    private final boolean need;

    public NeedCacheResultCheck(boolean need) {
        this.need = need;
    }

    public boolean isNeed() {
        return need;
    }
}

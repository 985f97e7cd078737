/*
 * Stand-in for the app's modified RxCache library (io.rx_cache2), which no registry serves: when
 * evict is true, every entry of the call's dynamic key is dropped before loading.
 */
package io.rx_cache2;

public class EvictDynamicKey {
    private final boolean evict;

    public EvictDynamicKey(boolean evict) {
        this.evict = evict;
    }

    public boolean evict() {
        return evict;
    }
}

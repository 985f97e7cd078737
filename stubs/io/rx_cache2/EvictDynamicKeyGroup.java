/*
 * Stand-in for the app's modified RxCache library (io.rx_cache2), which no registry serves: when
 * evict is true, the entry of the call's dynamic key and group is dropped before loading.
 */
package io.rx_cache2;

public class EvictDynamicKeyGroup extends EvictDynamicKey {
    public EvictDynamicKeyGroup(boolean evict) {
        super(evict);
    }
}

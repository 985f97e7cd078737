/*
 * Stand-in for the app's modified RxCache library (io.rx_cache2), which no registry serves: says
 * whether a loaded reply (its raw text) is stored.
 */
package io.rx_cache2;

public interface IsShouldSaveListener {
    boolean isShouldSave(String data);
}

// Stand-in for MVPArms (com.jess.arms): a small key-value cache.
package com.jess.arms.integration.cache;

import androidx.annotation.Nullable;

import java.util.Set;

public interface Cache<K, V> {
    interface Factory {
        Cache build(CacheType type);
    }

    int size();

    int getMaxSize();

    @Nullable
    V get(K key);

    @Nullable
    V put(K key, V value);

    @Nullable
    V remove(K key);

    boolean containsKey(K key);

    Set<K> keySet();

    void clear();
}

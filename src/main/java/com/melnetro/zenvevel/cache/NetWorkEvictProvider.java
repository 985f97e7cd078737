/*
 * The same network-gated dynamic-key eviction flag as the dynamic-key provider, under another
 * name.
 */
package com.melnetro.zenvevel.cache;

import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.utils.NetUtil;

import io.rx_cache2.EvictDynamicKey;

public class NetWorkEvictProvider extends EvictDynamicKey {

    public NetWorkEvictProvider() {
        this(true);
    }

    public NetWorkEvictProvider(boolean evict ) {
        // Passing false keeps the cache whatever the connectivity.
        super( evict && NetUtil.isNetConnected(MyApp.getInstance()));
    }
}

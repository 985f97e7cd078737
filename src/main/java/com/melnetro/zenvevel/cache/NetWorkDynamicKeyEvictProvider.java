/*
 * RxCache dynamic-key eviction flag that clears the cached entry only when eviction is requested
 * and the network is connected.
 */
package com.melnetro.zenvevel.cache;

import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.utils.NetUtil;

import io.rx_cache2.EvictDynamicKey;

/**
 * @explain 有网才清除缓存.
 */


public class NetWorkDynamicKeyEvictProvider extends EvictDynamicKey {

    public NetWorkDynamicKeyEvictProvider() {
        // Asks for eviction by default.
        this(true);
    }

    public NetWorkDynamicKeyEvictProvider(boolean evict ) {
        // Connectivity is read once, here, so later network changes do not alter the flag.
        super( evict && NetUtil.isNetConnected(MyApp.getInstance()));
    }
}

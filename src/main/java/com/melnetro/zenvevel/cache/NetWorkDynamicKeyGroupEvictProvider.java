/*
 * Group-key version of the network-gated eviction flag: it clears the cached group only when
 * eviction is requested and the device is online.
 */
package com.melnetro.zenvevel.cache;

import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.utils.NetUtil;

import io.rx_cache2.EvictDynamicKeyGroup;

public class NetWorkDynamicKeyGroupEvictProvider extends EvictDynamicKeyGroup {

    public NetWorkDynamicKeyGroupEvictProvider() {
        this(true);
    }

    public NetWorkDynamicKeyGroupEvictProvider(boolean evict) {
        // Offline, the flag is false and cached data is kept.
        super(evict && NetUtil.isNetConnected(MyApp.getInstance()));
    }

}

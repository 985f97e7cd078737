/*
 * Cache-backed calls: each one wraps a network request observable, stores its result under a
 * dynamic key group, and takes a network-gated eviction flag.
 */
package com.melnetro.zenvevel.cache;

import io.reactivex.Observable;
import io.rx_cache2.DynamicKeyGroup;
import io.rx_cache2.LifeCache;
import io.rx_cache2.NeedCacheResultCheck;
import io.rx_cache2.RxCacheResult;

import java.util.concurrent.TimeUnit;

/**
 * @explain 具体缓存选择
 */


public interface RxCacheProvider {

    /**
     * Here 180000 ms means an exposure result stays cached for three minutes.
     */
    @LifeCache(duration = 180000L, timeUnit = TimeUnit.MILLISECONDS)
    Observable<RxCacheResult> queryChatExposure(Observable<String> oRequest, DynamicKeyGroup keyGroup, NetWorkDynamicKeyGroupEvictProvider evictDynamicKey);

    /**
     * Home list entries expire after one day.
     */
    @LifeCache(duration = 1L, timeUnit = TimeUnit.DAYS)
    Observable<RxCacheResult> getHomeList(Observable<String> oRequest, DynamicKeyGroup keyGroup, NetWorkDynamicKeyGroupEvictProvider evictDynamicKey, NeedCacheResultCheck checkResult);

    /**
     * Friend list entries also expire after one day.
     */
    @LifeCache(duration = 1L, timeUnit = TimeUnit.DAYS)
    Observable<RxCacheResult> queryFriendList(Observable<String> oRequest, DynamicKeyGroup keyGroup, NetWorkDynamicKeyGroupEvictProvider evictDynamicKey, NeedCacheResultCheck checkResult);

}

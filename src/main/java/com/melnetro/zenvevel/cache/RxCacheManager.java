/*
 * Builds a single RxCache instance that persists to the app files directory, and exposes the
 * provider proxy generated from it. The nested holder delays construction until the first accessor
 * call, and class initialization runs it only once.
 */
package com.melnetro.zenvevel.cache;

import com.melnetro.zenvevel.app.MyApp;

import io.rx_cache2.internal.RxCache;
import io.victoralbertos.jolyglot.GsonSpeaker;

public class RxCacheManager {

    private RxCacheProvider mRxCacheProvider;

    /**
     * Only responses whose JSON text contains "code":0 are saved. Expired entries are served when
     * the loader fails. Disk use is capped at 1024 MB.
     */
    private RxCacheManager() {
        //设置缓存数据保存方式
        RxCacheProvider rxCache = new RxCache.Builder()
                //监听处理缓存内容
                .setIsShouldSaveListener(str -> str.contains("\"code\":0"))
                //数据过期后是否重用
                .useExpiredDataIfLoaderNotAvailable(true)
                //持久化缓存最大值
                .setMaxMBPersistenceCache(1024)
                //持久化缓存的路径
                //持久化序列化方式
                .persistence(MyApp.getInstance().getFilesDir(), new GsonSpeaker())
                .using(RxCacheProvider.class);

        mRxCacheProvider = rxCache;
    }

    private static class SingletonHolder {
        private static final RxCacheManager INSTANCE = new RxCacheManager();
    }

    public static RxCacheManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static RxCacheProvider getRxCacheProvider() {
        return getInstance().mRxCacheProvider;
    }
}

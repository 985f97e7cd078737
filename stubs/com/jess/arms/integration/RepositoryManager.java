// Stand-in for MVPArms (com.jess.arms): creates each Retrofit service once and keeps it.
package com.jess.arms.integration;

import android.content.Context;

import com.jess.arms.integration.cache.Cache;
import com.jess.arms.integration.cache.CacheType;

import retrofit2.Retrofit;

/**
 * Lacks MVPArms's obtainCacheService and clearAllCache for RxCache services.
 */
public class RepositoryManager implements IRepositoryManager {
    private final Context context;
    private final Retrofit retrofit;
    private final Cache<String, Object> retrofitServiceCache;

    @SuppressWarnings("unchecked")
    public RepositoryManager(Context context, Retrofit retrofit, Cache.Factory cacheFactory) {
        this.context = context;
        this.retrofit = retrofit;
        this.retrofitServiceCache = cacheFactory.build(CacheType.RETROFIT_SERVICE_CACHE);
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T> T obtainRetrofitService(Class<T> service) {
        T retrofitService = (T) retrofitServiceCache.get(service.getCanonicalName());
        if (retrofitService == null) {
            retrofitService = retrofit.create(service);
            retrofitServiceCache.put(service.getCanonicalName(), retrofitService);
        }
        return retrofitService;
    }

    @Override
    public Context getContext() {
        return context;
    }
}

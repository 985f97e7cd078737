// Stand-in for MVPArms (com.jess.arms): builds the app component's parts from the GlobalConfigModule.
package com.jess.arms.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.http.log.RequestInterceptor;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.integration.RepositoryManager;
import com.jess.arms.integration.cache.Cache;
import com.jess.arms.integration.cache.CacheType;
import com.jess.arms.integration.cache.LruCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class AppComponentImpl implements AppComponent {
    private final Application application;
    private final GlobalConfigModule config;
    private final Cache.Factory cacheFactory = type -> new LruCache<>(type.maxSize());
    private final Cache<String, Object> extras = new LruCache<>(CacheType.EXTRAS.maxSize());
    private Gson gson;
    private OkHttpClient okHttpClient;
    private RxErrorHandler rxErrorHandler;
    private IRepositoryManager repositoryManager;
    private ExecutorService executorService;

    public AppComponentImpl(Application application, GlobalConfigModule config) {
        this.application = application;
        this.config = config;
    }

    @Override
    public Application application() {
        return application;
    }

    @Override
    public AppManager appManager() {
        return AppManager.getAppManager().init(application);
    }

    @Override
    public synchronized IRepositoryManager repositoryManager() {
        if (repositoryManager == null) {
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(config.provideBaseUrl())
                    .client(okHttpClient())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(gson()));
            repositoryManager = new RepositoryManager(application, builder.build(), cacheFactory);
        }
        return repositoryManager;
    }

    @Override
    public synchronized RxErrorHandler rxErrorHandler() {
        if (rxErrorHandler == null) {
            rxErrorHandler = RxErrorHandler.builder()
                    .with(application)
                    .responseErrorListener(config.provideResponseErrorListener())
                    .build();
        }
        return rxErrorHandler;
    }

    @Override
    public synchronized OkHttpClient okHttpClient() {
        if (okHttpClient == null) {
            // MVPArms also gives the client a Dispatcher that runs on the executor service. This
            // stub leaves OkHttp's default dispatcher.
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .addInterceptor(new RequestInterceptor(config.provideGlobalHttpHandler(),
                            config.providePrintHttpLogLevel()));
            if (config.provideOkhttpConfiguration() != null) {
                config.provideOkhttpConfiguration().configOkhttp(application, builder);
            }
            okHttpClient = builder.build();
        }
        return okHttpClient;
    }

    @Override
    public synchronized Gson gson() {
        if (gson == null) {
            GsonBuilder builder = new GsonBuilder();
            if (config.provideGsonConfiguration() != null) {
                config.provideGsonConfiguration().configGson(application, builder);
            }
            gson = builder.create();
        }
        return gson;
    }

    @Override
    public Cache<String, Object> extras() {
        return extras;
    }

    @Override
    public Cache.Factory cacheFactory() {
        return cacheFactory;
    }

    @Override
    public synchronized ExecutorService executorService() {
        if (executorService == null) executorService = config.provideExecutorService();
        return executorService;
    }
}

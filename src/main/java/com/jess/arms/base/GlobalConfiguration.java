/*
 * Global framework configuration: applyOptions fills the GlobalConfigModule builder with the HTTP
 * log level, base URL, executor, global HTTP handler, Rx error listener and hooks for Gson, OkHttp
 * and RxCache. The three inject methods each add one lifecycle callback object to the framework's
 * lists: one for the app, one for activities and one for fragments.
 */
package com.jess.arms.base;

import android.app.Application;
import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.jess.arms.base.delegate.AppLifecycles;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.di.module.GlobalHttpHandlerImpl;
import com.jess.arms.http.log.RequestInterceptor;
import com.jess.arms.integration.ConfigModule;
import com.jess.arms.utils.LogUtils;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import me.jessyan.progressmanager.ProgressManager;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

/**
 * ================================================
 * 扩展框架提供的 {@link ConfigModule} 配置项
 */
public final class GlobalConfiguration implements ConfigModule {

    public GlobalConfiguration()
    {

    }


    @Override
    public void applyOptions(Context context, GlobalConfigModule.Builder builder) {
        LogUtils.e("--------------开始初始化");
        builder
                .printHttpLogLevel(RequestInterceptor.Level.ALL)
                .baseurl("https://www.sample-host.example/")
                .executorService(Executors.newCachedThreadPool())
                .globalHttpHandler(new GlobalHttpHandlerImpl(context))          //这里可以提供一个全局处理http响应结果的处理类,这里可以比客户端提前一步拿到服务器返回的结果,可以做一些提前操作
                .responseErrorListener(new ResponseErrorListenerImpl())         //用来处理rxjava中发生的错误
                .gsonConfiguration((context1, builder1) -> {                    //这里可以自己自定义配置Gson的参数
                    // serializeNulls writes null fields as JSON null instead of leaving them out,
                    // and complex map keys are written as key-value arrays rather than through
                    // toString.
                    builder1
                            .serializeNulls()
                            .enableComplexMapKeySerialization();
                })
                .okhttpConfiguration((context12, builder12) -> {                //这里可以自己自定义配置Okhttp 的参数
                    // A single write may take up to 1000 seconds before OkHttp times it out.
                    builder12.writeTimeout(1000, TimeUnit.SECONDS);
                    //监听 Retrofit／Okhttp 上传下载进度
                    ProgressManager.getInstance().with(builder12);

                    //让 Retrofit 同时支持多个 BaseUrl 以及动态改变 BaseUrl
                    RetrofitUrlManager.getInstance().with(builder12);

                })
                .rxCacheConfiguration((context13, builder13) -> {               //这里可以自己自定义配置 RxCache 的参数
                    // When the loader fails, RxCache returns expired cached data instead of the
                    // error.
                    builder13.useExpiredDataIfLoaderNotAvailable(true);
                    return null;
                });
    }

    @Override
    public void injectAppLifecycle(Context context, List<AppLifecycles> lifecycles) {
        lifecycles.add(new AppLifecyclesImpl());            // AppLifecycles 的所有方法都会在基类 Application 的对应的生命周期中被调用,所以我们可以在对应的方法中扩展一些自己需要的逻辑
    }

    @Override
    public void injectActivityLifecycle(Context context, List<Application.ActivityLifecycleCallbacks> lifecycles) {
        lifecycles.add(new ActivityLifecycleCallbacksImpl());           // ActivityLifecycleCallbacks 的所有方法都会在 Activity（包括三方库） 的对应的生命周期中被调用,所以我们可以在对应的方法中扩展一些自己需要的逻辑
    }

    @Override
    public void injectFragmentLifecycle(Context context, List<FragmentManager.FragmentLifecycleCallbacks> lifecycles) {
        lifecycles.add(new FragmentLifecycleCallbacksImpl());   // FragmentLifecycleCallbacks 的所有方法都会在 Activity（包括三方库） 任何一个 Fragment 的对应的生命周期中被调用,所以我们可以在对应的方法中扩展一些自己需要的逻辑
    }
}

package com.melnetro.zenvevel.retrofit;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.google.gson.Gson;
import com.melnetro.zenvevel.apollo.ApolloConfig;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Builds the Retrofit services of the app's server. The base URL is ApolloConfig.BASE_URL when
 * the first service is made; after that RetrofitUrlManager's global domain (set by ApolloModel
 * and HttpDialog) decides where requests go. Every request passes HttpLogging, which adds the
 * user's identity headers.
 */
public class RetrofitManager {

    private static final String FALLBACK_BASE_URL = "https://api.sample-host.example/";
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=UTF-8");

    private static volatile RetrofitManager sInstance;

    private final Retrofit mRetrofit;
    private final RetrofitService mService;
    private volatile TranslateService mTranslateService;

    private RetrofitManager() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(1000, TimeUnit.SECONDS);
        RetrofitUrlManager.getInstance().with(builder);
        builder.addInterceptor(new HttpLogging());
        mRetrofit = new Retrofit.Builder()
                .baseUrl(baseUrl())
                .client(builder.build())
                .addConverterFactory(new JsonConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        mService = mRetrofit.create(RetrofitService.class);
    }

    private static RetrofitManager get() {
        if (sInstance == null) {
            synchronized (RetrofitManager.class) {
                if (sInstance == null) {
                    sInstance = new RetrofitManager();
                }
            }
        }
        return sInstance;
    }

    public static RetrofitService getService() {
        return get().mService;
    }

    /** The translation calls; their relative paths also go to the current domain. */
    public static TranslateService getTranslateService() {
        RetrofitManager manager = get();
        if (manager.mTranslateService == null) {
            manager.mTranslateService = manager.mRetrofit.create(TranslateService.class);
        }
        return manager.mTranslateService;
    }

    /** ApolloConfig.BASE_URL with a closing slash, as Retrofit wants it. */
    static String baseUrl() {
        String url = ApolloConfig.BASE_URL;
        if (url == null || HttpUrl.parse(url) == null) {
            return FALLBACK_BASE_URL;
        }
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * Replies: String as the raw text, anything else read by fastjson (so data typed JSONObject
     * keeps fastjson objects all the way down). Request bodies (beans and maps): JSON by Gson,
     * which writes fields only.
     */
    static final class JsonConverterFactory extends Converter.Factory {
        private final Gson gson = new Gson();

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            if (type == String.class) {
                return ResponseBody::string;
            }
            return (Converter<ResponseBody, Object>) body -> {
                try {
                    String text = body.string();
                    return JSON.parseObject(text, type, Feature.SupportNonPublicField);
                } finally {
                    body.close();
                }
            };
        }

        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                              Annotation[] methodAnnotations, Retrofit retrofit) {
            if (type instanceof Class && RequestBody.class.isAssignableFrom((Class<?>) type)) {
                return null;
            }
            return (Converter<Object, RequestBody>) value -> RequestBody.create(JSON_TYPE, gson.toJson(value));
        }
    }
}

/*
 * Stand-in for RetrofitUrlManager (me.jessyan), which no registry serves: the members the app calls.
 * An OkHttp interceptor that sends every request to the current global domain, or to the domain
 * named by the request's "Domain-Name" header, keeping the request's path and query.
 */
package me.jessyan.retrofiturlmanager;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class RetrofitUrlManager {
    public static final String DOMAIN_NAME = "Domain-Name";
    public static final String DOMAIN_NAME_HEADER = DOMAIN_NAME + ": ";
    private static final String GLOBAL_DOMAIN_NAME = "me.jessyan.retrofiturlmanager.globalDomainName";

    private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();

    private final Map<String, HttpUrl> mDomainNameHub = new ConcurrentHashMap<>();
    private volatile boolean isRun = true;
    private final Interceptor mInterceptor = chain -> chain.proceed(processRequest(chain.request()));

    public static RetrofitUrlManager getInstance() {
        return INSTANCE;
    }

    private RetrofitUrlManager() {
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addInterceptor(mInterceptor);
    }

    public Interceptor getInterceptor() {
        return mInterceptor;
    }

    public void setRun(boolean run) {
        isRun = run;
    }

    public boolean isRun() {
        return isRun;
    }

    /** Sends all requests without a Domain-Name header to this URL. Ignored when it is no http(s) URL. */
    public void setGlobalDomain(String globalDomain) {
        HttpUrl url = globalDomain == null ? null : HttpUrl.parse(globalDomain);
        if (url != null) {
            mDomainNameHub.put(GLOBAL_DOMAIN_NAME, url);
        }
    }

    public HttpUrl getGlobalDomain() {
        return mDomainNameHub.get(GLOBAL_DOMAIN_NAME);
    }

    public void removeGlobalDomain() {
        mDomainNameHub.remove(GLOBAL_DOMAIN_NAME);
    }

    public void putDomain(String domainName, String domainUrl) {
        if (domainName == null) return;
        HttpUrl url = domainUrl == null ? null : HttpUrl.parse(domainUrl);
        if (url == null) {
            mDomainNameHub.remove(domainName);
        } else {
            mDomainNameHub.put(domainName, url);
        }
    }

    public HttpUrl fetchDomain(String domainName) {
        return domainName == null ? null : mDomainNameHub.get(domainName);
    }

    public Request processRequest(Request request) {
        if (!isRun) return request;
        Request.Builder newBuilder = request.newBuilder();
        String domainName = request.header(DOMAIN_NAME);
        HttpUrl target;
        if (domainName != null) {
            newBuilder.removeHeader(DOMAIN_NAME);
            target = fetchDomain(domainName);
            if (target == null) target = getGlobalDomain();
        } else {
            target = getGlobalDomain();
        }
        if (target == null) return newBuilder.build();
        HttpUrl old = request.url();
        HttpUrl.Builder urlBuilder = old.newBuilder()
                .scheme(target.scheme())
                .host(target.host())
                .port(target.port());
        // A domain with a path (e.g. http://host/api/) is put in front of the request's own path.
        java.util.List<String> prefix = target.pathSegments();
        if (!(prefix.size() == 1 && prefix.get(0).isEmpty())) {
            urlBuilder.encodedPath("/");
            for (String s : prefix) {
                if (!s.isEmpty()) urlBuilder.addEncodedPathSegment(s);
            }
            for (String s : old.encodedPathSegments()) {
                urlBuilder.addEncodedPathSegment(s);
            }
        }
        return newBuilder.url(urlBuilder.build()).build();
    }
}

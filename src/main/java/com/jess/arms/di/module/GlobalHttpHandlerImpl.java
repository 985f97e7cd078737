/*
 * Hooks into the HTTP layer on both sides of each call. Before a request goes out, it rebuilds the
 * chain's request with token, user id and client headers. After a response arrives, it passes that
 * response back unchanged.
 */
package com.jess.arms.di.module;

import android.content.Context;
import android.text.TextUtils;

import com.jess.arms.bean.LoginTokenBean;
import com.jess.arms.http.GlobalHttpHandler;
import com.jess.arms.http.log.RequestInterceptor;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 处理http请求和响应结果的处理类
 */
public class GlobalHttpHandlerImpl implements GlobalHttpHandler {
    private Context context;

    public GlobalHttpHandlerImpl(Context context) {
        this.context = context;
    }

    @Override
    public Response onHttpResultResponse(String httpResult, Interceptor.Chain chain, Response response) {
        if (!TextUtils.isEmpty(httpResult)) {
            RequestInterceptor.isJson(response.body().contentType());
        }

        return response;
    }

    /**
     * 在请求服务器之前拿到request，统一添加token等header
     */
    @Override
    public Request onHttpRequestBefore(Interceptor.Chain chain, Request request) {
        // Builds from chain.request(), and header() replaces any existing value of each name.
        // Token and user id are read from the LoginTokenBean singleton on every call, so a new
        // login applies from the next request onward.
        return chain.request().newBuilder().header("ut", LoginTokenBean.Companion.getInstance().getToken()).header("talkId", LoginTokenBean.Companion.getInstance().getUserId())
                .header("system","1").header("appName","worldchat").build();
    }

}

/*
 * Turns a failed network call's Throwable into a short Chinese message and shows it with
 * ArmsUtils.snackbarText. The message is picked by exception type, checked in order, and HTTP
 * errors are split further by status code in convertStatusCode. A ServerException with code 401
 * shows no message and instead opens the login route.
 */
package com.jess.arms.base;

import android.content.Context;
import android.net.ParseException;

import com.google.gson.JsonParseException;
import com.jess.arms.exception.ServerException;
import com.jess.arms.utils.ARouterUtils;
import com.jess.arms.utils.ArmsUtils;

import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * 网络请求响应错误监听实现
 */
public class ResponseErrorListenerImpl implements ResponseErrorListener {

    @Override
    public void handleResponseError(Context context, Throwable t) {
        // Each branch below assigns this, including the final catch-all, before it reaches the
        // snackbar call.
        String string = "";
        if (t instanceof UnknownHostException) {
            string = "网络不可用";
        } else if (t instanceof SocketTimeoutException) {
            string = "请求网络超时";
        }else if(t instanceof retrofit2.HttpException){
            string = convertStatusCode((HttpException) t);

        } else if (t instanceof JsonParseException || t instanceof ParseException || t instanceof JSONException) {
            string = "数据解析错误";
        } else if (t instanceof  ServerException) {
            //服务器返回的错误
            if(((ServerException) t).getCode()==401){
                // A 401 from the server opens the login path and returns early, so no snackbar
                // appears for it.
                ARouterUtils.getInstance().startActivity("/xc/LoginActivity");
                return;
            }
            string = t.getMessage();
        } else {
            string = "未知错误";
        }
        ArmsUtils.snackbarText(string);
    }
    private String convertStatusCode(HttpException httpException) {
        String msg = "";
        // Codes 500, 404, 403 and 307 get fixed texts. Any other status falls back to the
        // response's own reason phrase from message(), so a 502 shows whatever phrase came back
        // with it.
        if (httpException.code() == HttpURLConnection.HTTP_INTERNAL_ERROR) {
            msg = "服务器发生错误";
        } else if (httpException.code() == HttpURLConnection.HTTP_NOT_FOUND) {
            msg = "请求地址不存在";
        } else if (httpException.code() == HttpURLConnection.HTTP_FORBIDDEN) {
            msg = "请求被服务器拒绝";
        } else if (httpException.code() == 307) {
            msg = "请求被重定向到其他页面";
        } else {
            msg = httpException.message();
        }
        return msg;
    }
}

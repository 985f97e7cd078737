package com.melnetro.zenvevel.rx;

import com.google.gson.JsonParseException;
import com.melnetro.zenvevel.retrofit.BaseResponse;
import com.melnetro.zenvevel.retrofit.RespCode;

import java.io.IOException;

import io.reactivex.observers.DisposableObserver;
import retrofit2.HttpException;

/**
 * Observer of the server's replies. Code 0 goes to onSucceed with the data; any other code goes to
 * onFailedWithData with the data the reply carried, which by default passes on to onFailed.
 * Transport and parse errors reach onFailed too, with the client codes below. onFailed shows
 * RespCode's text for the code (the server's message when RespCode has none).
 */
public class RespObserver<T> extends DisposableObserver<BaseResponse<T>> {

    /** No connection, timeout or any other I/O failure. */
    public static final int CODE_NETWORK_ERROR = -1000;
    /** The reply could not be read. */
    public static final int CODE_PARSE_ERROR = -1001;
    /** Any other failure. */
    public static final int CODE_UNKNOWN_ERROR = -1002;

    @Override
    public void onNext(BaseResponse<T> response) {
        if (response == null) {
            onFailed(CODE_PARSE_ERROR, RespCode.getErrorMessage(CODE_PARSE_ERROR));
            return;
        }
        if (response.getCode() == RespCode.SUCCESS) {
            onSucceed(response.getData());
        } else {
            onFailedWithData(response.getCode(), response.getMsg(), response.getData());
        }
    }

    @Override
    public void onError(Throwable e) {
        if (e != null) e.printStackTrace();
        int code;
        String msg;
        if (e instanceof HttpException) {
            code = ((HttpException) e).code();
            msg = ((HttpException) e).message();
        } else if (e instanceof JsonParseException || e instanceof com.alibaba.fastjson.JSONException
                || e instanceof IllegalStateException || e instanceof ClassCastException) {
            code = CODE_PARSE_ERROR;
            msg = null;
        } else if (e instanceof IOException) {
            code = CODE_NETWORK_ERROR;
            msg = null;
        } else {
            code = CODE_UNKNOWN_ERROR;
            msg = e == null ? null : e.getMessage();
        }
        onFailed(code, RespCode.getErrorMessage(code, msg));
    }

    @Override
    public void onComplete() {
    }

    public void onSucceed(T data) {
    }

    /**
     * A reply with a code other than 0, with its data (often null).
     */
    public void onFailedWithData(int code, String msg, T data) {
        onFailed(code, msg);
    }

    public void onFailed(int code, String msg) {
        RespCode.showError(code, msg);
    }
}

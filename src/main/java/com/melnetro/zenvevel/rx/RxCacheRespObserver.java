package com.melnetro.zenvevel.rx;

import com.melnetro.zenvevel.retrofit.RespCode;

import java.io.IOException;

import io.reactivex.observers.DisposableObserver;
import io.rx_cache2.BaseResponse;

/**
 * Observer of replies that went through the RxCache providers (see RxCommon.convert2BaseResponseT).
 * Code 0 goes to onSucceed with whether the reply came from the cache; other codes and errors
 * go to onFailed, as in RespObserver.
 */
public class RxCacheRespObserver<T> extends DisposableObserver<BaseResponse<T>> {

    @Override
    public void onNext(BaseResponse<T> response) {
        if (response == null) {
            onFailed(RespObserver.CODE_PARSE_ERROR, RespCode.getErrorMessage(RespObserver.CODE_PARSE_ERROR));
        } else if (response.getCode() == RespCode.SUCCESS) {
            onSucceed(response.getData(), response.isFromCache());
        } else {
            onFailed(response.getCode(), response.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        if (e != null) e.printStackTrace();
        int code = e instanceof IOException ? RespObserver.CODE_NETWORK_ERROR : RespObserver.CODE_UNKNOWN_ERROR;
        onFailed(code, RespCode.getErrorMessage(code, e instanceof IOException ? null : (e == null ? null : e.getMessage())));
    }

    @Override
    public void onComplete() {
    }

    public void onSucceed(T data, boolean isFromCache) {
    }

    public void onFailed(int code, String msg) {
        RespCode.showError(code, msg);
    }
}

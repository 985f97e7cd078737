/*
 * Stand-in for the app's modified RxCache library (io.rx_cache2), which no registry serves: the
 * server's reply envelope {"code":0,"msg":"...","data":...}; code 0 is success. fromCache tells
 * whether the reply came out of the cache (not part of the JSON).
 */
package io.rx_cache2;

public class BaseResponse<T> {
    private int code;
    private String msg;
    private T data;
    private transient boolean fromCache;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }
}

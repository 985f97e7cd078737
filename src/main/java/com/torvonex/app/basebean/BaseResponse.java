package com.torvonex.app.basebean;

/**
 * The server's reply as the MVPArms subscribers read it: the same envelope as the app's own
 * services ({"code":0,"msg":"...","data":...}, code 0 is success).
 */
public class BaseResponse<T> extends io.rx_cache2.BaseResponse<T> {
}

/*
 * Gives this package its own name for the rx_cache2 BaseResponse, adding nothing.
 */
package com.melnetro.zenvevel.retrofit;

public class BaseResponse<T> extends io.rx_cache2.BaseResponse<T> {
}

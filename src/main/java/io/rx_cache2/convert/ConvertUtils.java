/*
 * Parses a JSON string into a BaseResponse whose generic parameter is the given class, by building
 * a parameterized type for Gson.
 */
package io.rx_cache2.convert;

import com.google.gson.Gson;

import io.rx_cache2.BaseResponse;

public class ConvertUtils {
    public static <T> BaseResponse<T> convert2BaseResponseT(String data, Class<T> clazz) {
        ParameterizedTypeImpl type = new ParameterizedTypeImpl(
                BaseResponse.class, new Class[]{clazz});

        return new Gson().fromJson(data, type);
    }
}

/*
 * Wraps a JSON string in an OkHttp RequestBody of type application/json with UTF-8 charset, ready
 * for Retrofit calls.
 */
package com.melnetro.zenvevel.utils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RequestBodyUtils {


    /**
     * string换成RequestBody
     * @param jsonString 需要转换的String
     * @return RequestBody
     */
    public static RequestBody string2RequestBody(String jsonString){
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonString);
    }


}

/*
 * Declares translation and speech endpoints for Retrofit, each returning an RxJava Observable of a
 * raw string, a parsed JSON object or a BaseResponse wrapper. Methods with an @Url parameter take
 * the full address on each call; the others use a fixed absolute URL or a path resolved against
 * the client's base URL.
 */
package com.melnetro.zenvevel.retrofit;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.translate.Translations;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Retrofit 接口类
 */
public interface TranslateService {
    /**
     * The subscription key travels as a header, and the body is sent as given, so the caller
     * builds the payload.
     */
    @POST
    Observable<String> translateAzure(@Header("Ocp-Apim-Subscription-Key") String subscriptionKey, @Url String url, @Body RequestBody body);

    @GET
    Observable<BaseResponse<JSONObject>> queryTranslateChat(@Url String url, @Query("sourceText") String source, @Query("targetLanguage") String target);

    @GET
    Observable<BaseResponse<JSONObject>> translateListByServer(@Url String url, @Query("curLanguage") String sourceLanguage, @Query("sourceTexts") List<String> texts, @Query("targetLanguage") String target);

    /**
     * Sent as a form body; Retrofit leaves a null id out of the form.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<String>> translateByServer(@Url String url, @Field("type") int type, @Field("sourceText") String source, @Field("targetLanguage") String target, @Field("id") Long id);

    /**
     * Salt and sign come precomputed from the caller; this method only posts them as form fields.
     */
    @FormUrlEncoded
    @POST("http://api.fanyi.baidu.com/api/trans/vip/translate")
    Observable<String> translateBaidu(@Field("q") String q, @Field("from") String from, @Field("to") String to,
                                      @Field("appid") String appid, @Field("salt") String salt, @Field("sign") String sign);


    @POST("https://translation.googleapis.com/language/translate/v2/languages")
    Observable<BaseResponse<String>> getSupportLanguages();


    /**
     * The leading slash resolves this path from the root of the base URL's host, dropping any path
     * the base URL carries.
     */
    @FormUrlEncoded
    @POST("/language/translate/v2")
    Observable<BaseResponse<Translations>> translate(@Field("q") String q, @Field("target") String target, @Field("format") String format,
                                                     @Field("source") String source, @Field("model") String model, @Field("key") String key);

    /**
     * The texts go in the query string as repeated q parameters, while the other arguments go in
     * the form body.
     */
    @FormUrlEncoded
    @POST("/language/translate/v2")
    Observable<BaseResponse<Translations>> translateList(@Query("q") List<String> texts, @Field("target") String target, @Field("format") String format,
                                                         @Field("source") String source, @Field("model") String model, @Field("key") String key);

    /**
     * The body must already be JSON, as the fixed headers declare.
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("https://speech.googleapis.com/v1/speech:recognize")
    Observable<JSONObject> speechToText(@Body RequestBody request);
}

package com.melnetro.zenvevel.api;

import com.melnetro.zenvevel.data.MineWalletWrapInfo;
import com.melnetro.zenvevel.data.RechargeSortWrapInfo;
import com.torvonex.app.basebean.BaseResponse;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Server calls made through MVPArms' repository manager. Same rule and paths as
 * retrofit.RetrofitService: POST "api/" + name, plain values as form fields.
 */
public interface NewRetrofitService {

    @FormUrlEncoded
    @POST("api/getWallet1")
    Observable<BaseResponse<MineWalletWrapInfo>> getWallet(@Field("talkId") String talkId, @Field("userType") int userType);

    @FormUrlEncoded
    @POST("api/queryPayPrice")
    Observable<BaseResponse<RechargeSortWrapInfo>> queryPayPrice(@Field("type") int type, @Field("channel") String channel,
                                                                 @Field("country") String country, @Field("language") String language);
}

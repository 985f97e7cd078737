/*
 * Declares the server calls that RetrofitManager turns into one shared implementation, reached
 * through RetrofitManager.getService(). Each call returns a cold RxJava 2 Observable. Nothing is
 * sent until something subscribes, and each subscription sends one more request, so a retry or a
 * second subscriber repeats the POST. JsonConverterFactory converts each request body and reply
 * according to the types declared here, and RespUtil reads the JSONObject data that many replies
 * carry. A non-2xx status, or a reply that fastjson cannot parse, reaches the subscriber through
 * onError rather than as a BaseResponse.
 */
package com.melnetro.zenvevel.retrofit;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.data.AllAvatarInfo;
import com.melnetro.zenvevel.data.BlackListInfoWrapInfo;
import com.melnetro.zenvevel.data.CodeLoginInfo;
import com.melnetro.zenvevel.data.EndVideoOrderInfo;
import com.melnetro.zenvevel.data.FriendSearchResultInfo;
import com.melnetro.zenvevel.data.HomeBannerWrapInfo;
import com.melnetro.zenvevel.data.HomeUserinfoWrapInfo;
import com.melnetro.zenvevel.data.IMUserInfoWrapResultInfo;
import com.melnetro.zenvevel.data.IncomeTotalsWrapInfo;
import com.melnetro.zenvevel.data.LightCountInfo;
import com.melnetro.zenvevel.data.LoginInfo;
import com.melnetro.zenvevel.data.LoginUser;
import com.melnetro.zenvevel.data.MineWalletWrapInfo;
import com.melnetro.zenvevel.data.MomentInfo;
import com.melnetro.zenvevel.data.NewBiePackInfo;
import com.melnetro.zenvevel.data.PayOrderInfo;
import com.melnetro.zenvevel.data.PersonalInformationExtraFlagInfoWrapInfo;
import com.melnetro.zenvevel.data.RechargeSortWrapInfo;
import com.melnetro.zenvevel.data.ReviewResultInfo;
import com.melnetro.zenvevel.data.SplashBannerWrapInfo;
import com.melnetro.zenvevel.data.ThirdLoginInfo;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.data.UserInfoWrapResultInfo;
import com.melnetro.zenvevel.data.UserinfoThreeToOneWrapInfo;
import com.melnetro.zenvevel.data.UserinfoWrapInfo;
import com.melnetro.zenvevel.data.VideoFragmentInfo;
import com.melnetro.zenvevel.data.VideoOrderResultInfo;
import com.melnetro.zenvevel.data.WalletData;
import com.melnetro.zenvevel.data.WordChatOrderInfo;
import com.melnetro.zenvevel.data.params.WitdraParams;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import com.melnetro.zenvevel.data.ExposureEndInfo;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The app's server calls. One rule for all: POST to "api/" + the method's name; plain values go
 * as form fields named as the parameters; a bean, a map or a prepared body goes as the JSON body;
 * files go as a multipart body with the plain values in the query. Replies are the envelope
 * {"code":0,"msg":"...","data":...} (BaseResponse), except where the raw text is asked for.
 */
public interface RetrofitService {

    @POST("api/addCircleComment2")
    Observable<BaseResponse<JSONObject>> addCircleComment2(@Body Map<String, Object> map);

    /**
     * Retrofit builds an application/x-www-form-urlencoded body from talkId and country in
     * parameter order and URL-encodes each value, so an & becomes %26. A null String argument
     * drops that field from the body instead of sending it empty.
     */
    @FormUrlEncoded
    @POST("api/addUserFootprint")
    Observable<BaseResponse<Void>> addUserFootprint(@Field("talkId") String talkId, @Field("country") String country);

    /**
     * The int code is written as its decimal text, so 3 goes as code=3. A primitive field is
     * always present, whereas a null String field is left out.
     */
    @FormUrlEncoded
    @POST("api/appeal")
    Observable<BaseResponse<Void>> appeal(@Field("talkId") String talkId, @Field("content") String content, @Field("code") int code);

    /**
     * Gson writes the bean from its fields, not its getters. With Gson's defaults a null field is
     * left out of the JSON, while a primitive field always appears, even at 0.
     */
    @POST("api/authCodeLogin")
    Observable<BaseResponse<JSONObject>> authCodeLogin(@Body CodeLoginInfo codeLoginInfo);

    /**
     * Unlike the enveloped calls, the whole reply is parsed by fastjson straight into a
     * JSONObject. The caller reads its keys directly and gets no BaseResponse code to check.
     */
    @POST("api/baiduAsr")
    Observable<JSONObject> baiduAsr(@Body Map<String, Object> map);

    /**
     * talkId and orderNo are adjacent String parameters, so passing them in swapped order compiles
     * and sends each value under the other's name.
     */
    @FormUrlEncoded
    @POST("api/callVideoOrder")
    Observable<BaseResponse<Void>> callVideoOrder(@Field("type") int type, @Field("talkId") String talkId, @Field("orderNo") String orderNo);

    /**
     * Unlike callVideoOrder, this call identifies the order by an int orderId plus the other
     * side's talkId rather than by an orderNo string.
     */
    @FormUrlEncoded
    @POST("api/callVoiceOrder")
    Observable<BaseResponse<Void>> callVoiceOrder(@Field("orderId") int orderId, @Field("talkId") String talkId, @Field("otherTalkId") String otherTalkId);

    @FormUrlEncoded
    @POST("api/changePassword")
    Observable<BaseResponse<Void>> changePassword(@Field("talkId") String talkId, @Field("oldPassword") String oldPassword, @Field("newPassword") String newPassword);

    /**
     * The path comes from the annotation text, api/chat_exposure with its underscore, not from the
     * Java method name. Renaming the method therefore does not change the request.
     */
    @FormUrlEncoded
    @POST("api/chat_exposure")
    Observable<BaseResponse<String>> chat_exposure(@Field("content") String content, @Field("name") String name, @Field("country") String country, @Field("talkId") String talkId, @Field("headPortrait") String headPortrait);

    /**
     * Two pairs of adjacent parameters share a type: targetId and talkId are both Strings, and
     * giftId and giftType are both ints. The compiler cannot catch a swap within either pair.
     */
    @FormUrlEncoded
    @POST("api/checkGift")
    Observable<BaseResponse<JSONObject>> checkGift(@Field("targetId") String targetId, @Field("talkId") String talkId, @Field("giftId") int giftId, @Field("giftType") int giftType);

    @FormUrlEncoded
    @POST("api/checkGraphicCode")
    Observable<BaseResponse<JSONObject>> checkGraphicCode(@Field("nationCode") String nationCode, @Field("phone") String phone, @Field("graphicCode") String graphicCode);

    @FormUrlEncoded
    @POST("api/checkVerifyCodeEmail")
    Observable<BaseResponse<Void>> checkVerifyCodeEmail(@Field("email") String email, @Field("verifyCode") String verifyCode, @Field("status") int status);

    @FormUrlEncoded
    @POST("api/checkVerifyCodePhone")
    Observable<BaseResponse<Void>> checkVerifyCodePhone(@Field("nationCode") String nationCode, @Field("phone") String phone, @Field("verifyCode") String verifyCode, @Field("status") int status);

    /**
     * x and y are Strings, so the caller formats the coordinates itself. For example,
     * String.valueOf(12.5f) arrives as x=12.5.
     */
    @FormUrlEncoded
    @POST("api/checkVerifyImage")
    Observable<BaseResponse<JSONObject>> checkVerifyImage(@Field("nationCode") String nationCode, @Field("phone") String phone, @Field("x") String x, @Field("y") String y);

    /**
     * Takes talkId and authToken where checkVerifyImage takes phone. x and y again go as text.
     */
    @FormUrlEncoded
    @POST("api/checkVerifyImage1")
    Observable<BaseResponse<JSONObject>> checkVerifyImage1(@Field("nationCode") String nationCode, @Field("talkId") String talkId, @Field("x") String x, @Field("y") String y, @Field("authToken") String authToken, @Field("status") int status);

    /**
     * A prepared RequestBody is not converted. JsonConverterFactory returns null for RequestBody
     * types, so Retrofit sends the caller's bytes and content type unchanged. fastjson then parses
     * the reply's data into VideoOrderResultInfo.
     */
    @POST("api/createAudioOrder")
    Observable<BaseResponse<VideoOrderResultInfo>> createAudioOrder(@Body RequestBody body);

    /**
     * Whatever the server returns sits in the JSONObject data. RespUtil.getString(data, key)
     * returns null rather than throwing when data is null or the key is absent.
     */
    @FormUrlEncoded
    @POST("api/createAwsUploadSign")
    Observable<BaseResponse<JSONObject>> createAwsUploadSign(@Field("bucket") String bucket, @Field("region") String region);

    /**
     * Gson writes WordChatOrderInfo field by field as the JSON body, with content type
     * application/json; charset=UTF-8.
     */
    @POST("api/createChatOrder")
    Observable<BaseResponse<JSONObject>> createChatOrder(@Body WordChatOrderInfo orderInfo);

    /**
     * Sent like createAudioOrder: an unconverted RequestBody, with the data parsed into the same
     * VideoOrderResultInfo type.
     */
    @POST("api/createVideoOrder")
    Observable<BaseResponse<VideoOrderResultInfo>> createVideoOrder(@Body RequestBody body);

    @FormUrlEncoded
    @POST("api/deleteAnchorIdent")
    Observable<BaseResponse<JSONObject>> deleteAnchorIdent(@Field("talkId") String talkId, @Field("country") String country, @Field("language") String language);

    /**
     * Sends the same three fields, in the same order, as saveBlackList.
     */
    @FormUrlEncoded
    @POST("api/deleteBlackList")
    Observable<BaseResponse<Void>> deleteBlackList(@Field("talkId") String talkId, @Field("targetTalkId") String targetTalkId, @Field("type") int type);

    /**
     * id is a primitive long, so it is always sent; 0 goes as id=0. By contrast,
     * deleteLikeRecord's boxed Long id drops its field when null.
     */
    @FormUrlEncoded
    @POST("api/deleteDynamicComment")
    Observable<BaseResponse<String>> deleteDynamicComment(@Field("id") long id, @Field("talkId") String talkId);

    /**
     * The only field is id. Unlike deleteDynamicComment, no talkId goes in the form.
     */
    @FormUrlEncoded
    @POST("api/deleteDynamicState")
    Observable<BaseResponse<Void>> deleteDynamicState(@Field("id") long id);

    @FormUrlEncoded
    @POST("api/deleteFriend")
    Observable<BaseResponse<Void>> deleteFriend(@Field("talkId") String talkId, @Field("friendTalkId") String friendTalkId);

    /** Deletes a like from the user's likes list: the liker's talkId and the row's id (getLikeMeList's searchEdgeId). */
    @FormUrlEncoded
    @POST("api/deleteLikeRecord")
    Observable<BaseResponse<Void>> deleteLikeRecord(@Field("talkId") String talkId, @Field("likeTalkId") String likeTalkId, @Field("id") Long id);

    /**
     * With Map<String, String>, Gson writes every value as a JSON string. A numeric id must be put
     * in as "42" and arrives as "42", not 42.
     */
    @POST("api/deleteStartRemind")
    Observable<BaseResponse<JSONObject>> deleteStartRemind(@Body Map<String, String> params);

    @FormUrlEncoded
    @POST("api/deleteUserIntroduce")
    Observable<BaseResponse<Void>> deleteUserIntroduce(@Field("talkId") String talkId, @Field("country") String country);

    /** Deletes a visit from the user's visitors list, by the row's id (getVisitorList's id). */
    @FormUrlEncoded
    @POST("api/deleteVisitant")
    Observable<BaseResponse<Void>> deleteVisitant(@Field("talkId") String talkId, @Field("id") String id);

    /**
     * state comes first. The two Strings after it are talkId and friendTalkId, in the same order
     * as in sendAddFriend and deleteFriend.
     */
    @FormUrlEncoded
    @POST("api/disposeFriendRequest")
    Observable<BaseResponse<Void>> disposeFriendRequest(@Field("state") int state, @Field("talkId") String talkId, @Field("friendTalkId") String friendTalkId);

    /**
     * Map values keep their Java type in the JSON. An Integer 5 is written as 5, but a Double 5.0
     * is written as 5.0.
     */
    @POST("api/doneTaskGift")
    Observable<BaseResponse<JSONObject>> doneTaskGift(@Body Map<String, Object> map);

    /**
     * Takes the same fields and returns the same reply type as endVideoOrder. duration is a
     * primitive long sent as decimal text (125 becomes duration=125), in whatever unit the caller
     * counts.
     */
    @FormUrlEncoded
    @POST("api/endErrorVideoOrder")
    Observable<BaseResponse<EndVideoOrderInfo>> endErrorVideoOrder(@Field("talkId") String talkId, @Field("orderNo") String orderNo, @Field("duration") long duration);

    /**
     * Takes the same two fields as endVoiceOrder. The voice pair is keyed by talkId and
     * otherTalkId, with no order number or duration.
     */
    @FormUrlEncoded
    @POST("api/endErrorVoiceOrder")
    Observable<BaseResponse<EndVideoOrderInfo>> endErrorVoiceOrder(@Field("talkId") String talkId, @Field("otherTalkId") String otherTalkId);

    @FormUrlEncoded
    @POST("api/endVideoOrder")
    Observable<BaseResponse<EndVideoOrderInfo>> endVideoOrder(@Field("talkId") String talkId, @Field("orderNo") String orderNo, @Field("duration") long duration);

    @FormUrlEncoded
    @POST("api/endVideoTranslate")
    Observable<BaseResponse<String>> endVideoTranslate(@Field("orderNo") String orderNo);

    @FormUrlEncoded
    @POST("api/endVoiceOrder")
    Observable<BaseResponse<EndVideoOrderInfo>> endVoiceOrder(@Field("talkId") String talkId, @Field("otherTalkId") String otherTalkId);

    /**
     * Shares the LoginInfo bean with login and register. Each call sends only the bean's non-null
     * fields, plus any primitive fields at their current values.
     */
    @POST("api/forgetPassword")
    Observable<BaseResponse<JSONObject>> forgetPassword(@Body LoginInfo loginInfo);

    @FormUrlEncoded
    @POST("api/getAppVersion")
    Observable<BaseResponse<String>> getAppVersion(@Field("channel") String channel, @Field("version") String version, @Field("appName") String appName);

    @POST("api/getChatWords")
    Observable<BaseResponse<JSONObject>> getChatWords();

    @FormUrlEncoded
    @POST("api/getFollowIds")
    Observable<BaseResponse<JSONObject>> getFollowIds(@Field("talkId") String talkId);

    @FormUrlEncoded
    @POST("api/getFunctionSwitch")
    Observable<BaseResponse<JSONObject>> getFunctionSwitch(@Field("channel") String channel, @Field("version") String version);

    @FormUrlEncoded
    @POST("api/getGraphicCode")
    Observable<BaseResponse<JSONObject>> getGraphicCode(@Field("nationCode") String nationCode, @Field("phone") String phone);

    /**
     * Declared Observable<String>, so JsonConverterFactory returns the raw reply text without
     * parsing the envelope or running fastjson. The caller must parse the text, and a malformed
     * reply raises no error here. Of the twelve fields, four are longs and five are ints passed by
     * position. An int argument also compiles into a long parameter, so a shifted argument list
     * may still build.
     */
    @FormUrlEncoded
    @POST("api/getHomeList")
    Observable<String> getHomeList(@Field("statisticalWeight") long statisticalWeight, @Field("pageNum") int pageNum, @Field("pageSize") int pageSize, @Field("talkId") String talkId, @Field("gender") int gender, @Field("beginYear") long beginYear, @Field("endYear") long endYear, @Field("currentLocation") String currentLocation, @Field("nationCode") String nationCode, @Field("infoType") int infoType, @Field("payType") int payType, @Field("anchorStatisticalWeight") long anchorStatisticalWeight);

    /**
     * pageSize comes before pageNum here, the reverse of getHomeList. A call such as
     * getHomeListRecommend(w, 20, 1, ...) asks for page 1 with 20 rows, and swapping the two ints
     * compiles silently.
     */
    @FormUrlEncoded
    @POST("api/getHomeListRecommend")
    Observable<BaseResponse<HomeUserinfoWrapInfo>> getHomeListRecommend(@Field("statisticalWeight") long statisticalWeight, @Field("pageSize") int pageSize, @Field("pageNum") int pageNum, @Field("platform") String platform, @Field("gender") int gender, @Field("beginYear") long beginYear, @Field("endYear") long endYear, @Field("currentLocation") String currentLocation, @Field("nationCode") String nationCode);

    /**
     * Read the rows with RespUtil.getList(data, key, Type.class), which returns an empty list when
     * data or the key is missing. RespUtil.getNextPage also returns 0 when data itself is null, so
     * a reply without data ends paging.
     */
    @FormUrlEncoded
    @POST("api/getILikeList")
    Observable<BaseResponse<JSONObject>> getILikeList(@Field("pageSize") int pageSize, @Field("pageNum") int pageNum, @Field("talkId") String talkId);

    /**
     * Takes the same fields, in the same order, as getILikeList, and its paged data is read the
     * same way through RespUtil.
     */
    @FormUrlEncoded
    @POST("api/getLikeMeList")
    Observable<BaseResponse<JSONObject>> getLikeMeList(@Field("pageSize") int pageSize, @Field("pageNum") int pageNum, @Field("talkId") String talkId);

    /** Who visited the user's profile (the visits saveVisitant records), newest first: {users, total, nextPage}. */
    @FormUrlEncoded
    @POST("api/getVisitorList")
    Observable<BaseResponse<JSONObject>> getVisitorList(@Field("pageSize") int pageSize, @Field("pageNum") int pageNum, @Field("talkId") String talkId);

    @FormUrlEncoded
    @POST("api/getLoginPhone")
    Observable<BaseResponse<JSONObject>> getLoginPhone(@Field("token") String token, @Field("imei") String imei, @Field("appName") String appName);

    @FormUrlEncoded
    @POST("api/getLottery")
    Observable<BaseResponse<JSONObject>> getLottery(@Field("platform") String platform, @Field("name") String name, @Field("phone") String phone, @Field("country") String country, @Field("sex") int sex);

    /**
     * pageSize comes before pageNum, as in getILikeList; both are ints, so their order is easy to
     * mix up.
     */
    @FormUrlEncoded
    @POST("api/getLotteryRecord")
    Observable<BaseResponse<JSONObject>> getLotteryRecord(@Field("platform") String platform, @Field("pageSize") int pageSize, @Field("pageNum") int pageNum);


    @FormUrlEncoded
    @POST("api/getOrderStatus")
    Observable<BaseResponse<JSONObject>> getOrderStatus(@Field("talkId") String talkId);

    @FormUrlEncoded
    @POST("api/getReviewIconNickNameResult")
    Observable<BaseResponse<ReviewResultInfo>> getReviewIconNickNameResult(@Field("talkId") String talkId, @Field("country") String country);

    @FormUrlEncoded
    @POST("api/getSuperLoveNum")
    Observable<BaseResponse<LightCountInfo>> getSuperLoveNum(@Field("talkId") String talkId, @Field("country") String country);

    /**
     * getUserDetailInfoIM sends the same two ids plus country and language, and parses its data
     * into a different wrapper type.
     */
    @FormUrlEncoded
    @POST("api/getUserDetailInfo")
    Observable<BaseResponse<UserInfoWrapResultInfo>> getUserDetailInfo(@Field("talkId") String talkId, @Field("targetTalkId") String targetTalkId);

    @FormUrlEncoded
    @POST("api/getUserDetailInfoIM")
    Observable<BaseResponse<IMUserInfoWrapResultInfo>> getUserDetailInfoIM(@Field("talkId") String talkId, @Field("targetTalkId") String targetTalkId, @Field("country") String country, @Field("language") String language);

    /**
     * The path is exactly api/getUserInfoThreeToOn, the annotation's text. pageNum comes before
     * pageSize here.
     */
    @FormUrlEncoded
    @POST("api/getUserInfoThreeToOn")
    Observable<BaseResponse<UserinfoThreeToOneWrapInfo>> getUserInfoThreeToOn(@Field("talkId") String talkId, @Field("targetTalkId") String targetTalkId, @Field("pageNum") int pageNum, @Field("pageSize") int pageSize, @Field("country") String country, @Field("type") int type);

    @FormUrlEncoded
    @POST("api/getVerifyImage")
    Observable<BaseResponse<JSONObject>> getVerifyImage(@Field("nationCode") String nationCode, @Field("phone") String phone, @Field("status") int status);

    /**
     * The data is typed String, so the caller gets it as text from BaseResponse and parses any
     * further structure itself.
     */
    @FormUrlEncoded
    @POST("api/getVipInfo")
    Observable<BaseResponse<String>> getVipInfo(@Field("talkId") String talkId);

    @FormUrlEncoded
    @POST("api/getWallet")
    Observable<BaseResponse<WalletData>> getWallet(@Field("talkId") String talkId, @Field("userType") int userType);

    /**
     * Sends the same two fields as getWallet, but fastjson parses the data into MineWalletWrapInfo
     * instead of WalletData.
     */
    @FormUrlEncoded
    @POST("api/getWallet1")
    Observable<BaseResponse<MineWalletWrapInfo>> getWallet1(@Field("talkId") String talkId, @Field("userType") int userType);

    /**
     * Seven fields; sex is the only int, so the six Strings rely on argument order alone.
     */
    @FormUrlEncoded
    @POST("api/insertAnchorIdent")
    Observable<BaseResponse<JSONObject>> insertAnchorIdent(@Field("talkId") String talkId, @Field("name") String name, @Field("headPortrait") String headPortrait, @Field("sex") int sex, @Field("systemPhotoPath") String systemPhotoPath, @Field("identPhotoPath") String identPhotoPath, @Field("country") String country);

    @FormUrlEncoded
    @POST("api/insertEmoji")
    Observable<BaseResponse<JSONObject>> insertEmoji(@Field("url") String url, @Field("type") int type, @Field("status") int status, @Field("talkId") String talkId, @Field("width") int width, @Field("height") int height);

    /**
     * birthday is a boxed Long, so null leaves the birthday field out, while the ints sex and vip
     * are always sent. impeachNum is a String, so a count goes as text.
     */
    @FormUrlEncoded
    @POST("api/insertImpeachrecord")
    Observable<BaseResponse<String>> insertImpeachrecord(@Field("talkId") String talkId, @Field("targetTalkId") String targetTalkId, @Field("type") int type, @Field("name") String name, @Field("country") String country, @Field("language") String language, @Field("sex") int sex, @Field("headPortrait") String headPortrait, @Field("birthday") Long birthday, @Field("vip") int vip, @Field("impeachNum") String impeachNum, @Field("impeachDesc") String impeachDesc);

    @FormUrlEncoded
    @POST("api/insertLotteruAction")
    Observable<BaseResponse<JSONObject>> insertLotteruAction(@Field("platform") String platform, @Field("action") int action, @Field("num") int num);

    /**
     * The map is sent as JSON, and the reply's data is typed Void.
     */
    @POST("api/insertRyLog")
    Observable<BaseResponse<Void>> insertRyLog(@Body Map<String, Object> params);

    @POST("api/insertTaskGift")
    Observable<BaseResponse<JSONObject>> insertTaskGift(@Body Map<String, Object> map);

    @POST("api/insertUserPhotos")
    Observable<BaseResponse<String>> insertUserPhotos(@Body Map<String, Object> map);

    /**
     * Gson writes the WitdraParams bean field by field as the JSON body.
     */
    @POST("api/insertVideoWithdrawal")
    Observable<BaseResponse<JSONObject>> insertVideoWithdrawal(@Body WitdraParams params);

    /**
     * Login replies carry JSONObject data, which the caller reads key by key through RespUtil.
     */
    @POST("api/login")
    Observable<BaseResponse<JSONObject>> login(@Body LoginInfo loginInfo);

    /**
     * Form-encoded with a single talkId, whereas onekeyLogin sends a JSON map body.
     */
    @FormUrlEncoded
    @POST("api/oneClickLogin")
    Observable<BaseResponse<JSONObject>> oneClickLogin(@Field("talkId") String talkId);

    @POST("api/onekeyLogin")
    Observable<BaseResponse<JSONObject>> onekeyLogin(@Body Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/onekeyPhoneBinding")
    Observable<BaseResponse<JSONObject>> onekeyPhoneBinding(@Field("token") String token, @Field("phone") String phone, @Field("talkId") String talkId, @Field("appName") String appName);

    /**
     * The path has a capital K, api/oneKeyRegister, unlike api/onekeyLogin and
     * api/onekeyPhoneBinding. The path text is sent exactly as written. The map's String values
     * all become JSON strings.
     */
    @POST("api/oneKeyRegister")
    Observable<BaseResponse<JSONObject>> oneKeyRegister(@Body Map<String, String> map);

    /**
     * The RequestBody is sent as built by the caller, and the data is parsed into PayOrderInfo.
     */
    @POST("api/payGateway")
    Observable<BaseResponse<PayOrderInfo>> payGateway(@Body RequestBody body);

    /**
     * Sends the same UserInfo bean as updateUserInfo and uploadHeadPortaitInfo. Each writes
     * whatever non-null fields the caller set.
     */
    @POST("api/perfectionUserData")
    Observable<BaseResponse<Void>> perfectionUserData(@Body UserInfo userInfo);

    @FormUrlEncoded
    @POST("api/phoneBindingPassword")
    Observable<BaseResponse<JSONObject>> phoneBindingPassword(@Field("nationCode") String nationCode, @Field("phone") String phone, @Field("talkId") String talkId, @Field("password") String password, @Field("appName") String appName);

    /**
     * With BaseResponse<Object>, fastjson fills data with whatever JSON arrives: a JSONObject for
     * an object, a JSONArray for an array. Each subscription resends the purchase token, so
     * retrying the Observable repeats this POST.
     */
    @FormUrlEncoded
    @POST("api/processGoogleRecharge")
    Observable<BaseResponse<Object>> processGoogleRecharge(@Field("productId") String productId, @Field("orderNum") String orderNum, @Field("purchaseToken") String purchaseToken);

    /**
     * orderNum comes first here, but productId comes first in processGoogleRecharge. All four
     * parameters are Strings, so the compiler cannot catch a misordering.
     */
    @FormUrlEncoded
    @POST("api/processHuaweiRecharge")
    Observable<BaseResponse<Object>> processHuaweiRecharge(@Field("orderNum") String orderNum, @Field("purchaseToken") String purchaseToken, @Field("productId") String productId, @Field("subscriptionId") String subscriptionId);

    /**
     * Takes two String fields, orderNum then paymentId; it resends on each subscription, like the
     * other recharge calls.
     */
    @FormUrlEncoded
    @POST("api/processPayPalRecharge")
    Observable<BaseResponse<Object>> processPayPalRecharge(@Field("orderNum") String orderNum, @Field("paymentId") String paymentId);

    /**
     * Gson writes MomentInfo as the JSON body, and the reply's data comes back typed as a String.
     */
    @POST("api/publishMoment")
    Observable<BaseResponse<String>> publishMoment(@Body MomentInfo momentInfo);

    @FormUrlEncoded
    @POST("api/queryActivities")
    Observable<BaseResponse<String>> queryActivities(@Field("language") String language);

    /**
     * Shares UserinfoWrapInfo and its three fields with queryFriendList.
     */
    @FormUrlEncoded
    @POST("api/queryAddFriendList")
    Observable<BaseResponse<UserinfoWrapInfo>> queryAddFriendList(@Field("pageSize") int pageSize, @Field("pageNum") int pageNum, @Field("talkId") String talkId);

    @FormUrlEncoded
    @POST("api/queryAnchorIdent")
    Observable<BaseResponse<JSONObject>> queryAnchorIdent(@Field("talkId") String talkId);

    @FormUrlEncoded
    @POST("api/queryAnchorRule")
    Observable<BaseResponse<JSONObject>> queryAnchorRule(@Field("language") String language, @Field("channel") String channel, @Field("version") String version);

    /**
     * Has no parameters, so it sends a POST with an empty body; the data is parsed into
     * HomeBannerWrapInfo.
     */
    @POST("api/queryBanners")
    Observable<BaseResponse<HomeBannerWrapInfo>> queryBanners();

    /**
     * pageNum comes before pageSize here. This call shares BlackListInfoWrapInfo with
     * queryStartRemindList.
     */
    @FormUrlEncoded
    @POST("api/queryBlackList")
    Observable<BaseResponse<BlackListInfoWrapInfo>> queryBlackList(@Field("talkId") String talkId, @Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("api/queryChatOrder")
    Observable<BaseResponse<JSONObject>> queryChatOrder(@Field("talkId") String talkId, @Field("targetTalkId") String targetTalkId);


    @FormUrlEncoded
    @POST("api/queryFastChat")
    Observable<BaseResponse<JSONObject>> queryFastChat(@Field("talkId") String talkId, @Field("country") String country, @Field("sex") int sex);

    @FormUrlEncoded
    @POST("api/queryFriendList")
    Observable<BaseResponse<UserinfoWrapInfo>> queryFriendList(@Field("pageSize") int pageSize, @Field("pageNum") int pageNum, @Field("talkId") String talkId);

    /**
     * Sends the same three fields as queryFriendList, but the reply stays raw text instead of
     * being parsed into UserinfoWrapInfo.
     */
    @FormUrlEncoded
    @POST("api/queryFriendListForCache")
    Observable<String> queryFriendListForCache(@Field("pageSize") int pageSize, @Field("pageNum") int pageNum, @Field("talkId") String talkId);

    /**
     * condition is a free String that is URL-encoded in the form like any other field.
     */
    @FormUrlEncoded
    @POST("api/queryFriendUser")
    Observable<BaseResponse<FriendSearchResultInfo>> queryFriendUser(@Field("condition") String condition, @Field("talkId") String talkId, @Field("pageSize") int pageSize, @Field("pageNum") int pageNum);

    @POST("api/queryGameTaskLink")
    Observable<BaseResponse<JSONObject>> queryGameTaskLink();

    /**
     * beginTime and endTime are longs sent as decimal text, in the caller's unit. The three
     * leading ints (diaType, incomeType, chatType) are easy to swap.
     */
    @FormUrlEncoded
    @POST("api/queryIncomeDetails")
    Observable<BaseResponse<IncomeTotalsWrapInfo>> queryIncomeDetails(@Field("diaType") int diaType, @Field("incomeType") int incomeType, @Field("chatType") int chatType, @Field("beginTime") long beginTime, @Field("endTime") long endTime, @Field("pageSize") int pageSize, @Field("pageNum") int pageNum, @Field("talkId") String talkId);

    @FormUrlEncoded
    @POST("api/queryLotteryActivity")
    Observable<BaseResponse<JSONObject>> queryLotteryActivity(@Field("platform") String platform, @Field("language") String language, @Field("systemType") String systemType, @Field("sex") int sex, @Field("userType") int userType, @Field("channel") String channel);

    @FormUrlEncoded
    @POST("api/queryPayActivity")
    Observable<BaseResponse<JSONObject>> queryPayActivity(@Field("platform") String platform, @Field("country") String country, @Field("systemType") String systemType, @Field("sex") int sex, @Field("userType") int userType, @Field("channel") String channel, @Field("languageCode") String languageCode, @Field("activityType") int activityType);

    /**
     * queryPayPrice2 takes the same fields plus an int payType between channel and country.
     */
    @FormUrlEncoded
    @POST("api/queryPayPrice")
    Observable<BaseResponse<RechargeSortWrapInfo>> queryPayPrice(@Field("type") int type, @Field("channel") String channel, @Field("country") String country, @Field("language") String language);

    @FormUrlEncoded
    @POST("api/queryPayPrice2")
    Observable<BaseResponse<RechargeSortWrapInfo>> queryPayPrice2(@Field("type") int type, @Field("channel") String channel, @Field("payType") int payType, @Field("country") String country, @Field("language") String language);

    @FormUrlEncoded
    @POST("api/queryProjectConfig")
    Observable<BaseResponse<JSONObject>> queryProjectConfig(@Field("version") String version, @Field("serialNum") String serialNum, @Field("appName") String appName);

    /**
     * channel is an int here, while every other channel field in this interface is a String.
     * birthday is also a String here, unlike insertImpeachrecord's Long.
     */
    @FormUrlEncoded
    @POST("api/queryRegisterStatus")
    Observable<BaseResponse<JSONObject>> queryRegisterStatus(@Field("country") String country, @Field("ip") String ip, @Field("channel") int channel, @Field("talkId") String talkId, @Field("headPortrait") String headPortrait, @Field("name") String name, @Field("gender") int gender, @Field("birthday") String birthday);

    /**
     * Has no parameters, so it sends a POST with an empty body; the data is parsed into
     * SplashBannerWrapInfo.
     */
    @POST("api/querySplashScrees")
    Observable<BaseResponse<SplashBannerWrapInfo>> querySplashScrees();

    @FormUrlEncoded
    @POST("api/queryStartRemindList")
    Observable<BaseResponse<BlackListInfoWrapInfo>> queryStartRemindList(@Field("talkId") String talkId, @Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    /**
     * Shares NewBiePackInfo as its data type with queryTaskReward.
     */
    @FormUrlEncoded
    @POST("api/queryTaskGift")
    Observable<BaseResponse<NewBiePackInfo>> queryTaskGift(@Field("talkId") String talkId, @Field("sex") int sex);

    @FormUrlEncoded
    @POST("api/queryTaskReward")
    Observable<BaseResponse<NewBiePackInfo>> queryTaskReward(@Field("talkId") String talkId, @Field("pageSize") int pageSize, @Field("pageNum") int pageNum);

    @FormUrlEncoded
    @POST("api/queryTeenagers")
    Observable<BaseResponse<VideoFragmentInfo>> queryTeenagers(@Field("pageSize") int pageSize, @Field("pageNum") int pageNum);

    /**
     * talkId is an int here, while every other talkId in this interface is a String, so a String
     * id must be parsed before the call. systemType is also an int, whereas queryLotteryActivity,
     * queryPayActivity and userLogout send it as a String.
     */
    @FormUrlEncoded
    @POST("api/queryTranslateSwitch")
    Observable<BaseResponse<JSONObject>> queryTranslateSwitch(@Field("country") String country, @Field("sex") int sex, @Field("systemType") int systemType, @Field("talkId") int talkId, @Field("nationCode") String nationCode);

    @FormUrlEncoded
    @POST("api/queryTranslation")
    Observable<BaseResponse<String>> queryTranslation(@Field("talkId") String talkId);

    @FormUrlEncoded
    @POST("api/queryUserBlockStatus")
    Observable<BaseResponse<JSONObject>> queryUserBlockStatus(@Field("talkId") String talkId, @Field("phone") String phone);

    @FormUrlEncoded
    @POST("api/queryUserFootprintList")
    Observable<BaseResponse<JSONObject>> queryUserFootprintList(@Field("talkId") String talkId);

    @FormUrlEncoded
    @POST("api/queryUserPayStatus")
    Observable<BaseResponse<JSONObject>> queryUserPayStatus(@Field("talkId") String talkId);

    @FormUrlEncoded
    @POST("api/queryUserPhotoAlbumByTalkID")
    Observable<BaseResponse<AllAvatarInfo>> queryUserPhotoAlbumByTalkID(@Field("talkId") String talkId);

    @FormUrlEncoded
    @POST("api/queryVideoWithdrawal")
    Observable<BaseResponse<JSONObject>> queryVideoWithdrawal(@Field("talkId") String talkId, @Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    /**
     * Has no parameters, so it sends a POST with an empty body.
     */
    @POST("api/refreshBaiduAsrToken")
    Observable<BaseResponse<JSONObject>> refreshBaiduAsrToken();

    /**
     * Sends the same three-field shape as refuseVoiceOrder, with orderNo in place of otherTalkId.
     */
    @FormUrlEncoded
    @POST("api/refuseVideoOrder")
    Observable<BaseResponse<JSONObject>> refuseVideoOrder(@Field("talkId") String talkId, @Field("orderNo") String orderNo, @Field("type") int type);

    @FormUrlEncoded
    @POST("api/refuseVoiceOrder")
    Observable<BaseResponse<JSONObject>> refuseVoiceOrder(@Field("talkId") String talkId, @Field("otherTalkId") String otherTalkId, @Field("type") int type);

    @POST("api/register")
    Observable<BaseResponse<JSONObject>> register(@Body LoginInfo loginInfo);

    @FormUrlEncoded
    @POST("api/registerSendCodeEmail")
    Observable<BaseResponse<Void>> registerSendCodeEmail(@Field("email") String email, @Field("status") int status);

    @FormUrlEncoded
    @POST("api/registerSendCodePhone")
    Observable<BaseResponse<JSONObject>> registerSendCodePhone(@Field("nationCode") String nationCode, @Field("phone") String phone, @Field("status") int status, @Field("appName") String appName);

    /**
     * Gson writes the LoginUser bean as the JSON body.
     */
    @POST("api/replacePhone")
    Observable<BaseResponse<Void>> replacePhone(@Body LoginUser loginUser);

    /**
     * orderNo is a boxed Long, so it is left out of the form when null. type and reportType are
     * Strings even when they hold codes.
     */
    @FormUrlEncoded
    @POST("api/report")
    Observable<BaseResponse<String>> report(@Field("type") String type, @Field("talkId") String talkId, @Field("reportTalkId") String reportTalkId, @Field("imagePath") String imagePath, @Field("remark") String remark, @Field("reportType") String reportType, @Field("orderNo") Long orderNo, @Field("name") String name, @Field("country") String country);

    /**
     * number is a boxed Integer and is omitted when null, while count, startCount and endCount are
     * Strings. timeInterval is a primitive long, so it is always sent.
     */
    @FormUrlEncoded
    @POST("api/saveAutomaticReport")
    Observable<BaseResponse<JSONObject>> saveAutomaticReport(@Field("talkId") String talkId, @Field("targetIds") String targetIds, @Field("count") String count, @Field("number") Integer number, @Field("type") int type, @Field("name") String name, @Field("correlationId") String correlationId, @Field("startCount") String startCount, @Field("endCount") String endCount, @Field("timeInterval") long timeInterval);

    @FormUrlEncoded
    @POST("api/saveBlackList")
    Observable<BaseResponse<Void>> saveBlackList(@Field("talkId") String talkId, @Field("targetTalkId") String targetTalkId, @Field("type") int type);

    /**
     * Sends the same three fields, in the same order, as saveBlackList.
     */
    @FormUrlEncoded
    @POST("api/saveConcern")
    Observable<BaseResponse<Void>> saveConcern(@Field("talkId") String talkId, @Field("targetTalkId") String targetTalkId, @Field("type") int type);

    /**
     * Thirteen fields, of which only sex and hasPicture are ints; the other eleven Strings depend
     * on argument order alone.
     */
    @FormUrlEncoded
    @POST("api/saveCoupleBack")
    Observable<BaseResponse<Void>> saveCoupleBack(@Field("name") String name, @Field("talkId") String talkId, @Field("sex") int sex, @Field("problem") String problem, @Field("versionName") String versionName, @Field("channel") String channel, @Field("email") String email, @Field("model") String model, @Field("systemVersion") String systemVersion, @Field("sdkVersion") String sdkVersion, @Field("language") String language, @Field("hasPicture") int hasPicture, @Field("phone") String phone);

    @FormUrlEncoded
    @POST("api/saveMatchStatus")
    Observable<BaseResponse<JSONObject>> saveMatchStatus(@Field("talkId") String talkId, @Field("matchTalkId") String matchTalkId, @Field("status") int status);

    @FormUrlEncoded
    @POST("api/saveVisitant")
    Observable<BaseResponse<Void>> saveVisitant(@Field("talkId") String talkId, @Field("destTalkId") String destTalkId);

    /**
     * Sends the same five fields, in the same order, as chat_exposure.
     */
    @FormUrlEncoded
    @POST("api/say_hi")
    Observable<BaseResponse<String>> say_hi(@Field("content") String content, @Field("name") String name, @Field("country") String country, @Field("talkId") String talkId, @Field("headPortrait") String headPortrait);

    @FormUrlEncoded
    @POST("api/sendAddFriend")
    Observable<BaseResponse<String>> sendAddFriend(@Field("talkId") String talkId, @Field("friendTalkId") String friendTalkId);

    @FormUrlEncoded
    @POST("api/setIdentImage")
    Observable<BaseResponse<Void>> setIdentImage(@Field("identPhotoUrl") String identPhotoUrl, @Field("systemPhotoUrl") String systemPhotoUrl, @Field("talkId") String talkId, @Field("country") String country, @Field("avatarImageUrl") String avatarImageUrl, @Field("photoUrl") String photoUrl, @Field("type") int type);

    /**
     * Takes the fields of setIdentImage without avatarImageUrl and photoUrl.
     */
    @FormUrlEncoded
    @POST("api/setNewIdentImage")
    Observable<BaseResponse<Void>> setNewIdentImage(@Field("identPhotoUrl") String identPhotoUrl, @Field("systemPhotoUrl") String systemPhotoUrl, @Field("talkId") String talkId, @Field("country") String country, @Field("type") int type);

    @FormUrlEncoded
    @POST("api/setOrderStatus")
    Observable<BaseResponse<Void>> setOrderStatus(@Field("talkId") String talkId, @Field("status") int status);

    /**
     * All eleven parameters are Strings, so the compiler cannot catch any misordering.
     */
    @FormUrlEncoded
    @POST("api/setUserSystem")
    Observable<BaseResponse<Void>> setUserSystem(@Field("channel") String channel, @Field("talkId") String talkId, @Field("deviceToken") String deviceToken, @Field("versionName") String versionName, @Field("phoneType") String phoneType, @Field("timeZoneId") String timeZoneId, @Field("country") String country, @Field("systemNum") String systemNum, @Field("model") String model, @Field("systemVersion") String systemVersion, @Field("imei") String imei);

    @FormUrlEncoded
    @POST("api/superLove")
    Observable<BaseResponse<JSONObject>> superLove(@Field("talkId") String talkId, @Field("matchingTalkId") String matchingTalkId, @Field("country") String country, @Field("name") String name, @Field("headPortrait") String headPortrait);

    @POST("api/thirdLogin")
    Observable<BaseResponse<JSONObject>> thirdLogin(@Body ThirdLoginInfo thirdLoginInfo);

    /**
     * The RequestBody is passed through unconverted, and the reply's data is read as a String.
     */
    @POST("api/tradeGateway")
    Observable<BaseResponse<String>> tradeGateway(@Body RequestBody body);

    @FormUrlEncoded
    @POST("api/updateAnchorStatus")
    Observable<BaseResponse<JSONObject>> updateAnchorStatus(@Field("userType") int userType, @Field("talkId") String talkId, @Field("country") String country);

    @FormUrlEncoded
    @POST("api/updateSearchEdgeUser")
    Observable<BaseResponse<Void>> updateSearchEdgeUser(@Field("talkId") String talkId);

    @FormUrlEncoded
    @POST("api/updateSendStatus")
    Observable<BaseResponse<JSONObject>> updateSendStatus(@Field("platform") String platform, @Field("id") int id);

    /**
     * Uses the same UserInfo bean as perfectionUserData. Fields left null are not written, so they
     * are not sent.
     */
    @POST("api/updateUserInfo")
    Observable<BaseResponse<Void>> updateUserInfo(@Body UserInfo userInfo);

    @FormUrlEncoded
    @POST("api/updateUserLanguage")
    Observable<BaseResponse<Void>> updateUserLanguage(@Field("talkId") String talkId, @Field("country") String country, @Field("language") String language);


    @FormUrlEncoded
    @POST("api/updateUserStatus")
    Observable<BaseResponse<Void>> updateUserStatus(@Field("talkId") String talkId, @Field("country") String country);

    @POST("api/uploadFiles")
    Observable<BaseResponse<JSONObject>> uploadFiles(@Query("suffix") String suffix, @Query("type") int type, @Body MultipartBody multipartBody);

    @POST("api/uploadHeadPortaitInfo")
    Observable<BaseResponse<Void>> uploadHeadPortaitInfo(@Body UserInfo userInfo);

    /**
     * createTime is a primitive long, so it is always sent. reason is an int placed last.
     */
    @FormUrlEncoded
    @POST("api/userLogout")
    Observable<BaseResponse<Void>> userLogout(@Field("phone") String phone, @Field("sex") int sex, @Field("name") String name, @Field("country") String country, @Field("headPortrait") String headPortrait, @Field("talkId") String talkId, @Field("version") String version, @Field("channel") String channel, @Field("systemType") String systemType, @Field("createTime") long createTime, @Field("reason") int reason);

    @FormUrlEncoded
    @POST("api/videoCallToken")
    Observable<BaseResponse<JSONObject>> videoCallToken(@Field("channelName") String channelName);

    @FormUrlEncoded
    @POST("api/videoOrderDetection")
    Observable<BaseResponse<String>> videoOrderDetection(@Field("orderNo") String orderNo);

    /**
     * Shares the names statisticalWeight and anchorStatisticalWeight with getHomeList. Both are
     * longs and positional here too.
     */
    @FormUrlEncoded
    @POST("api/getMatchUserList")
    Observable<BaseResponse<JSONObject>> getMatchUserList(@Field("talkId") String talkId, @Field("sex") int sex, @Field("country") String country, @Field("pageNum") int pageNum, @Field("pageSize") int pageSize, @Field("statisticalWeight") long statisticalWeight, @Field("anchorStatisticalWeight") long anchorStatisticalWeight);

    @FormUrlEncoded
    @POST("api/queryExposureEndDate")
    Observable<BaseResponse<ExposureEndInfo>> queryExposureEndDate(@Field("talkId") String talkId, @Field("exposingOrder") int exposingOrder);

    /**
     * Takes a prepared RequestBody and sends it unchanged.
     */
    @POST("api/updateUserPhotoAlbum")
    Observable<BaseResponse<Void>> updateUserPhotoAlbum(@Body RequestBody body);

    /**
     * The data is parsed into PersonalInformationExtraFlagInfoWrapInfo; language is the only
     * field.
     */
    @FormUrlEncoded
    @POST("api/queryFlagAndInteresting")
    Observable<BaseResponse<PersonalInformationExtraFlagInfoWrapInfo>> queryFlagAndInteresting(@Field("language") String language);
}

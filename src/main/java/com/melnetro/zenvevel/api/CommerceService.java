/*
 * Declares Retrofit endpoints for diamond-priced products, gifts, lucky-bag tasks, income,
 * consumption and recharge records, withdrawal and account binding. Each method posts a
 * form-encoded body to an api/ path. It returns an RxJava Observable of the shared BaseResponse
 * envelope, usually carrying a raw fastjson JSONObject that the caller parses itself. Nothing is
 * sent until the Observable is subscribed. Callers obtain an instance through get(), which takes
 * the Retrofit service from the app component.
 */
package com.melnetro.zenvevel.api;

import com.alibaba.fastjson.JSONObject;
import com.jess.arms.utils.ArmsUtils;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.PayDrillProductInfoWrapInfo;
import com.melnetro.zenvevel.retrofit.BaseResponse;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The server calls of the commerce screens (gifts, wallet details, withdrawal accounts, lucky-bag
 * tasks) that the main service does not carry. Same server, same response envelope.
 */
public interface CommerceService {

    /**
     * The service is resolved from the application instance's component, so a caller needs no
     * Activity to make these calls.
     */
    static CommerceService get() {
        return ArmsUtils.obtainAppComponentFromContext(MyApp.getInstance())
                .repositoryManager()
                .obtainRetrofitService(CommerceService.class);
    }

    // ---- products priced in diamonds (photo unlock, exposure, ...)
    @FormUrlEncoded
    @POST("api/queryPayDrillProduct")
    Observable<BaseResponse<PayDrillProductInfoWrapInfo>> queryPayDrillProduct(@Field("talkId") String talkId);

    // ---- gifts
    @FormUrlEncoded
    @POST("api/queryGiftList")
    Observable<BaseResponse<JSONObject>> queryGiftList(@Field("talkId") String talkId, @Field("userType") int userType);

    /**
     * Pays a gift in pink diamonds; the answer carries the order number and the balance left.
     */
    @FormUrlEncoded
    @POST("api/rewardGift")
    Observable<BaseResponse<JSONObject>> rewardGift(@Field("talkId") String talkId, @Field("targetTalkId") String targetTalkId,
                                                    @Field("giftCode") String giftCode, @Field("channel") int channel,
                                                    @Field("momentId") Long momentId);

    /**
     * Pays a gift in blue diamonds (in chats and calls).
     */
    @FormUrlEncoded
    @POST("api/rewardGiftBlue")
    Observable<BaseResponse<JSONObject>> rewardGiftBlue(@Field("type") int type, @Field("talkId") String talkId,
                                                        @Field("targetTalkId") String targetTalkId, @Field("orderNo") String orderNo,
                                                        @Field("giftCode") String giftCode, @Field("name") String name,
                                                        @Field("headPortrait") String headPortrait, @Field("channel") int channel);

    /**
     * Gifts sent (type 2) or received (type 1) in one channel group (chat or moments).
     */
    @FormUrlEncoded
    @POST("api/queryGiftTrade")
    Observable<BaseResponse<JSONObject>> queryGiftTrade(@Field("talkId") String talkId, @Field("type") int type,
                                                        @Field("isChat") int isChat, @Field("pageNum") int page,
                                                        @Field("pageSize") int pageSize, @Field("date") String date);

    /**
     * Blue-diamond counterpart of queryGiftTrade: it sends the same talkId, type and paging
     * fields, but no chat/moments group and no date.
     */
    @FormUrlEncoded
    @POST("api/queryGiftTradeBlue")
    Observable<BaseResponse<JSONObject>> queryGiftTradeBlue(@Field("talkId") String talkId, @Field("type") int type,
                                                            @Field("pageNum") int page, @Field("pageSize") int pageSize);

    /**
     * The same trade query with no paging and no date, so the whole set for one type comes back in
     * a single call.
     */
    @FormUrlEncoded
    @POST("api/queryGiftTradeAll")
    Observable<BaseResponse<JSONObject>> queryGiftTradeAll(@Field("talkId") String talkId, @Field("type") int type);

    // ---- lucky bag tasks
    @FormUrlEncoded
    @POST("api/queryUserGiftTask")
    Observable<BaseResponse<JSONObject>> queryUserGiftTask(@Field("talkId") String talkId);

    /**
     * Like queryUserGiftTask it sends only talkId; the two calls differ only by path, and both
     * return raw JSON for the caller to read.
     */
    @FormUrlEncoded
    @POST("api/queryGiftTaskList")
    Observable<BaseResponse<JSONObject>> queryGiftTaskList(@Field("talkId") String talkId);

    /**
     * Receives today's task gift of this type; code 4 means today's was received already.
     */
    @FormUrlEncoded
    @POST("api/addUserGiftTask")
    Observable<BaseResponse<JSONObject>> addUserGiftTask(@Field("talkId") String talkId, @Field("taskType") int taskType);

    /**
     * date is sent exactly as the caller passes it, so its text format must match what the server
     * expects; paging uses the usual pageNum/pageSize pair.
     */
    @FormUrlEncoded
    @POST("api/queryUserGiftTaskRewardList")
    Observable<BaseResponse<JSONObject>> queryUserGiftTaskRewardList(@Field("talkId") String talkId, @Field("date") String date,
                                                                     @Field("pageNum") int page, @Field("pageSize") int pageSize);

    // ---- income and consumption
    @FormUrlEncoded
    @POST("api/queryHistoryIncome")
    Observable<BaseResponse<JSONObject>> queryHistoryIncome(@Field("talkId") String talkId, @Field("date") String date,
                                                            @Field("pageNum") int page, @Field("pageSize") int pageSize);

    /**
     * Unlike queryHistoryIncome above, this takes no date and no paging, only the user.
     */
    @FormUrlEncoded
    @POST("api/queryTodayIncome")
    Observable<BaseResponse<JSONObject>> queryTodayIncome(@Field("talkId") String talkId);

    /**
     * diaType selects the kind of diamond, the same selector that queryConsumeDetails sends.
     */
    @FormUrlEncoded
    @POST("api/queryDiamondEarning")
    Observable<BaseResponse<JSONObject>> queryDiamondEarning(@Field("talkId") String talkId, @Field("diaType") int diaType,
                                                             @Field("pageNum") int page, @Field("pageSize") int pageSize);

    /**
     * beginTime and endTime are primitive longs, so both are always sent; chatType narrows the
     * records further.
     */
    @FormUrlEncoded
    @POST("api/queryConsumeDetails")
    Observable<BaseResponse<JSONObject>> queryConsumeDetails(@Field("talkId") String talkId, @Field("diaType") int diaType,
                                                             @Field("chatType") int chatType, @Field("beginTime") long beginTime,
                                                             @Field("endTime") long endTime, @Field("pageNum") int page,
                                                             @Field("pageSize") int pageSize);

    // ---- recharge records
    @FormUrlEncoded
    @POST("api/queryRechargeRecord")
    Observable<BaseResponse<JSONObject>> queryRechargeRecord(@Field("talkId") String talkId, @Field("date") String date,
                                                             @Field("pageNum") int page, @Field("pageSize") int pageSize);

    /**
     * The id is a primitive long, so it is always sent; the Void body means the caller reads only
     * the envelope's status.
     */
    @FormUrlEncoded
    @POST("api/deleteRechargeRecord")
    Observable<BaseResponse<Void>> deleteRechargeRecord(@Field("talkId") String talkId, @Field("id") long id);

    // ---- withdrawal
    @FormUrlEncoded
    @POST("api/queryWithDrawSort")
    Observable<BaseResponse<JSONObject>> queryWithDrawSort(@Field("talkId") String talkId);

    /**
     * Returns the bank choices as a raw JSONObject for the caller to parse.
     */
    @FormUrlEncoded
    @POST("api/queryBankList")
    Observable<BaseResponse<JSONObject>> queryBankList(@Field("talkId") String talkId);

    /**
     * The Void body means success or failure is read from the envelope alone.
     */
    @FormUrlEncoded
    @POST("api/setWithdrawPassword")
    Observable<BaseResponse<Void>> setWithdrawPassword(@Field("talkId") String talkId, @Field("password") String password);

    /**
     * The record id here is a String, unlike the numeric id that deleteRechargeRecord takes.
     */
    @FormUrlEncoded
    @POST("api/queryWithdrawRecordDetail")
    Observable<BaseResponse<JSONObject>> queryWithdrawRecordDetail(@Field("talkId") String talkId, @Field("id") String id);

    // ---- binding a phone or an email to the account
    @FormUrlEncoded
    @POST("api/bindWalletPhone")
    Observable<BaseResponse<Void>> bindPhone(@Field("talkId") String talkId, @Field("nationCode") String nationCode,
                                             @Field("phone") String phone, @Field("verifyCode") String verifyCode,
                                             @Field("imei") String imei);

    /**
     * Email counterpart of bindPhone: it has no nation code, and it sends the same verification
     * code and imei fields.
     */
    @FormUrlEncoded
    @POST("api/bindWalletEmail")
    Observable<BaseResponse<Void>> bindEmail(@Field("talkId") String talkId, @Field("email") String email,
                                             @Field("verifyCode") String verifyCode, @Field("imei") String imei);
}

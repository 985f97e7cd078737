/*
 * Declares Retrofit endpoints for moments feeds, single moments and their comments, per-user
 * blocking, following and reminders, notifications, and profile photos. Each posts a form-encoded
 * body to an api/ path and returns an RxJava Observable of the shared BaseResponse envelope, and
 * nothing is sent until subscription. Feeds page either by page number alone or by page number
 * plus a moment id. Boxed parameters such as customTime, commentId and statisticalWeight may be
 * null, and Retrofit then leaves that field out of the form.
 */
package com.melnetro.zenvevel.api;

import com.alibaba.fastjson.JSONObject;
import com.jess.arms.utils.ArmsUtils;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.CircleMsgNumInfo;
import com.melnetro.zenvevel.retrofit.BaseResponse;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The server calls of the moments screens (feeds, detail, comments, likes, notifications, media,
 * private-photo unlock) that the main service does not carry. Same server, same response envelope.
 * Lists answer {dynamicStates|comments|list: [...], nextPage, total}. Deleting photos with except=1
 * deletes all of the owner's photos but the ones named.
 */
public interface MomentsService {

    /**
     * Obtained the same way as the other service interfaces, from the app component's repository
     * manager with the application as the context.
     */
    static MomentsService get() {
        return ArmsUtils.obtainAppComponentFromContext(MyApp.getInstance())
                .repositoryManager()
                .obtainRetrofitService(MomentsService.class);
    }

    // ---- feeds
    @FormUrlEncoded
    @POST("api/queryHotDynamicList")
    Observable<BaseResponse<JSONObject>> queryHotList(@Field("talkId") String talkId, @Field("pageNum") int page);

    /**
     * lastDynamicId is a primitive long and is always sent alongside the page number, so the
     * caller must supply a value even when asking for the first page.
     */
    @FormUrlEncoded
    @POST("api/queryWorldDynamicList")
    Observable<BaseResponse<JSONObject>> queryWorldList(@Field("talkId") String talkId, @Field("pageNum") int page,
                                                        @Field("lastDynamicId") long lastDynamicId);

    /**
     * Uses the same paging pair as queryWorldList, page number plus the last moment id, for the
     * friends feed.
     */
    @FormUrlEncoded
    @POST("api/queryFriendDynamicList")
    Observable<BaseResponse<JSONObject>> queryFriendList(@Field("talkId") String talkId, @Field("pageNum") int page,
                                                         @Field("lastDynamicId") long lastDynamicId);

    /**
     * customTime is boxed: passing null drops that field from the form, while dynamicId is always
     * sent.
     */
    @FormUrlEncoded
    @POST("api/queryDynamicList")
    Observable<BaseResponse<JSONObject>> queryDynamicList(@Field("talkId") String talkId, @Field("pageNum") int page,
                                                          @Field("dynamicId") long dynamicId, @Field("customTime") Long customTime);

    /**
     * Pages exactly like queryDynamicList: page number, a moment id that is always sent, and a
     * customTime that is left out when null.
     */
    @FormUrlEncoded
    @POST("api/queryChoicenessDynamicStates")
    Observable<BaseResponse<JSONObject>> queryChoicenessList(@Field("talkId") String talkId, @Field("pageNum") int page,
                                                             @Field("dynamicId") long dynamicId, @Field("customTime") Long customTime);

    /**
     * Pages by pageNum alone; targetTalkId names the user whose moments are listed.
     */
    @FormUrlEncoded
    @POST("api/queryDynamicInfoListByUser")
    Observable<BaseResponse<JSONObject>> queryDynamicByUser(@Field("talkId") String talkId, @Field("targetTalkId") String targetTalkId,
                                                            @Field("pageNum") int page);

    /**
     * Sends statisticalWeight in place of a page number; when it is null the field is omitted.
     */
    @FormUrlEncoded
    @POST("api/queryAnchorsRecommend")
    Observable<BaseResponse<JSONObject>> queryAnchorsRecommend(@Field("talkId") String talkId, @Field("type") int type,
                                                               @Field("statisticalWeight") Long statisticalWeight);

    // ---- one moment
    @FormUrlEncoded
    @POST("api/queryDynamicDetail")
    Observable<BaseResponse<JSONObject>> queryDynamicDetail(@Field("talkId") String talkId, @Field("id") long id);

    /**
     * The answer body is a plain String rather than a JSONObject; momentTalkId and country are
     * sent along with the moment id.
     */
    @FormUrlEncoded
    @POST("api/likeDynamic")
    Observable<BaseResponse<String>> likeDynamic(@Field("talkId") String talkId, @Field("id") long id,
                                                 @Field("momentTalkId") String momentTalkId, @Field("country") String country);

    /**
     * commentId is boxed and left out of the form when null, so one endpoint serves calls both
     * with and without a comment id.
     */
    @FormUrlEncoded
    @POST("api/queryDynamicCommentList")
    Observable<BaseResponse<JSONObject>> queryCommentList(@Field("talkId") String talkId, @Field("pageNum") int page,
                                                          @Field("dynamicId") long dynamicId, @Field("commentId") Long commentId);

    /**
     * Both ids are boxed; a null one is dropped from the form instead of being sent as an empty
     * value.
     */
    @FormUrlEncoded
    @POST("api/deleteCircleComment")
    Observable<BaseResponse<Void>> deleteComment(@Field("talkId") String talkId, @Field("dynamicId") Long dynamicId,
                                                 @Field("commentId") Long commentId);

    /**
     * Sends the same three fields as deleteComment and differs from it only by path.
     */
    @FormUrlEncoded
    @POST("api/reportCircleComment")
    Observable<BaseResponse<Void>> reportComment(@Field("talkId") String talkId, @Field("dynamicId") Long dynamicId,
                                                 @Field("commentId") Long commentId);

    // ---- users' moments
    @FormUrlEncoded
    @POST("api/blockUserDynamic")
    Observable<BaseResponse<Void>> blockUserDynamic(@Field("talkId") String talkId, @Field("blockTalkId") String blockTalkId);

    /**
     * Reads the state for the one user named by blockTalkId, which pairs it with blockUserDynamic
     * above.
     */
    @FormUrlEncoded
    @POST("api/queryBlockUserDynamic")
    Observable<BaseResponse<JSONObject>> queryBlockUserDynamic(@Field("talkId") String talkId, @Field("blockTalkId") String blockTalkId);

    /**
     * Asks about the single entry for blackTalkId, not the whole list.
     */
    @FormUrlEncoded
    @POST("api/queryBlackListOne")
    Observable<BaseResponse<JSONObject>> queryBlackList(@Field("talkId") String talkId, @Field("blackTalkId") String blackTalkId);

    /**
     * Tells me when this user comes online (a VIP privilege).
     */
    @FormUrlEncoded
    @POST("api/addStartRemind")
    Observable<BaseResponse<JSONObject>> addStartRemind(@Field("talkId") String talkId, @Field("remindTalkId") String remindTalkId);

    /**
     * The Void body means callers read only the envelope's status.
     */
    @FormUrlEncoded
    @POST("api/deleteFans")
    Observable<BaseResponse<Void>> deleteFans(@Field("talkId") String talkId, @Field("fansTalkId") String fansTalkId);

    /** My fans (the users who follow me) and the users I follow: {list: [FansInfo...], nextPage, total}. */
    @FormUrlEncoded
    @POST("api/queryFansList")
    Observable<BaseResponse<JSONObject>> queryFansList(@Field("talkId") String talkId, @Field("pageNum") int page,
                                                       @Field("pageSize") int pageSize);

    /**
     * Pages with the same pageNum/pageSize pair as queryFansList.
     */
    @FormUrlEncoded
    @POST("api/queryFollowList")
    Observable<BaseResponse<JSONObject>> queryFollowList(@Field("talkId") String talkId, @Field("pageNum") int page,
                                                         @Field("pageSize") int pageSize);

    // ---- notifications (type 0 all, 4 likes, 5 rewards, 6 comments)
    @FormUrlEncoded
    @POST("api/queryCircleMessageList")
    Observable<BaseResponse<JSONObject>> queryMessageList(@Field("talkId") String talkId, @Field("type") int type,
                                                          @Field("pageNum") int page, @Field("pageSize") int pageSize);

    /**
     * The body is parsed straight into CircleMsgNumInfo instead of being left as a JSONObject.
     */
    @FormUrlEncoded
    @POST("api/queryCircleMessageNum")
    Observable<BaseResponse<CircleMsgNumInfo>> queryMessageNum(@Field("talkId") String talkId);

    /**
     * Unread notifications of a type become read.
     */
    @FormUrlEncoded
    @POST("api/readCircleMessage")
    Observable<BaseResponse<Void>> readMessage(@Field("talkId") String talkId, @Field("type") int type);

    /**
     * Takes the same type codes as readMessage and queryMessageList.
     */
    @FormUrlEncoded
    @POST("api/clearCircleMessage")
    Observable<BaseResponse<Void>> clearMessage(@Field("talkId") String talkId, @Field("type") int type);

    // ---- photos and videos of a profile
    @FormUrlEncoded
    @POST("api/queryUserPhotoList")
    Observable<BaseResponse<JSONObject>> queryPhotoList(@Field("talkId") String talkId, @Field("targetTalkId") String targetTalkId,
                                                        @Field("pageNum") int page, @Field("pageSize") int pageSize);

    /**
     * ids travels as one JSON text, e.g. "[12,15]"; with except set to 1, photos 12 and 15 are the
     * ones kept and the owner's other photos are deleted.
     */
    @FormUrlEncoded
    @POST("api/deleteUserPhotos")
    Observable<BaseResponse<Void>> deletePhotos(@Field("talkId") String talkId, @Field("ownerTalkId") String ownerTalkId,
                                                @Field("ids") String idsJson, @Field("except") int except);

    /**
     * Pays (in diamonds, product code) to see a private photo; the server checks the balance.
     */
    @FormUrlEncoded
    @POST("api/unlockUserPhoto")
    Observable<BaseResponse<JSONObject>> unlockPhoto(@Field("dynamicId") long dynamicId, @Field("imageId") long imageId,
                                                     @Field("talkId") String talkId, @Field("targetTalkId") String targetTalkId,
                                                     @Field("code") String code, @Field("country") String country);
}

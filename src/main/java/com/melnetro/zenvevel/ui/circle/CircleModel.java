/*
 * Thin wrappers over the moments and general APIs, covering feeds, moment details, comments,
 * likes, follows and blocks. Each method composes RxCommon.rxCommon() onto one request, subscribes
 * the caller's observer and returns it as a Disposable. Most requests also carry the current
 * user's talk id from me(); the comment posts and deleteMoments are the exceptions. No state is
 * kept between calls, so the caller owns the observer, the result handling and the disposal.
 */
package com.melnetro.zenvevel.ui.circle;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.api.MomentsService;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.CommentInfo;
import com.melnetro.zenvevel.mvp.BaseModel;
import com.melnetro.zenvevel.retrofit.RetrofitManager;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.rx.RxCommon;
import com.melnetro.zenvevel.utils.BeanUtil;

import io.reactivex.disposables.Disposable;

/**
 * The moments requests: feeds, one moment with its comments, likes, comments, follows and blocks.
 * Each returns the subscription, so the presenter can cancel it; results reach the observer on the
 * main thread through RxCommon.
 */
public class CircleModel extends BaseModel {

    /**
     * Read again on every call, so each request carries whoever is logged in when it is built.
     */
    private static String me() {
        return MyApp.getInstance().getTalkId();
    }

    public Disposable getHotCircleList(int page, RespObserver<JSONObject> observer) {
        // subscribeWith returns the observer it was given, and since RespObserver is a Disposable
        // here, the caller can cancel through it.
        return MomentsService.get().queryHotList(me(), page).compose(RxCommon.rxCommon()).subscribeWith(observer);
    }

    /**
     * Unlike the hot list, the world and friend feeds send lastDynamicId along with the page
     * number.
     */
    public Disposable getWorldCircleList(int page, long lastDynamicId, RespObserver<JSONObject> observer) {
        return MomentsService.get().queryWorldList(me(), page, lastDynamicId).compose(RxCommon.rxCommon()).subscribeWith(observer);
    }

    public Disposable getFriendCircleList(int page, long lastDynamicId, RespObserver<JSONObject> observer) {
        return MomentsService.get().queryFriendList(me(), page, lastDynamicId).compose(RxCommon.rxCommon()).subscribeWith(observer);
    }

    /**
     * customTime is a boxed Long and may be null; it is passed on unchanged, as is the boxed value
     * in the choiceness query below.
     */
    public Disposable queryDynamicList(int page, long dynamicId, Long customTime, RespObserver<JSONObject> observer) {
        return MomentsService.get().queryDynamicList(me(), page, dynamicId, customTime).compose(RxCommon.rxCommon()).subscribeWith(observer);
    }

    public Disposable queryChoicenessDynamicStates(int page, long dynamicId, Long customTime, RespObserver<JSONObject> observer) {
        return MomentsService.get().queryChoicenessList(me(), page, dynamicId, customTime).compose(RxCommon.rxCommon()).subscribeWith(observer);
    }

    /**
     * Two ids are sent: me() as the viewer, and talkId as the user whose moments are requested.
     */
    public Disposable queryDynamicInfoListByUser(String talkId, int page, RespObserver<JSONObject> observer) {
        return MomentsService.get().queryDynamicByUser(me(), talkId, page).compose(RxCommon.rxCommon()).subscribeWith(observer);
    }

    public Disposable queryAnchorsRecommend(int type, long statisticalWeight, RespObserver<JSONObject> observer) {
        return MomentsService.get().queryAnchorsRecommend(me(), type, statisticalWeight).compose(RxCommon.rxCommon()).subscribeWith(observer);
    }

    public Disposable getCircleDetail(long id, RespObserver<JSONObject> observer) {
        return MomentsService.get().queryDynamicDetail(me(), id).compose(RxCommon.rxCommon()).subscribeWith(observer);
    }

    /**
     * momentTalkId and momentCountry describe the moment being liked; they are sent together with
     * the viewer's id from me().
     */
    public Disposable circleLike(long circleId, String momentTalkId, String momentCountry, RespObserver<String> observer) {
        return MomentsService.get().likeDynamic(me(), circleId, momentTalkId, momentCountry).compose(RxCommon.rxCommon()).subscribeWith(observer);
    }

    /**
     * A page of a moment's comments; with a comment id, the replies to that comment.
     */
    public Disposable getCommentList(int page, long dynamicId, Long commentId, RespObserver<JSONObject> observer) {
        return MomentsService.get().queryCommentList(me(), page, dynamicId, commentId).compose(RxCommon.rxCommon()).subscribeWith(observer);
    }

    /**
     * A first-level comment; the answer carries its id.
     */
    public Disposable circleComment2(CommentInfo commentInfo, RespObserver<JSONObject> observer) {
        // Goes through the general service, and me() is not added: every field, the author
        // included, comes from the map built from commentInfo; circleSecondLevleComment below
        // sends the same way.
        return RetrofitManager.getService().addCircleComment2(BeanUtil.object2Map(commentInfo))
                .compose(RxCommon.rxCommon()).subscribeWith(observer);
    }

    /**
     * A reply to a comment (the comment info names the comment replied to); same request.
     */
    public Disposable circleSecondLevleComment(CommentInfo commentInfo, RespObserver<JSONObject> observer) {
        return RetrofitManager.getService().addCircleComment2(BeanUtil.object2Map(commentInfo))
                .compose(RxCommon.rxCommon()).subscribeWith(observer);
    }

    /**
     * Both ids are boxed Longs and are passed on unchanged, null included; reportComment takes the
     * same arguments.
     */
    public Disposable deleteComment(Long dynamicId, Long commentId, RespObserver<Void> observer) {
        return MomentsService.get().deleteComment(me(), dynamicId, commentId).compose(RxCommon.rxCommon()).subscribeWith(observer);
    }

    public Disposable reportComment(Long dynamicId, Long commentId, RespObserver<Void> observer) {
        return MomentsService.get().reportComment(me(), dynamicId, commentId).compose(RxCommon.rxCommon()).subscribeWith(observer);
    }

    /**
     * Deletes by moment id alone through the general service; no user id is sent with it.
     */
    public Disposable deleteMoments(long id, RespObserver<Void> observer) {
        return RetrofitManager.getService().deleteDynamicState(id).compose(RxCommon.rxCommon()).subscribeWith(observer);
    }

    /**
     * Hides this user's moments from my feeds.
     */
    public Disposable blockOneCircleList(String blockTalkId, RespObserver<Void> observer) {
        return MomentsService.get().blockUserDynamic(me(), blockTalkId).compose(RxCommon.rxCommon()).subscribeWith(observer);
    }

    /**
     * Follows (2) or unfollows (1) this user.
     */
    public Disposable concern(String talkId, int type, RespObserver<Void> observer) {
        return RetrofitManager.getService().saveConcern(me(), talkId, type).compose(RxCommon.rxCommon()).subscribeWith(observer);
    }

    public Disposable deleteFans(String fansTalkId, RespObserver<Void> observer) {
        // Sends my id together with the follower's id to remove.
        return MomentsService.get().deleteFans(me(), fansTalkId).compose(RxCommon.rxCommon()).subscribeWith(observer);
    }
}

/*
 * Builds each match-tab request from the signed-in user's data in MyApp, applies the shared
 * RxCommon transformer and subscribes the caller's observer, so results reach the presenter only
 * through that observer. subscribeWith returns that same observer, and that is the disposable
 * handed back. getMatchUserList, superLove and getLightCount read fields from getUserInfo()
 * directly, so a user must be signed in before they are called.
 */
package com.melnetro.zenvevel.ui.match;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.ExposureEndInfo;
import com.melnetro.zenvevel.data.LightCountInfo;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.mvp.BaseModel;
import com.melnetro.zenvevel.retrofit.RetrofitManager;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.rx.RxCommon;

import io.reactivex.disposables.Disposable;

/**
 * The match tab's requests, made for the signed-in user. Each returns its disposable for the
 * presenter to keep.
 */
public class MatchModel extends BaseModel {
    /**
     * The number of cards asked for in each request.
     */
    public static final int PAGE_SIZE = 20;

    /** A page of cards; the two weights are the cursors the previous page returned (0 at first). */
    public Disposable getMatchUserList(int page, long statisticalWeight, long anchorStatisticalWeight, RespObserver<JSONObject> observer) {
        // The user info is read again on every call, so a change in sex or country takes effect
        // from the next page onward.
        UserInfo me = MyApp.getInstance().getUserInfo();
        return RetrofitManager.getService()
                .getMatchUserList(me.getTalkId(), me.getSex(), me.getCountry(), page, PAGE_SIZE, statisticalWeight, anchorStatisticalWeight)
                .compose(RxCommon.rxCommon())
                .subscribeWith(observer);
    }

    /** Marks the "liked me" list as read. */
    public Disposable updateSearchEdgeUser(RespObserver<Void> observer) {
        return RetrofitManager.getService()
                .updateSearchEdgeUser(MyApp.getInstance().getTalkId())
                .compose(RxCommon.rxCommon())
                .subscribeWith(observer);
    }

    public Disposable superLove(String likedTalkId, RespObserver<JSONObject> observer) {
        UserInfo me = MyApp.getInstance().getUserInfo();
        // Along with the liked user's id, this sends the caller's own country, name and picture.
        return RetrofitManager.getService()
                .superLove(me.getTalkId(), likedTalkId, me.getCountry(), me.getName(), me.getHeadPortrait())
                .compose(RxCommon.rxCommon())
                .subscribeWith(observer);
    }

    /** status: 1 like, 2 pass, 3 light. */
    public Disposable saveMatchStatus(String matchedTalkId, int status, RespObserver<JSONObject> observer) {
        // status is sent as given and is not checked against the three listed values.
        return RetrofitManager.getService()
                .saveMatchStatus(MyApp.getInstance().getTalkId(), matchedTalkId, status)
                .compose(RxCommon.rxCommon())
                .subscribeWith(observer);
    }

    /** When the user's running exposure of the given order ends. */
    public Disposable queryExposureEndDate(int exposingOrder, RespObserver<ExposureEndInfo> observer) {
        return RetrofitManager.getService()
                .queryExposureEndDate(MyApp.getInstance().getTalkId(), exposingOrder)
                .compose(RxCommon.rxCommon())
                .subscribeWith(observer);
    }

    public Disposable getLightCount(RespObserver<LightCountInfo> observer) {
        // The light count is requested for this user within the user's country.
        return RetrofitManager.getService()
                .getSuperLoveNum(MyApp.getInstance().getTalkId(), MyApp.getInstance().getUserInfo().getCountry())
                .compose(RxCommon.rxCommon())
                .subscribeWith(observer);
    }
}

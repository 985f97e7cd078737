/*
 * Asks the commerce service for one page of the signed-in user's gift-task rewards and passes the
 * parsed result, or a bare failure signal, to the attached view. The request runs through the base
 * presenter's load, complete and lifecycle transformer before the observer sees it.
 */
package com.melnetro.zenvevel.ui.market.lucky.record;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.api.CommerceService;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.UserGiftTaskRewardInfo;
import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.rx.RespObserver;

/**
 * Loads the lucky-bag rewards of one month (yyyy-MM), a page of 20 at a time.
 */
public class LuckyRecordPresenter extends WrapMvpBasePresenter<LuckyRecordContract.LuckyRecordView>
        implements LuckyRecordContract.ILuckyRecord {

    /**
     * The page size sent with every request; the page number is passed through exactly as the
     * caller gives it.
     */
    public static final int PAGE_SIZE = 20;

    public LuckyRecordPresenter(LifecycleOwner provider) {
        super(provider);
    }

    @Override
    public void queryRecord(String dateRange, int page) {
        // The user is identified by the talk id held in MyApp, and dateRange goes to the server
        // unchanged.
        CommerceService.get().queryUserGiftTaskRewardList(MyApp.getInstance().getTalkId(), dateRange, page, PAGE_SIZE)
                .compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject data) {
                        // The base observer's own success handling runs before the view is
                        // notified.
                        super.onSucceed(data);
                        // With no data in the response an empty info object is built instead, so
                        // the view never receives null.
                        UserGiftTaskRewardInfo info = data == null ? new UserGiftTaskRewardInfo()
                                : data.toJavaObject(UserGiftTaskRewardInfo.class);
                        // The result is delivered only while a view is attached; otherwise it is
                        // dropped.
                        ifViewAttached(view -> view.queryUserGiftTaskRewardListSuccess(info));
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        // The failure code and message are not passed on; the view is only told to
                        // show its error state.
                        ifViewAttached(LuckyRecordContract.LuckyRecordView::showRecordError);
                    }
                });
    }
}

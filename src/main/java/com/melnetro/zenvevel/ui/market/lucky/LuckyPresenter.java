/*
 * Each call sends the current user's talk id to CommerceService, applies RxCommon.rxCommon and
 * keeps the subscription with addSubscribe. Successful JSON is turned into AllTaskInfo or a list
 * of ReceiveTaskInfo before it reaches the view. Receiving a gift shows a progress view until an
 * answer arrives.
 */
package com.melnetro.zenvevel.ui.market.lucky;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.api.CommerceService;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.AllTaskInfo;
import com.melnetro.zenvevel.data.ReceiveTaskInfo;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.rx.RxCommon;

import java.util.ArrayList;

/**
 * Loads the lucky bag's task state and gift list, and receives a task gift. Results that arrive
 * after the view is gone are dropped.
 */
public class LuckyPresenter extends LuckyContract.Presenter {

    /**
     * The server's answer when today's gift was received already.
     */
    public static final int CODE_ALREADY_RECEIVED = 4;

    public LuckyPresenter(LuckyContract.View view) {
        super(view);
    }

    @Override
    public void queryUserGiftTask() {
        addSubscribe(CommerceService.get().queryUserGiftTask(MyApp.getInstance().getTalkId())
                .compose(RxCommon.rxCommon())
                .subscribeWith(new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject result) {
                        super.onSucceed(result);
                        // A null body is dropped too, so the view gets no callback at all;
                        // queryGiftTaskList instead still sends an empty list.
                        if (mView == null || result == null) return;
                        mView.queryUserGiftTaskSuccess(result.toJavaObject(AllTaskInfo.class));
                    }
                }));
    }

    @Override
    public void queryGiftTaskList() {
        addSubscribe(CommerceService.get().queryGiftTaskList(MyApp.getInstance().getTalkId())
                .compose(RxCommon.rxCommon())
                .subscribeWith(new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject result) {
                        super.onSucceed(result);
                        if (mView == null) return;
                        ArrayList<ReceiveTaskInfo> list = new ArrayList<>();
                        // The gifts sit under the key "list". A missing body or key gives an empty
                        // list, never null.
                        JSONArray array = result == null ? null : result.getJSONArray("list");
                        if (array != null) {
                            list.addAll(array.toJavaList(ReceiveTaskInfo.class));
                        }
                        mView.queryGiftTaskListSuccess(list);
                    }
                }));
    }

    @Override
    public void addUserGiftTask(int taskType) {
        // mView must be set here, since this line runs before any request and has no null check.
        mView.showProgressView();
        addSubscribe(CommerceService.get().addUserGiftTask(MyApp.getInstance().getTalkId(), taskType)
                .compose(RxCommon.rxCommon())
                .subscribeWith(new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject result) {
                        // The parent's success handling runs first; the view is then told with
                        // code 0.
                        super.onSucceed(result);
                        if (mView == null) return;
                        // The progress view is hidden on both the success and failure paths before
                        // the result is sent.
                        mView.hideProgressView();
                        mView.addUserGiftTaskSuccess(0);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        if (mView == null) return;
                        mView.hideProgressView();
                        // Code 4 reaches the view like a success code, so the screen can tell the
                        // user; any other failure goes to RespObserver's default handling. For
                        // example, code 4 gives addUserGiftTaskSuccess(4), while code 5 goes to
                        // super.onFailed.
                        if (code == CODE_ALREADY_RECEIVED) {
                            mView.addUserGiftTaskSuccess(code);
                        } else {
                            super.onFailed(code, msg);
                        }
                    }
                }));
    }
}

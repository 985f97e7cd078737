/*
 * Both queries go through deliver(), which turns the response's list array into BlackListInfo
 * entries and answers only through queryShieldSuccess. Success and failure take the same path to
 * the view, so an empty list is all the view ever gets for "no".
 */
package com.melnetro.zenvevel.ui.circle.shield;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.api.MomentsService;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.BlackListInfo;
import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.rx.RespObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks whether a user's moments are hidden from me (queryShield) or the user is on my blacklist
 * (queryBackList): an empty list means no.
 */
public class QueryShieldPresenter extends WrapMvpBasePresenter<QueryShieldContract.QueryShieldView>
        implements QueryShieldContract.IQueryShield {

    public QueryShieldPresenter(LifecycleOwner provider) {
        super(provider);
    }

    @Override
    public void queryShield(String otherTalkId) {
        // me() is the user asking; otherTalkId is the user being checked.
        deliver(MomentsService.get().queryBlockUserDynamic(MyApp.getInstance().getTalkId(), otherTalkId));
    }

    @Override
    public void queryBackList(String otherTalkId) {
        deliver(MomentsService.get().queryBlackList(MyApp.getInstance().getTalkId(), otherTalkId));
    }

    /**
     * Accepts any request with the common response shape, so both queries share the same parsing,
     * loading and lifecycle handling.
     */
    private void deliver(io.reactivex.Observable<com.melnetro.zenvevel.retrofit.BaseResponse<JSONObject>> request) {
        request.compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject data) {
                        super.onSucceed(data);
                        List<BlackListInfo> list = new ArrayList<>();
                        // A null body or a missing list key gives an empty list.
                        JSONArray array = data == null ? null : data.getJSONArray("list");
                        if (array != null) {
                            list.addAll(array.toJavaList(BlackListInfo.class));
                        }
                        ifViewAttached(view -> view.queryShieldSuccess(list));
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        // A failure is turned into an empty list, which the view cannot tell apart
                        // from a "no" answer.
                        ifViewAttached(view -> view.queryShieldSuccess(new ArrayList<>()));
                    }
                });
    }
}

package com.melnetro.zenvevel.ui.fans;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.api.MomentsService;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.FansInfo;
import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.retrofit.BaseResponse;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.rx.RxCommon;
import com.melnetro.zenvevel.ui.unread.UnreadMessageModel;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * The fans and follows lists, PAGE_SIZE at a time from the server (a refresh starts at page 1);
 * clearing the fans' unread count goes to the unread model.
 */
public class FansListPresenter extends WrapMvpBasePresenter<FansListContract.FansListView> implements FansListContract.IFansList {
    public static final int PAGE_SIZE = 20;
    private final UnreadMessageModel mUnreadMessageModel = new UnreadMessageModel();
    private int mNextPage = 1;

    public FansListPresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }

    @Override
    public void queryFansList(boolean isRefresh) {
        int page = isRefresh ? 1 : mNextPage;
        queryList(MomentsService.get().queryFansList(MyApp.getInstance().getTalkId(), page, PAGE_SIZE), page, isRefresh, 0);
    }

    @Override
    public void queryFollowList(boolean isRefresh) {
        int page = isRefresh ? 1 : mNextPage;
        queryList(MomentsService.get().queryFollowList(MyApp.getInstance().getTalkId(), page, PAGE_SIZE), page, isRefresh, 1);
    }

    private void queryList(Observable<BaseResponse<JSONObject>> call, int page, boolean isRefresh, int type) {
        addSubscribe(call.compose(RxCommon.rxCommon()).subscribeWith(new RespObserver<JSONObject>() {
            @Override
            public void onSucceed(JSONObject data) {
                super.onSucceed(data);
                JSONArray array = data == null ? null : data.getJSONArray("list");
                List<FansInfo> list = array == null ? new ArrayList<>() : array.toJavaList(FansInfo.class);
                mNextPage = page + 1;
                ifViewAttached(view -> view.fillListSucceed(list, isRefresh, type));
            }

            @Override
            public void onFailed(int code, String msg) {
                super.onFailed(code, msg);
                ifViewAttached(view -> view.fillListFailed(isRefresh));
            }
        }));
    }

    @Override
    public void clearUnreadMessage(int type) {
        mUnreadMessageModel.clearUnread(type);
        ifViewAttached(view -> view.fillUnreadMessage(type, 0));
    }
}

/*
 * Fetches one page of a user's album from MomentsService, with the signed-in user as the requester
 * and talkId as the album owner. The reply's list and total are parsed into MediaInfo objects and
 * handed to showPhotoList along with the requested page number. No failure handler is overridden,
 * so the view hears nothing when a load fails.
 */
package com.melnetro.zenvevel.ui.mine.photo;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.api.MomentsService;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.MediaInfo;
import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.rx.RxCommon;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a user's album (photos and videos), a page of getPageSize() at a time.
 */
public class MyMediaPresenter extends WrapMvpBasePresenter<MyPhotoContract.MyPhotoView> implements MyPhotoContract.IMyPhoto {

    private static final int PAGE_SIZE = 30;

    public MyMediaPresenter(LifecycleOwner provider) {
        super(provider);
    }

    /**
     * Static, so callers can read the page size without holding a presenter.
     */
    public static int getPageSize() {
        return PAGE_SIZE;
    }

    @Override
    public void queryPhotoList(int page, String talkId) {
        MomentsService.get().queryPhotoList(MyApp.getInstance().getTalkId(), talkId, page, PAGE_SIZE)
                .compose(RxCommon.rxCommonWithLifeCycle(mProvider))
                .subscribe(new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject data) {
                        super.onSucceed(data);
                        List<MediaInfo> list = new ArrayList<>();
                        // A null reply or a missing list key yields an empty list, never null, for
                        // the view.
                        JSONArray array = data == null ? null : data.getJSONArray("list");
                        if (array != null) {
                            list.addAll(array.toJavaList(MediaInfo.class));
                        }
                        // The list size stands in for the total only when the whole reply is null;
                        // if the reply exists but has no total key, fastjson's getIntValue gives
                        // 0.
                        int total = data == null ? list.size() : data.getIntValue("total");
                        ifViewAttached(view -> view.showPhotoList(list, page, total));
                    }
                });
    }
}

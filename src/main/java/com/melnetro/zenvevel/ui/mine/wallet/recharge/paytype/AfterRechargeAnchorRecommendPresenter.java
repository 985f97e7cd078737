/*
 * Each getAnchorRecommend call makes a new request and keeps nothing between calls. The reply is
 * flattened into one list, which goes to the view only if the view is still attached.
 */
package com.melnetro.zenvevel.ui.mine.wallet.recharge.paytype;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.data.AnchorInfo;
import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.ui.circle.CircleModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the recommended chatters (the first page of the recommendation the moments feed also
 * uses: "users" holds blocks of anchors) and hands them to the view as one list.
 */
public class AfterRechargeAnchorRecommendPresenter extends WrapMvpBasePresenter<AfterRechargeAnchorRecommendContract.View>
        implements AfterRechargeAnchorRecommendContract.IAfterRechargeAnchorRecommend {

    private final CircleModel mModel = new CircleModel();

    public AfterRechargeAnchorRecommendPresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }

    @Override
    public void getAnchorRecommend() {
        // Asks for page 1, with 0L as the second argument. The model takes the observer directly,
        // so this presenter adds no compose step to the request.
        mModel.queryAnchorsRecommend(1, 0L, new RespObserver<JSONObject>() {
            @Override
            public void onSucceed(JSONObject jsonObject) {
                super.onSucceed(jsonObject);
                List<AnchorInfo> anchors = new ArrayList<>();
                // A null body or a missing "users" key leaves the list empty, and the view is
                // still called with that empty list.
                JSONArray blocks = jsonObject == null ? null : jsonObject.getJSONArray("users");
                if (blocks != null) {
                    for (int i = 0; i < blocks.size(); i++) {
                        JSONArray block = blocks.getJSONArray(i);
                        if (block != null) {
                            // For example, "users" = [[a, b], [c]] gives [a, b, c]. A null inner
                            // block is skipped, and block order is kept.
                            anchors.addAll(block.toJavaList(AnchorInfo.class));
                        }
                    }
                }
                // If the view is detached when the reply arrives, the list is dropped.
                ifViewAttached(view -> view.getAnchorRecommendSuccess(anchors));
            }
        });
    }
}

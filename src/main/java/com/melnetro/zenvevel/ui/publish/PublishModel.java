/*
 * Sends a moment to the server through the Retrofit service with the shared RxCommon transformer,
 * and returns the subscribed observer's Disposable so the caller can end the request.
 */
package com.melnetro.zenvevel.ui.publish;

import com.melnetro.zenvevel.data.MomentInfo;
import com.melnetro.zenvevel.mvp.BaseModel;
import com.melnetro.zenvevel.retrofit.RetrofitManager;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.rx.RxCommon;

import io.reactivex.disposables.Disposable;

public class PublishModel extends BaseModel<String> {

    public Disposable publish(MomentInfo info, RespObserver<String> observer) {
        return RetrofitManager.getService().publishMoment(info)
                .compose(RxCommon.rxCommon()).subscribeWith(observer);
    }

}

package com.melnetro.zenvevel.ui.enotion;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.melnetro.zenvevel.retrofit.BaseResponse;
import com.melnetro.zenvevel.rx.RespObserver;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * Keeps the user's custom emotions in step with the server. willUpdateEmotionFromInternrt marks
 * that the next chat should fetch them again (after a login or a lost connection).
 */
public class EmotionEealViewModel {
    public static boolean willUpdateEmotionFromInternrt = true;

    /**
     * The app server keeps the emotions the user added (insertEmoji) but has no endpoint that
     * lists them, so the answer carries no "emojis" list and the local table stays as it is.
     */
    public Disposable updateEmotionsFromInternet(RespObserver<JSONObject> observer) {
        willUpdateEmotionFromInternrt = false;
        JSONObject resp = new JSONObject();
        resp.put("code", 0);
        resp.put("data", new JSONObject());
        BaseResponse<JSONObject> response = JSON.parseObject(resp.toJSONString(), new TypeReference<BaseResponse<JSONObject>>() {
        });
        return Observable.just(response).subscribeWith(observer);
    }
}

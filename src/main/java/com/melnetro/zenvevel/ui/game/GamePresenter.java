/*
 * Loads the game list for GameActivity. getGameList calls the game API and reads the "game" array
 * from the JSON response. It parses that array with Gson into GameInfo objects and passes them to
 * the view if one is attached.
 */
package com.melnetro.zenvevel.ui.game;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.melnetro.zenvevel.data.GameInfo;
import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.retrofit.RetrofitService;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.rx.RxCommon;

import java.util.List;

import melnetro.basecode.utils.LogUtil;

public class GamePresenter extends WrapMvpBasePresenter<GameContract.GameView>
        implements GameContract.IGame {

    public GamePresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }

    public GamePresenter(RetrofitService retrofitService, LifecycleOwner lifecycleOwner) {
        super(retrofitService, lifecycleOwner);
    }

    public void getGameList() {
        mApi.queryGameTaskLink()
                .compose(RxCommon.rxCommon())
                .subscribeWith(new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject jsonObject) {
                        LogUtil.e("---------------");
                        // The fastjson array is turned back into text because parsing uses Gson
                        // with a List<GameInfo> type token.
                        String gameJson = jsonObject.getJSONArray("game").toJSONString();
                        List<GameInfo> gameInfos = mGson.fromJson(gameJson , new TypeToken<List<GameInfo>>(){}.getType());
                        ifViewAttached(view -> view.gameListSuccess(gameInfos));
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // On failure only the base handling runs, and the view's current list is
                        // left as it was.
                        super.onFailed(code, msg);
                    }

                });
    }

}

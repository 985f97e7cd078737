/*
 * Asks the commerce service for the signed-in user's income for today and passes the parsed
 * per-channel list to the view. Only success is handled here; failures are left to RespObserver's
 * own handling, so the view gets no callback for them.
 */
package com.melnetro.zenvevel.ui.mine.wallet.income.today;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.api.CommerceService;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.HistoryIncomeInfo;
import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.rx.RespObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads today's income totals per channel.
 */
public class TodayIncomePresenter extends WrapMvpBasePresenter<TodayIncomeContract.TodayIncomeView>
        implements TodayIncomeContract.ITodayIncome {

    public TodayIncomePresenter(LifecycleOwner provider) {
        super(provider);
    }

    @Override
    public void queryTodayIncome() {
        // The account id is read from the app instance at call time, so each call queries whoever
        // is signed in then.
        CommerceService.get().queryTodayIncome(MyApp.getInstance().getTalkId())
                .compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject data) {
                        super.onSucceed(data);
                        List<HistoryIncomeInfo> list = new ArrayList<>();
                        // A null answer or a missing list key gives an empty list, not null.
                        JSONArray array = data == null ? null : data.getJSONArray("list");
                        if (array != null) {
                            list.addAll(array.toJavaList(HistoryIncomeInfo.class));
                        }
                        ifViewAttached(view -> view.showTodayIncome(list));
                    }
                });
    }
}

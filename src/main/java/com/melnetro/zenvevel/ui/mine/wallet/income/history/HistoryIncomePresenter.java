/*
 * Requests one page of income totals for a given account and date range and hands the parsed list
 * to the view. No page counter is kept, so the caller supplies the page each time.
 */
package com.melnetro.zenvevel.ui.mine.wallet.income.history;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.api.CommerceService;
import com.melnetro.zenvevel.data.HistoryIncomeInfo;
import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.rx.RespObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the income totals of one month (yyyy-MM), 20 a page.
 */
public class HistoryIncomePresenter extends WrapMvpBasePresenter<HistoryIncomeContract.HistoryIncomeView>
        implements HistoryIncomeContract.IHistoryIncome {

    public static final int PAGE_SIZE = 20;

    public HistoryIncomePresenter(LifecycleOwner provider) {
        super(provider);
    }

    @Override
    public void queryRecord(int page, String talkId, String dateRange) {
        // Unlike the other income queries here, the account id comes from the caller rather than
        // from the signed-in user.
        CommerceService.get().queryHistoryIncome(talkId, dateRange, page, PAGE_SIZE)
                .compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject data) {
                        super.onSucceed(data);
                        List<HistoryIncomeInfo> list = new ArrayList<>();
                        JSONArray array = data == null ? null : data.getJSONArray("list");
                        if (array != null) {
                            list.addAll(array.toJavaList(HistoryIncomeInfo.class));
                        }
                        // A missing list becomes an empty one. The view gets PAGE_SIZE, not the
                        // list size, so it can compare the two to detect the last page.
                        ifViewAttached(view -> view.fillRecord(list, PAGE_SIZE));
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        // The error code and message are not passed on; the view only learns that
                        // the load failed.
                        ifViewAttached(HistoryIncomeContract.HistoryIncomeView::fillRecordError);
                    }
                });
    }
}

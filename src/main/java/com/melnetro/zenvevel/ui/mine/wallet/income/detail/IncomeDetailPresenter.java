/*
 * Fetches one page of diamond earnings per call and forwards the parsed list to the view along
 * with the caller's refresh flag. The page counter is kept here and advanced before each request,
 * so successive load-more calls move forward one page each, and a failed load-more steps it back.
 */
package com.melnetro.zenvevel.ui.mine.wallet.income.detail;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.api.CommerceService;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.DiamondEarning;
import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.rx.RespObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the diamond earnings of one diamond type, 20 a page: a refresh starts at page 1.
 */
public class IncomeDetailPresenter extends WrapMvpBasePresenter<IncomeDetailContract.IncomeDetailView>
        implements IncomeDetailContract.IIncomeDetail {

    public static final int PAGE_SIZE = 20;
    /**
     * Page of the last request sent; a refresh resets it to 1.
     */
    private int mPageNum = 1;

    public IncomeDetailPresenter(LifecycleOwner provider) {
        super(provider);
    }

    @Override
    public void queryDiamondIncomeDetail(boolean forRefresh, int diamondType) {
        // A refresh restarts at page 1; otherwise the next page is used, so after pages 1 and 2 a
        // load-more asks for 3.
        mPageNum = forRefresh ? 1 : mPageNum + 1;
        CommerceService.get().queryDiamondEarning(MyApp.getInstance().getTalkId(), diamondType, mPageNum, PAGE_SIZE)
                .compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject data) {
                        super.onSucceed(data);
                        List<DiamondEarning> list = new ArrayList<>();
                        // A null answer or a missing "list" key gives an empty list, not null.
                        JSONArray array = data == null ? null : data.getJSONArray("list");
                        if (array != null) {
                            list.addAll(array.toJavaList(DiamondEarning.class));
                        }
                        ifViewAttached(view -> view.fillIncomeDetailSucceed(list, forRefresh));
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        // Steps the counter back so a retry asks for the same page; the check
                        // against 1 keeps it from dropping below the first page.
                        if (!forRefresh && mPageNum > 1) {
                            mPageNum--;
                        }
                        ifViewAttached(view -> view.fillIncomeDetailFailed(forRefresh));
                    }
                });
    }
}

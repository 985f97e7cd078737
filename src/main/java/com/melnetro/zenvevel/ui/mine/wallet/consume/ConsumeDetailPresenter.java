/*
 * Loads pages of diamond consumption and hands each page, with its totals, to the view. The page
 * counter lives in this presenter, so refresh and load-more calls must go through the same
 * instance. The counter moves before the request is sent and is moved back if a load-more fails.
 */
package com.melnetro.zenvevel.ui.mine.wallet.consume;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.api.CommerceService;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.IncomeTotals;
import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.rx.RespObserver;

import java.util.ArrayList;

/**
 * Loads the diamond consumption of one diamond type and chat type between two times, 12 entries a
 * page: a refresh starts at page 1, each load-more asks for the next page.
 */
public class ConsumeDetailPresenter extends WrapMvpBasePresenter<ConsumeDetailContract.ConsumeDetailView>
        implements ConsumeDetailContract.IConsumeDetail {

    public static final int PAGE_SIZE = 12;
    /**
     * Page of the last request sent; it starts at 1 and every refresh resets it to 1.
     */
    private int mPageNum = 1;

    public ConsumeDetailPresenter(LifecycleOwner provider) {
        super(provider);
    }

    @Override
    public void queryDiamondConsumeDetails(int diamondType, int chatType, long beginTime, long endTime, boolean refresh) {
        if (refresh) {
            mPageNum = 1;
        } else {
            mPageNum++;
        }
        CommerceService.get().queryConsumeDetails(MyApp.getInstance().getTalkId(), diamondType, chatType, beginTime, endTime,
                mPageNum, PAGE_SIZE)
                .compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject data) {
                        super.onSucceed(data);
                        // A null answer becomes an empty IncomeTotals, and both lists are replaced
                        // with empty ones when absent, so the view never gets null lists.
                        IncomeTotals totals = data == null ? new IncomeTotals() : data.toJavaObject(IncomeTotals.class);
                        if (totals.incomeDetails == null) totals.incomeDetails = new ArrayList<>();
                        if (totals.incomeToDays == null) totals.incomeToDays = new ArrayList<>();
                        ifViewAttached(view -> view.fillIncomeDetailSucceed(totals, refresh));
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        // Moves the counter back so the next load-more asks for the same page: if
                        // page 3 fails, the counter returns to 2 and the retry asks for 3 again. A
                        // failed refresh leaves it at 1.
                        if (!refresh) {
                            mPageNum--;
                        }
                        ifViewAttached(view -> view.fillIncomeDetailFailed(refresh));
                    }
                });
    }
}

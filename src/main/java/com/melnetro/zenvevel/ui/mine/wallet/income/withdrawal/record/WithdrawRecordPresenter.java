/*
 * Fetches one page of the signed-in user's withdrawals and hands the parsed list to the view. The
 * caller owns the page number; from it, the presenter only works out whether the result replaces
 * the list, which is the case for page 1.
 */
package com.melnetro.zenvevel.ui.mine.wallet.income.withdrawal.record;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.VideoWithdrawInfo;
import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.rx.RespObserver;

import java.util.ArrayList;

/**
 * Loads the withdrawals of the signed-in user, a page of PAGE_SIZE at a time.
 */
public class WithdrawRecordPresenter extends WrapMvpBasePresenter<WithdrawRecordContract.WithdrawRecordView>
        implements WithdrawRecordContract.IWithdrawRecord {

    public static final int PAGE_SIZE = 20;

    public WithdrawRecordPresenter(LifecycleOwner provider) {
        super(provider);
    }

    @Override
    public void queryVideoWithdraw(int page) {
        // The request goes through the base class's mApi rather than CommerceService.get().
        mApi.queryVideoWithdrawal(MyApp.getInstance().getTalkId(), page, PAGE_SIZE)
                .compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject jsonObject) {
                        super.onSucceed(jsonObject);
                        ArrayList<VideoWithdrawInfo> list = new ArrayList<>();
                        // Records sit under the withdrawalRecord key here, not under list; if the
                        // key is absent, the view still gets an empty list.
                        JSONArray array = jsonObject == null ? null : jsonObject.getJSONArray("withdrawalRecord");
                        if (array != null) {
                            list.addAll(array.toJavaList(VideoWithdrawInfo.class));
                        }
                        // page == 1 is the refresh flag: page 1 gives true, and page 2 or later
                        // gives false.
                        ifViewAttached(view -> view.queryVideoWithdrawalSucceed(list, page == 1));
                    }

                    @Override
                    public void onFailed(int code, String errorMsg) {
                        super.onFailed(code, errorMsg);
                        // Failures use the same rule, so the view knows whether a refresh or a
                        // load-more failed.
                        ifViewAttached(view -> view.queryVideoWithdrawalFailed(page == 1));
                    }
                });
    }
}

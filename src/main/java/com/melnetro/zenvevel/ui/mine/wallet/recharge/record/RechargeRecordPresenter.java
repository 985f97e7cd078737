/*
 * queryRecord fetches one page of the current user's recharge orders for a date range and hands
 * the view a group whose orders and counts lists are never null; a failed request calls
 * showRecordError. deleteInfo removes one record by id and then calls updateUserStatusSucceed.
 * Both requests send the talk id from MyApp and go through processLoadAndCompleteAndLife.
 */
package com.melnetro.zenvevel.ui.mine.wallet.recharge.record;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.api.CommerceService;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.RechargeRecordGroupInfo;
import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.rx.RespObserver;

import java.util.ArrayList;

/**
 * Loads the recharge orders of one month (yyyy-MM), 20 a page, with the month totals; deletes one
 * record.
 */
public class RechargeRecordPresenter extends WrapMvpBasePresenter<RechargeRecordContract.RechargeRecordView>
        implements RechargeRecordContract.IRechargeRecord {

    /**
     * Sent as the page size with every query, whatever page number the caller passes.
     */
    public static final int PAGE_SIZE = 20;

    public RechargeRecordPresenter(LifecycleOwner provider) {
        super(provider);
    }

    @Override
    public void queryRecord(String dateRange, int page) {
        CommerceService.get().queryRechargeRecord(MyApp.getInstance().getTalkId(), dateRange, page, PAGE_SIZE)
                .compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject data) {
                        super.onSucceed(data);
                        // A null body becomes an empty group instead of null, so showRecord never
                        // receives null.
                        RechargeRecordGroupInfo info = data == null ? new RechargeRecordGroupInfo()
                                : data.toJavaObject(RechargeRecordGroupInfo.class);
                        // Filling both lists lets the view loop over them without null checks. For
                        // example, a reply with orders but no counts gives an empty counts list.
                        if (info.orders == null) info.orders = new ArrayList<>();
                        if (info.counts == null) info.counts = new ArrayList<>();
                        ifViewAttached(view -> view.showRecord(info));
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        // super.onFailed runs first, then the view hears of the failure only if it
                        // is still attached.
                        ifViewAttached(RechargeRecordContract.RechargeRecordView::showRecordError);
                    }
                });
    }

    @Override
    public void deleteInfo(long id, int position) {
        CommerceService.get().deleteRechargeRecord(MyApp.getInstance().getTalkId(), id)
                .compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<Void>() {
                    @Override
                    public void onSucceed(Void data) {
                        super.onSucceed(data);
                        // Only a successful delete reaches the view; this observer adds no failure
                        // callback of its own.
                        ifViewAttached(RechargeRecordContract.RechargeRecordView::updateUserStatusSucceed);
                    }
                });
    }
}

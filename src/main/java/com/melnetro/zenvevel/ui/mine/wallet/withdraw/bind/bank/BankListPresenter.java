/*
 * fillBankList requests the banks for the talk id through processLoadAndCompleteAndLife and hands
 * the view a list that is never null.
 */
package com.melnetro.zenvevel.ui.mine.wallet.withdraw.bind.bank;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.api.CommerceService;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.BankSelectInfo;
import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.rx.RespObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the banks one can withdraw to.
 */
public class BankListPresenter extends WrapMvpBasePresenter<BankListContract.BankListView>
        implements BankListContract.IBankList {

    public BankListPresenter(LifecycleOwner provider) {
        super(provider);
    }

    @Override
    public void fillBankList() {
        CommerceService.get().queryBankList(MyApp.getInstance().getTalkId())
                .compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject data) {
                        super.onSucceed(data);
                        List<BankSelectInfo> list = new ArrayList<>();
                        // A null body or a missing "list" key gives an empty list, and the view is
                        // still called with it.
                        JSONArray array = data == null ? null : data.getJSONArray("list");
                        if (array != null) {
                            list.addAll(array.toJavaList(BankSelectInfo.class));
                        }
                        // Only a successful reply reaches the view; this observer adds no failure
                        // callback.
                        ifViewAttached(view -> view.showBankList(list));
                    }
                });
    }
}

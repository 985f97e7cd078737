/*
 * queryWithDrawSortInfo loads the withdraw amounts for the talk id, hands them to the view, then
 * starts the wallet query, so the view receives the two in that order. Wallet loading is left to a
 * MineWalletPresenter that is built with the same lifecycle owner and registered with the base
 * class.
 */
package com.melnetro.zenvevel.ui.mine.wallet.withdraw;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.api.CommerceService;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.WithDrawSortInfo;
import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.ui.mine.wallet.MineWalletPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the amounts one can withdraw, then the wallet they are taken from.
 */
public class WithDrawPresenter extends WrapMvpBasePresenter<WithDrawContract.WithDrawView>
        implements WithDrawContract.IWithDraw {

    private final MineWalletPresenter mMineWalletPresenter;

    public WithDrawPresenter(LifecycleOwner provider) {
        super(provider);
        mMineWalletPresenter = new MineWalletPresenter(provider);
        // Registered through addRequestPresenter next to this presenter; queryMineWalletInfo below
        // needs this child.
        addRequestPresenter(mMineWalletPresenter);
    }

    @Override
    public void queryMineWalletInfo() {
        // Passes straight through, so the wallet results reach the view from MineWalletPresenter
        // and not from this class.
        mMineWalletPresenter.queryMineWalletInfo();
    }

    @Override
    public void queryWithDrawSortInfo() {
        CommerceService.get().queryWithDrawSort(MyApp.getInstance().getTalkId())
                .compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject data) {
                        super.onSucceed(data);
                        List<WithDrawSortInfo> list = new ArrayList<>();
                        // A null body or a missing "list" key gives an empty list rather than
                        // null.
                        JSONArray array = data == null ? null : data.getJSONArray("list");
                        if (array != null) {
                            list.addAll(array.toJavaList(WithDrawSortInfo.class));
                        }
                        ifViewAttached(view -> view.fillWithDrawSortInfo(list));
                        // The wallet is queried only after the amounts succeed, so a failed
                        // amounts request loads no wallet either.
                        queryMineWalletInfo();
                    }
                });
    }
}

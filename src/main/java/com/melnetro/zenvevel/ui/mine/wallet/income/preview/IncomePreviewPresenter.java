/*
 * Loads the current user's wallet and pages of video withdrawal records from the server, and hands
 * the results to the view when one is attached. The wallet query picks an endpoint by user type.
 * Type 1 gets a WalletData whose wallet field is JSON text, which is parsed with the app's Gson.
 * Other types get a MineWalletWrapInfo whose wallet is already a MineWalletInfo. In both paths the
 * wallet is shown on the view and then stored through MineWalletPresenter.setmMineWalletInfo. The
 * withdrawal query turns the "withdrawalRecord" array into VideoWithdrawInfo objects and tells the
 * view whether the result is page 1.
 */
package com.melnetro.zenvevel.ui.mine.wallet.income.preview;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.MineWalletInfo;
import com.melnetro.zenvevel.data.MineWalletWrapInfo;
import com.melnetro.zenvevel.data.VideoWithdrawInfo;
import com.melnetro.zenvevel.data.WalletData;
import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.retrofit.RespCode;
import com.melnetro.zenvevel.retrofit.RetrofitManager;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.rx.RxCommon;
import com.melnetro.zenvevel.ui.mine.wallet.MineWalletPresenter;

import java.util.ArrayList;
import java.util.List;

public class IncomePreviewPresenter extends WrapMvpBasePresenter<IncomPreviewContract.RechargeView> implements IncomPreviewContract.IRecharge {

    public IncomePreviewPresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }

    @Override
    public void queryMineWalletInfo() {
        // User type 1 uses getWallet and receives the wallet as a JSON string; every other type
        // goes to getWallet1 in the else branch.
        if (MyApp.getInstance().getUserInfo().getUserType() == 1) {
            RetrofitManager.getService().getWallet(MyApp.getInstance().getTalkId(), MyApp.getInstance().getUserInfo().getUserType())
                    .compose(RxCommon.rxCommon())
                    .subscribe(new RespObserver<WalletData>() {
                        @Override
                        public void onSucceed(WalletData mineWalletWrapInfo1) {
                            super.onSucceed(mineWalletWrapInfo1);
                            // If the wallet text cannot be parsed, the exception is swallowed. In
                            // that case neither the view nor the stored MineWalletPresenter copy
                            // is updated, and no failure callback runs.
                            try {
                                MineWalletInfo mineWalletInfo = MyApp.getInstance().getGson().fromJson(mineWalletWrapInfo1.wallet, MineWalletInfo.class);
                                ifViewAttached(view -> {
                                    view.showMineWalletInfo(mineWalletInfo);
                                });
                                // The shared copy is updated even when no view is attached,
                                // because this call sits outside ifViewAttached.
                                MineWalletPresenter.setmMineWalletInfo(mineWalletInfo);
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onFailed(int code, String errorMsg) {
                            // The cancelled, banned and user-not-exist codes get empty branches,
                            // so only other codes reach the base RespObserver failure handling.
                            if (code == RespCode.ACCOUNT_CANCELLED) {
                            } else if (code == RespCode.ACCOUNT_BANNED) {
                            } else if (code == RespCode.USER_NOT_EXIST) {
                            } else {
                                super.onFailed(code, errorMsg);
                            }
                        }
                    });
        } else {
            // In this branch the response already holds a typed MineWalletInfo, so there is no
            // parse step and no try/catch.
            RetrofitManager.getService().getWallet1(MyApp.getInstance().getTalkId(), MyApp.getInstance().getUserInfo().getUserType())
                    .compose(RxCommon.rxCommon())
                    .subscribe(new RespObserver<MineWalletWrapInfo>() {
                        @Override
                        public void onSucceed(MineWalletWrapInfo mineWalletWrapInfo1) {
                            super.onSucceed(mineWalletWrapInfo1);
                            ifViewAttached(view -> {
                                view.showMineWalletInfo(mineWalletWrapInfo1.wallet);
                            });
                            // As in the type 1 branch, the stored copy is set whether or not a
                            // view is attached.
                            MineWalletPresenter.setmMineWalletInfo(mineWalletWrapInfo1.wallet);
                        }

                        @Override
                        public void onFailed(int code, String errorMsg) {
                            if (code == RespCode.ACCOUNT_CANCELLED) {
                            } else if (code == RespCode.ACCOUNT_BANNED) {
                            } else if (code == RespCode.USER_NOT_EXIST) {
                            } else {
                                super.onFailed(code, errorMsg);
                            }
                        }
                    });
        }


    }

    @Override
    public void queryVideoWithdraw(int page) {
        // The request sends the requested page with a size of 1. page also tells the view whether
        // the result is the first page (page == 1).
        RetrofitManager.getService()
                .queryVideoWithdrawal(MyApp.getInstance().getTalkId(), page, 1)
                .compose(RxCommon.rxCommon())
                .subscribe(new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject jsonObject) {
                        super.onSucceed(jsonObject);
                        ArrayList<VideoWithdrawInfo> withdrawInfos = new ArrayList<>();
                        // fastjson's getJSONArray returns null when the key is absent. The null
                        // check then leaves the list empty rather than failing.
                        JSONArray jsonArray = jsonObject.getJSONArray("withdrawalRecord");
                        if (jsonArray != null) {
                            withdrawInfos.addAll(jsonArray.toJavaList(VideoWithdrawInfo.class));
                        }
                        // The view always receives a non-null list, possibly empty. For example,
                        // page 3 with no "withdrawalRecord" key delivers an empty list with the
                        // first-page flag false.
                        ifViewAttached(view -> view.queryVideoWithdrawalSucceed(withdrawInfos, page == 1));
                    }

                    @Override
                    public void onFailed(int code, String errorMsg) {
                        super.onFailed(code, errorMsg);
                        // A failure still carries the first-page flag, so the view can tell a
                        // failed first load from a failed later page.
                        ifViewAttached(view -> view.queryVideoWithdrawalFailed(page == 1));
                    }
                });
    }
}

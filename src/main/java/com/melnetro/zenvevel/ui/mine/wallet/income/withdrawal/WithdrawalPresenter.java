/*
 * Loads wallet data and submits withdrawal requests for the withdrawal screen, reporting results
 * to its view through ifViewAttached. queryMineWalletInfo picks one of two wallet endpoints by
 * user type. Both branches hand the resulting wallet to the view and to MineWalletPresenter's
 * static holder, so other wallet screens see the same value. insertVideoWithdrawal wraps the form
 * values, plus the current user's talk id, country and broker id, into one request and brackets it
 * with a progress indicator.
 */
package com.melnetro.zenvevel.ui.mine.wallet.income.withdrawal;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.MineWalletInfo;
import com.melnetro.zenvevel.data.MineWalletWrapInfo;
import com.melnetro.zenvevel.data.WalletData;
import com.melnetro.zenvevel.data.params.WitdraParams;
import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.retrofit.RespCode;
import com.melnetro.zenvevel.retrofit.RetrofitManager;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.rx.RxCommon;
import com.melnetro.zenvevel.ui.mine.wallet.MineWalletPresenter;
import com.melnetro.zenvevel.utils.RSAUtils;

/**
 * Explain:
 * 此文件存放提现 MIV-P接口 实现  文件
 */

public class WithdrawalPresenter extends WrapMvpBasePresenter<WithdrawalContract.RechargeView> implements WithdrawalContract.IRecharge {


    public WithdrawalPresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }

    @Override
    public void queryMineWalletInfo() {
        // User type 1 gets the wallet as an encoded string that must be decoded and parsed here;
        // every other type receives an already parsed MineWalletWrapInfo.
        if (MyApp.getInstance().getUserInfo().getUserType() == 1) {
            RetrofitManager.getService().getWallet(
                    MyApp.getInstance().getTalkId(), MyApp.getInstance().getUserInfo().getUserType())
                    .compose(RxCommon.rxCommon())
                    .subscribe(new RespObserver<WalletData>() {
                        @Override
                        public void onSucceed(WalletData mineWalletWrapInfo) {
                            super.onSucceed(mineWalletWrapInfo);
                            try {
                                // Decodes the wallet field with RSAUtils, then maps the resulting
                                // JSON text onto MineWalletInfo with the app's shared Gson
                                // instance.
                                MineWalletInfo mMineWalletInfo = MyApp.getInstance().getGson().fromJson(RSAUtils.decode(mineWalletWrapInfo.wallet), MineWalletInfo.class);
                                ifViewAttached(view -> view.showMineWalletInfo(mMineWalletInfo));
                                // Stored statically after the view update, so later readers of
                                // MineWalletPresenter get this same wallet object.
                                MineWalletPresenter.setmMineWalletInfo(mMineWalletInfo);
                            } catch (Exception e) {
                            }

                        }

                        @Override
                        public void onFailed(int code, String error) {
                            // Cancelled, banned or missing accounts return before super.onFailed,
                            // so the base observer's default failure handling does not run for
                            // these three codes.
                            if (code == RespCode.ACCOUNT_CANCELLED || code == RespCode.ACCOUNT_BANNED || code == RespCode.USER_NOT_EXIST) {
                                return;
                            }
                            super.onFailed(code, error);
                        }
                    });
        } else {
            RetrofitManager.getService().getWallet1(
                    MyApp.getInstance().getTalkId(), MyApp.getInstance().getUserInfo().getUserType())
                    .compose(RxCommon.rxCommon())
                    .subscribe(new RespObserver<MineWalletWrapInfo>() {
                        @Override
                        public void onSucceed(MineWalletWrapInfo mineWalletWrapInfo) {
                            super.onSucceed(mineWalletWrapInfo);
                            ifViewAttached(view -> view.showMineWalletInfo(mineWalletWrapInfo.wallet));
                            MineWalletPresenter.setmMineWalletInfo(mineWalletWrapInfo.wallet);
                        }

                        @Override
                        public void onFailed(int code, String error) {
                            if (code == RespCode.ACCOUNT_CANCELLED || code == RespCode.ACCOUNT_BANNED || code == RespCode.USER_NOT_EXIST) {
                                return;
                            }
                            super.onFailed(code, error);
                        }
                    });
        }

    }

    @Override
    public void insertVideoWithdrawal(String realName, String withdrawalAccount, String withdrawalMoney, int withdrawalType, String withdrawalTypeName) {
        // Progress is shown before the call and hidden on both the success and failure paths, so
        // each outcome must keep its hideProgressView call.
        ifViewAttached(view -> view.showProgressView());
        // WitdraParams takes its arguments in a different order from this method: the type comes
        // second and the account third, so keep that order when editing.
        RetrofitManager.getService().insertVideoWithdrawal(
                new WitdraParams(realName, withdrawalType, withdrawalAccount, withdrawalMoney, MyApp.getInstance().getTalkId(), MyApp.getInstance().getUserInfo().getCountry(), MyApp.getInstance().getUserInfo().getBrokerId(),withdrawalTypeName)
        ).compose(RxCommon.rxCommon())
                .subscribe(new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject jsonObject) {
                        super.onSucceed(jsonObject);
                        // Success is reported to the view before the progress indicator is hidden.
                        ifViewAttached(view -> view.insertVideoWithdrawalSucceed());
                        ifViewAttached(view -> view.hideProgressView());
                    }

                    @Override
                    public void onFailed(int code, String error) {
                        // The base failure handling runs first, and then progress is hidden.
                        super.onFailed(code, error);
                        ifViewAttached(view -> view.hideProgressView());
                    }
                });
    }
}

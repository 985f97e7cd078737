/*
 * Loads wallet data and paged income records for the income-detail view. queryMineWalletInfo
 * chooses a wallet endpoint by user type. For type 1 it RSA-decodes a JSON string and parses it
 * into MineWalletInfo; other types receive the object already parsed. Either result is shown on
 * the view if attached and stored through MineWalletPresenter.setmMineWalletInfo.
 * queryDiamondIncomeDetail keeps a page counter across calls, asks for 20 records per page, and
 * reports success or failure to the view with the forRefresh flag.
 */
package com.melnetro.zenvevel.ui.mine.wallet.income.detail2;

import androidx.lifecycle.LifecycleOwner;

import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.IncomeTotalsWrapInfo;
import com.melnetro.zenvevel.data.MineWalletInfo;
import com.melnetro.zenvevel.data.MineWalletWrapInfo;
import com.melnetro.zenvevel.data.WalletData;
import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.retrofit.RespCode;
import com.melnetro.zenvevel.retrofit.RetrofitManager;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.rx.RxCommon;
import com.melnetro.zenvevel.ui.mine.wallet.MineWalletPresenter;
import com.melnetro.zenvevel.utils.RSAUtils;

public class IncomeDetailPresenter extends WrapMvpBasePresenter<IncomeDetailContract.IncomeDetailView>
    implements IncomeDetailContract.IIncomeDetail {


    /**
     * Values repeat across groups (TYPE_VIDEO and TYPE_PINK_DIA are both 1, TYPE_BLUE_DIA and
     * TYPE_AUDIO are both 2), so a value only has meaning next to the parameter it is passed as.
     */
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_BLUE_DIA = 2;
    public static final int TYPE_PINK_DIA = 1;

    public static final int TYPE_AUDIO = 2;
    public static final int TYPE_EMOTION_POURING = 3;
    public static final int TYPE_TEXT = 4;


    /**
     * The 1-based page used by the last request; a refresh resets it and a load-more advances it.
     */
    private int mPageNum = 1;

    public IncomeDetailPresenter(LifecycleOwner view) {
        super(view);
    }

    @Override
    public void queryMineWalletInfo() {
        // user type 1 gets the wallet RSA-encoded
        if (MyApp.getInstance().getUserInfo().getUserType() == 1) {
            RetrofitManager.getService().getWallet(MyApp.getInstance().getTalkId(),MyApp.getInstance().getUserInfo().getUserType())
                    .compose(RxCommon.rxCommon())
                    .subscribe(new RespObserver<WalletData>() {
                        @Override
                        public void onSucceed(WalletData walletData) {
                            super.onSucceed(walletData);

                            // If decoding or parsing throws, the exception is swallowed: nothing
                            // is shown and the stored wallet stays as it was.
                            try {
                                MineWalletInfo mineWalletInfo = MyApp.getInstance().getGson()
                                        .fromJson(RSAUtils.decode(walletData.wallet), MineWalletInfo.class);
                                ifViewAttached(view -> view.showMineWalletInfo(mineWalletInfo));

                                // The parsed wallet is stored even when no view is attached,
                                // because only the display step is guarded by ifViewAttached.
                                MineWalletPresenter.setmMineWalletInfo(mineWalletInfo);
                            } catch (Exception ignore) {

                            }
                        }

                        @Override
                        public void onFailed(int code, String e) {
                            // These three codes return before super.onFailed, so they skip the
                            // base observer's default failure handling; every other code goes
                            // through it.
                            if (code == RespCode.ACCOUNT_CANCELLED ||
                                    code == RespCode.ACCOUNT_BANNED ||
                                    code == RespCode.USER_NOT_EXIST) {
                                return;
                            }
                            super.onFailed(code, e);
                        }
                    });
        } else {
            RetrofitManager.getService().getWallet1(MyApp.getInstance().getTalkId(),MyApp.getInstance().getUserInfo().getUserType())
                    .compose(RxCommon.rxCommon())
                    .subscribe(new RespObserver<MineWalletWrapInfo>() {
                        @Override
                        public void onSucceed(MineWalletWrapInfo mineWalletWrapInfo) {
                            super.onSucceed(mineWalletWrapInfo);
                            ifViewAttached(view -> view.showMineWalletInfo(mineWalletWrapInfo.wallet));

                            MineWalletPresenter.setmMineWalletInfo(mineWalletWrapInfo.wallet);
                        }

                        @Override
                        public void onFailed(int code, String e) {
                            if (code == RespCode.ACCOUNT_CANCELLED ||
                                    code == RespCode.ACCOUNT_BANNED ||
                                    code == RespCode.USER_NOT_EXIST) {
                                return;
                            }
                            super.onFailed(code, e);
                        }
                    });
        }
    }

    /**
     * 查询收入列表
     *
     * @param forRefresh 是否是刷新Request
     */
    @Override
    public void queryDiamondIncomeDetail(int chatType,int diaType,int incomeType,long start,long end,boolean forRefresh) {

        // Example: a refresh sets page 1 and two load-mores request 2 then 3; if page 3 fails,
        // onFailed moves the counter back to 2, so the next load-more asks for 3 again.
        if (forRefresh){
            mPageNum = 1;
        }else {
            mPageNum++;
        }
        // The API takes diaType, incomeType, chatType in that order, which differs from this
        // method's parameter order; 20 is the page size and mPageNum the page to fetch.
        mApi.queryIncomeDetails(diaType,incomeType,chatType,start,end,20, mPageNum,MyApp.getInstance().getTalkId())
                .compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<IncomeTotalsWrapInfo>() {
                    @Override
                    public void onSucceed(IncomeTotalsWrapInfo incomeTotalsWrapInfo) {
                        super.onSucceed(incomeTotalsWrapInfo);
                        // forRefresh is captured from the call, so the view knows whether to
                        // replace or append the returned records.
                        ifViewAttached(view -> view.fillIncomeDetailSucceed(incomeTotalsWrapInfo.inomeTotals,forRefresh));
                    }

                    @Override
                    public void onFailed(int code, String e) {
                        super.onFailed(code, e);
                        // Only a load-more rolls the counter back; a failed refresh leaves it at
                        // 1.
                        if (!forRefresh) {
                            mPageNum--;
                        }
                        ifViewAttached(view -> view.fillIncomeDetailFailed(forRefresh));
                    }
                });
    }
}

/*
 * Backs the recharge screen: loads package prices, queries translation for the current talk id,
 * sends payment orders and forwards wallet queries, passing results to the attached view. Each
 * request is composed with processLoadAndCompleteAndLife and reports to the view from
 * RespObserver.onSucceed through ifViewAttached. pay serializes, encrypts and posts the gateway
 * info. For payType 8 or 9 it then hands the returned order number to transferXiaoMi, which runs
 * the PayUtilsInterface flow and maps its callbacks onto the view.
 */
package com.melnetro.zenvevel.ui.mine.wallet.recharge.translate;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSON;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.PayGateWayWrapInfo;
import com.melnetro.zenvevel.data.PayOrderInfo;
import com.melnetro.zenvevel.data.RechargeSortWrapInfo;
import com.melnetro.zenvevel.mvp.IBaseView;
import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.ui.mine.wallet.MineWalletPresenter;
import com.melnetro.zenvevel.utils.LanguageUtils;
import com.melnetro.zenvevel.utils.RSAUtils;
import com.melnetro.zenvevel.utils.ReleaseUtils;
import com.melnetro.zenvevel.utils.RequestBodyUtils;

import zenvevel.paylib.PayUtils;

import melnetro.basecode.HuaweiPayResultCallBack;
import melnetro.basecode.PayUtilsInterface;
import melnetro.basecode.data.PayGateWayInfo;
import melnetro.basecode.utils.ToastUtil;

public class MineTranslatePresenter extends WrapMvpBasePresenter<MineTranslateContract.MineTranslateView> implements MineTranslateContract.IMineTranslate {
    /**
     * Wallet lookups go to this child presenter, which is built on the same lifecycle provider and
     * registered through addRequestPresenter.
     */
    private MineWalletPresenter mMineWalletPresenter;//钱包数据
    private Activity mActivity;
    private PayUtilsInterface mPayUtils;

    public MineTranslatePresenter(LifecycleOwner provider, Activity activity) {
        super(provider);
        mMineWalletPresenter = new MineWalletPresenter(provider);
        addRequestPresenter(mMineWalletPresenter);
        mActivity = activity;
    }

    @Override
    public void queryRechargeSort(int payType) {
        // The query combines the requested pay type with the channel, the configured pay type, the
        // user's country and the current language. On success the view receives payPrices from the
        // response.
        mApi.queryPayPrice2(payType, ReleaseUtils.getChannel(), ReleaseUtils.getPayType(), MyApp.getInstance().getUserInfo().getCountry(),
                LanguageUtils.getLanguage()).compose(processLoadAndCompleteAndLife()).subscribe(new RespObserver<RechargeSortWrapInfo>() {
            @Override
            public void onSucceed(RechargeSortWrapInfo payPricesBean) {
                super.onSucceed(payPricesBean);
                ifViewAttached(view -> view.fillRechargeSort(payPricesBean.payPrices));
            }
        });
    }

    @Override
    public void queryTranslation() {
        String talkId = MyApp.getInstance().getTalkId();
        mApi.queryTranslation(talkId).compose(processLoadAndCompleteAndLife()).subscribe(new RespObserver<String>() {
            @Override
            public void onSucceed(String msgBean) {
                super.onSucceed(msgBean);
                ifViewAttached(view -> {
                    view.queryTranslationSucceed(msgBean);
                });
            }
        });
    }

    @Override
    public void pay(PayGateWayInfo payGateWayInfo) {
        // mPayUtils is assigned here before the request and read later in transferXiaoMi, which
        // runs only from this request's success callback.
        mPayUtils = PayUtils.getInstance(null);
        // The gateway info is sent as JSON, RSA-encoded, wrapped in PayGateWayWrapInfo and
        // serialized again as the request body.
        String payData = JSON.toJSONString(payGateWayInfo);
        try {
            payData = RSAUtils.encode(payData);
            PayGateWayWrapInfo payGateWayWrapInfo = new PayGateWayWrapInfo(payData);
            String json = JSON.toJSONString(payGateWayWrapInfo);
            mApi.payGateway(RequestBodyUtils.string2RequestBody(json)).compose(processLoadAndCompleteAndLife()).subscribe(new RespObserver<PayOrderInfo>() {
                @Override
                public void onSucceed(PayOrderInfo payOrderInfo) {
                    super.onSucceed(payOrderInfo);
                    // Only payType 8 or 9 continues to transferXiaoMi; for other types nothing
                    // further happens after the order is created.
                    if (payGateWayInfo.payType == 8 || payGateWayInfo.payType == 9) {
                        transferXiaoMi(payGateWayInfo, payOrderInfo.orderNo);
                    }
                }
            });
        } catch (Exception e) {
            // If encoding or serialization throws, the trace is printed and no request is sent, so
            // the view receives no pay result.
            e.printStackTrace();
        }
    }

    private void transferXiaoMi(PayGateWayInfo payGateWayInfo, String orderNo) {
        // Callbacks map to view calls: success to paySuccess, failure to a toast plus payFail, the
        // not-supported case to showDialog, and the progress callbacks to the base view's show and
        // hide methods.
        mPayUtils.transferHWPay(mActivity, payGateWayInfo, orderNo, new HuaweiPayResultCallBack() {
            @Override
            public void paySuccess(String inAppPurchaseData) {
                ifViewAttached(view -> view.paySuccess());
            }

            @Override
            public void payFailed() {
                ToastUtil.showShortMessage(R.string.recharge_pay_fail);
                ifViewAttached(view -> view.payFail());
            }

            @Override
            public void showNotSupportTip() {
                ifViewAttached(view -> view.showDialog());
            }

            @Override
            public void showProgressView() {
                ifViewAttached(IBaseView::showProgressView);
            }

            @Override
            public void hideProgressView() {
                ifViewAttached(IBaseView::hideProgressView);
            }
        });
    }

    @Override
    public void queryMineWalletInfo() {
        // Delegates entirely to the wallet presenter created in the constructor.
        mMineWalletPresenter.queryMineWalletInfo();
    }


}

/*
 * Drives the pay-type screen. pay serialises the chosen gateway info, RSA-encodes it, sends it to
 * payGateway, and then sends the returned order to a flow picked by payType. Provider callbacks
 * report back through server verification calls (processPayResult, processHuaweiPayResult,
 * verifyPayPalResult), and outcomes reach the view only through ifViewAttached. The injected pay
 * helper is initialised in attachView and released in detachView, so pay flows belong between
 * those two calls.
 */
package com.melnetro.zenvevel.ui.mine.wallet.recharge.paytype;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.PayGateWayWrapInfo;
import com.melnetro.zenvevel.data.PayOrderInfo;
import com.melnetro.zenvevel.mvp.IBaseView;
import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.retrofit.RetrofitManager;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.rx.RxCommon;
import com.melnetro.zenvevel.utils.RSAUtils;
import com.melnetro.zenvevel.utils.RequestBodyUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import zenvevel.paylib.PayUtils;

import melnetro.basecode.GooglePayCheckCallback;
import melnetro.basecode.GooglePayResultCallBack;
import melnetro.basecode.HuaweiPayResultCallBack;
import melnetro.basecode.PayUtilsInterface;
import melnetro.basecode.data.PayGateWayInfo;
import melnetro.basecode.utils.LogUtil;
import melnetro.basecode.utils.ToastUtil;

public class SelectPayTypePresenter extends WrapMvpBasePresenter<SelectPayTypeContract.SelectPayTypeView> implements SelectPayTypeContract.ISelectPayType {

    /**
     * Host activity for the pay flows; set in the constructor and set to null in detachView.
     */
    private Activity mActivity;
    /**
     * Injected helper that runs the pay flows; the Google check and the Google consume step use
     * the PayUtils singleton instead.
     */
    private PayUtilsInterface mPayUtils;

    public SelectPayTypePresenter(LifecycleOwner provider, Activity activity, PayUtilsInterface payUtils) {
        super(provider);
        mActivity = activity;
        mPayUtils = payUtils;
    }

    @Override
    public void attachView(SelectPayTypeContract.SelectPayTypeView view) {
        super.attachView(view);
        // Runs after the base attach, so the helper is initialised only once a view is present.
        mPayUtils.initPay(mActivity);
    }

    /**
     * When PayUtils reports isHWPay this returns at once, so no Google availability check runs and
     * fillNotSupportGooglePay is never triggered on that path.
     */
    public void initGoogle(String skuId) {
        if (PayUtils.getInstance(mActivity).isHWPay()) {
            return;
        }
        PayUtils.getInstance(mActivity).initGoogle(mActivity, skuId, new GooglePayCheckCallback() {
            @Override
            public void checkResult(boolean canUse) {
                if (!canUse) {
                    ifViewAttached(SelectPayTypeContract.SelectPayTypeView::fillNotSupportGooglePay);
                }
            }

            @Override
            public void showLoading() {
                ifViewAttached(IBaseView::showProgressView);
            }

            @Override
            public void hideLoading() {
                ifViewAttached(IBaseView::hideProgressView);
            }
        });
    }

    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns false for every request, so this presenter never claims an activity result.
        return false;
    }

    public void supplementHwOrder(Context context, String orderNum, String data) {
    }

    /**
     * data must be JSON object text; a key that is absent comes back as null from getString and is
     * passed on to the request as null.
     */
    private void processHuaweiPayResult(String orderNum, String data) {
        JSONObject jsonObject = JSONObject.parseObject(data);
        String purchaseToken = jsonObject.getString("purchaseToken");
        String productId = jsonObject.getString("productId");
        String subscriptionId = jsonObject.getString("subscriptionId");
        saveHWPayLog(purchaseToken, productId, subscriptionId);
        RetrofitManager.getService().processHuaweiRecharge(orderNum, purchaseToken, productId, subscriptionId)
                        .compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<Object>() {
                    @Override
                    public void onSucceed(Object s) {
                        super.onSucceed(s);
                        ifViewAttached(view -> view.paySuccess("华为支付"));
                        // Consumption runs on both success and failure, so the purchase is
                        // consumed whichever way the server answers.
                        mPayUtils.consumeHuaweiProduct();
                        LogUtil.d("OkHttp", "hw_app_id:HW_APP_ID_PLACEHOLDER");
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        ifViewAttached(SelectPayTypeContract.SelectPayTypeView::payFail);
                        mPayUtils.consumeHuaweiProduct();
                    }
                });
    }

    private void saveHWPayLog(String purchaseToken, String productId, String subscriptionId) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        StringBuilder sb = new StringBuilder();
        sb.append(time).append("\n");
    }

    //google
    private void processPayResult(String purchaseToken, String orderNum) {
        // Sends a fixed package string with the order number and token; this chain applies
        // RxCommon.rxCommon() before the lifecycle transformer, and it has no onFailed override,
        // so failures go only to RespObserver's default handling.
        RetrofitManager.getService()
                .processGoogleRecharge("com.melnetro.worldchat", orderNum, purchaseToken)
                .compose(RxCommon.rxCommon())
                        .compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<Object>() {
                    @Override
                    public void onSucceed(Object s) {
                        super.onSucceed(s);
                        // Uses the application instance rather than mActivity, so the consume step
                        // does not depend on the activity field that detachView clears.
                        PayUtils.getInstance(MyApp.getInstance()).consumeGoogleProduct(purchaseToken);
                        ifViewAttached(view -> view.paySuccess("Google Pay"));
                    }
                });
    }

    //paypal
    @Override
    public void verifyPayPalResult(String paymentId, String orderNum) {
        // Only success is handled here: it shows a toast and reports "Paypal" to the view, while
        // failures fall to RespObserver's default handling.
        RetrofitManager.getService()
                .processPayPalRecharge(orderNum, paymentId)
                        .compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<Object>() {
                    @Override
                    public void onSucceed(Object s) {
                        super.onSucceed(s);
                        ToastUtil.showShortMessage(R.string.recharge_pay_success);
                        ifViewAttached(view -> view.paySuccess("Paypal"));
                    }
                });
    }

    @Override
    public void pay(PayGateWayInfo code) {
        // The full PayGateWayInfo is serialised and RSA-encoded, then wrapped and serialised
        // again, so the request body carries only the encoded wrapper.
        String source = JSON.toJSONString(code);
        try {
            String rsa = RSAUtils.encode(source);
            String realSource = JSON.toJSONString(new PayGateWayWrapInfo(rsa));
            mApi.payGateway(RequestBodyUtils.string2RequestBody(realSource))
                    .compose(processLoadAndCompleteAndLife())
                    .subscribe(new RespObserver<PayOrderInfo>() {
                        @Override
                        public void onSucceed(PayOrderInfo s) {
                            super.onSucceed(s);
                            // payType 1 goes to transferAliPay, 3 to Google with productCode, 6 to
                            // Huawei, and 5 or 7 to PayPal; 2 and any other value go to
                            // view.transferPay. For example, payType 4 reaches the default case
                            // and calls transferPay(s.payRequest, 4).
                            switch (code.payType) {
                                case 1:
                                    // The lambda ignores its view argument; wrapping the call only
                                    // makes it run while a view is attached.
                                    ifViewAttached(view -> transferAliPay(s.payRequest));
                                    break;
                                case 3:
                                    // This starts whether or not a view is attached; its callbacks
                                    // check attachment on their own.
                                    transferGooglePay(code.productCode, s.orderNo);
                                    break;
                                case 2:
                                    ifViewAttached(view -> view.transferPay(s.payRequest, code.payType));
                                    break;
                                case 6:
                                    transferHWPay(code,s.orderNo);
                                    break;
                                case 5:
                                case 7:
                                    transferPayPal(code, s.orderNo);
                                    break;
                                default:
                                    ifViewAttached(view -> view.transferPay(s.payRequest, code.payType));
                                    break;
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void transferAliPay(String orderString) {
    }

    private void transferGooglePay(String sku, String orderNum) {
        // On success it shows a toast and then verifies the token with the server for this
        // orderNum; on failure it shows a toast and reports payFail; when the method is not
        // supported it only shows a toast.
        mPayUtils.transferGooglePay(mActivity, sku, orderNum, new GooglePayResultCallBack() {
            @Override
            public void paySuccess(String purchaseToken) {
                ToastUtil.showShortMessage(R.string.recharge_pay_success);
                processPayResult(purchaseToken, orderNum);
            }

            @Override
            public void payFail() {
                ToastUtil.showShortMessage(R.string.recharge_pay_fail);
                ifViewAttached(SelectPayTypeContract.SelectPayTypeView::payFail);
            }

            @Override
            public void showNotSupportTip() {
                ToastUtil.showShortMessage(R.string.recharge_pay_type_google_pay_not_support);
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

    private void transferHWPay(PayGateWayInfo code, String orderNum) {
        mPayUtils.transferHWPay(mActivity, code, orderNum, new HuaweiPayResultCallBack() {
            @Override
            public void paySuccess(String inAppPurchaseData) {
                // Passes the raw purchase data on unchanged; processHuaweiPayResult parses it as
                // JSON for purchaseToken, productId and subscriptionId.
                processHuaweiPayResult(orderNum,inAppPurchaseData);
            }

            @Override
            public void payFailed() {
                ToastUtil.showShortMessage(R.string.recharge_pay_fail);
                ifViewAttached(SelectPayTypeContract.SelectPayTypeView::payFail);
            }

            @Override
            public void showNotSupportTip() {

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

    public void transferPayPal(PayGateWayInfo payOrderInfo, String orderNo) {
        // The PayPal flow starts only while a view is attached.
        ifViewAttached(view -> mPayUtils.transferPayPal(mActivity, payOrderInfo, orderNo));
    }

    @Override
    public void detachView() {
        super.detachView();
        // Base detach runs first, then the activity is dropped and the helper released; any pay
        // flow started after this would hand a null activity to the helper.
        mActivity = null;
        mPayUtils.detachView();
    }
}

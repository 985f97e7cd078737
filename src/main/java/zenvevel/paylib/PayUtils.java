/*
 * Implements the payment interface for Google Play: isGoogle reports true, and every other
 * channel's method either does nothing or returns a fixed value. getInstance hands out one shared
 * instance. initGoogle must run first, because it creates the billing lifecycle when in-app
 * billing is usable. transferGooglePay and consumeGoogleProduct then use that lifecycle to look up
 * loaded product details, launch the purchase flow and acknowledge purchases.
 */
package zenvevel.paylib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingFlowParams.ProductDetailsParams;
import com.android.billingclient.api.ProductDetails;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.collect.ImmutableList;

import java.util.Map;

import zenvevel.paylib.billing.BillingClientLifecycle;

import melnetro.basecode.GooglePayCheckCallback;
import melnetro.basecode.GooglePayResultCallBack;
import melnetro.basecode.GoogleUtils;
import melnetro.basecode.HuaweiPayResultCallBack;
import melnetro.basecode.LoginXiaoMiCallBack;
import melnetro.basecode.PayUtilsInterface;
import melnetro.basecode.data.PayGateWayInfo;
import melnetro.basecode.utils.LogUtil;

public class PayUtils implements PayUtilsInterface {

    private BillingClientLifecycle billingClientLifecycle;
    private static PayUtils mPayUtils;

    private PayUtils(Context context) {
    }

    /**
     * Creates the shared instance on the first call; later calls return the same object whatever
     * context they pass, and the constructor ignores its context.
     */
    public static PayUtils getInstance(Context context) {
        if (mPayUtils == null)
            mPayUtils = new PayUtils(context);
        return mPayUtils;
    }


    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public boolean isGoogle() {
        return true;
    }

    @Override
    public boolean isHWPay() {
        return false;
    }

    @Override
    public boolean isXiaoMi() {
        return false;
    }

    @Override
    public void initGoogle(Activity activity, String userToken, GooglePayCheckCallback googlePayCheckCallback) {
        // When in-app billing is usable, the lifecycle is taken from the application context,
        // given userToken as its product id and then created; otherwise the callback is told the
        // check failed.
        if (GoogleUtils.isIABUsable(activity)) {
            billingClientLifecycle = BillingClientLifecycle.getInstance(activity.getApplication());
            billingClientLifecycle.setProductId(userToken);
            billingClientLifecycle.create();
        } else {
            googlePayCheckCallback.checkResult(false);
        }
    }

    @Override
    public void initPay(Context context) {

    }

    @Override
    public void consumeHuaweiProduct() {

    }

    @Override
    public void consumeGoogleProduct(String inappPurchaseData) {
        // Needs initGoogle to have set billingClientLifecycle beforehand; the purchase data string
        // is handed straight to the lifecycle for acknowledgement.
        billingClientLifecycle.acknowledgePurchase(inappPurchaseData);
    }

    @Override
    public void transferHWPay(Activity activity, PayGateWayInfo payGateWayInfo, String userToken, HuaweiPayResultCallBack payResultCallBack) {

    }

    @Override
    public void transferGooglePay(Activity activity, String productId, String userToken, GooglePayResultCallBack payResultCallBack) {
        // When Play Services are unavailable, checkPlayServices has already shown a dialog or a
        // not-supported tip, and the payment is then reported as failed.
        if (!checkPlayServices(activity, payResultCallBack))
            payResultCallBack.payFail();
        else {
            // Product details come from the lifecycle's cached map keyed by product id; if that
            // map has no value yet, or has no entry for productId, the payment fails without
            // launching billing.
            if (billingClientLifecycle.skusWithSkuDetails.getValue() == null) {
                payResultCallBack.payFail();
                return;
            }
            ProductDetails skDetails = billingClientLifecycle.skusWithSkuDetails.getValue().get(productId);
            if (skDetails == null) {
                payResultCallBack.payFail();
                return;
            }
            // The purchase flow is built for exactly one product, so its details are wrapped in a
            // single-element list.
            ImmutableList<ProductDetailsParams> productDetailsParamsList = ImmutableList.of(
                    ProductDetailsParams.newBuilder()
                            .setProductDetails(skDetails)
                            .build()
            );

            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList)
                    .build();
            billingClientLifecycle.launchBillingFlow(activity, billingFlowParams, payResultCallBack);
        }

    }

    @Override
    public void transferPayPal(Activity activity, PayGateWayInfo intentPayInfo, String userAccount) {

    }

    @Override
    public void detachView() {
        LogUtil.d("Destroying manager.");
    }

    @Override
    public Map<String, String> transferAliPay(Activity activity, String s) {
        return null;
    }

    @Override
    public void initWx(Context context) {

    }

    @Override
    public void transferWeChatPay(String appId, String partnerId, String prepayId, String s, String nonceStrStr, String timeStampStr, String signValue) {
    }

    @Override
    public void onDestroy(Context applicationContext) {

    }

    @Override
    public void loginXiaoMi(Activity activity, LoginXiaoMiCallBack loginXiaoMiCallBack) {

    }

    @Override
    public String processPayResult(int requestCode, int resultCode, Intent data) {
        return "";
    }

    /**
     * Checks that Google Play Services are available on the device. If not,
     * shows the resolution dialog when the error is resolvable by the user,
     * otherwise shows the not-supported tip.
     */
    private boolean checkPlayServices(Activity activity, GooglePayResultCallBack payResultCallBack) {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(activity);
        // Any code other than SUCCESS counts as unavailable. For example, a user-resolvable code
        // shows the error dialog with request code 0 and the method still returns false, so the
        // caller fails this payment instead of waiting for the user to fix it.
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                apiAvailability.getErrorDialog(activity, resultCode, 0 /* requestCode */)
                        .show();
            } else {
                payResultCallBack.showNotSupportTip();
            }
            return false;

        }
        return true;
    }
}

/*
 * Declares what a pay library must offer so the app can drive every payment channel through one
 * object. Setup calls prepare a channel, a transfer call per channel starts a payment, and consume
 * calls release a bought product. The activity-result hooks hand back what a store screen
 * returned, and detachView and onDestroy end the work. Purchase outcomes mostly come back through
 * the callback interfaces passed in, while transferAliPay returns its result as a map of strings.
 */
package melnetro.basecode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Map;

import melnetro.basecode.data.PayGateWayInfo;

/**
 * The pay channels one pay library offers (Google, Huawei, Xiaomi, WeChat, Alipay, PayPal).
 */
public interface PayUtilsInterface {

    boolean handleActivityResult(int requestCode, int resultCode, Intent data);

    boolean isGoogle();

    boolean isHWPay();

    boolean isXiaoMi();

    /**
     * Prepares Google billing for one product; the callback hears false when billing can't be used.
     */
    void initGoogle(Activity activity, String userToken, GooglePayCheckCallback googlePayCheckCallback);

    void initPay(Context context);

    void consumeHuaweiProduct();

    /**
     * Takes the purchase data of the purchase to consume, where consumeHuaweiProduct takes no
     * argument.
     */
    void consumeGoogleProduct(String inappPurchaseData);

    void transferHWPay(Activity activity, PayGateWayInfo payGateWayInfo, String userToken, HuaweiPayResultCallBack payResultCallBack);

    void transferGooglePay(Activity activity, String productId, String userToken, GooglePayResultCallBack payResultCallBack);

    void transferPayPal(Activity activity, PayGateWayInfo intentPayInfo, String userAccount);

    void detachView();

    Map<String, String> transferAliPay(Activity activity, String s);

    void initWx(Context context);

    void transferWeChatPay(String appId, String partnerId, String prepayId, String s, String nonceStrStr, String timeStampStr, String signValue);

    void onDestroy(Context applicationContext);

    void loginXiaoMi(Activity activity, LoginXiaoMiCallBack loginXiaoMiCallBack);

    String processPayResult(int requestCode, int resultCode, Intent data);
}

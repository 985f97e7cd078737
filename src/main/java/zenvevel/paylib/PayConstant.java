/*
 * Holds the payment settings: two product SKUs, a PayPal client id, a Google Play public key and a
 * WeChat app id, which is not final.
 */
package zenvevel.paylib;

public class PayConstant {
    public static final String BASIC_SKU = "";
    public static final String PREMIUM_SKU = "";
    public static final String PAY_PAL_CLIENT_ID = "YOUR_PAYPAL_CLIENT_ID";
    public static final String GOOGLE_PAY_PUBLIC_KEY = "YOUR_GOOGLE_PLAY_PUBLIC_KEY";
    public static String WX_APP_ID = "YOUR_WX_APP_ID";

}

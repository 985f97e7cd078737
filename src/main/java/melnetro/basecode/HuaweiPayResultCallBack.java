package melnetro.basecode;

/**
 * The outcome of one Huawei IAP purchase. paySuccess carries the in-app purchase data (JSON).
 */
public interface HuaweiPayResultCallBack {

    void paySuccess(String inAppPurchaseData);

    void payFailed();

    void showNotSupportTip();

    void showProgressView();

    void hideProgressView();
}

package melnetro.basecode;

/**
 * The outcome of one Google purchase flow. paySuccess carries the purchase token the server verifies.
 */
public interface GooglePayResultCallBack {

    void paySuccess(String purchaseToken);

    void payFail();

    void showNotSupportTip();

    void showProgressView();

    void hideProgressView();
}

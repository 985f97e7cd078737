package melnetro.basecode;

/**
 * Hears whether Google billing can be used, and when a check shows or hides its progress.
 */
public interface GooglePayCheckCallback {

    void checkResult(boolean canUse);

    void showLoading();

    void hideLoading();
}

package com.calsarix.openset;

/**
 * What a screen hears from a splash ad: shown, clicked, skipped, ended, or failed (no fill
 * included), and the download-tips dialog of app ads.
 */
public interface AdInteractionListener {

    void onAdClicked();

    void onAdShowError(int code, String msg);

    void onAdShowEnd();

    void onAdShowStart();

    void onSkippedAd();

    void onDownloadTipsDialogShow();

    void onDownloadTipsDialogDismiss();

    void onDownloadTipsDialogCancel();
}

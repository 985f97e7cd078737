package com.melnetro.zenvevel.im;

/**
 * Told how logging in to the IM SDK ended (ImUtils.connectIM). A screen that only needs the type
 * (the main screen) keeps the empty defaults.
 */
public interface ILoginView {

    default void onLoginSDKSuccess() {
    }

    default void onLoginSDKFailed(String module, int errorCode, String errMsg) {
    }
}

package com.melnetro.zenvevel.im;

/**
 * Told how logging in to the IM SDK ended (ImUtils.connectIM). The screens that connect override
 * both; a screen that only stays logged in (MainActivity) needs neither, so both do nothing by default.
 */
public interface ILoginView {

    default void onLoginSDKSuccess() {
    }

    default void onLoginSDKFailed(String module, int errorCode, String errMsg) {
    }
}

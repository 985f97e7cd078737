package com.melnetro.zenvevel.im;

/**
 * Told how logging in to the IM SDK ended (ImUtils.connectIM).
 */
public interface ILoginView {

    void onLoginSDKSuccess();

    void onLoginSDKFailed(String module, int errorCode, String errMsg);
}

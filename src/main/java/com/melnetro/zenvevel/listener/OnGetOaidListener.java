package com.melnetro.zenvevel.listener;

/**
 * Receives the device's advertising id (OAID/GUID).
 */
public interface OnGetOaidListener {
    void onGetOaid(String oaid);
}

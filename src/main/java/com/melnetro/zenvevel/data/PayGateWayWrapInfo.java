package com.melnetro.zenvevel.data;

/**
 * The body of a pay-gateway request: the RSA-encoded order data.
 */
public class PayGateWayWrapInfo {

    public String data;

    public PayGateWayWrapInfo() {
    }

    public PayGateWayWrapInfo(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}

package com.melnetro.zenvevel.data;

/**
 * The RSA-encoded trade request, as the trade gateway takes it.
 */
public class TradeGatewayWrapInfo {

    public String data;

    public TradeGatewayWrapInfo() {
    }

    public TradeGatewayWrapInfo(String data) {
        this.data = data;
    }
}

package com.melnetro.zenvevel.data;

/**
 * A trade request: who pays (originId), from which screen (fromId), for which product code, to whom.
 */
public class TradeGatewayInfo {

    public int type;
    public int fromId;
    public String originId;
    public String code;
    public String targetId;
    public String orderNo;
    public String extra;

    public TradeGatewayInfo() {
    }

    public TradeGatewayInfo(int type, String originId, int fromId, String code, String targetId, String orderNo, String extra) {
        this.type = type;
        this.originId = originId;
        this.fromId = fromId;
        this.code = code;
        this.targetId = targetId;
        this.orderNo = orderNo;
        this.extra = extra;
    }
}

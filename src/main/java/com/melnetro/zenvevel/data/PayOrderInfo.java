/*
 * Holds an order number and the payment request string that goes with it.
 */
package com.melnetro.zenvevel.data;

public class PayOrderInfo {

    public String orderNo;

    public String payRequest;
}

package com.melnetro.zenvevel.data;

/**
 * A product paid in diamonds: code and unit price.
 */
public class PayDrillProductInfo {

    public String code;
    public String name;
    public int unitPrice;
    public int number;
}

package com.melnetro.zenvevel.data;

import java.io.Serializable;

/**
 * One recharge or purchase product: code, price strings as the store shows them, how many units.
 */
public class RechargeSortInfo implements Serializable {

    public String code;
    public String priceName;
    public String label;
    public String unit;
    public float price;
    public float prePrice;
    public float usPrice;
    public int number;
    public int type;
    public int orderType;
    public int priceType;
    public int discounts;
    public int channelLocal;
    public boolean selected;
    public boolean localBuyVip;

    private static final long serialVersionUID = 1L;

    /** The price as shown: no trailing zeros, e.g. 9.9 or 30. */
    public String getPrice() {
        return plain(price);
    }

    /** The price before the discount, shown the same way. */
    public String getPrePrice() {
        return plain(prePrice);
    }

    private static String plain(float value) {
        return new java.math.BigDecimal(Float.toString(value)).stripTrailingZeros().toPlainString();
    }
}

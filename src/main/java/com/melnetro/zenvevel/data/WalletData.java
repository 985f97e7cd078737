/*
 * Holds a single wallet value as an unparsed string.
 */
package com.melnetro.zenvevel.data;

public class WalletData {

    /**
     * 钱包
     */
    public String wallet;

}

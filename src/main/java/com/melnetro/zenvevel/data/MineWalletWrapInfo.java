/*
 * Wraps one MineWalletInfo in the field wallet, null until set.
 */
package com.melnetro.zenvevel.data;

public class MineWalletWrapInfo {

    public MineWalletInfo wallet;
}

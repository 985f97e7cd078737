/*
 * Wraps one NewIncomeTotals in the field inomeTotals, null until set.
 */
package com.melnetro.zenvevel.data;

public class IncomeTotalsWrapInfo {

    public NewIncomeTotals inomeTotals;
}

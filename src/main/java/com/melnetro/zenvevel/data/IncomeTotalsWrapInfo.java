package com.melnetro.zenvevel.data;

public class IncomeTotalsWrapInfo {

    public IncomeTotals inomeTotals;
}

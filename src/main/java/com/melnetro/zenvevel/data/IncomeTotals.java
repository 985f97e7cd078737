/*
 * Holds one consumption page, made of the IncomeDetails entries, the IncomeDay day totals and a
 * count, as public fields with getters and setters.
 */
package com.melnetro.zenvevel.data;

import java.util.List;

/**
 * A page of diamond consumption: the entries and the per-day totals.
 */
public class IncomeTotals {

    public List<IncomeDetails> incomeDetails;
    public List<IncomeDay> incomeToDays;
    /**
     * An int kept apart from the lists' sizes; nothing here keeps it equal to either of them.
     */
    public int total;

    public List<IncomeDetails> getIncomeDetails() {
        return incomeDetails;
    }

    public void setIncomeDetails(List<IncomeDetails> incomeDetails) {
        this.incomeDetails = incomeDetails;
    }

    public List<IncomeDay> getIncomeToDays() {
        return incomeToDays;
    }

    public void setIncomeToDays(List<IncomeDay> incomeToDays) {
        this.incomeToDays = incomeToDays;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}

/*
 * Holds one income page, made of the sums, the NewIncomeDetails entries and the NewIncomeDay day
 * totals, as public fields with getters and setters and no logic.
 */
package com.melnetro.zenvevel.data;

import java.util.List;

/**
 * A page of income: totals, the entries and the per-day totals.
 */
public class NewIncomeTotals {

    /**
     * A double here, while each NewIncomeDay keeps its own diaTotal as an int.
     */
    public double diaTotal;
    public double videoUsPrice;
    public int productNum;
    /**
     * The two lists are set independently; nothing here links an entry to its day total or checks
     * that the sums match.
     */
    public List<NewIncomeDetails> incomeDetails;
    public List<NewIncomeDay> incomeToDays;
    /**
     * An int kept apart from the list sizes.
     */
    public int total;

    public double getDiaTotal() {
        return diaTotal;
    }

    public void setDiaTotal(double diaTotal) {
        this.diaTotal = diaTotal;
    }

    public double getVideoUsPrice() {
        return videoUsPrice;
    }

    public void setVideoUsPrice(double videoUsPrice) {
        this.videoUsPrice = videoUsPrice;
    }

    public int getProductNum() {
        return productNum;
    }

    public void setProductNum(int productNum) {
        this.productNum = productNum;
    }

    public List<NewIncomeDetails> getIncomeDetails() {
        return incomeDetails;
    }

    public void setIncomeDetails(List<NewIncomeDetails> incomeDetails) {
        this.incomeDetails = incomeDetails;
    }

    public List<NewIncomeDay> getIncomeToDays() {
        return incomeToDays;
    }

    public void setIncomeToDays(List<NewIncomeDay> incomeToDays) {
        this.incomeToDays = incomeToDays;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}

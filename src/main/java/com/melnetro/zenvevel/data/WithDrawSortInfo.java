package com.melnetro.zenvevel.data;

/**
 * One withdrawal amount choice: the diamonds it takes and the money it converts to.
 */
public class WithDrawSortInfo {

    public String count;
    public String money;
    public boolean selected;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

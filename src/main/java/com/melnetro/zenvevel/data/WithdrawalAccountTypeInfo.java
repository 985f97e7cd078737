package com.melnetro.zenvevel.data;

/**
 * A withdrawal account kind and its minimum amount.
 */
public class WithdrawalAccountTypeInfo {

    public String name;
    public int type;
    public float Minimum;
    public boolean isSelected;
}

package com.melnetro.zenvevel.data;

/**
 * A withdrawal account kind and its minimum amount.
 */
public class WithdrawalAccountTypeInfo {

    public int code;
    public String name;
    public float Minimum;
    public boolean isSelected;
}

/*
 * Holds one selectable bank as three public strings that can be read directly or through the
 * matching getters and setters. Nothing is checked or derived.
 */
package com.melnetro.zenvevel.data;

/**
 * One bank the user can pick for a withdrawal account.
 */
public class BankSelectInfo {

    public String name;
    /**
     * code and icon stay null until set, and no setter checks its input.
     */
    public String code;
    public String icon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}

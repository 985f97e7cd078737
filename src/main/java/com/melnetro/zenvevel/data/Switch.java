/*
 * Holds one switch as private fields with getters and setters: an int type, an int versionStatus
 * and a memo string.
 */
package com.melnetro.zenvevel.data;

/**
 * One function switch as the config server sends it.
 */
public class Switch {

    private int type;
    /**
     * versionStatus is stored as given; this class defines no values for it and checks none.
     */
    private int versionStatus;
    private String memo;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getVersionStatus() {
        return versionStatus;
    }

    public void setVersionStatus(int versionStatus) {
        this.versionStatus = versionStatus;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
}

/*
 * Holds one draw result as public fields that also have getters and setters: an id, the slot
 * index, and the prize code and name.
 */
package com.melnetro.zenvevel.data;

/**
 * The prize one draw won: its slot index, code and name.
 */
public class PrizeInfo {

    public int id;
    /**
     * index is stored as given; nothing here checks it against the number of slots.
     */
    public int index;
    public String prizeCode;
    public String prizeName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getPrizeCode() {
        return prizeCode;
    }

    public void setPrizeCode(String prizeCode) {
        this.prizeCode = prizeCode;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }
}

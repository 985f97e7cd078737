/*
 * Holds one slot's id, prize name, prize code, image and index as public fields with getters and
 * setters.
 */
package com.melnetro.zenvevel.data;

/**
 * One slot of the turntable: the prize name, code and image.
 */
public class PanSingleInfo {

    public int id;
    public String prizeName;
    public String prizeCode;
    public String image;
    /**
     * An int separate from id; nothing here ties the slot's index to its id or checks its range,
     * and an unset index reads 0.
     */
    public int index;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public String getPrizeCode() {
        return prizeCode;
    }

    public void setPrizeCode(String prizeCode) {
        this.prizeCode = prizeCode;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}

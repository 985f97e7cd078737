/*
 * Holds one prize pool gift as plain fields with matching getters and setters and no logic. The
 * fields are public, so they can be read or set directly as well as through the accessors.
 */
package com.melnetro.zenvevel.data;

/**
 * A gift of the turntable prize pool.
 */
public class GiftsInfo {

    public int id;
    public String giftName;
    public String giftCode;
    public String image;
    /**
     * A plain int, so a gift whose count was never set reads 0.
     */
    public int number;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftCode() {
        return giftCode;
    }

    public void setGiftCode(String giftCode) {
        this.giftCode = giftCode;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}

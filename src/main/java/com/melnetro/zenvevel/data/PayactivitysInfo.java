/*
 * Carries one activity pack as private fields behind getters and setters: a product code, a price
 * name, two image strings for the popup and its close control, and two float prices.
 */
package com.melnetro.zenvevel.data;

/**
 * A paid activity pack shown in a popup.
 */
public class PayactivitysInfo {

    private String productCode;
    private String priceName;
    private String popupImage;
    private String closeImage;
    /**
     * price and usPrice are kept as float with no rounding or formatting here, so a value set as
     * 9.99f is close to 9.99 but not exactly it.
     */
    private float price;
    private float usPrice;

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getPriceName() {
        return priceName;
    }

    public void setPriceName(String priceName) {
        this.priceName = priceName;
    }

    public String getPopupImage() {
        return popupImage;
    }

    public void setPopupImage(String popupImage) {
        this.popupImage = popupImage;
    }

    public String getCloseImage() {
        return closeImage;
    }

    public void setCloseImage(String closeImage) {
        this.closeImage = closeImage;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getUsPrice() {
        return usPrice;
    }

    public void setUsPrice(float usPrice) {
        this.usPrice = usPrice;
    }
}

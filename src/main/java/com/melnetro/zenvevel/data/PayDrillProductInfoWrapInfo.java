/*
 * Holds five PayDrillProductInfo entries, one per named product slot (translate, photo, exposure,
 * chat exposure, say-hi), behind plain getters and setters. Each slot stays null until something
 * sets it, so a reader must check it before using its code or unitPrice.
 */
package com.melnetro.zenvevel.data;

public class PayDrillProductInfoWrapInfo {

    /**
     * The getters return the held object itself, not a copy, so changing a returned
     * PayDrillProductInfo changes the one stored here.
     */
    private PayDrillProductInfo translateProduct;
    private PayDrillProductInfo photoProduct;
    private PayDrillProductInfo exposureProduct;
    private PayDrillProductInfo chatExposureProduct;
    private PayDrillProductInfo sayHiProduct;

    public PayDrillProductInfo getTranslateProduct() {
        return translateProduct;
    }

    public void setTranslateProduct(PayDrillProductInfo translateProduct) {
        this.translateProduct = translateProduct;
    }

    public PayDrillProductInfo getPhotoProduct() {
        return photoProduct;
    }

    public void setPhotoProduct(PayDrillProductInfo photoProduct) {
        this.photoProduct = photoProduct;
    }

    public PayDrillProductInfo getExposureProduct() {
        return exposureProduct;
    }

    public void setExposureProduct(PayDrillProductInfo exposureProduct) {
        this.exposureProduct = exposureProduct;
    }

    public PayDrillProductInfo getChatExposureProduct() {
        return chatExposureProduct;
    }

    public void setChatExposureProduct(PayDrillProductInfo chatExposureProduct) {
        this.chatExposureProduct = chatExposureProduct;
    }

    public PayDrillProductInfo getSayHiProduct() {
        return sayHiProduct;
    }

    public void setSayHiProduct(PayDrillProductInfo sayHiProduct) {
        this.sayHiProduct = sayHiProduct;
    }
}

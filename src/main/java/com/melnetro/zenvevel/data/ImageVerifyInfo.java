package com.melnetro.zenvevel.data;

/**
 * A slider captcha: images as Base64 and the y offset of the piece.
 */
public class ImageVerifyInfo {

    public String originImage;
    public String shadeImage;
    public String cutoutImage;
    public String y;
}

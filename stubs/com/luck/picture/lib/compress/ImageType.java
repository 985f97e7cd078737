package com.luck.picture.lib.compress;

/**
 * Stand-in for the PictureSelector fork's compress.ImageType, which no registry serves:
 * an image to compress, by its path and its kind.
 */
public interface ImageType {
    String getImagePath();

    int getImageType();
}

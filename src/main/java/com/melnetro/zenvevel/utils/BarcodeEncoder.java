/*
 * Renders a ZXing BitMatrix as an ARGB_8888 bitmap: set cells become opaque black and clear cells
 * opaque white in a row-major pixel array, which is then copied into the bitmap in one call.
 */
package com.melnetro.zenvevel.utils;

import android.graphics.Bitmap;

import com.google.zxing.common.BitMatrix;

/**
 * Draws a ZXing bit matrix (a QR code) as a black-on-white bitmap.
 */
public class BarcodeEncoder {

    public Bitmap createBitmap(BitMatrix matrix) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            // Rows are laid end to end, so on a 21-wide matrix, row 2 starts at index 42.
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}

package com.melnetro.zenvevel.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

/**
 * Image addresses on the app's image storage (which scales an image by an "imageView2" query),
 * and blurring a bitmap.
 */
public class ImageUtils {
    private static final String PROCESS = "imageView2/";

    private static boolean isRemote(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /** The address of the original image: any scaling query removed. */
    public static String getLoadUrl(String url) {
        if (!isRemote(url)) return url;
        int index = url.indexOf("?" + PROCESS);
        return index < 0 ? url : url.substring(0, index);
    }

    /** A square thumbnail of size px (cropped to fill). */
    public static String getSmallSizeAvatar(String url, int size) {
        if (!isRemote(url) || size <= 0) return getLoadUrl(url);
        return getResizedUrl(url, 1, size, size);
    }

    /** The image scaled to width x height in the storage's mode (1: crop to fill, 2: fit inside). */
    public static String getResizedUrl(String url, int mode, int width, int height) {
        if (!isRemote(url)) return url;
        return getLoadUrl(url) + "?" + PROCESS + mode + "/w/" + width + "/h/" + height;
    }

    /** The image fit inside 1080 px, to show full screen. */
    public static String getFitCenterhumbnalUrl(String url) {
        if (TextUtils.isEmpty(url) || !isRemote(url)) return url;
        return getLoadUrl(url) + "?" + PROCESS + "2/w/1080/h/1920";
    }

    /** A blurred copy of the bitmap (a quarter of its size, box blur of radius 8, three passes). */
    public static Bitmap blur(Context context, Bitmap source) {
        if (source == null) return null;
        int width = Math.max(1, source.getWidth() / 4);
        int height = Math.max(1, source.getHeight() / 4);
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
        return BlurHelper.boxBlur(small, 8, 3);
    }

    /** Box blur (running sums, so any radius costs the same) in place on a mutable ARGB bitmap. */
    public static final class BlurHelper {
        private BlurHelper() {
        }

        public static Bitmap boxBlur(Bitmap bitmap, int radius, int passes) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            if (radius < 1) return bitmap;
            int[] pixels = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            int[] tmp = new int[w * h];
            for (int p = 0; p < passes; p++) {
                blurLines(pixels, tmp, w, h, radius, true);
                blurLines(tmp, pixels, w, h, radius, false);
            }
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            return bitmap;
        }

        private static void blurLines(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
            int lines = horizontal ? h : w;
            int len = horizontal ? w : h;
            int step = horizontal ? 1 : w;
            for (int line = 0; line < lines; line++) {
                int base = horizontal ? line * w : line;
                long a = 0, red = 0, g = 0, b = 0;
                int n = 0;
                for (int k = 0; k <= Math.min(len - 1, r); k++) {
                    int c = in[base + k * step];
                    a += c >>> 24; red += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
                    n++;
                }
                for (int i = 0; i < len; i++) {
                    out[base + i * step] = (int) (((a / n) << 24) | ((red / n) << 16) | ((g / n) << 8) | (b / n));
                    int add = i + r + 1;
                    if (add < len) {
                        int c = in[base + add * step];
                        a += c >>> 24; red += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
                        n++;
                    }
                    int remove = i - r;
                    if (remove >= 0) {
                        int c = in[base + remove * step];
                        a -= c >>> 24; red -= (c >> 16) & 0xff; g -= (c >> 8) & 0xff; b -= c & 0xff;
                        n--;
                    }
                }
            }
        }
    }
}

package com.melnetro.zenvevel.utils;

import android.util.Base64;

/**
 * Base64 text of binary data (no line breaks), as the ASR endpoint takes audio.
 */
public class Base64Utils {

    public static String encode(byte[] data) {
        return data == null ? "" : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return text == null ? new byte[0] : Base64.decode(text, Base64.NO_WRAP);
    }
}

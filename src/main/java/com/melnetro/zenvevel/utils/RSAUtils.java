package com.melnetro.zenvevel.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA with the server's public key (1024 bit, PKCS#1 padding, Base64): {@link #encode} seals a
 * trade-gateway body for the server; {@link #decode} opens what the server sealed with its private
 * key (the wallet field).
 */
public class RSAUtils {
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    /** The server's public key (X.509, Base64). */
    public static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDo4q/FjyARiHnAgTyHD7Bt4RAvZSLaDdTA8VSrOlZ/bGj6a5GmOX2hlvx20EV8KJVR5eGK/Hd56ma18Pt8inW4mWwJ/np91i5zr2u83I9qJq8ROxT4s/FKKtWe6ANp4Ujt6pBpgW2KhDGm+V5fl7QptwUDHd6PnJ6FiAWS7hhvFQIDAQAB";
    private static final int KEY_BYTES = 128;
    private static final int MAX_PLAIN_BLOCK = KEY_BYTES - 11;

    private static PublicKey publicKey() throws Exception {
        byte[] der = Base64.decode(PUBLIC_KEY, Base64.NO_WRAP);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
    }

    /** The text sealed with the server's public key, Base64; null on failure. */
    public static String encode(String plain) {
        if (plain == null) return null;
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey());
            byte[] data = plain.getBytes(StandardCharsets.UTF_8);
            return Base64.encodeToString(blocks(cipher, data, MAX_PLAIN_BLOCK), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /** The text the server sealed with its private key (Base64 in); null on failure. */
    public static String decode(String sealed) {
        if (sealed == null) return null;
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, publicKey());
            byte[] data = Base64.decode(sealed, Base64.DEFAULT);
            return new String(blocks(cipher, data, KEY_BYTES), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] blocks(Cipher cipher, byte[] data, int blockSize) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < data.length; offset += blockSize) {
            out.write(cipher.doFinal(data, offset, Math.min(blockSize, data.length - offset)));
        }
        return out.toByteArray();
    }
}

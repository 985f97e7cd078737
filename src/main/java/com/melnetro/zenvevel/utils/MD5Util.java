package com.melnetro.zenvevel.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests: of texts, of files, and of passwords as the server expects them.
 */
public class MD5Util {

    public static String md5(String text) {
        if (text == null) return null;
        return hex(digest().digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    /** The password as the server stores it: the lower-case hex MD5 of the text. */
    public static String pwdEncrypt(String password) {
        return md5(password);
    }

    /** The file's MD5, or null if it can't be read. */
    public static String file2MD5(File file) {
        if (file == null || !file.isFile()) return null;
        MessageDigest digest = digest();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) digest.update(buffer, 0, n);
            return hex(digest.digest());
        } catch (IOException e) {
            return null;
        }
    }

    private static MessageDigest digest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }
}

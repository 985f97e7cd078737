/*
 * Copies a file or directory tree. copyFolder checks that the source exists, then copy walks it
 * depth-first, creating each target folder before its children and streaming each file's bytes
 * into the matching path.
 */
package com.melnetro.zenvevel.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a folder with everything below it (the chat records of a migration).
 */
public class CopyFileUtil {

    /** Copies srcPath into destPath; a missing source or a failed write throws. */
    public static void copyFolder(String srcPath, String destPath) throws IOException {
        File src = new File(srcPath);
        if (!src.exists()) {
            throw new FileNotFoundException(srcPath);
        }
        copy(src, new File(destPath));
    }

    private static void copy(File src, File dest) throws IOException {
        if (src.isDirectory()) {
            // An existing target directory is reused; only a failed mkdirs throws.
            if (!dest.isDirectory() && !dest.mkdirs()) {
                throw new IOException("cannot create " + dest);
            }
            File[] children = src.listFiles();
            // listFiles gives null on an I/O error, so such a folder is copied empty.
            if (children != null) {
                for (File child : children) {
                    copy(child, new File(dest, child.getName()));
                }
            }
            return;
        }
        File parent = dest.getParentFile();
        // Creates missing parent folders so a single file can be copied into a new path.
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        }
    }
}

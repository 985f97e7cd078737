/*
 * Puts plain text on the system clipboard under a label; a null text is stored as empty.
 */
package com.melnetro.zenvevel.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Copies text to the clipboard.
 */
public class ClipboardUtils {

    public static void copyText(Context context, String text, String label) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // With no clipboard service, nothing is copied.
        if (clipboard == null) return;
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text == null ? "" : text));
    }
}

package com.melnetro.zenvevel.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Length rules for names and texts, where a wide (CJK/emoji) character counts as two.
 */
public class InputUtil {
    /** The longest nickname, in counted characters. */
    public static final int NICK_NAME_MAX_LENGTH = 20;

    /** The counted length of the text: 1 per ASCII character, 2 per other character. */
    public static int getEmxLength(String text) {
        if (text == null) return 0;
        int length = 0;
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            length += cp < 0x80 ? 1 : 2;
            i += Character.charCount(cp);
        }
        return length;
    }

    /** Whether the text is longer than max counted characters. */
    public static boolean checkOverLength(String text, int max) {
        return getEmxLength(text) > max;
    }

    public static String getMaxEmxLengthText(String text, int max) {
        return getMaxEmxLengthText(text, max, false);
    }

    /** The text cut to at most max counted characters, with "..." if cut and withEllipsis. */
    public static String getMaxEmxLengthText(String text, int max, boolean withEllipsis) {
        if (text == null || getEmxLength(text) <= max) return text;
        StringBuilder sb = new StringBuilder();
        int length = 0;
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            int w = cp < 0x80 ? 1 : 2;
            if (length + w > max) break;
            sb.appendCodePoint(cp);
            length += w;
            i += Character.charCount(cp);
        }
        return withEllipsis ? sb + "..." : sb.toString();
    }

    /** Keeps a nickname field within {@link #NICK_NAME_MAX_LENGTH} counted characters. */
    public static class NickNameCheckTextWatch implements TextWatcher {
        private final EditText editText;

        public NickNameCheckTextWatch(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString();
            if (checkOverLength(text, NICK_NAME_MAX_LENGTH)) {
                String cut = getMaxEmxLengthText(text, NICK_NAME_MAX_LENGTH);
                editText.setText(cut);
                editText.setSelection(cut.length());
            }
        }
    }
}

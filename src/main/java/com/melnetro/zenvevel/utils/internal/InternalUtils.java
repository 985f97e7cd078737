package com.melnetro.zenvevel.utils.internal;

import android.view.View;
import android.view.ViewGroup;

import com.melnetro.zenvevel.R;

/**
 * The internal send mode of the chat input views: while an internally translated message is
 * being sent, the input view is disabled and shows its sending state.
 */
public class InternalUtils {

    /** Marks the input view as ready to send (not sending). */
    public static void inChatInputViewSend(View chatInputView) {
        inChatInputViewSending(chatInputView, false);
    }

    /** Disables the input view's controls while sending and enables them again after. */
    public static void inChatInputViewSending(View chatInputView, boolean sending) {
        if (chatInputView == null) {
            return;
        }
        chatInputView.setTag(R.id.internal_sending, sending);
        setEnabled(chatInputView, !sending);
    }

    public static boolean isSending(View chatInputView) {
        Object tag = chatInputView == null ? null : chatInputView.getTag(R.id.internal_sending);
        return tag instanceof Boolean && (Boolean) tag;
    }

    private static void setEnabled(View v, boolean enabled) {
        v.setEnabled(enabled);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                setEnabled(g.getChildAt(i), enabled);
            }
        }
    }
}

/*
 * Builds, in code, a horizontal bar of a weighted EditText and a send label. Tapping send trims
 * the text and passes it, with the current reply target, to the listener. The overload it calls
 * depends on whether a list position was set. setReplyName and clearInput manage that target and
 * the hint, and the bottom padding lifts the bar above the keyboard.
 */
package com.melnetro.zenvevel.widget.emoji;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnetro.zenvevel.R;

/**
 * The comment input bar of a moment: a text field (with an optional "reply to" name) and a send
 * button; the space under it follows the keyboard's height. Sending an empty text does nothing.
 */
public class EmojiInputView extends LinearLayout {

    public interface OnEmojiInputListener {

        void onSend(String replyName, String replyText);

        /**
         * Called instead of the two-argument form when setReplyName was given a position of 0 or
         * more.
         */
        void onSend(int adapterPosition, String replyName, String replyText);
    }

    private final EditText mEditText;
    private final TextView mSend;
    private OnEmojiInputListener mOnEmojiInputListener;
    private String mReplyName;
    /**
     * -1 means no list position; send uses it to pick which onSend overload to call.
     */
    private int mReplyPosition = -1;
    private int mKeyboardHeight;

    public EmojiInputView(Context context) {
        this(context, null);
    }

    public EmojiInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mEditText = new EditText(context);
        addView(mEditText, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mSend = new TextView(context);
        mSend.setText(R.string.send);
        mSend.setGravity(Gravity.CENTER);
        addView(mSend, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mSend.setOnClickListener(v -> send());
    }

    private void send() {
        // Trimming makes text of only spaces count as empty, so it is not sent; the field keeps
        // its text after sending, and clearInput is what empties it.
        String text = mEditText.getText() == null ? "" : mEditText.getText().toString().trim();
        if (TextUtils.isEmpty(text) || mOnEmojiInputListener == null) {
            return;
        }
        if (mReplyPosition >= 0) {
            mOnEmojiInputListener.onSend(mReplyPosition, mReplyName, text);
        } else {
            mOnEmojiInputListener.onSend(mReplyName, text);
        }
    }

    public EditText getEditText() {
        return mEditText;
    }

    public void setOnEmojiInputListener(OnEmojiInputListener onEmojiInputListener) {
        mOnEmojiInputListener = onEmojiInputListener;
    }

    public void setMaxLength(int maxLength) {
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * The next text replies to this name; null replies to the moment.
     */
    public void setReplyName(String replyName) {
        setReplyName(replyName, -1);
    }

    public void setReplyName(String replyName, int adapterPosition) {
        mReplyName = replyName;
        mReplyPosition = adapterPosition;
        // A name "x" becomes the hint "@x"; a null or empty name clears the hint.
        mEditText.setHint(TextUtils.isEmpty(replyName) ? "" : "@" + replyName);
    }

    public void clearInput() {
        mEditText.setText("");
        mReplyName = null;
        // Resets to replying to the moment, so the next send uses the two-argument onSend.
        mReplyPosition = -1;
        mEditText.setHint("");
    }

    public void setKeyboardHeight(int keyboardHeight) {
        mKeyboardHeight = keyboardHeight;
    }

    /**
     * The keyboard opened (height > 0) or closed: the bar sits on top of it.
     */
    public void updateKeyboardHeight(int height) {
        if (height > 0) {
            mKeyboardHeight = height;
        }
        // A positive height is remembered and used as bottom padding; 0 or less sets the padding
        // to 0 but keeps the last height. For example, 800 pads by 800, then 0 pads by 0 while
        // mKeyboardHeight stays 800.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), height > 0 ? mKeyboardHeight : 0);
    }
}

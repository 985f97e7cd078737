/*
 * Builds its layout in code: a full-screen dimmed FrameLayout with a white bar pinned to the
 * bottom, holding a single-line EditText and a Send button. Tapping Send or the keyboard's send
 * action trims the text and, if anything is left, hides the keyboard, dismisses the window and
 * passes the text to the listener. A tap that reaches the dimmed root closes the popup without
 * sending. showKeyboard focuses the field and asks for the keyboard, and the constructor does not
 * call it.
 */
package com.melnetro.zenvevel.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.melnetro.zenvevel.R;

/**
 * An input bar at the bottom of the screen (comment style) to write a greeting. Sending hands the
 * text to the listener and closes the bar.
 */
public class BiliBiliCommentPopWindow extends PopupWindow {
    private final Activity mActivity;
    private final EditText mEditText;
    /**
     * Uses BanDialog's OnClickListener1, whose onClick receives the trimmed text; it may stay
     * null.
     */
    private BanDialog.OnClickListener1 mListener;

    public BiliBiliCommentPopWindow(Activity activity) {
        super(activity);
        mActivity = activity;
        FrameLayout root = new FrameLayout(activity);
        // Black at alpha 0x66 dims whatever lies behind the popup.
        root.setBackgroundColor(0x66000000);
        LinearLayout bar = new LinearLayout(activity);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(0xFFFFFFFF);
        mEditText = new EditText(activity);
        // Resource ids let code find the field and the button through the content view.
        mEditText.setId(R.id.comment_input);
        mEditText.setHint(R.string.say_hi_hint);
        mEditText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        mEditText.setSingleLine(true);
        Button send = new Button(activity);
        send.setId(R.id.comment_send);
        send.setText(R.string.send);
        // A width of 0 with weight 1 gives the field all the room the button leaves.
        bar.addView(mEditText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(send, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        root.setOnClickListener(v -> dismiss());
        send.setOnClickListener(v -> send());
        mEditText.setOnEditorActionListener((v, actionId, event) -> {
            // Only the send action is handled; returning false for any other action lets the
            // EditText do its default.
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                send();
                return true;
            }
            return false;
        });
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Filling the screen lets the dim cover everything while bottom gravity keeps the bar at
        // the foot.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A PopupWindow has to be focusable for its EditText to take keyboard input.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        // ADJUST_RESIZE shrinks the popup's window when the keyboard opens, so the bottom bar sits
        // above the keyboard.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public void setOnClickListener1(BanDialog.OnClickListener1 listener) {
        mListener = listener;
    }

    private void send() {
        String text = mEditText.getText().toString().trim();
        // Empty or whitespace-only text sends nothing and leaves the popup open.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The keyboard is hidden before dismiss because the field's window token becomes null once
        // the popup is gone.
        hideKeyboard();
        dismiss();
        if (mListener != null) {
            // The listener runs after dismiss, so it is free to open other UI.
            mListener.onClick(text);
        }
    }

    public void showKeyboard() {
        mEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
    }

    public View getInput() {
        return mEditText;
    }
}

/*
 * Provides a chat input bar with a text field, a send button and an emoji button above a container
 * sized either to the soft keyboard or to a fixed emoji panel. A small state machine over
 * InputMode drives it. updateView first undoes the current mode in leavingCurrentState, then
 * applies the new one. Keyboard height reports from outside resize the container, and a closing
 * keyboard returns the bar to NONE unless text mode was just requested or emoji/voice is active.
 * Sending, typing, voice and translation events go to an IChatViewListener. That listener is
 * dereferenced without a null check, so it must be set before the user types or taps send.
 */
package com.melnetro.zenvevel.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.ui.chat.IChatViewListener;
import com.melnetro.zenvevel.utils.BaiDuStatUtils;
import com.melnetro.zenvevel.utils.internal.InternalUtils;
import com.melnetro.zenvevel.widget.emoji.EmojiPanel;
import com.melnetro.zenvevel.widget.video.BackEditText;
import com.melnetro.zenvevel.widget.voice.VoiceInputView;

import melnetro.basecode.utils.LogUtil;

public class VideoChatInputView extends LinearLayout implements View.OnClickListener, VoiceInputView.OnVoiceInputListener {

    private final static String TAG = "VideoChatInputView";

    private LinearLayout llContainer;
    private BackEditText etInput;
    private ImageView ivSend;
    private ImageView ivEmoji;

    /**
     * True while the field holds at least one character. It gates the send button.
     */
    private boolean isSendEnable;
    private boolean isTransOn;

    private EmojiPanel mEmojiPanel;
    /**
     * Fixed pixel height used for the emoji panel and its container.
     */
    private int mOtherPanelHeight;

    /**
     * Last keyboard height reported through setKeyboardHeight or updateKeyboardHeight.
     */
    private int mKeyboardHeight;
    /**
     * Current input mode, starting at NONE. It is changed only inside updateView.
     */
    private InputMode inputMode = InputMode.NONE;

    public enum InputMode {
        NONE,
        TEXT,
        VOICE,
        EMOTICON
    }

    private IChatViewListener mChatView;

    public EditText getEditText() {
        return etInput;
    }

    public VideoChatInputView(Context context) {
        this(context, null);
    }

    public VideoChatInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoChatInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_video_chat_input, this);
        mOtherPanelHeight = getResources().getDimensionPixelSize(R.dimen.chat_input_panel_default_height);

        llContainer = findViewById(R.id.ll_layout_chat_input_container);
        etInput = findViewById(R.id.et_layout_chat_input_text);
        ivSend = findViewById(R.id.iv_layout_chat_input_send);
        ivEmoji = findViewById(R.id.iv_layout_chat_input_smile);

        ivSend.setOnClickListener(this);
        ivEmoji.setOnClickListener(this);
        InternalUtils.inChatInputViewSend(this);

        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // sending() fires on every edit that leaves the text non-empty, not once per
                // message.
                isSendEnable = s != null && s.length() > 0;
                if (isSendEnable){
                    mChatView.sending();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Gaining focus enters TEXT mode. Losing focus only logs, because mode changes come from
        // the keyboard callback or other buttons.
        etInput.setOnFocusChangeListener((View v, boolean hasFocus) -> {
            if (hasFocus) {
                updateView(InputMode.TEXT);
            } else {
                LogUtil.d("EditText丢失焦点" + " mode:" + inputMode.name());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_layout_chat_input_send:
                // A tap with empty text is ignored.
                if (isSendEnable){
                    BaiDuStatUtils.addChatWindowClickSendCount();
                    mChatView.sendText();
                }
                break;
            case R.id.iv_layout_chat_input_smile:
                BaiDuStatUtils.addChatWindowClickEmojiCount();
                updateView(InputMode.EMOTICON);
                break;
        }
    }


    /**
     * 切换输入模式：文字、表情、语音
     */
    private void updateView(InputMode inputMode) {
        // Requesting the current mode does nothing, so repeated requests do not reopen the
        // keyboard or panel.
        if (inputMode == this.inputMode) {
            return;
        } else {
            leavingCurrentState();
        }

        // Logs the previous mode, since the field has not been overwritten yet.
        LogUtil.d("updateView:" + this.inputMode.name());

        this.inputMode = inputMode;
        switch (inputMode) {
            case TEXT:
                // Set so that a zero keyboard height reported during the switch does not drop the
                // bar back to NONE.
                changeToText = true;
                etInput.requestFocus();
                showKeyboard();
                llContainer.setVisibility(VISIBLE);
                break;
            case EMOTICON:
                showEmoji();
                break;
            case VOICE:
                // Voice mode hides the whole bar. Leaving VOICE makes it visible again.
                setVisibility(GONE);
                break;
            case NONE:
                break;
        }

    }

    /**
     * Must run while inputMode still holds the old mode, since it reverses that mode's UI changes.
     */
    private void leavingCurrentState() {
        switch (inputMode) {
            case NONE:
                break;
            case TEXT:
                closeKeyboard();
                etInput.clearFocus();
                llContainer.setVisibility(GONE);
                break;
            case VOICE:
                setVisibility(VISIBLE);
                break;
            case EMOTICON:
                hideEmoji();
                break;
        }
    }

    /**
     * The panel is created and attached once, bound to the text field, then reused on later
     * visits.
     */
    private void showEmoji() {
        LogUtil.d("showEmoji");
        if (mEmojiPanel == null) {
            mEmojiPanel = new EmojiPanel(getContext());
            mEmojiPanel.bindTextView(etInput);
            mEmojiPanel.useFixedHeight(mOtherPanelHeight);
            mEmojiPanel.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            llContainer.addView(mEmojiPanel);
        }
        mEmojiPanel.setVisibility(VISIBLE);

        llContainer.setVisibility(VISIBLE);

        // Sizes the container to the emoji panel height.
        updateLayout(0, mOtherPanelHeight);
    }

    /**
     * Hides the container as well, so no empty panel space remains.
     */
    private void hideEmoji() {
        llContainer.setVisibility(GONE);
        if (mEmojiPanel != null) {
            mEmojiPanel.setVisibility(GONE);
        }
    }

    @Override
    public void onVoiceAction(int action) {
        // Codes 1, 2 and 3 start, end and cancel a voice message. Any other code is ignored.
        switch (action) {
            case 1:
                mChatView.startSendVoice();
                break;
            case 2:
                mChatView.endSendVoice();
                break;
            case 3:
                mChatView.cancelSendVoice();
                break;
        }
    }

    public void setChatViewListener(IChatViewListener chatView) {
        mChatView = chatView;
    }

    /**
     * Forwards the new state to the listener immediately.
     */
    public void setTranslationOn(boolean chatTranslationOn) {
        isTransOn = chatTranslationOn;
        mChatView.updateTransStatus(isTransOn);
    }

    public Editable getText() {
        return etInput.getText();
    }

    public void setText(String text) {
        etInput.setText(text);
    }

    public void setInputMode(InputMode inputMode) {
        updateView(inputMode);
    }

    public void audio() {
        updateView(InputMode.VOICE);
    }

    /**
     * In any mode other than NONE, back returns to NONE and is consumed. In NONE it returns false
     * so the caller handles back itself.
     */
    public boolean consumeKeybackEvent() {
        if (inputMode == InputMode.EMOTICON || inputMode == InputMode.VOICE || inputMode == InputMode.TEXT) {
            updateView(InputMode.NONE);
            return true;
        }
        return false;
    }

    public void setKeyboardHeight(int realKeyboardHeight) {
        mKeyboardHeight = realKeyboardHeight;
    }


    /**
     * Marks a pending switch into TEXT. It is cleared once the keyboard reports a positive height.
     */
    private boolean changeToText = false;

    /**
     * 软键盘更改高度时回调
     */
    public void updateKeyboardHeight(int height) {
        // For example, when the keyboard opens at 800 px, the container becomes 800 px and the
        // pending-text flag clears. If a later report of 0 arrives in TEXT mode, the bar goes to
        // NONE. The same report in EMOTICON or VOICE mode leaves the mode alone.
        if (height > 0) {
            //更新键盘布局高度
            mKeyboardHeight = height;
            updateLayout(0, height);

            if (changeToText) {// 连续切换时此处需复位
                changeToText = false;
            }
        } else {
            // 软键盘关闭且未切换到表情或语音时，回到无输入状态
            if (!changeToText && inputMode != InputMode.EMOTICON && inputMode != InputMode.VOICE) {
                updateView(InputMode.NONE);
                LogUtil.d("只有软键盘隐藏时才会回调");
            }
        }
    }

    private void updateLayout(int heightNow, int height) {
        ViewGroup.LayoutParams layoutParams = llContainer.getLayoutParams();
        // Layout params are reassigned only when the height actually changes, which avoids a
        // redundant layout request.
        if (layoutParams.height != height) {
            layoutParams.height = height;
            llContainer.setLayoutParams(layoutParams);
        }
    }

    public void closeKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Without a window token, such as when the field is detached, the keyboard is left as
            // it is.
            if (etInput != null && etInput.getWindowToken() != null) {
                imm.hideSoftInputFromWindow(etInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            if (etInput != null) {
                // Flags 0 requests the keyboard with no extra show conditions.
                imm.showSoftInput(etInput, 0);
            }
        }
    }

    public void setInternalSending(boolean pAnimated) {
        InternalUtils.inChatInputViewSending(this, pAnimated);
    }

}

/*
 * Chat input bar that switches between four input modes: none, text with the soft keyboard, a
 * voice panel and an emoji panel, all sharing the container llContainer. Every mode change goes
 * through updateView, which first undoes the current mode in leavingCurrentState and then sets up
 * the new one; updateKeyboardHeight lets keyboard height reports collapse the bar. Button clicks,
 * text edits and voice actions are forwarded to the IChatView given to setChatView. That view is
 * used without null checks, so it must be set before the user can interact. Translation, the video
 * button, media access and gifts also consult TranslateManager, LockNewFunctionManager and
 * BlackJustUtil.
 */
package com.melnetro.zenvevel.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.apollo.FuncSwitchConfig;
import com.melnetro.zenvevel.data.IMUserInfo;
import com.melnetro.zenvevel.greendao.gen.data.EmotionInfo;
import com.melnetro.zenvevel.manager.LockNewFunctionManager;
import com.melnetro.zenvevel.translate.TranslateManager;
import com.melnetro.zenvevel.ui.chat.IChatView;
import com.melnetro.zenvevel.utils.BaiDuStatUtils;
import com.melnetro.zenvevel.utils.BlackJustUtil;
import com.melnetro.zenvevel.utils.DensityUtil;
import com.melnetro.zenvevel.utils.ReleaseUtils;
import com.melnetro.zenvevel.utils.internal.InternalUtils;
import com.melnetro.zenvevel.widget.emoji.EmojiPanel;
import com.melnetro.zenvevel.widget.voice.VoiceInputView;

import melnetro.basecode.utils.LogUtil;
import melnetro.basecode.utils.ToastUtil;

/**
 * Chat input view
 */

public class ChatInputView extends LinearLayout implements View.OnClickListener, VoiceInputView.OnVoiceInputListener {
    private static final String TAG = "ChatInputView";

    /**
     * Last positive keyboard height passed to setKeyboardHeight or updateKeyboardHeight.
     */
    private int mKeyboardHeight;
    /**
     * Pixel height given to the container when the emoji or voice panel opens, read once from a
     * dimension resource in initView.
     */
    private int mOtherPanelHeight;

    // 表情
    private EmojiPanel mEmojiPanel;
    // 语音
    private VoiceInputView mVoiceInputView;

    private ImageView ivVoice;
    private ImageView ivTrans;
    private ImageView ivSend;
    private ImageView ivImage;
    private ImageView ivCamera;
    private ImageView ivVideo;
    private ImageView ivEmoji;
    private ImageView ivGift;

    private NoMenuEditText etInput;
    private LinearLayout llContainer;
    private LinearLayout llEmotionTypeContainer;

    private IChatView mChatView;//聊天界面activity

    /**
     * Current translation toggle, flipped by changeTransStatus and set directly by
     * setTranslationOn.
     */
    private boolean isTransOn;

    /**
     * True while the input holds at least one character; it gates the send button.
     */
    private boolean isSendEnable;

    private RecyclerView rlEmotionTypes;
    /**
     * Emoji panel page carried across panel rebuilds in showEmoji.
     */
    private int preEmotionPage = 0;
    /**
     * Chooses the emoji panel variant with custom emotions and a type bar; it is read only when
     * showEmoji builds a panel.
     */
    private boolean isShowMyselfEmotion = false;

    public void setCanEdit(boolean canEdit){
        if(etInput != null){
            etInput.setCanEdit(canEdit);
        }
    }

    public ChatInputView(Context context) {
        this(context, null);
    }

    public ChatInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public boolean isShowMyselfEmotion() {
        return isShowMyselfEmotion;
    }

    public void setShowMyselfEmotion(boolean showMyselfEmotion) {
        isShowMyselfEmotion = showMyselfEmotion;
    }

    /**
     * Every constructor ends here, so initView runs once per instance before any setter can be
     * called.
     */
    public ChatInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as root attaches the layout's views as children, which lets the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.layout_chat_input, this);
        mOtherPanelHeight = getResources().getDimensionPixelSize(R.dimen.chat_input_panel_default_height);

        // 面板
        llContainer = findViewById(R.id.ll_layout_chat_input_container);
        llEmotionTypeContainer = findViewById(R.id.ll_emotion_type_container);
        // 输入框
        etInput = findViewById(R.id.et_layout_chat_input_text);
        // 按钮：语音、翻译、发送
        ivVoice = findViewById(R.id.iv_layout_chat_input_voice);
        ivTrans = findViewById(R.id.iv_layout_chat_input_trans);
        ivSend = findViewById(R.id.iv_layout_chat_input_send);
        ivImage = findViewById(R.id.iv_layout_chat_input_image);
        ivCamera = findViewById(R.id.iv_layout_chat_input_camera);
        ivVideo = findViewById(R.id.iv_layout_chat_input_video);
        // 表情、礼物
        ivEmoji = findViewById(R.id.iv_layout_chat_input_smile);
        ivGift = findViewById(R.id.iv_layout_chat_input_gift);
        rlEmotionTypes = findViewById(R.id.rl_emotion_types);
        flChatVideo = findViewById(R.id.fl_chat_video);

        // This must run after flChatVideo is looked up just above.
        checkIsShowVideoBtn();

        // 监听
        ivVoice.setOnClickListener(this);
        ivTrans.setOnClickListener(this);
        ivSend.setOnClickListener(this);
        ivImage.setOnClickListener(this);
        ivCamera.setOnClickListener(this);
        ivVideo.setOnClickListener(this);
        ivEmoji.setOnClickListener(this);
        ivGift.setOnClickListener(this);

        InternalUtils.inChatInputViewSend(this);

        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The flag is recomputed from the full text on every change, so deleting the last
                // character disables send again.
                isSendEnable = (null != s && s.length() > 0);
                ivSend.setImageResource(isSendEnable ? R.mipmap.ic_chat_input_send_enable : R.mipmap.ic_chat_input_send_disable);
                if (isSendEnable) {
                    // sending() is called on every change that leaves text in the field, not once
                    // per message.
                    mChatView.sending();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        // Gaining focus switches to TEXT mode; losing focus does nothing here, because leaving
        // text mode always goes through updateView.
        etInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                updateView(InputMode.TEXT);
            }
        });
    }

    private void checkIsShowVideoBtn(){
        // The video button frame is hidden only when isMiPlay() is true and the video switch is
        // off; otherwise it is shown.
        if(ReleaseUtils.isMiPlay() && !FuncSwitchConfig.getSwitchVideo()){
            flChatVideo.setVisibility(GONE);
        } else {
            flChatVideo.setVisibility(VISIBLE);
        }
    }
    /**
     * Peer of the chat, set by setUserInfo and null until then; the media and gift clicks read it.
     */
    private IMUserInfo mImUserInfo;
    private FrameLayout flChatVideo;

    public void checkIsShowVideoBtn(IMUserInfo userInfo){
        if(ReleaseUtils.isMiPlay() && !FuncSwitchConfig.getSwitchVideo()){
            flChatVideo.setVisibility(GONE);
        } else {
            flChatVideo.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_layout_chat_input_trans:// translate
                // When translation is allowed the toggle flips; otherwise the chat view shows the
                // purchase dialog and the toggle stays as it was.
                if(TranslateManager.getInstance().getShouldTranslate(null,false)){
                    BaiDuStatUtils.addChatWindowClickTranslateCount();
                    changeTransStatus();
                    LogUtil.d("满足翻译条件，可以点击翻译开关");
                }else {
                    mChatView.showBuyTranslationDialog(true);
                    LogUtil.d("不满足翻译条件，不能点击翻译开关，弹出购买弹窗");
                }
                break;
            case R.id.iv_layout_chat_input_send:// send text
                // Tapping send with an empty field does nothing, since isSendEnable tracks the
                // text.
                if (isSendEnable) {
                    BaiDuStatUtils.addChatWindowClickSendCount();
                    mChatView.sendText();
                }
                break;
            case R.id.iv_layout_chat_input_voice:// switch to voice mode
                BaiDuStatUtils.addChatWindowClickVoiceCount();
                // This does not switch the mode itself; VOICE mode is entered only through audio()
                // or setInputMode.
                mChatView.requestAudio();
                break;
            case R.id.iv_layout_chat_input_smile:// switch to emotion mode
                BaiDuStatUtils.addChatWindowClickEmojiCount();
                updateView(InputMode.EMOTICON);
                break;
            case R.id.iv_layout_chat_input_image:// send image
                BaiDuStatUtils.addChatWindowClickMediaCount();
                // The bar collapses before the lock check, so the keyboard and panels close even
                // when the add-friends tip is shown instead.
                updateView(InputMode.NONE);
                if(!LockNewFunctionManager.getSharedInstance().isShowReceiveMsgLockFunctionTips(mImUserInfo)){
                    mChatView.requestStorage();
                } else {
                    mChatView.onInsertAddFriendsTips();
                }
                break;
            case R.id.iv_layout_chat_input_camera:// send Photo
                BaiDuStatUtils.addChatWindowClickCameraCount();
                updateView(InputMode.NONE);
                if(!LockNewFunctionManager.getSharedInstance().isShowReceiveMsgLockFunctionTips(mImUserInfo)){
                    mChatView.requestCamera();
                } else {
                    mChatView.onInsertAddFriendsTips();
                }
                break;
            case R.id.iv_layout_chat_input_video:// Video Call
                BaiDuStatUtils.addChatWindowClickVideoCallCount();
                updateView(InputMode.NONE);
                if(!LockNewFunctionManager.getSharedInstance().isShowReceiveMsgLockFunctionTips(mImUserInfo)){
                    mChatView.onChatTypeSelect();
                } else {
                    mChatView.onInsertAddFriendsTips();
                }
                break;
            case R.id.iv_layout_chat_input_gift: // gift
                BaiDuStatUtils.addChatWindowClickGiftCount();
                // The click is counted before this check, so a gift tap with no user info is still
                // recorded but does nothing else.
                if(mImUserInfo == null){
                    return;
                }
                // The blacklist result arrives through a callback, and only a false isInBlack
                // collapses the bar and sends the gift.
                BlackJustUtil.justBlackList(mImUserInfo.getTalkId(), new BlackJustUtil.JustBlackListLisener() {
                    @Override
                    public void inBlack(boolean isInBlack) {
                        if(!isInBlack){
                            updateView(InputMode.NONE);
                            mChatView.sendGift();
                        } else {
                            ToastUtil.showShortMessage(R.string.chat_blocked_by_other);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * NONE means no keyboard or panel is open; each of the other values owns the container while
     * it is active.
     */
    public enum InputMode {
        NONE, TEXT, VOICE, EMOTICON
    }

    private InputMode inputMode = InputMode.NONE;
    /**
     * Set on entering TEXT and cleared by the first positive keyboard height, so a zero height
     * reported before the keyboard rises does not drop the bar back to NONE.
     */
    private boolean changeToText = false;

    private void updateView(InputMode mode) {
        // Re-entering the current mode is a no-op, so repeated focus events or clicks do not
        // reopen the keyboard or rebuild a panel.
        if (mode == this.inputMode) {
            return;
        }

        // This must run before inputMode is reassigned, because leavingCurrentState switches on
        // the old mode to close its keyboard or panel.
        leavingCurrentState();

        inputMode = mode;

        switch (inputMode) {
            case NONE:
                break;
            case TEXT:
                ivEmoji.setImageResource(R.mipmap.ic_chat_input_smile);
                changeToText = true;
                // inputMode is already TEXT at this point, so the focus listener's
                // updateView(TEXT) returns at once. Focus comes before showKeyboard so that
                // showSoftInput targets the focused field.
                etInput.requestFocus();
                showKeyboard();
                llContainer.setVisibility(VISIBLE);
                break;
            case VOICE:
                showVoice();
                break;
            case EMOTICON:
                showEmoji();
                break;
            default:
                break;
        }
    }

    private void leavingCurrentState() {
        // Undoes whatever mode inputMode still holds; NONE has nothing to close.
        switch (inputMode) {
            case NONE:
                break;
            case TEXT:
                closeKeyboard();
                etInput.clearFocus();
                llContainer.setVisibility(GONE);
                break;
            case VOICE:
                hideVoice();
                break;
            case EMOTICON:
                hideEmoji();
                break;
            default:
                break;
        }
    }

    public void updateEmotion() {
        // The emoji panel is rebuilt only while it is actually showing; otherwise the next
        // showEmoji call picks up the change.
        if (inputMode == InputMode.EMOTICON && llContainer.getVisibility() == VISIBLE) {
            showEmoji();
        }
    }

    /**
     * 重新创建表情面板并显示，恢复之前的页码
     */
    public void showEmoji() {
        ivEmoji.setImageResource(R.mipmap.ic_chat_input_smile1);

        // The old panel is discarded on every call, and its current page is saved first so the new
        // panel opens on the same page.
        if (mEmojiPanel != null) {
            preEmotionPage = mEmojiPanel.getCurPage();
            llContainer.removeView(mEmojiPanel);
        }

        mEmojiPanel = new EmojiPanel(getContext());
        mEmojiPanel.bindTextView(etInput);

        if(isShowMyselfEmotion){
            mEmojiPanel.setOnMyselfEmotionClick(new EmojiPanel.OnMyselfEmotionClick() {
                @Override
                public void onClick(int typeSelectIndex, EmotionInfo emotionInfo) {
                    mChatView.sendMyselfEmotion(typeSelectIndex, emotionInfo);
                }
            });
            llEmotionTypeContainer.setVisibility(VISIBLE);
            mEmojiPanel.setCurPage(preEmotionPage);
            mEmojiPanel.setShowMyselfEmotion(isShowMyselfEmotion);
            // The custom variant gives 48 dp of the default height to the type bar: with a default
            // of 300 px and a conversion of 144 px, the panel gets 156 px.
            int emotionPanelHeight = mOtherPanelHeight - DensityUtil.dp2px(getContext(), 48);
            LogUtil.e("------------>>>> mOtherPanelHeight = " + emotionPanelHeight);
            mEmojiPanel.useFixedHeight(emotionPanelHeight);
            mEmojiPanel.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, emotionPanelHeight));
            mEmojiPanel.setRlEmotionTypes(rlEmotionTypes);
        }else{
            llEmotionTypeContainer.setVisibility(GONE);
            mEmojiPanel.setShowMyselfEmotion(isShowMyselfEmotion);
            mEmojiPanel.useFixedHeight(mOtherPanelHeight);
            // The plain variant fills the container, whose height updateLayout sets to
            // mOtherPanelHeight below.
            mEmojiPanel.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Index 0 places the panel ahead of any other child already in the container.
        llContainer.addView(mEmojiPanel, 0);

        mEmojiPanel.setVisibility(VISIBLE);
        llContainer.setVisibility(VISIBLE);

        // Tells the chat view the input area is open; hideEmoji reports false again.
        mChatView.showKeyboard(true);
        updateLayout(0, mOtherPanelHeight);
    }

    private void hideEmoji() {
        mChatView.showKeyboard(false);
        ivEmoji.setImageResource(R.mipmap.ic_chat_input_smile);
        // The panel stays attached but hidden; showEmoji removes and replaces it on its next call.
        llContainer.setVisibility(GONE);
        if (mEmojiPanel != null) {
            llEmotionTypeContainer.setVisibility(GONE);
            mEmojiPanel.setVisibility(GONE);
        }
    }

    private void showVoice() {
        // The voice view is built once. On creation, removeAllViews clears the container,
        // including any emoji panel still attached, before the voice view is added.
        if (null == mVoiceInputView) {
            mVoiceInputView = new VoiceInputView(getContext());
            mVoiceInputView.setOnVoiceInputListener(this);
            mVoiceInputView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            llContainer.removeAllViews();
            llContainer.addView(mVoiceInputView);
        }

        mVoiceInputView.setVisibility(VISIBLE);
        llContainer.setVisibility(VISIBLE);

        updateLayout(0, mOtherPanelHeight);

        mChatView.showKeyboard(true);
        ivVoice.setImageResource(R.mipmap.ic_chat_input_voice_on);
    }

    private void hideVoice() {
        llContainer.setVisibility(GONE);
        if (mVoiceInputView != null) {
            mVoiceInputView.setVisibility(GONE);
        }
        mChatView.showKeyboard(false);
        ivVoice.setImageResource(R.mipmap.ic_chat_input_voice_off);
    }

    @Override
    public void onVoiceAction(int inputAction) {

        // 1: 开始, 2: 结束, 3: 取消
        switch (inputAction) {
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

    private void changeTransStatus() {
        // XOR with true flips the flag.
        isTransOn ^= true;
        int res = isTransOn ? R.mipmap.new_selector_personal_info_translate : R.mipmap.chat_me_translate;
        ivTrans.setImageResource(res);
        mChatView.updateTransStatus(isTransOn);
        // Unlike setTranslationOn, this also stores the new state in TranslateManager.
        TranslateManager.getInstance().setChatTrans(isTransOn);
    }

    public void setChatView(IChatView chatView) {
        this.mChatView = chatView;
    }

    public void setUserInfo(IMUserInfo userInfo) {
        this.mImUserInfo = userInfo;
    }

    /**
     * Sets the toggle and icon and notifies the chat view, without writing to TranslateManager or
     * counting a click.
     */
    public void setTranslationOn(boolean on) {
        isTransOn = on;
        int res = isTransOn ? R.mipmap.new_selector_personal_info_translate : R.mipmap.chat_me_translate;
        ivTrans.setImageResource(res);
        mChatView.updateTransStatus(isTransOn);
    }

    public Editable getText() {
        return this.etInput.getText();
    }

    public void setText(String text) {
        this.etInput.setText(text);
    }

    public void setTextHit(String strHit) {
        this.etInput.setText(strHit);
    }

    public void setInputMode(InputMode mode) {
        updateView(mode);
    }

    public void audio() {
        updateView(InputMode.VOICE);
    }

    /**
     * camera() and album() delegate straight to the chat view without changing the input mode.
     */
    public void camera() {
        mChatView.sendPhoto();
    }

    public void album() {
        mChatView.sendImage();
    }

    /**
     * Returns true only when back closes the emoji or voice panel; in TEXT or NONE the caller is
     * left to handle back itself.
     */
    public boolean consumeKeybackEvent() {
        if (inputMode == InputMode.EMOTICON || inputMode == InputMode.VOICE) {
            updateView(InputMode.NONE);
            return true;
        }
        return false;
    }

    public void setKeyboardHeight(int keyboardHeight) {
        mKeyboardHeight = keyboardHeight;
    }

    public void updateKeyboardHeight(int keyboardHeight) {
        // A positive height means the keyboard is up, so the container takes the keyboard's height
        // and any pending switch to text is marked done.
        if (keyboardHeight > 0) {
            mKeyboardHeight = keyboardHeight;
            updateLayout(0, keyboardHeight);
            if (changeToText) {
                changeToText = false;
            }
        } else {
            // A zero or negative height collapses the bar to NONE unless a switch to text is still
            // pending or a panel owns the container. For example, after the user dismisses the
            // keyboard in TEXT, a height of 0 with changeToText false returns the bar to NONE.
            if (!changeToText && inputMode != InputMode.EMOTICON && inputMode != InputMode.VOICE) {
                updateView(InputMode.NONE);
            }
        }
    }

    private void updateLayout(int fromHeight, int toHeight) {
        ViewGroup.LayoutParams lp = llContainer.getLayoutParams();
        // The layout params are written only when the height differs, which avoids a relayout when
        // it already matches.
        if (lp.height != toHeight) {
            lp.height = toHeight;
            llContainer.setLayoutParams(lp);
        }
    }

    private void closeKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Without a window token the view is not attached, so nothing is hidden or reported.
            if (null != etInput && etInput.getWindowToken() != null) {
                imm.hideSoftInputFromWindow(etInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // After hiding, the chat view is told the input area is closed only when the field
                // is empty; text left in the field keeps it reported as open.
                if (TextUtils.isEmpty(etInput.getText())) {
                    mChatView.showKeyboard(false);
                } else {
                    mChatView.showKeyboard(true);
                }
            }
        }
    }

    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            if (null != etInput) {
                // Flags 0 requests the keyboard without the implicit or forced options.
                imm.showSoftInput(etInput, 0);
                mChatView.showKeyboard(true);
            }
        }
    }

    public void setInternalSending(boolean sending) {
        InternalUtils.inChatInputViewSending(this, sending);
    }
}

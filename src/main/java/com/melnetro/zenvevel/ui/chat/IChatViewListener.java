/*
 * Covers the calls an input view or presenter makes on the screen showing the chat: list updates,
 * the blocked-message check, send and voice actions, permission requests and the translation
 * toggle. videoCall is its only method with no counterpart in IChatView.
 */
package com.melnetro.zenvevel.ui.chat;

import com.melnetro.zenvevel.data.IMUserInfo;

import java.util.List;

import io.rong.imlib.model.Message;

/**
 * What a chat input view (and the presenter behind a chat) asks of the screen that shows the chat.
 */
public interface IChatViewListener {

    void showMessage(List<Message> messages);

    void showToast(String msg);

    void updateMessageProgress(Message message, int progress);

    void updateMessageList();

    void removeMessage(int messageId);

    void updateIMUserInfo(IMUserInfo imUserInfo);

    /**
     * The one method here that returns an answer to its caller instead of reporting an event.
     */
    boolean checkHasBlockedMessage();

    void showBlacklistTip();

    void startSendVoice();

    void endSendVoice();

    void cancelSendVoice();

    void sending();

    void sendText();

    void sendImage();

    void sendPhoto();

    void sendFile();

    void sendGift();

    void sendVideo(String filePath, String coverPath, long duration);

    /**
     * The listener's only call action; IChatView has no matching method.
     */
    void videoCall();

    void requestAudio();

    void requestCamera();

    void requestStorage();

    void updateTransStatus(boolean isOn);
}

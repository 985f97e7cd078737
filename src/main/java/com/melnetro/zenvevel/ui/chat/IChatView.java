/*
 * Lists everything the one-to-one chat screen offers: message list changes, black-list and friend
 * results, input actions, translation state, and order, wallet and recharge results. It does not
 * extend IChatViewListener, though it repeats every method of that interface with the same
 * signature except videoCall.
 */
package com.melnetro.zenvevel.ui.chat;

import com.melnetro.zenvevel.data.IMUserInfo;
import com.melnetro.zenvevel.data.MineWalletInfo;
import com.melnetro.zenvevel.data.RechargeSortInfo;
import com.melnetro.zenvevel.data.WordChatOrderInfo;
import com.melnetro.zenvevel.greendao.gen.data.EmotionInfo;

import java.util.List;

import io.rong.imlib.model.Message;

/**
 * The one-to-one chat screen as its presenter (ChatPresenter) and its input view (ChatInputView) see it.
 */
public interface IChatView {

    /**
     * Same signature as Activity.isFinishing, so an activity satisfies it without extra code.
     * Callers can check it before touching views.
     */
    boolean isFinishing();

    void showProgressView();

    void hideProgressView();

    void showToast(String toast);

    // messages
    void showMessage(List<Message> messages);

    void updateMessageList();

    void updateMessageProgress(Message message, int progress);

    /**
     * Swaps one message object for another in the list, while removeMessage goes by the message's
     * int id.
     */
    void replaceMessage(Message oldMessage, Message newMessage);

    void removeMessage(int messageId);

    void updateIMUserInfo(IMUserInfo imUserInfo);

    // black list and friends
    boolean checkHasBlockedMessage();

    /**
     * Shown when a message cannot be sent because of the black list.
     */
    void showBlacklistTip();

    void addBlackListSuccess();

    void addBlackListError();

    void addUserSuccess();

    void processFriendRequestSuccess();

    void onInsertAddFriendsTips();

    // input
    void sending();

    void sendText();

    void sendImage();

    void sendPhoto();

    void sendFile();

    void sendGift();

    void sendVideo(String filePath, String coverPath, long duration);

    /**
     * typeSelectIndex selects the emotion group that emotionInfo came from.
     */
    void sendMyselfEmotion(int typeSelectIndex, EmotionInfo emotionInfo);

    void startSendVoice();

    void endSendVoice();

    void cancelSendVoice();

    void requestAudio();

    void requestCamera();

    void requestStorage();

    void showKeyboard(boolean isSend);

    void onChatTypeSelect();

    void updateEmotionStart();

    void updateEmotionEnd();

    // translation
    void updateTransStatus(boolean isOn);

    /**
     * Sets the translation flag, while updateTransStatus reports a change of that state.
     */
    void setTranslationOn(boolean translateOn);

    /**
     * The flag tells the dialog whether the translation is for the user's own messages.
     */
    void showBuyTranslationDialog(boolean userTranslate);

    // orders and wallet
    void createVideoCallOrderSuccess(String orderNum, String channelName);

    /**
     * Audio and video call orders both return an order number and a channel name for joining the
     * call.
     */
    void createAudioCallOrderSuccess(String orderNum, String channelName);

    void onCreateChatOrderSuccess(String orderNo);

    /**
     * A renewal returns an order number just as creation does, so both can be handled the same
     * way.
     */
    void onRenewWordChatOrderSuccess(String orderNo);

    void onQueryChatOrderSuccess(WordChatOrderInfo wordChatOrderInfo);

    void showBuyWordChatDialog();

    void showMineWalletInfo(MineWalletInfo walletInfo);

    void fillRechargeSort(List<RechargeSortInfo> rechargeSortInfos);

    /**
     * A callback despite its name: it receives the auth token and returns nothing.
     */
    void getVerifyImage(String authToken);

    void showLogoutResult(String logoutResult);
}

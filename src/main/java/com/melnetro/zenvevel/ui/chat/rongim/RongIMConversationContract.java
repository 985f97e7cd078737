/*
 * Declares the messages-tab view callbacks and the presenter requests; both extend the friends
 * contract, and the presenter answers its requests by calling these fill, success and error
 * methods.
 */
package com.melnetro.zenvevel.ui.chat.rongim;

import com.melnetro.zenvevel.data.ChatExposureInfo;
import com.melnetro.zenvevel.data.CircleMsgNumInfo;
import com.melnetro.zenvevel.data.InteractionMessageInfo;
import com.melnetro.zenvevel.data.SystemMessageInfo;
import com.melnetro.zenvevel.data.VisitorUserInfo;
import com.melnetro.zenvevel.greendao.gen.data.SayHiUserInfo;
import com.melnetro.zenvevel.rong.UIConversation;
import com.melnetro.zenvevel.ui.friends.MyFriendsContract;

import java.util.List;

public interface RongIMConversationContract {

    /** The lists of the messages tab: conversations, friend requests, say-hi, visitors, likes, system messages. */
    interface RongIMView extends MyFriendsContract.MyFriendsView {

        /**
         * needToRefresh is passed back unchanged from queryConversationList.
         */
        void fillConversationList(boolean needToRefresh, List<UIConversation> uiConversations);

        /**
         * Reports one list's unread count; clearUnreadMessage sends 0 with the type it was given.
         */
        void fillUnreadMessage(int type, int number);

        void fillUnreadCount(int friend, int visitor, int likeMe, int systemMessage);

        void fillUnreadMessagesCount(List<InteractionMessageInfo> messageInfoList);

        void fillCircleMsgNum(CircleMsgNumInfo circleMsgNumInfo);

        /**
         * pageSize is the page length the say-hi list was read with.
         */
        void fillSayHiList(List<SayHiUserInfo> data, int pageSize, boolean isRefresh);

        void fillVisitorList(List<VisitorUserInfo> datas, int pageSize, boolean isRefresh);

        void fillVisitorListError();

        void deleteVisitorSuccess(String otherTalkID);

        void fillLikeMeList(List<VisitorUserInfo> datas, boolean isRefresh);

        void fillLikeMeListError();

        void deleteLikeRecordSuccess(String talkID, Long id);

        /**
         * matchStatus is the server's "status" field, or 1 when the reply is empty.
         */
        void matchSuccess(String otherTalkID, int matchStatus);

        /**
         * Receives one page of system messages, newest first, with the presenter's page size of
         * 20.
         */
        void fillSystemMessageData(List<SystemMessageInfo> datas, int pageSize);

        void fillSystemMessageDataError();

        void readSystemMessageSuccess(Long messageID);

        void deleteSystemMessageSuccess(Long messageID);

        void deleteAllSystemMessageSuccess();

        void fillChatExposure(List<ChatExposureInfo> chatExposureInfos, int howDirectly, boolean needRefresh);

        void fillChatExposureLastTime(int leftPreLoadTime);

        /**
         * Sent when the conversation list cannot be read, carrying that request's needToRefresh
         * flag.
         */
        void loadError(boolean isRefresh);
    }

    interface IRongIMConversation extends MyFriendsContract.IMyFriends {

        /**
         * Answered by fillConversationList or by loadError.
         */
        void queryConversationList(boolean needToRefresh);

        void getSayHiList(boolean isRefresh, int page);

        void getVisitorList(boolean isRefresh, int page);

        void deleteVisitor(String talkID, String recordId);

        void getLikeMeList(boolean isRefresh, int page);

        void deleteLikeRecord(String talkID, Long id);

        void matchUser(String otherTalkID);

        /**
         * page counts from 1; page 1 holds the newest 20 system messages.
         */
        void queryMessage(int page);

        void deleteMessage(Long messageID);

        /**
         * type only labels the answer; every SYSTEM conversation is cleared, whatever its value.
         */
        void clearUnreadMessage(int type);
    }
}

package com.melnetro.zenvevel.utils;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.CommandMessage;

/**
 * 判断是否在对方黑名单里
 */
public class BlackJustUtil {
    /**
     * 方法1  对方在不在我的黑名单里
     * Check whether the other party is in my Blacklist
     * @param targetId
     * @param listLisener
     */
    public static void justInMyBlcakList(String targetId,final JustBlackListLisener listLisener) {
        // Checks only whether the other party is on the local user's own blacklist. Any error is
        // reported as not blacklisted.
        RongIMClient.getInstance().getBlacklistStatus(targetId, new RongIMClient.ResultCallback<RongIMClient.BlacklistStatus>() {
            @Override
            public void onSuccess(RongIMClient.BlacklistStatus blacklistStatus) {
                boolean inBlack = (RongIMClient.BlacklistStatus.IN_BLACK_LIST == blacklistStatus);
                if(listLisener != null){
                    listLisener.inBlack(inBlack);
                }
            }
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if(listLisener != null){
                    listLisener.inBlack(false);
                }
            }
        });

    }

    /**
     * 方法二 给对方发消息验证黑名单
     * Checks the blacklist by sending a command message to the other party
     * @param targetId
     * @param listLisener
     */
    public static void justBlackList(String targetId,final JustBlackListLisener listLisener) {
        // Sends a real command message to the other user. A successful send is read as not
        // blacklisted.
        CommandMessage commandMessage = CommandMessage.obtain("CHECK_BLACKLIST", "");

        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, targetId, commandMessage, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
                //发送成功，不在黑名单里
                //Sending succeeded, so not blacklisted
                if(listLisener != null){
                    listLisener.inBlack(false);
                }
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                // A blacklist rejection is reported as blacklisted. Other send errors are
                // reported as not blacklisted, so callers always get an answer.
                if(errorCode == RongIMClient.ErrorCode.REJECTED_BY_BLACKLIST){
                    //被黑名单拒绝，提示在黑名单里
                    //Rejected by blacklist, so blacklisted
                    if(listLisener != null){
                        listLisener.inBlack(true);
                    }
                } else if(listLisener != null){
                    listLisener.inBlack(false);
                }

            }
        });
    }

    public interface JustBlackListLisener{
        void inBlack(boolean inBalck);
    }
}

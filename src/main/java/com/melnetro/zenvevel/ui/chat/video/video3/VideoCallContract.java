/*
 * Declares the two sides of the video call screen's contract: View receives the results of order,
 * payment, token and translation requests, and VideoCall issues those requests. Each side also
 * extends the matching pay-drill product and wallet contracts, so one presenter and one view cover
 * those methods too.
 */
package com.melnetro.zenvevel.ui.chat.video.video3;

import com.melnetro.zenvevel.data.AgoraToken;
import com.melnetro.zenvevel.data.EndVideoOrderInfo;
import com.melnetro.zenvevel.data.VideoLog;
import com.melnetro.zenvevel.ui.mine.wallet.MineWalletContract;
import com.melnetro.zenvevel.ui.paydrill.PayDrillProductContract;

/**
 * 类描述：视频通话需要的接口
 */

public interface VideoCallContract {

    /**
     * Implementers must also provide every pay-drill product and wallet view callback.
     */
    interface View extends PayDrillProductContract.PayDrillProductView, MineWalletContract.MineWalletView {

        /**
         * The order and its channel name are delivered together.
         */
        void createVideoOrderSuccess(String order, String channelName);

        void createVideoOrderFailed(int code);

        void acceptVideoSuccess();

        void acceptVideoFail();

        /**
         * The argument is a whole EndVideoOrderInfo, not a bare duration.
         */
        void endVideoSuccess(EndVideoOrderInfo effectiveDuration);

        void endVideoFail();

        void paySuccess(boolean status);

        void agoraTokenSuccess(boolean status);

        void refuseVideoOrderSucceed(int status);

        void endTranslation();
    }

    /**
     * Implementers must also provide every pay-drill product and wallet request.
     */
    interface VideoCall extends PayDrillProductContract.IPayDrillProduct, MineWalletContract.IMineWallet {

        void refuseVideoOrder(String OrderNo);

        void acceptVideoCall(int hasVideo, String orderNo);

        /**
         * Takes both parties' talk ids and the channel name.
         */
        void createVideoOrder(String talkId, String otherUserTalkId, String channelName);

        void endVideoOrder(String OrderNo, int status, long calldura);

        void endForTranslation();

        void payForTranslation(String amount, String orderNo);

        void queryAgoraToken(String channelName);

        /**
         * Paired with setAgoraToken, so the token can be stored and read apart from
         * queryAgoraToken.
         */
        AgoraToken getAgoraToken();

        void setAgoraToken(AgoraToken agoraToken);

        void videoDetection();

        /**
         * Takes the same parameters as endVideoOrder.
         */
        void endErrorVideoOrder(String orderNo, int status, long calldura);

        void insertVideoLog(String orderNo, VideoLog videoLog, String uid);

        void report(String talkId,String content);


    }
}

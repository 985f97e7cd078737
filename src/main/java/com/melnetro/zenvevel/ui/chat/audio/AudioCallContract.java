/*
 * Declares the two sides of the audio call screen's model-view contract. View, which
 * AudioBaseActivity implements, receives outcomes: order creation, accept, refuse and end results,
 * payment, Agora token query and translation end. VideoCall lists the requests: creating,
 * accepting, refusing and ending orders, logging, the Agora token, detection, paying for
 * translation and reports. Each side also inherits the pay-drill-product and wallet contracts.
 */
package com.melnetro.zenvevel.ui.chat.audio;

import com.melnetro.zenvevel.data.AgoraToken;
import com.melnetro.zenvevel.data.EndVideoOrderInfo;
import com.melnetro.zenvevel.data.VideoLog;
import com.melnetro.zenvevel.ui.mine.wallet.MineWalletContract;
import com.melnetro.zenvevel.ui.paydrill.PayDrillProductContract;

public interface AudioCallContract {

    interface View extends PayDrillProductContract.PayDrillProductView, MineWalletContract.MineWalletView {

        /**
         * Called with the created order id and channel name; the failure counterpart gets only an
         * integer code.
         */
        void createAudioOrderSuccess(String orderId, String channelName);

        void createAudioOrderFailed(int code);

        /**
         * 拒绝视频邀请返回
         */
        void refuseVideoOrderSucceed(int success);

        void acceptVideoSuccess();

        void acceptVideoFail();

        /**
         * 结束通话
         */
        void endVideoFail();

        void endVideoSuccess(EndVideoOrderInfo info);

        /**
         * 支付成功/失败
         */
        void paySuccess(boolean isSuccess);

        /**
         * 调用AgoraTokenQuery成功
         */
        void agoraTokenSuccess(boolean isSuccess);

        void endTranslation();
    }

    interface VideoCall extends PayDrillProductContract.IPayDrillProduct, MineWalletContract.IMineWallet {

        /**
         * 创建视频订单
         */
        void createAudioOrder(String orderId, String otherLanguage, String otherCountry);

        /**
         * 结束视频请求
         */
        void endVideoOrder(String orderId);

        /**
         * 结束有问题的视频订单
         */
        void endErrorVideoOrder(String orderId);

        void endForTranslation();//翻译用的结束订单

        /**
         * 接受视频邀请
         */
        void acceptVideoCall(int status, String orderId);

        /**
         * 拒绝视频邀请
         */
        void refuseVideoOrder(String orderId);

        void insertVideoLog(String orderId, VideoLog videoLog, String logType);

        /**
         * 初始化AgoraToken
         */
        void queryAgoraToken(String appId);

        /**
         * Getter and setter for the AgoraToken on the request side; agoraTokenSuccess in View
         * reports the token query outcome only as a boolean.
         */
        AgoraToken getAgoraToken();

        void setAgoraToken(AgoraToken agoraToken);

        /**
         * 鉴黄
         */
        void videoDetection();

        void payForTranslation(String orderId, String translationId);

        void report(String orderId, String reportType);
    }
}

/*
 * Two halves of the voice call screen's contract. View adds translation, token and price callbacks
 * to the pay-product and wallet views. VideoCall is the request side that Audio1CallPresenter
 * implements: payForTranslation answers through paySuccess, queryAgoraToken through
 * agoraTokenSuccess (the token is then read with getAgoraToken), and queryRechargeSort through
 * fillRechargeSort.
 */
package com.melnetro.zenvevel.ui.chat.audio1;

import com.melnetro.zenvevel.data.AgoraToken;
import com.melnetro.zenvevel.data.RechargeSortInfo;
import com.melnetro.zenvevel.mvp.IBaseView;
import com.melnetro.zenvevel.ui.mine.wallet.MineWalletContract;
import com.melnetro.zenvevel.ui.paydrill.PayDrillProductContract;

import java.util.List;

/**
 * Callbacks to and requests from the voice call screen (the call without an order).
 */
public interface Audio1CallContract {
    /**
     * Callback side: besides its own methods it receives the product list and wallet callbacks of
     * the two contracts it extends.
     */
    interface View extends IBaseView, PayDrillProductContract.PayDrillProductView, MineWalletContract.MineWalletView {
        /**
         * 结束翻译
         */
        void endTranslation();

        /**
         * 支付翻译结果
         */
        void paySuccess(boolean success);

        /**
         * 拿到Token
         */
        void agoraTokenSuccess(boolean success);

        /**
         * 填充金额选项
         */
        void fillRechargeSort(List<RechargeSortInfo> priceList);
    }

    /**
     * Request side: the product and wallet queries are inherited from the two extended request
     * interfaces.
     */
    interface VideoCall extends PayDrillProductContract.IPayDrillProduct, MineWalletContract.IMineWallet {
        /**
         * 发送支付请求
         */
        void payForTranslation(String productCode, String otherTalkId);

        /**
         * 结束翻译
         */
        void endForTranslation();

        /**
         * 检测视频翻译订单
         */
        void videoDetection();
        /**
         * 请求Token
         */
        void queryAgoraToken(String channelName);

        /**
         * 获取Token
         */
        AgoraToken getAgoraToken();

        /**
         * path names a local image; it is uploaded, deleted, and then reported against
         * otherUserId.
         */
        void report(String path, String otherUserId);

        /**
         * type is passed as the sort mode of the price query.
         */
        void queryRechargeSort(int type);
    }
}

package com.melnetro.zenvevel.ui.chat.video.recommend;

import com.melnetro.zenvevel.data.AnchorInfo;
import com.melnetro.zenvevel.data.MineWalletInfo;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.mvp.IBaseView;

/**
 * The anchor-recommend screen: a recommended chatter calls in, the user's wallet is checked and
 * answering creates the call's order.
 */
public interface AnchorRecommendContract {

    interface View extends IBaseView {
        void showMineWalletInfo(MineWalletInfo mineWalletInfo);

        void createAudioCallOrderSuccess(String orderNum);
    }

    interface VideoCall {
        void queryMineWalletInfo();

        /** Creates the order of a call from local to the recommended anchor callee. */
        void createAudioCallOrder(UserInfo local, AnchorInfo callee);
    }
}

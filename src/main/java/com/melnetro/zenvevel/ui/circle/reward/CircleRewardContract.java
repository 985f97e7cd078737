package com.melnetro.zenvevel.ui.circle.reward;

import com.melnetro.zenvevel.data.RewardGiftInfo;
import com.melnetro.zenvevel.ui.mine.wallet.MineWalletContract;
import java.util.List;

/**
 * Gifts: the gift list, sending one to a moment or a person, and the wallet it is paid from.
 */
public interface CircleRewardContract {

    interface CircleRewardView extends MineWalletContract.MineWalletView {

        void fillGift(List<RewardGiftInfo> datas);

        void rewardSuccess(Long momentsID, int price, String giftCode, String orderNo);

        void rewardFail(Long momentsID);

        void rewardGiftBlueSucceed(String orderNo);

        String getCircleImageUrl();
    }

    interface ICircleReward extends MineWalletContract.IMineWallet {

        void queryGift(int userType);

        void rewardGift(RewardGiftInfo giftInfo, int channel, String talkId, Long momentId);

        void rewardGiftBlue(int type, String fromTalkId, String toTalkId, String orderNo, String giftCode, String name, String headPortrait, int channel);
    }
}

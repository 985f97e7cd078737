/*
 * Implements the reward-detail presenter by passing each of its four calls, unchanged, to a
 * CircleRewardPresenter. That presenter is built on the same lifecycle owner and registered with
 * this one.
 */
package com.melnetro.zenvevel.ui.chat.reward.detail;

import androidx.lifecycle.LifecycleOwner;

import com.melnetro.zenvevel.data.RewardGiftInfo;
import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.ui.circle.reward.CircleRewardPresenter;

/**
 * Sending one chosen gift: hands the requests to a gift presenter registered with this one.
 */
public class ChatRewardDetailPresenter extends WrapMvpBasePresenter<ChatRewardDetailContract.ChatRewardDetailView>
        implements ChatRewardDetailContract.IChatRewardDetail {

    private final CircleRewardPresenter mCircleRewardPresenter;

    public ChatRewardDetailPresenter(LifecycleOwner provider) {
        super(provider);
        mCircleRewardPresenter = new CircleRewardPresenter(provider);
        // All four methods below hand their work to this one instance and add no logic of their
        // own.
        addRequestPresenter(mCircleRewardPresenter);
    }

    @Override
    public void queryMineWalletInfo() {
        mCircleRewardPresenter.queryMineWalletInfo();
    }

    @Override
    public void queryGift(int userType) {
        mCircleRewardPresenter.queryGift(userType);
    }

    @Override
    public void rewardGift(RewardGiftInfo giftInfo, int channel, String talkId, Long momentId) {
        mCircleRewardPresenter.rewardGift(giftInfo, channel, talkId, momentId);
    }

    @Override
    public void rewardGiftBlue(int type, String fromTalkId, String toTalkId, String orderNo, String giftCode,
                               String name, String headPortrait, int channel) {
        // The blue-diamond gift passes the sender, receiver, order and gift details straight
        // through, in the same order.
        mCircleRewardPresenter.rewardGiftBlue(type, fromTalkId, toTalkId, orderNo, giftCode, name, headPortrait, channel);
    }
}

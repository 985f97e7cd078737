package com.melnetro.zenvevel.ui.chat.reward.detail;

import com.melnetro.zenvevel.ui.circle.reward.CircleRewardContract;

/**
 * Sending one gift (pink or blue diamonds) and the wallet it is paid from.
 */
public interface ChatRewardDetailContract {

    interface ChatRewardDetailView extends CircleRewardContract.CircleRewardView {
    }

    interface IChatRewardDetail extends CircleRewardContract.ICircleReward {
    }
}

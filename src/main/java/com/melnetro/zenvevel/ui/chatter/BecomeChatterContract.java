package com.melnetro.zenvevel.ui.chatter;

import com.melnetro.zenvevel.data.RechargeSortInfo;
import com.melnetro.zenvevel.mvp.IBaseView;

import java.util.List;

/**
 * The become-chatter screen: its identity review state, the fee, the rules, and switching the
 * chatter role on or off.
 */
public interface BecomeChatterContract {

    interface BecomeChatterView extends IBaseView {
        /** status: the review state of the chatter identity (0 none); reason: why it was refused. */
        void queryAnchorIdentSucceed(int status, int reason);

        void deleteAnchorIdentSucceed();

        void fillRechargeSort(List<RechargeSortInfo> rechargeSortInfos);

        void queryAnchorRuleSuccess(String rule);

        void updateAnchorStatusSuccess(int userType);

        void updateAnchorStatusFailed();
    }

    interface IBecomeChatter {
        void queryAnchorIdent();

        void queryPayPrice();

        void queryAnchorRule();

        void updateAnchorStatus(int userType);

        void deleteAnchorIdent();
    }
}

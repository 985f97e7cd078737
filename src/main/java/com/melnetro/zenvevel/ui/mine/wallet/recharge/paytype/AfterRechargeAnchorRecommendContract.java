/*
 * The view receives the merged list of recommended anchors, and the presenter side has a single
 * call that starts the load.
 */
package com.melnetro.zenvevel.ui.mine.wallet.recharge.paytype;

import com.melnetro.zenvevel.data.AnchorInfo;
import com.melnetro.zenvevel.mvp.IBaseView;

import java.util.List;

/** After a recharge: chatters recommended to call. */
public interface AfterRechargeAnchorRecommendContract {

    interface View extends IBaseView {
        void getAnchorRecommendSuccess(List<AnchorInfo> anchorInfoList);
    }

    interface IAfterRechargeAnchorRecommend {
        void getAnchorRecommend();
    }
}

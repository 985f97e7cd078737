package com.melnetro.zenvevel.ui.circle.shield;

import com.melnetro.zenvevel.data.BlackListInfo;
import com.melnetro.zenvevel.mvp.IBaseView;
import java.util.List;

/**
 * Whether a user's moments are hidden from me, or the user is on my blacklist.
 */
public interface QueryShieldContract {

    interface QueryShieldView extends IBaseView {

        void queryShieldSuccess(List<BlackListInfo> infos);

        void noremindSuccess();
    }

    interface IQueryShield {

        void queryShield(String otherTalkId);

        void queryBackList(String otherTalkId);
    }
}

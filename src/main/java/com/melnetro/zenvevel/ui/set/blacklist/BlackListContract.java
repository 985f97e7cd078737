package com.melnetro.zenvevel.ui.set.blacklist;

import com.melnetro.zenvevel.data.BlackListInfo;
import com.melnetro.zenvevel.mvp.IBaseView;

import java.util.List;

/**
 * The user's black list, 20 rows a page, and taking someone off it.
 */
public interface BlackListContract {

    int PAGE_SIZE = 20;

    interface BlackListView extends IBaseView {
        void fillBlackListSucceed(List<BlackListInfo> list, int page, boolean refresh);

        void fillBlackListFailed(boolean refresh);

        void removeSuccess(String blackTalkId);
    }

    interface IBlackList {
        //refresh 为 true 时从第一页重新加载
        void queryBlackList(boolean refresh);

        void removeFromList(String blackTalkId);
    }
}

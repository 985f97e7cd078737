/*
 * Contract for sharing: the view hears of a successful share or unfocus, and IShare counts a
 * moment's share.
 */
package com.melnetro.zenvevel.share;

import com.melnetro.zenvevel.data.MomentInfo;
import com.melnetro.zenvevel.mvp.IBaseView;

public interface ShareContract {

    interface ShareView extends IBaseView {

        void shareSuccess();

        void unFocusSuccess();
    }

    interface IShare {

        void addMomentsShareCount(MomentInfo momentInfo);
    }
}

package com.melnetro.zenvevel.ui.mine.present;

import com.melnetro.zenvevel.mvp.IBaseView;

/**
 * My presents: the received and sent tabs.
 */
public interface MyPresentContract {

    interface MyPresentView extends IBaseView {
    }

    interface IMyPresent {
    }
}

package com.melnetro.zenvevel.ui.mine.circle;

import com.melnetro.zenvevel.mvp.IBaseView;

/**
 * My moments: the tabs of my moments.
 */
public interface MyCircleContract {

    interface MyCircleView extends IBaseView {
    }

    interface IMyCircle {
    }
}

package com.melnetro.zenvevel.mvp;

import com.hannesdorfmann.mosby3.mvp.MvpView;

/**
 * The view side of a screen whose presenter is a {@link WrapMvpBasePresenter}: it can show and
 * hide the progress view while a request runs, and show a short message.
 */
public interface IBaseView extends MvpView {
    void showProgressView();

    void hideProgressView();

    void showToast(String message);
}

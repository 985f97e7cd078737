package com.melnetro.zenvevel.mvp;

/**
 * The view side of a screen whose presenter is a {@link BasePresenter}.
 */
public interface BaseView {
    void showProgressView();

    void hideProgressView();
}

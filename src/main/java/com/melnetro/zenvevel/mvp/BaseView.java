package com.melnetro.zenvevel.mvp;

/**
 * The view side of a screen whose presenter is a {@link BasePresenter}: progress, a short message,
 * and the message for an answer the app can't read.
 */
public interface BaseView {
    void showProgressView();

    void hideProgressView();

    void showToast(String message);

    /** Tells the user the server's answer could not be used. */
    void showDataError();
}

package com.melnetro.zenvevel.ui;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

/**
 * A Mosby fragment that knows when the user sees it (resumed and not hidden, or selected in a
 * pager): {@link #onFragmentFirstVisible()} the first time, then {@link #onFragmentResume()} and
 * {@link #onFragmentPause()} as it is shown and left.
 */
public abstract class BaseLazyFragment<V extends MvpView, P extends MvpPresenter<V>> extends MvpFragment<V, P> {
    private boolean mFirstVisibleDone;
    /** Whether the user sees this fragment now. */
    protected boolean mCurrentVisible;

    /** The first time the user sees this fragment. */
    public void onFragmentFirstVisible() {
    }

    /** Each time the fragment becomes visible to the user. */
    public void onFragmentResume() {
    }

    /** Each time the fragment stops being visible to the user. */
    public void onFragmentPause() {
    }

    private boolean isShownToUser() {
        return isResumed() && !isHidden() && getUserVisibleHint();
    }

    private void dispatchVisible(boolean visible) {
        if (visible == mCurrentVisible) return;
        mCurrentVisible = visible;
        if (visible) {
            if (!mFirstVisibleDone) {
                mFirstVisibleDone = true;
                onFragmentFirstVisible();
            }
            onFragmentResume();
        } else {
            onFragmentPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchVisible(isShownToUser());
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchVisible(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getView() != null) dispatchVisible(isShownToUser());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        dispatchVisible(isShownToUser());
    }

    @Override
    public void onDestroyView() {
        mCurrentVisible = false;
        mFirstVisibleDone = false;
        super.onDestroyView();
    }
}

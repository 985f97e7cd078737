package com.melnetro.zenvevel.ui;

import com.melnetro.zenvevel.mvp.BasePresenter;

/**
 * A {@link BaseMvpFragment} that knows when the user sees it (resumed and not hidden, or selected
 * in a pager): {@link #onFragmentFirstVisible()} the first time, then {@link #onFragmentResume()}
 * and {@link #onFragmentPause()} as it is shown and left.
 */
public abstract class BaseLazyMVPFragment<P extends BasePresenter> extends BaseMvpFragment<P> {
    private boolean mFirstVisibleDone;
    /** Whether the user sees this fragment now. */
    protected boolean mCurrentVisible;

    public void onFragmentFirstVisible() {
    }

    public void onFragmentResume() {
    }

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

/*
 * Builds each dialog's view from the layout that getContentView names and, once ButterKnife has
 * bound it, runs the subclass hooks so they find their views already set. When the view goes, the
 * shared disposables are cleared before the views are unbound, which stops pending callbacks from
 * reaching views that are no longer there.
 */
package com.melnetro.zenvevel.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of the dialog fragments: inflates {@link #getContentView()}, binds the ButterKnife views and
 * calls initView, initEvent and initData. {@link #mCompositeDisposable} is disposed with the view.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    protected final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private Unbinder mUnbinder;

    public abstract int getContentView();

    public abstract void initView();

    public abstract void initEvent();

    public abstract void initData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The container supplies layout params, but attachToRoot is false because the fragment
        // manager adds the returned view itself.
        return inflater.inflate(getContentView(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before the hooks, which use the bound fields.
        mUnbinder = ButterKnife.bind(this, view);
        // Views are set up first, then listeners, then data is loaded.
        initView();
        initEvent();
        initData();
    }

    @Override
    public void onDestroyView() {
        // clear, not dispose, so the final composite still accepts subscriptions if the view is
        // created again.
        mCompositeDisposable.clear();
        // Skips a view that was never created (null) and a bind that found no bindings (EMPTY).
        if (mUnbinder != null && mUnbinder != Unbinder.EMPTY) mUnbinder.unbind();
        super.onDestroyView();
    }
}

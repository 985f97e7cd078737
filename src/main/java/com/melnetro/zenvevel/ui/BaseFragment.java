package com.melnetro.zenvevel.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import melnetro.basecode.utils.ToastUtil;

/**
 * Base of the plain fragments: inflates {@link #onLayoutResId()}, binds the ButterKnife views and
 * hands the root view to {@link #onCreateView(View)}. {@link #mTalkId} is the signed-in user's, and
 * requests added with {@link #addSubscribe} are disposed with the fragment.
 */
public abstract class BaseFragment extends Fragment {

    /** Whether this screen reports its lifecycle (shown, left) for the app's statistics. */
    protected boolean needUploadLifeCircle() {
        return false;
    }

    protected final String TAG = getClass().getSimpleName();
    protected Context mContext;
    protected View rootView;
    /** The signed-in user's talkId. */
    protected String mTalkId;
    private CompositeDisposable mCompositeDisposable;
    private Unbinder mUnbinder;

    protected abstract int onLayoutResId();

    /** Called once the layout is inflated and bound. */
    protected void onCreateView(View rootView) {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        mTalkId = MyApp.getInstance().getTalkId();
    }

    public void addSubscribe(Disposable disposable) {
        if (mCompositeDisposable == null || mCompositeDisposable.isDisposed()) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void onDestroy() {
        if (mCompositeDisposable != null) mCompositeDisposable.dispose();
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(onLayoutResId(), container, false);
        mUnbinder = ButterKnife.bind(this, rootView);
        onCreateView(rootView);
        return rootView;
    }

    public void showToast(String message) {
        ToastUtil.showShortMessage(message);
    }

    /** Tells the user the server's answer could not be used. */
    public void showDataError() {
        ToastUtil.showShortMessage(R.string.data_error);
    }

    public void showLoading() {
        if (getActivity() instanceof BaseActivity) ((BaseActivity) getActivity()).showProgressView();
    }

    public void hideLoading() {
        if (getActivity() instanceof BaseActivity) ((BaseActivity) getActivity()).hideProgressView();
    }

    @Override
    public void onDestroyView() {
        if (mUnbinder != null && mUnbinder != Unbinder.EMPTY) mUnbinder.unbind();
        super.onDestroyView();
    }
}

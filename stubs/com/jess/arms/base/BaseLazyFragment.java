// Stand-in for MVPArms (com.jess.arms): a fragment that inflates its layout and calls initData the
// first time it becomes visible to the user.
package com.jess.arms.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jess.arms.base.delegate.IFragment;

public abstract class BaseLazyFragment extends Fragment implements IFragment {
    private boolean mDataLoaded;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = getContentViewId();
        return layoutId == 0 ? null : inflater.inflate(layoutId, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mDataLoaded = false;
        initView(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mDataLoaded && !isHidden()) {
            mDataLoaded = true;
            initData(null);
        }
    }
}

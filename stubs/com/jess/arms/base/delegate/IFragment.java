// Stand-in for MVPArms (com.jess.arms): what an MVPArms fragment tells the framework.
package com.jess.arms.base.delegate;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.di.component.AppComponent;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public interface IFragment {
    void setupFragmentComponent(@NonNull AppComponent appComponent);

    default boolean useEventBus() {
        return true;
    }

    /** The layout to inflate. */
    int getContentViewId();

    /**
     * In MVPArms this method takes the inflater, container and saved state and returns the
     * fragment's view. Here it takes only the saved state, and getContentViewId supplies the
     * layout.
     */
    void initView(@Nullable Bundle savedInstanceState);

    void initData(@Nullable Bundle savedInstanceState);

    QMUITopBarLayout getQMUITopBarLayout();

    void setQMUITopBarLayout(QMUITopBarLayout qmuiTopBarLayout);

    default boolean immersionTopBar() {
        return false;
    }

    default String getTopBarTitle() {
        return "";
    }

    default boolean isBack() {
        return false;
    }
}

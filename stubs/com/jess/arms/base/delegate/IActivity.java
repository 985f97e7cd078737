// Stand-in for MVPArms (com.jess.arms): what an MVPArms activity tells the framework.
package com.jess.arms.base.delegate;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.cache.Cache;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public interface IActivity {
    void setupActivityComponent(@NonNull AppComponent appComponent);

    /** The activity's own cache, built on first use. */
    @NonNull
    Cache<String, Object> provideCache();

    /** Whether the framework registers the activity on EventBus while it lives. */
    boolean useEventBus();

    /** The layout to set, or 0 for none. */
    int getContentViewId();

    void initView(@Nullable Bundle savedInstanceState);

    void initData(@Nullable Bundle savedInstanceState);

    /** Whether fragment lifecycle callbacks are registered for this activity. */
    boolean useFragment();

    QMUITopBarLayout getQMUITopBarLayout();

    void setQMUITopBarLayout(QMUITopBarLayout qmuiTopBarLayout);

    /** Whether the framework sets up the top bar (title, back button). */
    default boolean immersionTopBar() {
        return true;
    }

    default String getTopBarTitle() {
        return "";
    }

    default boolean isBack() {
        return true;
    }
}
